/*
 * Builds a bottom action sheet for a post, a comment or a second-level reply, with rows for pin,
 * edit, delete, report, mute and cancel. A caller picks one of the showPopupDialog overloads. That
 * overload stores its one bean and clears the other two, so getType can tell which kind is shown.
 * setUI then shows or hides each row and its divider from the bean's identity code, the post type,
 * the pin status and activityType, before the window appears. Showing dims the host activity
 * window to half opacity, and the dismiss listener set in each constructor restores it. Taps on
 * action rows put the current bean in the tapped view's tag and pass the view to the registered
 * OnBtnClickListener.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.anchor_home.entity.PostCommentBean;
import com.brivatia.wallet_android.anchor_home.entity.PostSecondReplyBean;

import razerdp.basepopup.BasePopupWindow;

//底部操作弹框

public class AnchorHomeBottomPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Host activity; its window, not the popup's, is the one whose alpha setBackgroundAlpha
     * changes.
     */
    private Activity context;
    private OnBtnClickListener onBtnClickListener;
    /**
     * At most one of these three beans is non-null after a showPopupDialog call, since each
     * overload clears the other two; getType reads which one is set.
     */
    private PostBean postBean;
    private PostCommentBean postCommentBean;
    private PostSecondReplyBean postSecondReplyBean;
    /**
     * Read only on the post path of setUI: 1 hides the pin row for the privileged identities, and
     * any other value shows it with a pin or unpin label.
     */
    private int activityType;

    /**
     * 根据当前条目身份确认UI
     */
    private void setUI() {
        // Each branch sets every row explicitly, visible or gone, because the same popup is reused
        // across shows and a row left alone would keep its state from the previous bean.
        if (getType() == 3) {
            // Replies never offer pin or edit; these four identity codes add delete and mute on
            // top of report.
            if (postSecondReplyBean.getIdentity() == 10001 || postSecondReplyBean.getIdentity() == 10004 || postSecondReplyBean.getIdentity() == 10005 || postSecondReplyBean.getIdentity() == 10006) {
                findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                findViewById(R.id.line_set_top).setVisibility(View.GONE);
                findViewById(R.id.tv_edit).setVisibility(View.GONE);
                findViewById(R.id.line_edit).setVisibility(View.GONE);
                findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
            } else {
                // Any other identity on a reply gets report only, plus delete when the code is
                // 10007.
                findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                findViewById(R.id.line_set_top).setVisibility(View.GONE);
                findViewById(R.id.tv_edit).setVisibility(View.GONE);
                findViewById(R.id.line_edit).setVisibility(View.GONE);
                if (postSecondReplyBean.getIdentity() == 10007) {//评论者本人的权限(只能删除)
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    findViewById(R.id.line_delete).setVisibility(View.GONE);
                }
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forbid).setVisibility(View.GONE);
                findViewById(R.id.line_forbid).setVisibility(View.GONE);
            }
        } else if (getType() == 2) {
            // Comments follow exactly the reply rules, read from postCommentBean instead.
            if (postCommentBean.getIdentity() == 10001 || postCommentBean.getIdentity() == 10004 || postCommentBean.getIdentity() == 10005 || postCommentBean.getIdentity() == 10006) {
                findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                findViewById(R.id.line_set_top).setVisibility(View.GONE);
                findViewById(R.id.tv_edit).setVisibility(View.GONE);
                findViewById(R.id.line_edit).setVisibility(View.GONE);
                findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
            } else {
                findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                findViewById(R.id.line_set_top).setVisibility(View.GONE);
                findViewById(R.id.tv_edit).setVisibility(View.GONE);
                findViewById(R.id.line_edit).setVisibility(View.GONE);
                if (postCommentBean.getIdentity() == 10007) {//评论者本人的权限(只能删除)
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    findViewById(R.id.line_delete).setVisibility(View.GONE);
                }
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forbid).setVisibility(View.GONE);
                findViewById(R.id.line_forbid).setVisibility(View.GONE);
            }
        } else {
            // Posts: 10001, 10004 and 10006 share one rule set, 10005 is the same without edit,
            // 10002 keeps edit for editable types but has no pin or mute, and any other identity
            // keeps report plus delete for 10007.
            if (postBean.getIdentity() == 10001) {
                // activityType 1 hides the pin row; otherwise the rows match the else branch,
                // which also shows pin with a label from top_status.
                if (activityType == 1) {
                    findViewById(R.id.tv_set_top).setVisibility(View.GONE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.GONE);//置顶
                    // Only post types "1" and "5" can be edited, and any other type string hides
                    // the edit row; the bean's getType() is dereferenced, so it must be non-null.
                    if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_edit).setVisibility(View.GONE);
                        findViewById(R.id.line_edit).setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                } else {
                    findViewById(R.id.tv_set_top).setVisibility(View.VISIBLE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.VISIBLE);//置顶
                    if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_edit).setVisibility(View.GONE);
                        findViewById(R.id.line_edit).setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    // The label follows top_status: "1" means the post is already pinned, so the
                    // row offers unpinning; any other value offers pinning.
                    if (postBean.getTop_status().equals("1")) {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("取消置顶");
                    } else {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("置顶");
                    }
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                }
            } else if (postBean.getIdentity() == 10004) {
                if (activityType == 1) {
                    findViewById(R.id.tv_set_top).setVisibility(View.GONE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.GONE);//置顶
                    if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_edit).setVisibility(View.GONE);
                        findViewById(R.id.line_edit).setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                } else {
                    findViewById(R.id.tv_set_top).setVisibility(View.VISIBLE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.VISIBLE);//置顶
                    if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_edit).setVisibility(View.GONE);
                        findViewById(R.id.line_edit).setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    // Example: identity 10004, activityType 2, type "5" and top_status "1" show
                    // pin labelled 取消置顶, then edit, delete, report and mute.
                    if (postBean.getTop_status().equals("1")) {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("取消置顶");
                    } else {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("置顶");
                    }
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                }
            } else if (postBean.getIdentity() == 10006) {
                if (activityType == 1) {
                    findViewById(R.id.tv_set_top).setVisibility(View.GONE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.GONE);//置顶
                    if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_edit).setVisibility(View.GONE);
                        findViewById(R.id.line_edit).setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                } else {
                    findViewById(R.id.tv_set_top).setVisibility(View.VISIBLE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.VISIBLE);//置顶
                    if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_edit).setVisibility(View.GONE);
                        findViewById(R.id.line_edit).setVisibility(View.GONE);
                    }
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    if (postBean.getTop_status().equals("1")) {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("取消置顶");
                    } else {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("置顶");
                    }
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                }
            } else if (postBean.getIdentity() == 10005) {
                // Same as 10001 except that edit stays hidden whatever the post type.
                if (activityType == 1) {
                    findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                    findViewById(R.id.line_set_top).setVisibility(View.GONE);
                    findViewById(R.id.tv_edit).setVisibility(View.GONE);//编辑
                    findViewById(R.id.line_edit).setVisibility(View.GONE);//编辑
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                } else {
                    findViewById(R.id.tv_set_top).setVisibility(View.VISIBLE);//置顶
                    findViewById(R.id.line_set_top).setVisibility(View.VISIBLE);//置顶
                    findViewById(R.id.tv_edit).setVisibility(View.GONE);//编辑
                    findViewById(R.id.line_edit).setVisibility(View.GONE);//编辑
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                    if (postBean.getTop_status().equals("1")) {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("取消置顶");
                    } else {
                        ((TextView) findViewById(R.id.tv_set_top)).setText("置顶");
                    }
                    findViewById(R.id.tv_forbid).setVisibility(View.VISIBLE);//禁言
                    findViewById(R.id.line_forbid).setVisibility(View.VISIBLE);//禁言
                }
            } else if (postBean.getIdentity() == 10002) {
                // 10002 never gets pin or mute, but edit still follows the post type.
                findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                findViewById(R.id.line_set_top).setVisibility(View.GONE);
                if (postBean.getType().equals("1") || postBean.getType().equals("5")) {
                    findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_edit).setVisibility(View.GONE);
                    findViewById(R.id.line_edit).setVisibility(View.GONE);
                }
                if (postBean.getIdentity() == 10007) {//评论者本人的权限(只能删除)
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    findViewById(R.id.line_delete).setVisibility(View.GONE);
                }
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forbid).setVisibility(View.GONE);//禁言
                findViewById(R.id.line_forbid).setVisibility(View.GONE);//禁言
            } else {
                // Any other post identity: report, plus delete only under the 10007 rule.
                findViewById(R.id.tv_set_top).setVisibility(View.GONE);
                findViewById(R.id.line_set_top).setVisibility(View.GONE);
                findViewById(R.id.tv_edit).setVisibility(View.GONE);//编辑
                findViewById(R.id.line_edit).setVisibility(View.GONE);//编辑
                if (postBean.getIdentity() == 10007) {//评论者本人的权限(只能删除)
                    findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_delete).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    findViewById(R.id.line_delete).setVisibility(View.GONE);
                }
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_forbid).setVisibility(View.GONE);//禁言
                findViewById(R.id.line_forbid).setVisibility(View.GONE);//禁言
            }
        }
    }

    /**
     * setUI never touches the title view, so a title set here stays until it is changed again.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Defaults activityType to 2, so post popups from this constructor show the pin row for the
     * privileged identities.
     */
    public AnchorHomeBottomPopup(Activity context) {
        super(context);
        this.context = context;
        activityType = 2;
        bindEvent();
        // Restores full window opacity however the popup closes, undoing the 0.5 set by each
        // showPopupDialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * Same as the one-argument constructor, but the caller chooses activityType; pass 1 to hide
     * pin rows on posts.
     */
    public AnchorHomeBottomPopup(Activity context, int type) {
        super(context);
        this.context = context;
        activityType = type;
        bindEvent();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * Listeners are bound once per instance; setUI only changes visibility, so the same bindings
     * serve every later show.
     */
    private void bindEvent() {
        findViewById(R.id.tv_set_top).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_forbid).setOnClickListener(this);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.view);
    }

    @Override
    public View onCreatePopupView() {
        // Inflates the bottom-sheet layout that holds every row setUI and bindEvent look up.
        return createPopupById(R.layout.popupwindow_anchor_home_bottom);
    }

    @Override
    public View initAnimaView() {
        // Null here and in initShowAnimation, so no view or animation is supplied for showing.
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, so the page behind the sheet
        // fades while the popup is open.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Without a listener, the action rows do nothing when tapped; only cancel still works.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void showPopupDialog(PostBean postBean) {
        this.postBean = postBean;
        this.postCommentBean = null;
        this.postSecondReplyBean = null;
        // setUI runs before showPopupWindow so the rows already match this bean when the popup
        // appears; dimming follows the show.
        setUI();
        showPopupWindow();
        setBackgroundAlpha(0.5f);
    }

    public void showPopupDialog(PostCommentBean postCommentBean) {
        this.postCommentBean = postCommentBean;
        // Clearing postBean matters because getType checks it first: a bean left over from an
        // earlier post would make this comment count as a post.
        this.postBean = null;
        this.postSecondReplyBean = null;
        setUI();
        showPopupWindow();
        setBackgroundAlpha(0.5f);
    }

    public void showPopupDialog(PostSecondReplyBean postSecondReplyBean) {
        // Both other beans are cleared so getType falls through to 3.
        this.postSecondReplyBean = postSecondReplyBean;
        this.postBean = null;
        this.postCommentBean = null;
        setUI();
        showPopupWindow();
        setBackgroundAlpha(0.5f);
    }

    /**
     * 1:帖子  2:评论  3:二级回复
     */
    public int getType() {
        // Checks postBean, then postCommentBean, and answers 3 otherwise; the overloads' clearing
        // keeps the result tied to the last bean shown.
        return postBean != null ? 1 : postCommentBean != null ? 2 : 3;
    }

    @Override
    public void onClick(View view) {
        // Every case except cancel tags the view with the current bean and passes it on without
        // dismissing, leaving it to the listener whether to close the popup.
        switch (view.getId()) {
            case R.id.tv_set_top://置顶
                if (onBtnClickListener != null) {
                    // The pin row is only visible for posts, so the post bean is the tag.
                    view.setTag(postBean);
                    onBtnClickListener.OnBtnClick(view);
                }
                break;
            case R.id.tv_edit://编辑
                if (onBtnClickListener != null) {
                    // Edit rows are only made visible for posts, where this tag is postBean.
                    view.setTag(getType() == 1 ? postBean : postCommentBean);
                    onBtnClickListener.OnBtnClick(view);
                }
                break;
            case R.id.tv_delete://删除
                if (onBtnClickListener != null) {
                    // The tag follows getType: post, comment or reply bean.
                    view.setTag(getType() == 1 ? postBean : getType() == 2 ? postCommentBean : postSecondReplyBean);
                    onBtnClickListener.OnBtnClick(view);
                }
                break;
            case R.id.tv_forbid://禁言
                if (onBtnClickListener != null) {
                    view.setTag(getType() == 1 ? postBean : getType() == 2 ? postCommentBean : postSecondReplyBean);
                    onBtnClickListener.OnBtnClick(view);
                }
                break;
            case R.id.tv_report://举报
                if (onBtnClickListener != null) {
                    view.setTag(getType() == 1 ? postBean : getType() == 2 ? postCommentBean : postSecondReplyBean);
                    onBtnClickListener.OnBtnClick(view);
                }
                break;
            case R.id.tv_cancel://取消
                // dismiss() also fires the dismiss listener, which restores window opacity.
                dismiss();
                break;
        }
    }
}

/*
 * Lets the user pick up to nine impression tags for a host, whose id comes in the "HOST_ID" intent
 * extra, and submits the picks as a comma-separated id string. Two server calls fill the screen:
 * getAllImpressions loads every available tag and splits it into pages of ten for the upper flow
 * layout, and impressionHistory loads the user's earlier picks into the lower one and decides
 * whether the confirm button is enabled. Both flow layouts are bound to list fields that are only
 * cleared and refilled, never reassigned, so each change ends with onChanged() on the matching
 * layout. New custom tags arrive as an EventBus event and are created on the server before they
 * join the selection.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.TagHistoryBean;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.model.TagBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签选择页面
 */
public class TagChoiceActivity extends CommonActivity implements View.OnClickListener {
    private View addNewTag;
    private List<TagBean> tagList;
    private TagFlowLayout flTagChoice;
    private TagFlowLayout flMyChoice;
    private TextView tvTime;
    private List<TagBean> tagChoiceList;
    private Drawable drawableAdd;
    private Drawable drawableCross;
    private List<TagBean> totalTagList;
    /**
     * Index of the page of tagMap now shown in tagList; starts at 0 and wraps around in onClick.
     */
    private int changePosition;
    /**
     * Page number to the tags on that page, built by splitTotalTagList; keys run from 0 to the
     * page count minus one.
     */
    private Map<Integer, List<TagBean>> tagMap;
    private View ll_impression_update;
    private View tvSureBtn;
    private String hostId;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_tag_choice;
    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy; without it,
        // onRefreshChoiceList never receives custom-tag events.
        EventBus.getDefault().register(this);
        flTagChoice = findViewById(R.id.flTagChoice);
        flMyChoice = findViewById(R.id.flMyChoice);
        tvTime = findViewById(R.id.tv_time);
        ll_impression_update = findViewById(R.id.ll_impression_update);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tvChangeTags).setOnClickListener(this);
        tvSureBtn = findViewById(R.id.tvSureBtn);
        tvSureBtn.setOnClickListener(this);
        addNewTag = findViewById(R.id.add_new_tag);
        addNewTag.setOnClickListener(this);
    }


    @Override
    public void initData() {
        hostId = getIntent().getStringExtra("HOST_ID");
        TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.tag_choice));
        drawableAdd = getResources().getDrawable(R.mipmap.icon_addtag);
        drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
        drawableCross = getResources().getDrawable(R.mipmap.tag_btn_close);
        drawableCross.setBounds(0, 0, drawableCross.getMinimumWidth(), drawableCross.getMinimumHeight());
        // The add-tag entry reuses the tag item layout, so its count badge is hidden and a plus
        // icon is put on its text instead.
        addNewTag.findViewById(R.id.tv_count).setVisibility(View.GONE);
        ((TextView) addNewTag.findViewById(R.id.tv_tag)).setCompoundDrawables(drawableAdd, null, null, null);
        ((TextView) addNewTag.findViewById(R.id.tv_tag)).setTextColor(getResources().getColor(R.color.color_817994));
        // These lists must exist before the adapters below are built, because each adapter keeps
        // the list instance it is given.
        totalTagList = new ArrayList<>();
        tagMap = new HashMap<>();
        tagList = new ArrayList<>();
        tagChoiceList = new ArrayList<>();
        getAllImpressions(hostId);
        impressionHistory(hostId);
        flTagChoice.setAdapter(new TagAdapter<TagBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean bean) {
                View addString = LayoutInflater.from(TagChoiceActivity.this).inflate(R.layout.item_new_tag, parent, false);
                TextView tvTag = addString.findViewById(R.id.tv_tag);
                tvTag.setText(bean.getImpression_name());
                TextView tvCount = addString.findViewById(R.id.tv_count);
                View vContainer = addString.findViewById(R.id.ll_tag_root);
                tvCount.setText(bean.getChoose_count());
                tvCount.setVisibility(View.VISIBLE);
                tvTag.setCompoundDrawables(null, null, null, null);
                tvTag.setTextColor(getResources().getColor(R.color.white));
                tvCount.setBackground(getResources().getDrawable(R.drawable.tag_white_oval_bg));
                // The count is parsed from a string, so a non-numeric count throws
                // NumberFormatException. Bands: below 10 red, 10 to 99 yellow, 100 to 998 blue,
                // anything else green; for example 999 falls through to green.
                if (Integer.valueOf(bean.getChoose_count()) < 10) {
                    vContainer.setBackground(getResources().getDrawable(R.drawable.tag_red_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_E884F9));
                } else if (Integer.valueOf(bean.getChoose_count()) >= 10
                        && Integer.valueOf(bean.getChoose_count()) < 100) {
                    vContainer.setBackground(getResources().getDrawable(R.drawable.tag_yellow_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_FF9E22));
                } else if (Integer.valueOf(bean.getChoose_count()) >= 100
                        && Integer.valueOf(bean.getChoose_count()) < 999) {
                    vContainer.setBackground(getResources().getDrawable(R.drawable.tag_blue_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_75AFFF));
                } else {
                    vContainer.setBackground(getResources().getDrawable(R.drawable.tag_green_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_9A79FC));
                }
                return addString;
            }
        });
        //已开放印象标签点击
        flTagChoice.setOnTagClickListener((view, position, parent) -> {
            // The limit is checked before the duplicate test, so once nine tags are chosen, even
            // clicking an already chosen tag shows the toast.
            if (tagChoiceList.size() >= 9) {
                ToastHelper.showToast(this, "最多可选择9个印象");
                return true;
            }
            // Duplicates are matched by impression name, not by id, through contains().
            if (!contains(tagChoiceList, tagList.get(position))) {
                tagChoiceList.add(tagList.get(position));
                flMyChoice.onChanged();
            }
            return true;
        });
        //设置标签选中后，添加删除监听
        flMyChoice.setAdapter(new TagAdapter<TagBean>(tagChoiceList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean bean) {
                TextView tvTag = (TextView) LayoutInflater.from(TagChoiceActivity.this).inflate(R.layout.item_tag, parent, false);
                tvTag.setTextColor(getResources().getColor(R.color.color_7f69d8));
                tvTag.setBackground(getResources().getDrawable(R.drawable.tag_bg_selected));
                tvTag.setText(bean.getImpression_name());
                tvTag.setCompoundDrawables(null, null, drawableCross, null);
                return tvTag;
            }

        });
        //选中的标签删除事件
        flMyChoice.setOnTagClickListener((view, position, parent) -> {
            // Tapping a chosen tag removes it by position; the cross icon on each chosen tag marks
            // this.
            tagChoiceList.remove(position);
            flMyChoice.onChanged();
            return true;
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断标签是否在列表中
     */
    private boolean contains(List<TagBean> choice, TagBean tagBean) {
        // Linear scan comparing names with equals; a null name on tagBean would throw.
        for (TagBean bean : choice) {
            if (tagBean.getImpression_name().equals(bean.getImpression_name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拼接需要提交的Tags的id
     */
    private String getChoiceTags(List<TagBean> tagList) {
        // Joins ids in selection order, for example ids 3, 7 and 12 give "3,7,12"; an empty
        // selection gives an empty string.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < tagList.size(); i++) {
            sb.append(tagList.get(i).getId());
            if (i != tagList.size() - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tvSureBtn:
                confirmHostImpression();
                break;
            case R.id.tvChangeTags:
                // With a single page there is nothing to rotate to, so the click is ignored.
                if (tagMap.size() <= 1) {
                    return;
                }
                // Steps to the next page and wraps to 0 after the last; with three pages the index
                // goes 0, 1, 2, 0.
                changePosition = (changePosition + 1 == tagMap.size()) ? 0 : changePosition + 1;
                tagList.clear();
                tagList.addAll(tagMap.get(changePosition));
                flTagChoice.onChanged();
                break;
            case R.id.add_new_tag:
                DialogUtils.showEditTagDialog(this);
                break;
            default:
        }
    }

    /**
     * 全部印象标签
     * 印象选择列表
     */
    private void getAllImpressions(String hostId) {
        // The progress dialog is dismissed in both callbacks, so it stays up until this request
        // answers.
        showProgressDialog();
        HubRequestHelper.getAllImpressions(this, hostId, new HubRequestHelper.OnDataBack<List<TagBean>>() {
            @Override
            public void onData(@NonNull List<TagBean> data) {
                dismissProgressDialog();
                if (data != null) {
                    totalTagList.clear();
                    totalTagList.addAll(data);
                    // tagMap must be filled before the next line reads page changePosition; that
                    // page is appended to tagList, which is already empty when the activity opens.
                    splitTotalTagList();
                    tagList.addAll(tagMap.get(changePosition));
                }
                // Called even when data is null, so the layout still redraws from whatever tagList
                // holds.
                flTagChoice.onChanged();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(TagChoiceActivity.this, message);
            }
        });
    }

    /**
     * 按每页10个把全部标签分页存入tagMap，返回页数（至少1页）
     */
    private int splitTotalTagList() {
        // Ceiling division by 10: 23 tags give 2 full pages plus 1, so 3 pages holding indexes
        // 0-9, 10-19 and 20-22.
        int count = 0 == totalTagList.size() % 10 ? totalTagList.size() / 10 : totalTagList.size() / 10 + 1;
        // An empty tag list still yields one page, so tagMap.get(0) returns an empty list instead
        // of null.
        count = 0 == count ? 1 : count;
        if (count > 1) {
            // The change-tags view is marked selected only when there is a single page.
            findViewById(R.id.tvChangeTags).setSelected(false);
        } else {
            findViewById(R.id.tvChangeTags).setSelected(true);
        }
        int start = 0;
        for (int i = 0; i < count; i++) {
            int temp = start;
            List<TagBean> tempList = new ArrayList<>();
            // start runs on across pages, while temp restarts from start on each page and stops at
            // the list's end; the two always advance together, so a page holds at most ten tags
            // and the last one may be shorter.
            for (; start < i * 10 + 10 && temp < totalTagList.size(); temp++, start++) {
                tempList.add(totalTagList.get(start));
            }
            tagMap.put(i, tempList);
        }
        return count;
    }

    /**
     * 印象标签历史
     */
    private void impressionHistory(String hostId) {
        HubRequestHelper.impressionHistory(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                hostId, new HubRequestHelper.OnDataBack<TagHistoryBean>() {
                    @Override
                    public void onData(@NonNull TagHistoryBean data) {
                        if (null != data) {
                            // A time of "0" enables the confirm button and hides the update
                            // notice; any other value is shown in tvTime and disables the button,
                            // with extra margin and padding to make room for the notice.
                            if (data.getTime().equals("0")) {
                                ll_impression_update.setVisibility(View.GONE);
                                // The cast assumes the confirm button's parent is a
                                // RelativeLayout.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSureBtn.getLayoutParams();
                                layoutParams.bottomMargin = AppUtil.dip2px(TagChoiceActivity.this, 0);
                                tvSureBtn.setLayoutParams(layoutParams);
                                tvSureBtn.setPadding(0, 0, 0, AppUtil.dip2px(TagChoiceActivity.this, 15));
                                tvSureBtn.setEnabled(true);
                                tvSureBtn.setBackground(getResources().getDrawable(R.drawable.btn_long_bg_click_selector));
                            } else {
                                ll_impression_update.setVisibility(View.VISIBLE);
                                tvTime.setText(data.getTime());
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSureBtn.getLayoutParams();
                                layoutParams.bottomMargin = AppUtil.dip2px(TagChoiceActivity.this, 15);
                                tvSureBtn.setLayoutParams(layoutParams);
                                tvSureBtn.setPadding(0, AppUtil.dip2px(TagChoiceActivity.this, 10), 0, AppUtil.dip2px(TagChoiceActivity.this, 10));
                                tvSureBtn.setEnabled(false);
                                tvSureBtn.setBackground(getResources().getDrawable(R.drawable.round_purple_bg_3));
                            }
                            // Earlier picks replace the current selection rather than being added
                            // to it.
                            tagChoiceList.clear();
                            tagChoiceList.addAll(data.getDetails());
                        }
                        // Runs even when data is null, so the chosen-tags layout redraws from
                        // whatever tagChoiceList holds.
                        flMyChoice.onChanged();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastHelper.showToast(TagChoiceActivity.this, message);
                    }
                });
    }

    private void confirmHostImpression() {
        showProgressDialog();
        // Sends the current selection, joined by getChoiceTags; an empty selection is sent as an
        // empty string.
        HubRequestHelper.confirmHostImpression(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), getChoiceTags(tagChoiceList), hostId, new HubRequestHelper.OnDataBack<List<TagBean>>() {
            @Override
            public void onData(@NonNull List<TagBean> data) {
                dismissProgressDialog();
                // Tells subscribers to refresh the anchor home page before this screen closes; the
                // list returned by the server is not used.
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                finish();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(TagChoiceActivity.this, message);
            }
        });
    }

    /**
     * 自定义标签
     */
    private void addImpressionTag(String hostId, String impression, final List<TagBean> tagChoiceList) {
        showProgressDialog();
        HubRequestHelper.addImpressionTag(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), impression, hostId, new HubRequestHelper.OnDataBack<TagBean>() {
            @Override
            public void onData(@NonNull TagBean data) {
                dismissProgressDialog();
                // The new entry takes its id from the server reply but its name from the text the
                // user typed, not from the reply.
                tagChoiceList.add(new TagBean(data.getId(), impression));
                // Unlike a tap in the upper layout, this path does not check for a name that is
                // already in the selection.
                flMyChoice.onChanged();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(TagChoiceActivity.this, message);
            }
        });
    }

    /**
     * Delivered on the main thread because the handler touches views and the selection list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChoiceList(EventBusNotice.RefreshChoiceList refreshChoiceList) {
        // The same nine-tag limit as a tap in the upper layout, checked before any request is
        // sent, so no tag is created on the server once the limit is reached.
        if (tagChoiceList.size() >= 9) {
            ToastHelper.showToast(this, "最多可选择9个印象");
            return;
        }
        addImpressionTag(hostId, refreshChoiceList.getImpression(), tagChoiceList);
    }
}

/*
 * Lets the user pick up to nine impression tags for a host and submit them. Setup loads the host's
 * full tag list, splits it into pages of ten in tagMap and shows the current page in flTagChoice.
 * It also loads the user's earlier picks into tagChoiceList, which flMyChoice shows. Tapping a
 * page tag adds it to the picks, tapping a pick removes it, and the change button cycles pages. A
 * RefreshChoiceList event carrying impression text first creates that tag on the server, then
 * appends it to the picks. Confirming sends the picks' ids, posts RefreshAnchorHome and finishes
 * the activity; EventBus registration spans initView to onDestroy.
 */
package com.brivatia.wallet_android.anchor_home.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.TagHistoryBean;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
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
 * 功能介绍：主播主页--点击印象标签进行选择页
 */
public class TagChoiceFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Read from the "HOST_ID" argument; stays null when no arguments bundle is set and is then
     * passed unchanged to every request.
     */
    private String hostId;
    private TextView tvTime;
    private TagFlowLayout flTagChoice;
    private TagFlowLayout flMyChoice;
    /**
     * The current page shown by flTagChoice; the adapter holds this same instance, so pages are
     * swapped by clear/addAll rather than by reassigning the field.
     */
    private List<TagBean> tagList;
    /**
     * Full list returned by the server, used only as the source that splitTotalTagList pages.
     */
    private List<TagBean> totalTagList;
    private Drawable drawableAdd;
    private Drawable drawableCross;
    /**
     * Key into tagMap; starts at 0 and wraps back to 0 after the last page.
     */
    private int changePosition;  //第changePosition页数据
    private Map<Integer, List<TagBean>> tagMap;  //所有主播印象
    private List<TagBean> tagChoiceList; //我的选择标签
    private View tvSureBtn;
    private View ll_impression_update;
    private View addNewTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_choice;
    }

    @Override
    protected void initView(View pView) {
        // Needed so onRefreshChoiceList receives events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        flTagChoice = (TagFlowLayout) findViewById(R.id.flTagChoice);
        flMyChoice = (TagFlowLayout) findViewById(R.id.flMyChoice);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ll_impression_update = findViewById(R.id.ll_impression_update);
        findViewById(R.id.tvChangeTags).setOnClickListener(this);
        tvSureBtn = findViewById(R.id.tvSureBtn);
        tvSureBtn.setOnClickListener(this);
        addNewTag = findViewById(R.id.add_new_tag);
        addNewTag.setOnClickListener(this);
        // Without arguments hostId stays null.
        Bundle bundle = getArguments();
        if (bundle != null) hostId = bundle.getString("HOST_ID");
        drawableAdd = getResources().getDrawable(R.mipmap.icon_addtag);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here to its minimum size.
        drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
        drawableCross = getResources().getDrawable(R.mipmap.tag_btn_close);
        drawableCross.setBounds(0, 0, drawableCross.getMinimumWidth(), drawableCross.getMinimumHeight());
        // The add-new-tag chip hides the count badge and shows the plus icon in place of a count.
        addNewTag.findViewById(R.id.tv_count).setVisibility(View.GONE);
        ((TextView)addNewTag.findViewById(R.id.tv_tag)).setCompoundDrawables(drawableAdd,null,null,null);
        ((TextView)addNewTag.findViewById(R.id.tv_tag)).setTextColor(getResources().getColor(R.color.color_817994));
        // Created before the requests and adapters because the callbacks and both adapters write
        // to and read from these same instances.
        totalTagList = new ArrayList<>();
        tagMap = new HashMap<>();
        tagList = new ArrayList<>();
        tagChoiceList = new ArrayList<>();
        // Both requests are asynchronous; their callbacks fill the lists and redraw the layouts
        // through onChanged.
        getAllImpressions(hostId);
        impressionHistory(hostId);
        TagAdapter tagChoiceAdapter = new TagAdapter<TagBean>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, TagBean bean) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_new_tag, parent, false);
                TextView tvTag = v.findViewById(R.id.tv_tag);
                tvTag.setText(bean.getImpression_name());
                TextView tvCount = v.findViewById(R.id.tv_count);
                View rootView = v.findViewById(R.id.ll_tag_root);
                // The count is a String and is shown as is; it is also parsed as an int below to
                // pick the colour.
                tvCount.setText(bean.getChoose_count());
                tvCount.setVisibility(View.VISIBLE);
                tvTag.setCompoundDrawables(null, null, null, null);
                tvTag.setTextColor(getResources().getColor(R.color.white));
                tvCount.setBackground(getResources().getDrawable(R.drawable.tag_white_oval_bg));
                // Colour band by count: under 10 red, 10 to 998 split yellow (10–99) and blue
                // (100–998), anything else green; for example "57" gives yellow and "999" gives
                // green.
                if ((Integer.valueOf(bean.getChoose_count()) < 10)) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.tag_red_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_E884F9));
                } else if (Integer.valueOf(bean.getChoose_count()) >= 10 && Integer.valueOf(bean.getChoose_count()) < 100) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.tag_yellow_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_FF9E22));
                } else if (Integer.valueOf(bean.getChoose_count()) >= 100 && Integer.valueOf(bean.getChoose_count()) < 999) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.tag_blue_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_75AFFF));
                } else {
                    rootView.setBackground(getResources().getDrawable(R.drawable.tag_green_bg));
                    tvCount.setTextColor(getResources().getColor(R.color.color_9A79FC));
                }
                return v;
            }
        };
        flTagChoice.setAdapter(tagChoiceAdapter);
        flTagChoice.setOnTagClickListener((view, position, parent) -> {
            // Once nine tags are picked, a toast is shown and nothing is added.
            if (tagChoiceList.size() >= 9) {
                ToastHelper.showToast(getActivity(), "最多可选择9个印象");
                return true;
            }
            // Duplicates are detected by impression name, not id, so tapping a tag already picked
            // leaves the selection unchanged.
            if (!contains(tagChoiceList, tagList.get(position))) {
                tagChoiceList.add(tagList.get(position));
                flMyChoice.onChanged();
            }
            return true;
        });
        TagAdapter myTagAdapter = new TagAdapter<TagBean>(tagChoiceList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean bean) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag, parent, false);
                tv.setTextColor(getResources().getColor(R.color.color_7f69d8));
                tv.setBackground(getResources().getDrawable(R.drawable.tag_bg_selected));
                tv.setText(bean.getImpression_name());
                tv.setCompoundDrawables(null, null, drawableCross, null);
                return tv;
            }
        };
        flMyChoice.setAdapter(myTagAdapter);
        flMyChoice.setOnTagClickListener((view, position, parent) -> {
            // The tapped position indexes tagChoiceList directly because myTagAdapter is backed by
            // that list.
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
     * 判断是否已经选择过了该标签
     */
    private boolean contains(List<TagBean> list, TagBean tagBean) {
        // Linear scan comparing names; tagBean's name must be non-null or equals throws.
        for (TagBean bean : list) {
            if (tagBean.getImpression_name().equals(bean.getImpression_name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取选择印象的ID
     */
    private String getChoiceTags(List<TagBean> list) {
        // Joins ids with commas and no trailing comma, e.g. ids 3, 7, 12 give "3,7,12"; an empty
        // list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getId());
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChangeTags: //换一批
                // With zero or one page there is nothing to cycle to.
                if (tagMap.size() <= 1) return;
                changePosition++;
                // Wraps around: with 3 pages, the position moves 1 → 2 → 0.
                changePosition = changePosition == tagMap.size() ? 0 : changePosition;
                // Refills the adapter's own list so flTagChoice can redraw it with onChanged.
                tagList.clear();
                tagList.addAll(tagMap.get(changePosition));
                flTagChoice.onChanged();
                break;
            case R.id.tvSureBtn:  //主播主页提交事件
                // Submits whatever tagChoiceList holds at this moment.
                confirmHostImpression();
                break;
            case R.id.add_new_tag:
                DialogUtils.showEditTagDialog(getActivity());
                break;
        }
    }

    /**
     * 获取主播所有印象标签列表（添加印象）
     */
    private void getAllImpressions(String host_id) {
        showProgressDialog();
        HubRequestHelper.getAllImpressions(getActivity(), host_id, new HubRequestHelper.OnDataBack<List<TagBean>>() {
            @Override
            public void onData(@NonNull List<TagBean> pTagBeans) {
                dismissProgressDialog();
                if (pTagBeans != null) {
                    totalTagList.clear();
                    totalTagList.addAll(pTagBeans);
                    splitTotalTagList();
                    // splitTotalTagList always stores at least page 0, so on first load this get
                    // returns a list rather than null.
                    tagList.addAll(tagMap.get(changePosition));
                }
                // Redraws even when no list arrived, showing whatever tagList holds.
                flTagChoice.onChanged();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), pMessage);
            }
        });
    }

    /**
     * 把所有印象标签按每页10个分页存储在tagMap中
     */
    private int splitTotalTagList() {
        // Number of pages is size divided by 10, rounded up: 23 tags give 3, 20 give 2, 0 give 0.
        int pageIndex = totalTagList.size() % 10 == 0 ? totalTagList.size() / 10 : (totalTagList.size() / 10 + 1);
        // At least one page, so an empty tag list still stores an empty page 0.
        int count = pageIndex == 0 ? 1 : pageIndex;
        if (count > 1) {
            // The change button is marked selected only when there is a single page.
            findViewById(R.id.tvChangeTags).setSelected(false);
        } else {
            findViewById(R.id.tvChangeTags).setSelected(true);

        }
        // index carries over between pages, so with 23 tags page 0 gets items 0–9, page 1 gets
        // 10–19 and page 2 gets 20–22.
        for (int i = 0, index = 0; i < count; i++) {
            List<TagBean> list = new ArrayList<>();
            for (; index < 10 * i + 10 && index < totalTagList.size(); index++) {
                list.add(totalTagList.get(index));
            }
            tagMap.put(i, list);
        }
        return count;
    }

    /**
     * 印象标签历史记录
     */
    private void impressionHistory(String anchorId) {
        HubRequestHelper.impressionHistory(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), anchorId, new HubRequestHelper.OnDataBack<TagHistoryBean>() {
            @Override
            public void onData(@NonNull TagHistoryBean pTagBeans) {
                if (pTagBeans != null) {
                    // A time of "0" enables the confirm button and hides the update notice. Any
                    // other value shows that time in tvTime and disables the button with a
                    // different background and spacing.
                    if (pTagBeans.getTime().equals("0")) {
                        ll_impression_update.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSureBtn.getLayoutParams();
                        layoutParams.bottomMargin = AppUtil.dip2px(getActivity(), 0);
                        tvSureBtn.setLayoutParams(layoutParams);
                        tvSureBtn.setPadding(0, 0, 0, AppUtil.dip2px(getActivity(), 15));
                        tvSureBtn.setEnabled(true);
                        tvSureBtn.setBackground(getResources().getDrawable(R.drawable.btn_long_bg_click_selector));
                    } else {
                        ll_impression_update.setVisibility(View.VISIBLE);
                        tvTime.setText(pTagBeans.getTime());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSureBtn.getLayoutParams();
                        layoutParams.bottomMargin = AppUtil.dip2px(getActivity(), 15);
                        tvSureBtn.setLayoutParams(layoutParams);
                        tvSureBtn.setPadding(0, AppUtil.dip2px(getActivity(), 10), 0, AppUtil.dip2px(getActivity(), 10));
                        tvSureBtn.setEnabled(false);
                        tvSureBtn.setBackground(getResources().getDrawable(R.drawable.round_purple_bg_3));
                    }
                    // The earlier picks replace whatever the user had selected so far.
                    tagChoiceList.clear();
                    tagChoiceList.addAll(pTagBeans.getDetails());
                }
                flMyChoice.onChanged();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                ToastHelper.showToast(getActivity(), pMessage);
            }
        });
    }

    /**
     * 主播主页确认印象
     */
    private void confirmHostImpression() {
        showProgressDialog();
        HubRequestHelper.confirmHostImpression(getActivity(),
                WalletApp.getUnionId(),
                WalletApp.getAccess_token(),
                getChoiceTags(tagChoiceList),
                hostId,
                new HubRequestHelper.OnDataBack<List<TagBean>>() {
                    @Override
                    public void onData(@NonNull List<TagBean> pTagBeans) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(), "提交成功");
                        // Posted before finishing so subscribers to RefreshAnchorHome can reload
                        // their data.
                        EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(String pCode, String pMessage) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(), pMessage);
                    }
                });
    }

    /**
     * 主播印象添加，成功后加入我的选择标签
     */
    private void addImpressionTag(String anchorId, String impression, List<TagBean> addImpression) {
        showProgressDialog();
        HubRequestHelper.addImpressionTag(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), impression, anchorId, new HubRequestHelper.OnDataBack<TagBean>() {
            @Override
            public void onData(@NonNull TagBean pTagBeans) {
                dismissProgressDialog();
                // Builds a tag from the server-returned id and the typed text. It goes into the
                // passed list, here tagChoiceList, so it appears in flMyChoice and its id is sent
                // on confirm.
                addImpression.add(new TagBean(pTagBeans.getId(), impression));
                flMyChoice.onChanged();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), pMessage);
            }
        });
    }

    /**
     * Delivered on the main thread because it updates the views and the list backing flMyChoice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChoiceList(EventBusNotice.RefreshChoiceList notice) {
        // Same nine-tag cap as the click listener, checked before the add request is sent.
        if (tagChoiceList.size() >= 9) {
            ToastHelper.showToast(getActivity(), "最多可选择9个印象");
            return;
        }
        addImpressionTag(hostId, notice.getImpression(), tagChoiceList);
    }

}

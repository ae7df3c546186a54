/*
 * Shows a paged list of fan impression entries for one host, each with avatar, name, intimacy,
 * time and a row of tags. initData reads the host id from the arguments and starts an automatic
 * refresh. Refresh resets the page and load-more advances it, and both call fansImpressionList.
 * Its callback fills totalTagList in place. The adapter built in setAdapter holds that same list,
 * so notifyAdapter redraws the new rows without a new adapter being made.
 */
package com.brivatia.wallet_android.anchor_home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.FansImpressionBean;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FansImpressionListFragment extends BaseRecyclerViewFragment {

    private List<FansImpressionBean> totalTagList;
    private String hostId;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        resetPage();
        fansImpressionList(hostId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        setNextPage();
        fansImpressionList(hostId);
    }

    @Override
    protected void initView() {
        // The adapter keeps this reference, so after this point the list is only cleared and
        // refilled, never reassigned.
        totalTagList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments hostId stays null, and the request is still sent with a null anchor
        // id.
        if (bundle !=null) {
            hostId = bundle.getString("HOST_ID");
        }
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        return new CommonAdapter<FansImpressionBean>(getActivity(), R.layout.item_fans_impression, totalTagList) {

            @Override
            protected void convert(ViewHolder holder, FansImpressionBean bean, int position) {

                holder.setVisible(R.id.ivReportBtn, false);
                // When host_flag is "1", the row shows the user_host avatar and name instead of
                // the plain user ones. The avatar is decoded at 33dp square.
                AppUtil.showResizeImg(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()), ((SimpleDraweeView) holder.getView(R.id.sd_user)), AppUtil.dip2px(getActivity(), 33), AppUtil.dip2px(getActivity(), 33));
                holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name(): bean.getUser_name());
                holder.setVisible(R.id.anchorIcon, bean.getHost_flag().equals("1"));
                // Intimacy is hidden only when the author is flagged as host and user_host_id
                // equals host_id; every other row shows it.
                holder.setVisible(R.id.tv_intimacy, !(bean.getHost_flag().equals("1") && bean.getUser_host_id().equals(bean.getHost_id())));
                holder.setText(R.id.tv_intimacy, "亲密度：" +bean.getIntimacy());
                holder.setText(R.id.tvTime, bean.getCreate_time());
                holder.setVisible(R.id.tv_edit,false);
                //置顶样式
                holder.setVisible(R.id.iv_top_icon, false);
                //展示标签
                TagFlowLayout  flowLayout = holder.<TagFlowLayout>getView(R.id.flTags);
                // A new TagAdapter is set on every bind, so a recycled row always shows the tags
                // of the bean it is now bound to and not the previous one.
                flowLayout.setAdapter(new TagAdapter<String>(bean.getImpressions()) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {

                        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag,parent,false);
                        // Every tag gets the same fixed text color and selected-style background;
                        // the tags keep no selection state.
                        textView.setTextColor(getResources().getColor(R.color.color_7f69d8));
                        textView.setBackground(getResources().getDrawable(R.drawable.tag_bg_selected));
                        textView.setText(s);

                        return textView;
                    }
                });


            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    /**
     * 粉丝印象列表
     */
    private void fansImpressionList(String anchorId){
        HubRequestHelper.fansImpressionList(getActivity(), anchorId, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<FansImpressionBean>>() {
            @Override
            public void onData(@NonNull List<FansImpressionBean> fansImpressionBeans) {

                // When getPage() is 1 the accumulated list is cleared first, so that page replaces
                // what was shown. Later pages are appended. A null result leaves the list
                // untouched.
                if (fansImpressionBeans!=null) {
                    if (getPage()==1) {
                        totalTagList.clear();
                    }

                    totalTagList.addAll(fansImpressionBeans);
                }

                // Both finish calls run on success and on failure, so the indicator stops whether
                // a refresh or a load-more started the request.
                finishLoadmore();
                finishRefresh();
                notifyAdapter();
            }

            @Override
            public void onFail(String erro,String code) {
                // The toast shows the code argument, not the error text.
                ToastHelper.showToast(getActivity(), code);
                finishLoadmore();
                finishRefresh();
                notifyAdapter();
            }
        });

    }
}

/*
 * Shows a paged list of hosts for one category and lets the user switch it to keyword search
 * results and back. The non-empty state of keyword decides which request refresh and load-more
 * send. Category pages collect in defaultList and search pages in searchList. Whichever is active
 * is copied into realList, the list the adapter draws. Each row can follow its host and opens a
 * different screen by host type.
 */
package com.brivatia.wallet_android.galaxy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalaxySearchFragment extends BaseRecyclerViewFragment {

    /**
     * Read from the CATEGORY_ID argument and sent with every category request; it stays null when
     * the fragment has no arguments.
     */
    private String categoryId;
    /**
     * Category results across all loaded pages, kept so resetKeyword can restore them without a
     * new request.
     */
    private List<HostBean> defaultList;
    private List<HostBean> searchList;
    /**
     * Backing list given to the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<HostBean> realList;
    /**
     * An empty keyword means category mode; searchHost sets it and resetKeyword clears it.
     */
    private String keyword = "";

    @Override
    protected void initView() {
        defaultList = new ArrayList<>();
        searchList = new ArrayList<>();
        realList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("CATEGORY_ID");
        }
        // Each request asks for 50 hosts per page.
        setSize(50);
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Going back to the first page makes the callbacks below replace the stored list instead
        // of appending to it.
        resetPage();
        if (TextUtils.isEmpty(keyword)) {
            categoryHostList();
        } else {
            searchHost(keyword);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // Advances the page so the same mode's callback appends the next batch.
        setNextPage();
        if (TextUtils.isEmpty(keyword)) {
            categoryHostList();
        } else {
            searchHost(keyword);
        }
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new CommonAdapter<HostBean>(getActivity(), R.layout.item_galaxy_search, realList) {
            @Override
            protected void convert(ViewHolder holder, HostBean host, int position) {
                // Avatars are decoded at a 40 by 40 dp square to match the row's image size.
                AppUtil.showResizeImg(Uri.parse(host.getAvatar_url()),
                        (SimpleDraweeView) holder.getView(R.id.sd_user),
                        AppUtil.dip2px(getActivity(), 40),
                        AppUtil.dip2px(getActivity(), 40));
                holder.setText(R.id.tvName, host.getName());
                holder.setText(R.id.tvInfo, host.getUf_count() + "个入驻，" + host.getPost_count() + "篇内容");
                // A follow flag of "1" means already followed; it drives both the button's
                // selected state and its label.
                holder.getView(R.id.llFollowBtn).setSelected(host.getIsFollow().equals("1"));
                holder.setText(R.id.tvFollow, host.getIsFollow().equals("1") ? "已入驻" : "入驻");
                // Only an unfollowed host sends a request, so this list never unfollows.
                holder.getView(R.id.llFollowBtn).setOnClickListener(v -> {
                    if (!host.getIsFollow().equals("1"))
                        hostFollow(host);
                });
                holder.getView(R.id.rlRoot).setOnClickListener(v -> {
                    // Type "1" opens the anchor screen; any other type opens the game category
                    // screen, both keyed by the host id.
                    if (host.getType().equals("1")) {
                        UIHelper.showAnchorActivity(getActivity(), host.getId());
                    } else {
                        UIHelper.showGameCategoryActivity(getActivity(), host.getId());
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
     * 入驻
     */
    final void hostFollow(final HostBean b) {
        // When the user is not logged in the tap does nothing and no dialog is shown.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.hostFollow(getActivity(), b.getHost_id(),
                    WalletApp.getUnionId(),
                    WalletApp.getAccess_token(),
                    new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject datum) {
                            dismissProgressDialog();
                            // The flag flips locally on success; since the row only calls this for
                            // unfollowed hosts, it ends up as "1".
                            if (b.getIsFollow().equals("1")) {
                                b.setIsFollow("0");
                            } else {
                                b.setIsFollow("1");
                            }
                            notifyAdapter();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            dismissProgressDialog();
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    });
        }
    }

    //获取分类下面的主播
    private void categoryHostList() {
        HubRequestHelper.categoryHostList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), categoryId, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<HostBean>>() {
            @Override
            public void onData(@NonNull List<HostBean> datum) {
                if (datum != null) {
                    // Page 1 replaces the stored results and later pages append: a first page of
                    // 50 then a second of 20 leaves 70 rows.
                    if (getPage() == 1) {
                        defaultList.clear();
                    }
                    defaultList.addAll(datum);
                    realList.clear();
                    realList.addAll(defaultList);
                }
                finishRefresh();
                finishLoadmore();
                notifyAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(), msg);
                finishRefresh();
                finishLoadmore();
                notifyAdapter();
            }
        });
    }

    /**
     * 搜索
     *
     * @param str 关键字
     */
    public void searchHost(String str) {
        // An empty query sends nothing; returning to the category list goes through resetKeyword
        // instead.
        if (str.equals("")) {
            return;
        }
        // A new keyword starts again at page 1, while repeating the current one keeps the page so
        // load-more continues the same search.
        if (!str.equals(keyword)) {
            resetPage();
        }
        keyword = str;
        HubRequestHelper.searchHost(getActivity(), str, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                getPage(), getSize(), new HubRequestHelper.OnDataBack<ArrayList<HostBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<HostBean> datum) {
                        dismissProgressDialog();
                        if (datum != null) {
                            if (getPage() == 1) {
                                searchList.clear();
                            }
                            searchList.addAll(datum);
                            realList.clear();
                            realList.addAll(searchList);
                            finishLoadmore();
                            finishRefresh();
                            notifyAdapter();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        // A failure with code "106" is not shown to the user; every other failure
                        // shows its message.
                        if (!code.equals("106")) {
                            ToastHelper.showToast(getActivity(), msg);
                        }
                        finishLoadmore();
                        finishRefresh();
                        notifyAdapter();
                    }
                });
    }

    //重置搜索的关键字
    public void resetKeyword() {
        // Clearing the keyword sends refresh and load-more back to category requests, and the rows
        // are refilled from the category pages already loaded.
        keyword = "";
        realList.clear();
        realList.addAll(defaultList);
        notifyAdapter();
    }

}

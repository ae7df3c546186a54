/*
 * Paged list fragment built on the lazy base: on first visible init it binds views from
 * activity_base_recycleview, sets up the SmartRefreshLayout header, footer and listeners, and then
 * calls the subclass hooks in a fixed order before initData. The adapter is stored but only
 * attached on the first notifyAdapter, and later calls refresh the whole list. The page and size
 * counters are kept for subclasses, and onRefresh and onLoadmore do nothing here so that
 * subclasses can override them. Helpers that touch views rely on init having run.
 */
package com.brivatia.wallet_android.base.base_fragment;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseRecyclerViewFragment extends BaseFragment2 implements OnRefreshListener, OnLoadmoreListener {

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private SmartRefreshLayout refreshLayout;

    private View llRootLayout;

    private RelativeLayout actionBar, bottomLayout;

    /**
     * Reset to page 1 and size 10 in init; subclasses move through pages with resetPage,
     * setNextPage and getPage.
     */
    private int page, size;

    @Override
    protected void initView(View view) {
        // init runs before initData so the views, listeners and adapter exist when loading starts.
        init();
        initData();
    }

    private void init() {
        page = 1;
        size = 10;

        actionBar = findViewById(R.id.actionBar);
        bottomLayout = findViewById(R.id.bottomLayout);
        llRootLayout = findViewById(R.id.llRootLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // Auto load-more is off, so the footer loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadmore(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadmoreListener(this);

        // The subclass hook runs after the refresh layout is set up but before the layout manager
        // and adapter, so getAdapter still returns null inside it.
        initView();

        recyclerView.setLayoutManager(setRecyclerViewLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = setRecyclerViewItemDecoration();
        // A null decoration is allowed and simply skipped.
        if (itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);
        // Stored only; the RecyclerView gets it on the first notifyAdapter call.
        adapter = setAdapter();
    }

    /**
     * 自定义的空列表提示View2
     */
    protected void setNoData2(boolean visible){
        // Targets the ll_no_data empty view, which is separate from llNoData used by setNoData;
        // the 2 variants also set tv_no_datas and iv_icon.
        if (visible)
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
    }

    /**
     * 自定义的空列表提示tv2
     */
    protected void setNoDataText2(String string){
        ((TextView)findViewById(R.id.tv_no_datas)).setText(string);
    }

    /**
     * 自定义的空列表提示iv2
     */
    protected void setNoDataImageRes2(int res){
        ((ImageView)findViewById(R.id.iv_icon)).setImageResource(res);
    }

    /**
     * 自定义的空列表提示View
     */
    protected void setNoData(boolean visible){
        if (visible)
            findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.llNoData).setVisibility(View.GONE);
    }

    /**
     * 自定义的空列表提示文字
     */
    protected void setNoDataText(String string){
        ((TextView)findViewById(R.id.tvNoDatas)).setText(string);
    }

    /**
     * 自定义的空列表提示文字背景
     */
    protected void setNoDataBackground(int color){
        ((TextView)findViewById(R.id.tvNoDatas)).setBackgroundColor(color);
    }

    /**
     * 设置recyclerView的item变化动画
     */
    protected void setSupportsChangeAnimations(boolean supports){
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(supports);
    }
    
    /**
     * 设置recyclerView的margins
     */
    protected void setRecyclerViewMargins(int left, int top, int right, int bottom){
        // The cast requires the list's layout params to be SmartRefreshLayout.LayoutParams; the
        // params are set back so the new margins take effect.
        SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        recyclerView.setLayoutParams(params);
    }

    protected void resetPage() {
        page = 1;
    }

    protected void setNextPage() {
        // No upper bound; the subclass decides when paging stops.
        page ++;
    }

    protected int getPage() {
        return page;
    }

    protected void setSize(int size) {
        this.size = size;
    }

    protected int getSize() {
        return size;
    }

    protected void setBackgroundColor(int color){
        llRootLayout.setBackgroundColor(color);
    }

    protected void notifyAdapter(){
        if (adapter != null) {
            // The first call attaches the adapter, e.g. after the first load, and every later call
            // triggers a full notifyDataSetChanged.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void notifyItemChanged(int position){
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    protected void finishLoadmore() {
        refreshLayout.finishLoadmore();
    }

    protected void autoRefresh() {
        // Null checks let this be called before lazy init; the list is scrolled to the top before
        // the refresh starts.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public boolean isRefreshing() {
        // Reports false before init, when no refresh layout is bound yet.
        if (refreshLayout == null) {
            return false;
        }
        return refreshLayout.isRefreshing();
    }

    public boolean isLoadmore() {
        if (refreshLayout == null) {
            return false;
        }
        return refreshLayout.isLoading();
    }

    protected void setActionBar(int layoutRes){
        // Inflated against the container for its layout params and then added; repeated calls
        // stack the views.
        View view = LayoutInflater.from(getActivity()).inflate(layoutRes, actionBar, false);
        actionBar.addView(view);
    }

    protected void setBottomLayout(int layoutRes){
        View view = LayoutInflater.from(getActivity()).inflate(layoutRes, bottomLayout, false);
        bottomLayout.addView(view);
    }

    protected View getActionBarLayout() {
        return actionBar;
    }

    protected View getBottomLayout() {
        return bottomLayout;
    }

    protected void setEnableLoadmore(boolean enableLoadmore){
        refreshLayout.setEnableLoadmore(enableLoadmore);
    }

    protected void setEnableRefresh(boolean enableRefresh){
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycleview;
    }

    /**
     * Empty defaults for the listeners registered in init; subclasses override them to load data.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract RecyclerView.Adapter setAdapter();

    protected abstract RecyclerView.LayoutManager setRecyclerViewLayoutManager();

    protected abstract RecyclerView.ItemDecoration setRecyclerViewItemDecoration();

    /**
     * 点赞并刷新对应的item
     */
    protected void favorite(int position, List<ReplyBean> mData, int refreshPosition) {
        showProgressDialog();
        final ReplyBean replyBean = mData.get(position);

        HubRequestHelper.favorite(getActivity(), WalletApp.getUnionId(),
                WalletApp.getAccess_token(), replyBean.getId(), replyBean.getIf_favorite().equals("0")?"1":"2",
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject json) {
                        dismissProgressDialog();

                        String favoriteStatus = replyBean.getIf_favorite();
                        // Same toggle as in the base: flip if_favorite, add or subtract one, and
                        // clamp the count at 0.
                        int favoriteCount = Integer.valueOf(replyBean.getFavorite_count());

                        if (favoriteStatus.equals("0")) {
                            replyBean.setIf_favorite("1");
                            replyBean.setFavorite_count(String.valueOf(++favoriteCount));
                        }else {
                            replyBean.setIf_favorite("0");
                            --favoriteCount;
                            replyBean.setFavorite_count(String.valueOf(favoriteCount > 0 ? favoriteCount : 0));
                        }

                        // Goes through this class's notifyItemChanged, which skips the call when
                        // no adapter is set.
                        notifyItemChanged(refreshPosition);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(),msg);
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Only an AnchorHomeAdapter with a non-null player view is asked to update its player
            // view mode on a configuration change.
            if (adapter instanceof AnchorHomeAdapter && (((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView() != null)) {
                ((AnchorHomeAdapter)getAdapter()).updatePlayerViewMode();
            }
        }
    }
}

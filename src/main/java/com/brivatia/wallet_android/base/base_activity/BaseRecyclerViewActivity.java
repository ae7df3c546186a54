/*
 * Base for list screens. onCreate sets a fixed layout with action-bar, bottom and cover slots
 * around a SmartRefreshLayout that wraps a RecyclerView. It then asks the subclass for a layout
 * manager, an optional decoration and the adapter. The adapter is not attached until the first
 * notifyAdapter call. Paging is tracked either by one page counter (starting at 1, size 10) or by
 * a per-position list of page numbers seeded by intiPages. Subclasses override the empty onRefresh
 * and onLoadmore to fetch data, then call finishRefresh or finishLoadmore.
 */
package com.brivatia.wallet_android.base.base_activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.utils.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Page numbers for each position; the list stays empty until intiPages is called.
     */
    private List<Integer> pages;

    private int page;
    private int size;

    private RelativeLayout actionBar;
    private RelativeLayout bottomLayout;
    private RelativeLayout coverLayout;
    private View llRootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    /**
     * 加载布局
     *
     * @return
     */
    protected abstract RecyclerView.Adapter setAdapter();

    /**
     * 滑动布局
     *
     * @return
     */
    protected abstract RecyclerView.LayoutManager setRecyclerViewLayoutManager();

    /**
     * 设置分割线
     *
     * @return
     */
    protected abstract RecyclerView.ItemDecoration setRecyclerViewItemDecoration();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because init looks up all of its views.
        setContentView(R.layout.activity_base_recycleview);

        init();
    }

    private void init() {
        pages = new ArrayList<>();

        page = 1;
        size = 10;

        actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        llRootLayout = (View) findViewById(R.id.llRootLayout);
        coverLayout = (RelativeLayout) findViewById(R.id.coverLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        /**
         * 取消滑到底部自动加载
         */
        refreshLayout.setEnableAutoLoadmore(false);

        /**
         * 设置头部
         */
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // This activity receives pull-to-refresh callbacks; the default handler does nothing.
        refreshLayout.setOnRefreshListener(this);

        /**
         * 设置尾部
         */
        footer = new ClassicsFooter(this);
        // The footer is kept in a field so setNoMoreDataText can change its text later.
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadmoreListener(this);

        // The subclass hooks run during onCreate, so they cannot depend on state the subclass sets
        // after super.onCreate.
        recyclerView.setLayoutManager(setRecyclerViewLayoutManager());

        RecyclerView.ItemDecoration itemDecoration = setRecyclerViewItemDecoration();
        // A subclass may return null to get no divider.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // The adapter is only stored here; notifyAdapter attaches it later.
        adapter = setAdapter();
    }

    /**
     * setNoData2 toggles a different empty view (ll_no_data) than setNoData (llNoData).
     */
    protected void setNoData2(boolean isEmpty) {
        if (isEmpty) {
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        }
    }

    protected void setNoDataText2(String texts) {
        ((TextView) findViewById(R.id.tv_no_datas)).setText(texts);
    }

    protected void setNoDataImageRes2(int res) {
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(res);
    }

    protected void setNoData(boolean isEmpty) {
        if (isEmpty) {
            findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llNoData).setVisibility(View.GONE);
        }
    }

    protected View getNoDataView() {
        return findViewById(R.id.llNoData);
    }

    protected void setNoDataText(String texts) {
        ((TextView) findViewById(R.id.tvNoDatas)).setText(texts);
    }

    /**
     * Appends instead of replacing, so intiPages(3) gives [1,1,1], and a second call makes six
     * entries.
     */
    protected void intiPages(int fragments) {
        for (int j = 0; j < fragments; j++) {
            pages.add(1);
        }
    }

    /**
     * Keeps the list length and sets every entry back to 1.
     */
    protected void resetPageList() {
        for (int k = 0; k < pages.size(); k++) {
            pages.set(k, 1);
        }
    }

    /**
     * Advances one position, so [1,2,1] with k = 1 becomes [1,3,1]. k must already exist in the
     * list.
     */
    protected void setNextPageByPosition(int k) {
        int j = pages.get(k) + 1;
        pages.set(k, j);
    }

    protected int getPageByPosition(int k) {
        return pages.get(k);
    }

    protected boolean isFirstPageByPosition(int k) {
        return pages.get(k) == 1;
    }

    protected void resetPage() {
        page = 1;
    }

    protected void setNextPage() {
        page = page + 1;
    }

    protected void setPreviousPage() {
        page = page - 1;
    }

    protected int getPage() {
        return page;
    }

    protected boolean isFirstPage() {
        return page == 1;
    }

    protected void setSize(int k) {
        size = k;
    }

    protected int getSize() {
        return size;
    }

    /**
     * 设置背景
     *
     * @param color
     */
    protected void setBackgroundColor(int color) {
        llRootLayout.setBackgroundColor(color);
    }

    protected void notifyAdapter() {
        if (adapter != null) {
            // The first call attaches the adapter; later calls only refresh its data.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Works only while the item animator is a SimpleItemAnimator, as the default one is.
     */
    protected void setSupportsChangeAnimations(boolean isEnable) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(isEnable);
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

    protected void finishLoadmoreWithNoMoreData() {
        refreshLayout.finishLoadmoreWithNoMoreData();
    }

    protected void resetNoMoreData() {
        refreshLayout.resetNoMoreData();
    }

    private ClassicsFooter footer;

    protected void setNoMoreDataText(String noData) {
        footer.setNoDataFinishText(noData);
    }

    /**
     * Scrolls to the top first so the header is visible, then starts a refresh as if the user had
     * pulled.
     */
    protected void autoRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    protected boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public boolean isLoadmore() {
        return refreshLayout.isLoading();
    }

    protected void setActionBar(int layoutID) {
        // The view is inflated without attaching and then added, so it uses actionBar's layout
        // params. Repeated calls stack views.
        actionBar.addView(LayoutInflater.from(this).inflate(layoutID, actionBar, false));
    }

    protected void setBottomLayout(int layoutID) {
        bottomLayout.addView(LayoutInflater.from(this).inflate(layoutID, bottomLayout, false));
    }

    protected void setCoverLayout(int layoutID) {
        coverLayout.addView(LayoutInflater.from(this).inflate(layoutID, coverLayout, false));
    }

    protected View getCoverLayout() {
        return coverLayout;
    }

    protected View getActionBarLayout() {
        return actionBar;
    }

    protected View getBottomLayout() {
        return bottomLayout;
    }

    protected void setEnableLoadmore(boolean isEnable) {
        refreshLayout.setEnableLoadmore(isEnable);
    }

    protected void setEnableRefresh(boolean isEnable) {
        refreshLayout.setEnableRefresh(isEnable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an AnchorHomeAdapter with a live player view is told to update its player view mode
        // when the configuration changes.
        if (adapter != null && adapter instanceof AnchorHomeAdapter && ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null)
            ((AnchorHomeAdapter) getAdapter()).updatePlayerViewMode();
    }

    /**
     * 收藏
     */
    protected void favorite(ReplyBean replyBean,String type,int position) {
        // A null reply is ignored. Otherwise the stored adapter is passed on so only that row is
        // refreshed.
        if(replyBean == null)   return;

        favorite(replyBean,type,position,adapter);
    }

    /**
     * Empty by default; subclasses override it to load the next page.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}

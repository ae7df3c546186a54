/*
 * Always shows one row that hosts a nested RecyclerView and switches that inner list between two
 * modes. When isSearch is false it is a two-column grid with a divider, backed by
 * GridAnchorAdapter. When true it becomes a linear list backed by MyFollowAdapter under the anchor
 * title. Both inner adapters are built over the same anchorList object. A follow tap from either
 * one becomes a hostFollow request. On success, updateFollow flips that host's isFollow flag and
 * refreshes just that item in the adapter named by type.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.item_decoration.GridDividerItemDecoration;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.List;

/**
 * 搜索
 */

public class SearchAdapter extends RecyclerView.Adapter implements GridAnchorAdapter.OnFollowClickListener,
        MyFollowAdapter.OnFollowClickListener {
    private Context context;
    private List<HostBean> anchorList;
    /**
     * Chooses the mode; a change takes effect only when the single row is bound again, so the
     * caller must notify after setSearch.
     */
    private boolean isSearch;
    private GridAnchorAdapter gridAnchorAdapter;
    private GridDividerItemDecoration gridDividerItemDecoration;
    private MyFollowAdapter anchorAdapter;

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public boolean isSearch() {
        return isSearch;
    }

    /**
     * The same anchorList object goes to both inner adapters and is kept here so follow callbacks
     * can look hosts up by position.
     */
    public SearchAdapter(Context context, List<HostBean> anchorList, int spanCount) {
        this.context = context;
        this.anchorList = anchorList;

        gridAnchorAdapter = new GridAnchorAdapter(context, spanCount);
        gridAnchorAdapter.setAnchorList(anchorList);
        gridAnchorAdapter.setOnFollowClickListener(this);

        gridDividerItemDecoration = new GridDividerItemDecoration(1,
                context.getResources().getColor(R.color.color_line));

        anchorAdapter = new MyFollowAdapter(context, anchorList, 1, spanCount);
        anchorAdapter.setOnFollowClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSearchHolderView((SearchHolder) holder);
    }

    private void bindSearchHolderView(SearchHolder holder) {
        if (!isSearch) {
            // Removing before adding keeps the divider from being attached twice when the row is
            // rebound.
            holder.recyclerView.removeItemDecoration(gridDividerItemDecoration);
            holder.recyclerView.addItemDecoration(gridDividerItemDecoration);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // The first bind attaches the grid adapter; later binds only refresh it.
            if (holder.recyclerView.getAdapter() == null) {
                holder.recyclerView.setAdapter(gridAnchorAdapter);
            } else {
                gridAnchorAdapter.notifyDataSetChanged();
            }
        } else {
            // The switch to the linear list runs only while the grid manager is still in place;
            // once the linear manager is set, later search-mode binds only refresh anchorAdapter.
            if (holder.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                holder.tvTitle.setText(context.getResources().getString(R.string.anchor));

                holder.recyclerView.removeItemDecoration(gridDividerItemDecoration);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerView.setAdapter(anchorAdapter);
            } else {
                anchorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFollowClick(int position, int type) {
        // The position indexes anchorList directly, so the inner adapters' positions must follow
        // this list's order.
        HostBean anchorBean = anchorList.get(position);
        hostFollow(anchorBean.getId(), position, type);
    }

    private void updateFollow(int position, int type) {
        HostBean anchorBean = anchorList.get(position);
        // "0" becomes "1" and any other value becomes "0", so each successful request flips the
        // flag once.
        if (anchorBean.getIsFollow().equals("0")) {
            anchorBean.setIsFollow("1");
        } else {
            anchorBean.setIsFollow("0");
        }

        // Type 1 refreshes the grid item and type 2 the linear item; any other type changes the
        // data but refreshes nothing.
        if (type == 1) {
            gridAnchorAdapter.notifyItemChanged(position);
        } else if (type == 2) {
            anchorAdapter.notifyItemChanged(position);
        }
    }

    private void hostFollow(String hosId, final int position, final int type) {
        // When the user is not logged in, nothing is sent and no feedback is shown.
        if (WalletApp.getInstance().isLogin()) {
            DialogUtils.showProgressDialog(context);
            HubRequestHelper.hostFollow(context, hosId, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                    new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject jsStr) {
                            // The progress dialog is dismissed in both callbacks. The follow flag
                            // flips only after the server succeeds; on failure the data stays as
                            // it was and the server's message is shown.
                            DialogUtils.dismissProgressDialog(context);
                            updateFollow(position, type);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // One row holds the whole nested list.
        return 1;
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvTitle;

        public SearchHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}

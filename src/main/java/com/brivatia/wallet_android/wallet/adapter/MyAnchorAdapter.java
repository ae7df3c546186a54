/*
 * Lays out a fixed two-row list: row 0 is a title from its layout, and row 1 holds a nested
 * two-column grid RecyclerView of anchors. The constructor builds a single AnchorAdapter over the
 * given list, and that inner adapter serves the grid for the adapter's whole life. Rebinding the
 * grid row attaches the inner adapter only once, and after that it just refreshes it. Changes to
 * the anchor list therefore show up when the outer row is rebound.
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.AnchorBean;
import com.brivatia.wallet_android.utils.AppUtil;

import java.util.List;

public class MyAnchorAdapter extends RecyclerView.Adapter {
    private Context context;
    private AnchorAdapter adapter;
    private List<AnchorBean> anchorList;
    public MyAnchorAdapter(Context context, List<AnchorBean> list){
        this.context = context;
        anchorList = list;
        // Each grid row reuses this one inner adapter instead of creating a new adapter on every
        // bind.
        adapter = new AnchorAdapter(context,list);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_myanchor_title,parent,false));
        }else{
            return new AnchorListHolder(LayoutInflater.from(context).inflate(R.layout.item_myanchor_content,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof AnchorListHolder){
            onAnchorListDataBind((AnchorListHolder) holder);
        }
    }

    private void onAnchorListDataBind(AnchorListHolder holder) {
        // A new two-span GridLayoutManager replaces the old one on every bind.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // A holder without an adapter is being bound for the first time.
        if (holder.recyclerView.getAdapter() == null) {
            // only once, decorations would otherwise pile up on every rebind
            holder.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,AppUtil.dip2px(context,1),false));
            holder.recyclerView.setAdapter(adapter);
        } else {
            // On a rebind the grid keeps its adapter and only redraws the current list contents.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // There are always two rows, whatever the list size; an empty list still shows the title
        // above an empty grid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0, the title; any other position maps to type 1, the grid, which
        // matches the branches in onCreateViewHolder.
        if(position==0){
            return 0;
        }
        return 1;

    }

    /**
     * Has no fields because onBindViewHolder never binds the title row.
     */
    class TitleHolder extends RecyclerView.ViewHolder{
        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    class AnchorListHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        public AnchorListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}

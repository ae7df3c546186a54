/*
 * Supplies RecyclerView rows for a search list: one item_point_search row is inflated for each
 * string in the list, and the row count is read from the list each time it is asked for, so a null
 * list throws a NullPointerException there.
 */
package com.brivatia.wallet_android.accumulate_points.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.wallet_android.R;

import java.util.List;

public class AccumulatePointsSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> list;

    public AccumulatePointsSearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add the view itself.
        RecyclerView.ViewHolder holder = new PointsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_point_search, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        PointsHolder holder = (PointsHolder) _holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PointsHolder extends RecyclerView.ViewHolder {
        public PointsHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Lists the detail rows of one frozen-balance category, passed in as a FrozenItem. Each row shows
 * a description and a coin amount. Both the row count and each bound row read bean.getDetails() at
 * call time, so notifying the adapter shows that list's current contents.
 */
package com.brivatia.wallet_android.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.FrozenDetails;
import com.brivatia.wallet_android.model.FrozenItem;

/**
 * Function: 冻结上拉列表adapter
 */
public class FrozenAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Fixed at construction; showing a different category needs a new adapter.
     */
    private FrozenItem bean;

    public FrozenAdapter(Context context, FrozenItem bean) {
        this.context = context;
        this.bean = bean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FrozenHolder(LayoutInflater.from(context).inflate(R.layout.item_frozen, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof FrozenHolder) {
            onFrozenDataBind((FrozenHolder) viewHolder, i);
        }
    }

    private void onFrozenDataBind(FrozenHolder holder, int i) {
        // Each element of getDetails is cast to FrozenDetails, so the list must hold only that
        // type.
        FrozenDetails frozenDetail = (FrozenDetails) bean.getDetails().get(i);

        // A null or empty description or coin is shown as blank text.
        holder.tvTitle.setText(TextUtils.isEmpty(frozenDetail.getDesc()) ? "" : frozenDetail.getDesc());
        holder.tvCount.setText(TextUtils.isEmpty(frozenDetail.getCoin()) ? "" : frozenDetail.getCoin());
        // Only the last row hides its divider: with 3 details, position 2 hides it and positions 0
        // and 1 show it. Both branches are needed because recycled holders keep their old
        // visibility.
        if (i == bean.getDetails().size() - 1) { //是最后一个
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return bean.getDetails().size();
    }

    class FrozenHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView tvTitle;
        TextView tvCount;

        public FrozenHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCount = itemView.findViewById(R.id.tvCount);

        }
    }
}

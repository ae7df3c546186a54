/*
 * Binds DanmuDetail rows in one of two modes held in currentPage. Message mode shows the time and
 * message text and hides the count view. Any other value shows the gift name times its quantity,
 * with the gift price in the count view. The same holder layout serves both modes, so each bind
 * sets the count view's visibility explicitly.
 */
package com.brivatia.wallet_android.footprint.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.DanmuDetail;

import java.util.List;

/**
 * 我的弹幕/我的礼物：currentPage为1时每行是一条弹幕，为2时每行是一次送礼
 */
public class MyDanmuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DanmuDetail> list;
    /**
     * Starts at 1, so rows show as messages until setCurrentPage is called.
     */
    private int currentPage = 1;

    public MyDanmuAdapter(Context context, List<DanmuDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * @param currentPage 1 弹幕，2 礼物
     */
    public void setCurrentPage(int currentPage) {
        // Changing the mode does not notify the adapter, so rows already bound keep the old layout
        // until the caller refreshes.
        this.currentPage = currentPage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DanmuHolder(LayoutInflater.from(context).inflate(R.layout.item_my_danmu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DanmuHolder holder = (DanmuHolder) viewHolder;
        DanmuDetail bean = list.get(position);
        holder.tvTime.setText(bean.getTime());
        // Only 1 selects message mode; 2 or any other value falls to the gift branch.
        if (currentPage == 1) {
            holder.tvContent.setText(bean.getContent());
            holder.tvCount.setVisibility(View.GONE);
        } else {
            // For a gift named Rose with gift_num 3, the content reads "Rose x3".
            holder.tvContent.setText(bean.getGift_name() + " x" + bean.getGift_num());
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(bean.getGift_price());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class DanmuHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvContent;
        TextView tvCount;

        public DanmuHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
        }
    }
}

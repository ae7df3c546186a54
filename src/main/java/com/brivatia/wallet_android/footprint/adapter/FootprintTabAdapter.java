/*
 * Shows one row per FootprintBean day with its message count, gift total and silver coin amount.
 * The list is given later through setList. Each row's date becomes a label: today or yesterday
 * from string resources, otherwise a shorter slice of the date string. Today's row is drawn in the
 * main color and the others in white, and tapping a row opens the danmu screen for that day with
 * the platform, room and from_id.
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
import com.brivatia.wallet_android.model.FootprintBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

/**
 * 我的印记：每天的弹幕数、礼物和返现，点击查看当天的弹幕和礼物
 */
public class FootprintTabAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FootprintBean> list;

    public FootprintTabAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller has to refresh the
     * adapter itself.
     */
    public void setList(List<FootprintBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FootprintHolder(LayoutInflater.from(context).inflate(R.layout.item_interaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFootprintHolderView((FootprintHolder) holder, position);
    }

    private void bindFootprintHolderView(FootprintHolder holder, int position) {
        FootprintBean bean = list.get(position);
        String dateStr = bean.getDate();
        // The first ten characters become the day passed to DateUtils and to the click handler,
        // and characters 5 to 9 become the fallback label. For a value shaped like yyyy-MM-dd
        // HH:mm:ss, the label is the MM-dd part, and a string shorter than ten characters makes
        // substring throw.
        String date = dateStr.substring(0, 10);
        String showDate;
        if (DateUtils.isToday(date)) {
            showDate = context.getResources().getString(R.string.today);
        } else if (DateUtils.isYesterday(date)) {
            showDate = context.getResources().getString(R.string.yesterday);
        } else {
            showDate = dateStr.substring(5, 10);
        }
        // The color is chosen by comparing the label with the today string, so only a row labelled
        // today is highlighted, and the date and silver coin text share that color.
        int color = context.getResources().getColor(
                showDate.equals(context.getResources().getString(R.string.today)) ? R.color.color_main_color : R.color.white);
        holder.tvDate.setTextColor(color);
        holder.tvDate.setText(showDate);
        holder.tvFanx.setTextColor(color);
        holder.tvDanmu.setText(bean.getMsgCount());
        holder.tvGift.setText(bean.getGiftPirce());
        holder.tvFanx.setText(bean.getXhl_silver_coin());
        // The click passes date, the trimmed ten-character day, not the full date string.
        holder.rlRoot.setOnClickListener(v -> UIHelper.showMyDanmuActivity(context, date,
                bean.getPlatform_id(), bean.getRoom_id(), bean.getFrom_id()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class FootprintHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvDanmu;
        TextView tvGift;
        TextView tvFanx;
        View rlRoot;

        public FootprintHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvDanmu = (TextView) itemView.findViewById(R.id.tvDanmu);
            tvGift = (TextView) itemView.findViewById(R.id.tvGift);
            tvFanx = (TextView) itemView.findViewById(R.id.tvFanx);
            rlRoot = itemView.findViewById(R.id.rlRoot);
        }
    }
}

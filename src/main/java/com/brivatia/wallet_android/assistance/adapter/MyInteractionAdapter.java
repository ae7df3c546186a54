/*
 * Shows a list of InteractionDetailBean rows, each with a day label, message count, gift value and
 * tvFanx value, and opens the detail screen for that day when the row is tapped. The caller
 * supplies the list through setInteractionList and then refreshes the RecyclerView itself. Each
 * row's day label is the "today" string, the "yesterday" string or a five-character slice of the
 * raw date. Rows labelled today are drawn in the main colour and all others in white.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.InteractionDetailBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

/**
 * 我的互动
 */

public class MyInteractionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InteractionDetailBean> interactionList;

    public MyInteractionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh; a null list is allowed and counts as zero rows.
     */
    public void setInteractionList(List<InteractionDetailBean> interactionList) {
        this.interactionList = interactionList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InteractionHolder(LayoutInflater.from(context).inflate(R.layout.item_interaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns InteractionHolder.
        bindInteractionHolderView((InteractionHolder) holder, position);
    }

    private void bindInteractionHolderView(InteractionHolder holder, int position) {
        InteractionDetailBean bean = interactionList.get(position);
        String dateStr = bean.getDate();
        // The first ten characters form the day key used by the DateUtils checks and passed on
        // click; a date shorter than ten characters makes substring throw.
        String date = bean.getDate().substring(0, 10);
        String showDate;
        if (DateUtils.isToday(date)) {
            showDate = context.getResources().getString(R.string.today);
        } else if (DateUtils.isYesterday(date)) {
            showDate = context.getResources().getString(R.string.yesterday);
        } else {
            // Neither today nor yesterday, so the label is characters 5 through 9 of the raw date,
            // five characters in all.
            showDate = dateStr.substring(5, 10);
        }
        // The colour is chosen by comparing the label with the "today" string instead of calling
        // isToday again; both branches set tvDate and tvFanx together so a recycled row never
        // keeps the previous row's colour.
        if (showDate.equals(context.getResources().getString(R.string.today))) {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main_color));
            holder.tvDate.setText(showDate);
            holder.tvFanx.setTextColor(context.getResources().getColor(R.color.color_main_color));
        } else {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvDate.setText(showDate);
            holder.tvFanx.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.tvDanmu.setText(bean.getMsgCount());
        holder.tvGift.setText(bean.getGiftPirce());
        holder.tvFanx.setText(bean.getXhl_silver_coin());
        // The listener is rebound on every bind so a recycled row opens the screen for its current
        // bean, with the same ten-character day key plus platform, room and from ids.
        holder.rlRoot.setOnClickListener(v -> UIHelper.showMyDanmuActivity(context,
                bean.getDate().substring(0, 10), bean.getPlatform_id(),
                bean.getRoom_id(), bean.getFrom_id()));
    }

    @Override
    public int getItemCount() {
        return interactionList == null ? 0 : interactionList.size();
    }

    /**
     * Caches the four text views and the clickable root once per inflated row so binding avoids
     * repeated lookups.
     */
    class InteractionHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvDanmu;
        TextView tvGift;
        TextView tvFanx;
        View rlRoot;

        public InteractionHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvDanmu = (TextView) itemView.findViewById(R.id.tvDanmu);
            tvGift = (TextView) itemView.findViewById(R.id.tvGift);
            tvFanx = (TextView) itemView.findViewById(R.id.tvFanx);

            rlRoot = itemView.findViewById(R.id.rlRoot);
        }
    }
}

/*
 * Shows a fixed row of four power-level icons and marks as selected each icon whose position is
 * below the lit count set by the owner; for example, a count of 2 selects the first two of four. A
 * flag chosen at construction switches to a larger icon selector with side margins.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivatia.wallet_android.R;

/**
 * 主播、关注的主播进度
 */

public class AnchorPowerLevelAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Number of icons to mark as selected; 4 or more selects all of them, and 0 or less selects
     * none.
     */
    private int lightCount;
    private boolean iconBigSize;


    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public AnchorPowerLevelAdapter(Context context) {
        this.context = context;
        iconBigSize = false;
    }

    public AnchorPowerLevelAdapter(Context context, boolean iconBigSize) {
        this.context = context;
        this.iconBigSize = iconBigSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PowerLevelHolder(LayoutInflater.from(context).inflate(R.layout.item_power_level, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PowerLevelHolder powerLevelHolder = (PowerLevelHolder) holder;

        // setMargins takes pixels, so the 10 applies as raw pixels on each side of the large icon.
        if (iconBigSize) {
            powerLevelHolder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.power_level_icon_selector_2));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) powerLevelHolder.ivIcon.getLayoutParams();
            layoutParams.setMargins(10, 0, 10, 0);
            powerLevelHolder.ivIcon.setLayoutParams(layoutParams);
        } else {
            powerLevelHolder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.power_level_icon_selector));
        }

        // Both branches set the state because a recycled holder may keep an earlier one.
        if (position <= lightCount - 1) {
            powerLevelHolder.ivIcon.setSelected(true);
        } else {
            powerLevelHolder.ivIcon.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // The row always has four slots, whatever lightCount is.
        return 4;
    }

    class PowerLevelHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;

        public PowerLevelHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}

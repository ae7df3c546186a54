/*
 * Binds a list of AnchorBean to item_anchor rows showing name, platform, avatar, live state and a
 * recommend badge. Tapping a row logs an analytics event and opens the anchor's source link in a
 * web view. The list is kept as passed, so changes to it must be followed by the adapter's notify
 * calls.
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.AnchorBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * One row per element; getItemCount and the bind step both read this same list.
     */
    private List<AnchorBean> anchorList;

    public AnchorAdapter(Context context, List<AnchorBean> anchorList) {
        this.context = context;
        this.anchorList = anchorList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every row is an AnchorHolder.
        return new AnchorHolder(LayoutInflater.from(context).inflate(R.layout.item_anchor, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AnchorHolder) {
            onAnchorDataBind((AnchorHolder) holder, position);
        }
    }

    private void onAnchorDataBind(AnchorHolder holder, int position) {
        AnchorBean anchorBean = anchorList.get(position);

        // TextUtils.isEmpty is true for null as well as "", so a missing name, platform or avatar
        // shows as blank, and the avatar loads from Uri.parse("").
        holder.tvAnchorName.setText(TextUtils.isEmpty(anchorBean.getName()) ? "" : anchorBean.getName());
        holder.tvPlatformName.setText(TextUtils.isEmpty(anchorBean.getPlatform_name()) ? "" : anchorBean.getPlatform_name());
        AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(anchorBean.getAvatar()) ? "" : anchorBean.getAvatar()),holder.head_img,AppUtil.dip2px(context,50),AppUtil.dip2px(context,50));

        // Both branches set the selected state and text because holders are recycled; skipping one
        // would leave a previous row's live state on screen.
        if (anchorBean.isStatus()) {
            holder.tvLiveIcon.setSelected(true);
            holder.tvLiveIcon.setText(context.getResources().getString(R.string.live));
        } else {
            holder.tvLiveIcon.setSelected(false);
            holder.tvLiveIcon.setText(context.getResources().getString(R.string.not_live));
        }

        // GONE removes the badge's space; the visible branch must also be set so a recycled row
        // that lost its badge gets it back.
        if (anchorBean.isRecommend()){
            holder.ivRecommendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecommendIcon.setVisibility(View.GONE);
        }


        // The listener is set again on every bind so it captures this row's anchorBean; a missing
        // link opens the web view with an empty string.
        holder.llRoot.setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "anchor_button");//主播页-点主播
            UIHelper.showWebViewActivity(context,TextUtils.isEmpty(anchorBean.getSource_link())?"":anchorBean.getSource_link());
        });
    }

    @Override
    public int getItemCount() {
        return anchorList.size();
    }

    /**
     * Caches the row's views once per inflated item so binding does no lookups.
     */
    class AnchorHolder extends RecyclerView.ViewHolder {

        TextView tvLiveIcon;
        SimpleDraweeView head_img;
        View ivRecommendIcon;
        TextView tvPlatformName;
        TextView tvAnchorName;
        View llRoot;

        public AnchorHolder(View itemView) {
            super(itemView);
            tvLiveIcon = itemView.findViewById(R.id.tvLiveIcon);
            head_img = itemView.findViewById(R.id.head_img);
            ivRecommendIcon = itemView.findViewById(R.id.ivRecommendIcon);
            tvPlatformName = itemView.findViewById(R.id.tvPlatformName);
            tvAnchorName = itemView.findViewById(R.id.tvAnchorName);
            llRoot = itemView.findViewById(R.id.llRoot);
        }
    }
}

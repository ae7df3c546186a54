/*
 * Shows a ranked list of PowerRankBean entries with avatar, name, platform and help count. The
 * rank shown comes from the adapter position, so the list order is the rank order. The first three
 * rows get medal images and the others a number. Tapping either the assist view or the whole row
 * runs the same gate: a logged-out user goes to login, a logged-in user without MpUserInfo gets
 * the bind dialog, and anyone else opens the anchor screen for that host.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

/**
 * 助力榜
 */

public class PowerRankAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PowerRankBean> rankList;

    public PowerRankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the backing list without notifying; a null list counts as zero rows in
     * getItemCount.
     */
    public void setRankList(List<PowerRankBean> rankList) {
        this.rankList = rankList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PowerRankHolder(LayoutInflater.from(context).inflate(R.layout.item_power_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPowerRankHolderView((PowerRankHolder) holder, position);
    }

    private void bindPowerRankHolderView(PowerRankHolder holder, int position) {
        PowerRankBean bean = rankList.get(position);
        // Positions 0, 1 and 2 show icon_1, icon_2 and icon_3 and blank the rank text; the
        // blanking matters because a recycled holder may still carry a number from a lower row.
        if (position == 0) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_1));
            holder.tvRank.setText("");
        } else if (position == 1) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_2));
            holder.tvRank.setText("");
        } else if (position == 2) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_3));
            holder.tvRank.setText("");
        } else {
            // Past the top three the image is hidden and the number is position + 1, so position 3
            // shows "4".
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setText(String.valueOf(position + 1));
        }
        // A null or empty avatar URL becomes an empty Uri; the image is resized to a 40dp square
        // converted to pixels for both width and height.
        AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getAvatar_url()) ? "" : bean.getAvatar_url()),
                holder.sd_user, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
        // The empty checks turn null into "" before setText, for this field and the two below.
        holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        holder.tvPlatform.setText(TextUtils.isEmpty(bean.getPlatform_name()) ? "" : bean.getPlatform_name());
        holder.tvAssistValue.setText(TextUtils.isEmpty(bean.getHelp_count()) ? "" : bean.getHelp_count());
        // Not logged in opens the login screen; logged in without MpUserInfo shows the bind
        // dialog, which needs context to be an Activity for the cast; otherwise the anchor screen
        // opens with the host id, or "0" when it is empty.
        holder.tvAssist.setOnClickListener(v -> {
            if (WalletApp.getInstance().isLogin()) {
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    UIHelper.showAnchorActivity(context, TextUtils.isEmpty(bean.getHost_id()) ? "0" : bean.getHost_id());
                } else {
                    DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                }
            } else {
                UIHelper.showLoginActivity(context);
            }
        });
        // Repeats the tvAssist flow exactly, so both tap targets behave the same; a change to one
        // should be mirrored in the other.
        holder.rlRoot.setOnClickListener(v -> {
            if (WalletApp.getInstance().isLogin()) {
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    UIHelper.showAnchorActivity(context, TextUtils.isEmpty(bean.getHost_id()) ? "0" : bean.getHost_id());
                } else {
                    DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                }
            } else {
                UIHelper.showLoginActivity(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    class PowerRankHolder extends RecyclerView.ViewHolder {
        /**
         * Held as a plain View because only its click listener is used.
         */
        View tvAssist;
        TextView tvRank;
        ImageView ivRank;
        SimpleDraweeView sd_user;
        TextView tvName;
        TextView tvPlatform;
        TextView tvAssistValue;
        View rlRoot;

        public PowerRankHolder(View itemView) {
            super(itemView);
            tvAssist = itemView.findViewById(R.id.tvAssist);
            tvRank = (TextView) itemView.findViewById(R.id.tvRank);
            ivRank = (ImageView) itemView.findViewById(R.id.ivRank);
            sd_user = (SimpleDraweeView) itemView.findViewById(R.id.sd_user);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);
            tvAssistValue = (TextView) itemView.findViewById(R.id.tvAssistValue);

            rlRoot = itemView.findViewById(R.id.rlRoot);
        }
    }
}

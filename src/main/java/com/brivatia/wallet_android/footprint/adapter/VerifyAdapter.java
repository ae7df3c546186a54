/*
 * Binds a list of UserVerifyPlatBean entries into rows inflated from item_footprint_verify,
 * showing each platform's icon and name. The adapter holds the caller's list by reference, and
 * setUserVerifyPlatList only swaps that reference, so the caller must attach the adapter or call
 * notifyDataSetChanged afterwards. Tapping a row checks the login state at tap time, not at bind
 * time: a logged-in user is sent to the verify-platform screen for that row's bean, and anyone
 * else is sent to the login screen.
 */
package com.brivatia.wallet_android.footprint.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

public class VerifyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserVerifyPlatBean> userVerifyPlatList;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at -1, meaning no position; only setClickPosition changes it.
     */
    private int clickPosition = -1;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public VerifyAdapter(Context context, List<UserVerifyPlatBean> userVerifyPlatList) {
        this.context = context;
        this.userVerifyPlatList = userVerifyPlatList;
    }

    public void setUserVerifyPlatList(List<UserVerifyPlatBean> userVerifyPlatList) {
        this.userVerifyPlatList = userVerifyPlatList;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params apply, while
        // RecyclerView attaches the row itself.
        return new VerifyHolder(LayoutInflater.from(context).inflate(R.layout.item_footprint_verify, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only VerifyHolder instances, whatever
        // the view type.
        bindVerifyData((VerifyHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void bindVerifyData(VerifyHolder holder, int position) {
        final UserVerifyPlatBean bean = userVerifyPlatList.get(position);
        // A null or empty icon is turned into "" so Uri.parse is never handed null.
        holder.plat_icon.setImageURI(Uri.parse(TextUtils.isEmpty(bean.getIcon()) ? "" : bean.getIcon()));
        holder.tvPlatformName.setText(TextUtils.isEmpty(bean.getPlatform_name()) ? "" : bean.getPlatform_name());
        // Holders are recycled, so the verify icon is hidden again on every bind rather than once
        // at creation.
        holder.ivVerifyIcon.setVisibility(View.GONE);

        // The listener is set again on every bind so a recycled row captures the bean for its
        // current position, not for the one it last showed.
        holder.llRoot.setOnClickListener((v) -> {
            if (WalletApp.getInstance().isLogin()) {
                UIHelper.showNewVerifyPlatformActivity2(context, bean);
            } else {
                UIHelper.showLoginActivity(context);
            }
        });
    }

    private void itemClick(VerifyHolder holder) {
        holder.ivClickIcon.setVisibility(View.VISIBLE);
        RoundingParams roundingParams = holder.plat_icon.getHierarchy().getRoundingParams();
        roundingParams.setBorder(context.getResources().getColor(R.color.color_main_color), 7);
        holder.plat_icon.getHierarchy().setRoundingParams(roundingParams);
        holder.tvPlatformName.setTextColor(context.getResources().getColor(R.color.color_main_color));

        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(clickPosition);
        }
    }

    private void itemUnclick(VerifyHolder holder) {
        holder.ivClickIcon.setVisibility(View.GONE);
        RoundingParams roundingParams = holder.plat_icon.getHierarchy().getRoundingParams();
        roundingParams.setBorder(context.getResources().getColor(R.color.white), 0);
        holder.plat_icon.getHierarchy().setRoundingParams(roundingParams);
        holder.tvPlatformName.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data has been
        // set.
        return userVerifyPlatList != null ? userVerifyPlatList.size() : 0;
    }

    /**
     * Looks up the child views once per inflated row so that binding does no view searches.
     */
    class VerifyHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView plat_icon;
        TextView tvPlatformName;
        ImageView ivVerifyIcon;
        ImageView ivClickIcon;
        View llRoot;

        public VerifyHolder(View itemView) {
            super(itemView);
            plat_icon = (SimpleDraweeView) itemView.findViewById(R.id.plat_icon);
            tvPlatformName = (TextView) itemView.findViewById(R.id.tvPlatformName);
            ivVerifyIcon = (ImageView) itemView.findViewById(R.id.ivVerifyIcon);
            ivClickIcon = (ImageView) itemView.findViewById(R.id.ivClickIcon);
            llRoot = itemView.findViewById(R.id.llRoot);
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}

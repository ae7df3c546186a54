/*
 * Lists the user's platforms from a list of UserVerifyPlatBean, one row each with an icon, a name
 * and a verified or not-verified label. A platform counts as verified when its platform user id is
 * not null. Tapping a row first checks login and sends a logged-out user to login. Otherwise it
 * opens the footprint screen for a verified platform, or the verification screen with the platform
 * bean for one that is not verified.
 */
package com.brivatia.wallet_android.footprint.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

/**
 * 印记：平台列表。已认证的平台点击查看印记，未认证的点击去认证
 */
public class FootprintAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserVerifyPlatBean> userVerifyPlatList;

    public FootprintAdapter(Context context, List<UserVerifyPlatBean> userVerifyPlatList) {
        this.context = context;
        this.userVerifyPlatList = userVerifyPlatList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FootprintHolder(LayoutInflater.from(context).inflate(R.layout.item_footprint, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFootprintData((FootprintHolder) holder, position);
    }

    private void bindFootprintData(FootprintHolder holder, int position) {
        final UserVerifyPlatBean bean = userVerifyPlatList.get(position);
        // Only null counts as unverified, so an empty platUserid still reads as verified.
        final boolean isVerified = bean.getPlatUserid() != null;
        // A null or empty icon or name is replaced with "", so no null reaches the views.
        holder.plat_icon.setImageURI(Uri.parse(TextUtils.isEmpty(bean.getIcon()) ? "" : bean.getIcon()));
        holder.tvPlatformName.setText(TextUtils.isEmpty(bean.getPlatform_name()) ? "" : bean.getPlatform_name());
        holder.tvVerifyState.setText(isVerified ? "已认证" : "去认证");

        // Login is read at tap time, not at bind time, so a user who logs in after the list is
        // shown goes straight on at the next tap, while isVerified stays as it was when the row
        // was bound.
        holder.llRoot.setOnClickListener(v -> {
            if (!WalletApp.getInstance().isLogin()) {
                UIHelper.showLoginActivity(context);
            } else if (isVerified) {
                UIHelper.showFootprintActivity(context);
            } else {
                UIHelper.showNewVerifyPlatformActivity2(context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return userVerifyPlatList != null ? userVerifyPlatList.size() : 0;
    }

    /**
     * Views are looked up once per holder and reused on each bind.
     */
    class FootprintHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView plat_icon;
        TextView tvPlatformName;
        TextView tvVerifyState;
        View llRoot;

        public FootprintHolder(View itemView) {
            super(itemView);
            plat_icon = (SimpleDraweeView) itemView.findViewById(R.id.plat_icon);
            tvPlatformName = (TextView) itemView.findViewById(R.id.tvPlatformName);
            tvVerifyState = (TextView) itemView.findViewById(R.id.tvVerifyState);
            llRoot = itemView.findViewById(R.id.llRoot);
        }
    }
}

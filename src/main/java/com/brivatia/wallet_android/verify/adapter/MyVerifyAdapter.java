/*
 * Shows the user's verification platforms as rows, each with an icon, a name and one action
 * button. A row counts as verified when its platform user id is non-null. A verified row shows
 * that id and an unbind button, which opens DialogUtils' unbind dialog; the dialog's callback then
 * fires the optional OnUnbindFinishListener. Any other row hides the account and opens the verify
 * screen for its bean through UIHelper. The adapter never changes its own list, so any refresh
 * after an unbind is left to the listener.
 */
package com.brivatia.wallet_android.verify.adapter;

import android.app.Activity;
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
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

/**
 * 我的认证：已认证的平台显示账号和解绑按钮，未认证的平台显示去认证按钮
 */
public class MyVerifyAdapter extends RecyclerView.Adapter {
    /**
     * Cast to Activity when an unbind button is tapped, so it must be an Activity wherever
     * verified rows appear.
     */
    private Context context;
    /**
     * Held by reference and read by position; null gives zero rows.
     */
    private List<UserVerifyPlatBean> userVerifyPlatList;
    private OnUnbindFinishListener onUnbindFinishListener;

    public MyVerifyAdapter(Context context, List<UserVerifyPlatBean> userVerifyPlatList) {
        this.context = context;
        this.userVerifyPlatList = userVerifyPlatList;
    }

    public void setOnUnbindFinishListener(OnUnbindFinishListener onUnbindFinishListener) {
        this.onUnbindFinishListener = onUnbindFinishListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVerifyHolder(LayoutInflater.from(context).inflate(R.layout.item_my_verify, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only ever creates
        // MyVerifyHolder.
        bindVerifyData((MyVerifyHolder) holder, position);
    }

    private void bindVerifyData(MyVerifyHolder holder, int position) {
        final UserVerifyPlatBean bean = userVerifyPlatList.get(position);
        final String platformName = TextUtils.isEmpty(bean.getPlatform_name()) ? "" : bean.getPlatform_name();
        // A missing icon becomes an empty Uri rather than reaching Uri.parse as null, which
        // throws.
        holder.plat_icon.setImageURI(Uri.parse(TextUtils.isEmpty(bean.getIcon()) ? "" : bean.getIcon()));
        holder.tvPlatformName.setText(platformName);
        // Only null marks a row unverified; an empty id still takes the unbind branch.
        if (bean.getPlatUserid() != null) {//已认证
            // Both branches set visibility, text and listener because holders are recycled;
            // otherwise a reused row would keep the account or click action of its former state.
            holder.tvAccount.setVisibility(View.VISIBLE);
            holder.tvAccount.setText(bean.getPlatUserid());
            holder.tvBtn.setText("解绑");
            holder.tvBtn.setOnClickListener(v -> DialogUtils.showUnbindVerifyDialog((Activity) context,
                    platformName, bean.getPlatUserid(), bean.getId(), dialog -> {
                        if (onUnbindFinishListener != null) {
                            onUnbindFinishListener.OnUnbindFinish();
                        }
                    }));
        } else {
            holder.tvAccount.setVisibility(View.GONE);
            holder.tvBtn.setText("去认证");
            holder.tvBtn.setOnClickListener(v -> UIHelper.showNewVerifyPlatformActivity2(context, bean));
        }
    }

    @Override
    public int getItemCount() {
        return userVerifyPlatList != null ? userVerifyPlatList.size() : 0;
    }

    class MyVerifyHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView plat_icon;
        TextView tvPlatformName;
        TextView tvAccount;
        TextView tvBtn;

        public MyVerifyHolder(View itemView) {
            super(itemView);
            plat_icon = (SimpleDraweeView) itemView.findViewById(R.id.plat_icon);
            tvPlatformName = (TextView) itemView.findViewById(R.id.tvPlatformName);
            tvAccount = (TextView) itemView.findViewById(R.id.tvAccount);
            tvBtn = (TextView) itemView.findViewById(R.id.tvBtn);
        }
    }

    public interface OnUnbindFinishListener {
        void OnUnbindFinish();
    }
}

/*
 * Shows one order's detail as a single item_order_detail row built from the OrderDetailBean passed
 * to setBean. The goods_type decides whether an account row, an account and password pair, or
 * neither is visible, and two copy buttons put the displayed text on the clipboard and confirm
 * with a toast. The item count is fixed at one, so setBean must be called before the RecyclerView
 * first binds, or binding reads a null bean.
 */
package com.brivatia.wallet_android.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.OrderDetailBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;

public class ExchangeSuccessAdapter extends RecyclerView.Adapter {
    private Context context;
    private OrderDetailBean bean;

    /**
     * Only stores the bean; nothing here refreshes the list, so a new bean appears on screen only
     * after the row is bound again, for example after notifyDataSetChanged.
     */
    public void setBean(OrderDetailBean bean) {
        this.bean = bean;
    }

    public ExchangeSuccessAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOrderDetailData((OrderDetailHolder) holder, position);
    }

    private void bindOrderDetailData(final OrderDetailHolder holder, int position) {
        // goods_type picks which credential rows appear; a value other than "1", "2" or "3" leaves
        // both rows with whatever visibility they already had and sets no account text.
        if (bean.getGoods_type().equals("1")) { //账号密码
            holder.llAccount.setVisibility(View.VISIBLE);
            holder.llPassword.setVisibility(View.VISIBLE);
            holder.tvAccount.setText(bean.getCode());
            holder.tvPassword.setText(bean.getPassword());
        } else if (bean.getGoods_type().equals("2")) { //卡密码
            holder.llAccount.setVisibility(View.VISIBLE);
            // Only the code is filled for this type, so tvPassword keeps whatever text it already
            // held while its row is hidden.
            holder.llPassword.setVisibility(View.GONE);
            holder.tvAccount.setText(bean.getCode());
        } else if (bean.getGoods_type().equals("3")) { //虚拟币
            // An empty code hides both rows instead of showing an empty account line.
            if (TextUtils.isEmpty(bean.getCode())) {
                holder.llAccount.setVisibility(View.GONE);
                holder.llPassword.setVisibility(View.GONE);
            } else {
                holder.llAccount.setVisibility(View.VISIBLE);
                holder.llPassword.setVisibility(View.GONE);
                holder.tvAccount.setText(bean.getCode());
            }
        }
        // Both copy buttons read the TextView at click time rather than the bean, so they copy
        // exactly what the row currently displays.
        holder.tvCopyAccount.setOnClickListener(v -> {
            AppUtil.copyString(context,holder.tvAccount.getText().toString());
            ToastHelper.showToast(context,context.getResources().getString(R.string.copy_ok));
        });
        holder.tvCopyPassword.setOnClickListener(v -> {
            AppUtil.copyString(context,holder.tvPassword.getText().toString());
            ToastHelper.showToast(context,context.getResources().getString(R.string.copy_ok));
        });
        holder.tvOrderId.setText(TextUtils.isEmpty(bean.getId()) ? "" : bean.getId());
        holder.tvExchangeInfo.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // Keeps the first ten characters of pay_time; a non-empty value shorter than ten
        // characters makes substring throw.
        holder.tvExchangeTime.setText(TextUtils.isEmpty(bean.getPay_time()) ? "" : bean.getPay_time().substring(0, 10));
        holder.tvExchangeCount.setText(TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum());
        // Appends the fanX string to the coin amount, so a coin of "20" shows as "20" followed by
        // that label; an empty coin shows nothing, label included.
        holder.tvExchangeAmount.setText(TextUtils.isEmpty(bean.getCoin()) ? "" : bean.getCoin() + context.getResources().getString(R.string.fanX));
        holder.tvExchangeExplain.setText(TextUtils.isEmpty(bean.getDesc()) ? "" : ("领取说明:"+bean.getDesc()));
    }

    @Override
    public int getItemCount() {
        // Always one row, since the whole order is laid out inside a single item.
        return 1;
    }

    class OrderDetailHolder extends RecyclerView.ViewHolder {
        TextView tvExchangeExplain;
        TextView tvOrderId;
        TextView tvExchangeInfo;
        TextView tvExchangeTime;
        TextView tvExchangeCount;
        TextView tvExchangeAmount;
        View llAccount;
        View llPassword;
        TextView tvAccount;
        TextView tvCopyAccount;
        TextView tvPassword;
        TextView tvCopyPassword;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            tvExchangeExplain = itemView.findViewById(R.id.tvExchangeExplain);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvExchangeInfo = itemView.findViewById(R.id.tvExchangeInfo);
            tvExchangeTime = itemView.findViewById(R.id.tvExchangeTime);
            tvExchangeCount = itemView.findViewById(R.id.tvExchangeCount);
            tvExchangeAmount = itemView.findViewById(R.id.tvExchangeAmount);

            llAccount = itemView.findViewById(R.id.llAccount);
            llPassword = itemView.findViewById(R.id.llPassword);
            tvAccount = itemView.findViewById(R.id.tvAccount);
            tvCopyAccount = itemView.findViewById(R.id.tvCopyAccount);
            tvPassword = itemView.findViewById(R.id.tvPassword);
            tvCopyPassword = itemView.findViewById(R.id.tvCopyPassword);
        }
    }
}

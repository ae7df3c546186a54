/*
 * Shows a grid of preset payment amounts backed by a list of PaymentBean that the caller shares,
 * and keeps the selection in the beans' own flags. onBindViewHolder draws each cell from its
 * bean's flag. A tap on an unselected cell first notifies the listener, then clears every flag,
 * marks the tapped bean and redraws the whole grid, so a tap always leaves exactly one amount
 * selected. clear() removes all selection from outside; PaymentAdapter calls it when the amount
 * field gains focus.
 */
package com.brivatia.wallet_android.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.payment.entity.PaymentBean;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so the selection flags set here can be read back through the
     * caller's list.
     */
    private final List<PaymentBean> paymentList;
    private OnItemClickListener listener;

    public MoneyAdapter(Context context, List<PaymentBean> paymentList) {
        this.context = context;
        this.paymentList = paymentList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoneyHolder(LayoutInflater.from(context).inflate(R.layout.item_money, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MoneyHolder moneyHolder = (MoneyHolder) holder;
        moneyHolder.tvMoney.setText(paymentList.get(position).getMoney());

        // Both branches set the icon and background because holders are recycled and may still
        // show the other state.
        if (!paymentList.get(position).isSelected()) {
            paymentList.get(position).setSelected(false);
            moneyHolder.ivSelectIcon.setVisibility(View.GONE);
            moneyHolder.flRoot.setBackground(context.getResources().getDrawable(R.drawable.payment_item_bg));
        } else {
            paymentList.get(position).setSelected(true);
            moneyHolder.ivSelectIcon.setVisibility(View.VISIBLE);
            moneyHolder.flRoot.setBackground(context.getResources().getDrawable(R.drawable.payment_item_select_bg));
        }

        // Tapping the amount that is already selected does nothing, so the listener fires only
        // when the selection changes.
        moneyHolder.flRoot.setOnClickListener(view -> {
            if (!paymentList.get(position).isSelected()) {
                if (listener != null) {
                    // Runs before the flags are reset, so during the callback the previously
                    // chosen bean is still flagged.
                    listener.OnItemClick(position);
                }

                for (PaymentBean paymentBean : paymentList) {
                    paymentBean.setSelected(false);
                }
                paymentList.get(position).setSelected(true);
                // Redraws the whole list because the position of the old selection is not tracked.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return paymentList.size();
    }

    interface OnItemClickListener {
        void OnItemClick(int pos);
    }

    /**
     * Unselects every amount and redraws the grid; with an empty list this only triggers a
     * refresh.
     */
    public void clear() {
        for (PaymentBean paymentBean : paymentList) {
            paymentBean.setSelected(false);
        }
        notifyDataSetChanged();
    }

    class MoneyHolder extends RecyclerView.ViewHolder {

        private TextView tvMoney;
        private FrameLayout flRoot;
        private View ivSelectIcon;

        public MoneyHolder(View itemView) {
            super(itemView);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            flRoot = (FrameLayout) itemView.findViewById(R.id.flRoot);
            ivSelectIcon = itemView.findViewById(R.id.ivSelectIcon);
        }
    }
}

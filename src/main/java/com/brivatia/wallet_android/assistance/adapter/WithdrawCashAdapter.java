/*
 * Shows a single withdrawal record in a one-row RecyclerView. A caller stores the record with
 * setBean. onCreateViewHolder inflates the item layout, and onBindViewHolder fills the holder's
 * views from getBean(). The copy button puts the displayed account text on the clipboard and
 * confirms with a toast.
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
import com.brivatia.wallet_android.model.WithdrawDetailBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;

public class WithdrawCashAdapter extends RecyclerView.Adapter {
    private Context context;
    private WithdrawDetailBean bean;

    public WithdrawCashAdapter(Context context) {
        this.context = context;
    }

    /**
     * Never returns null. When no bean has been set, each call builds a new empty
     * WithdrawDetailBean, so changes made to the returned object are not kept between calls.
     */
    public WithdrawDetailBean getBean() {
        return bean == null ? new WithdrawDetailBean() : bean;
    }

    public void setBean(WithdrawDetailBean bean) {
        this.bean = bean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the adapter's own context rather than the parent's to inflate, and passes false so
        // the RecyclerView attaches the row itself.
        return new WithdrawCashHolder(LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WithdrawCashHolder cashHolder = (WithdrawCashHolder) holder;
        // An empty barcode hides the whole account row. Otherwise the row is shown and the barcode
        // becomes the account text that the copy button later reads.
        if (getBean().getBarcode().equals("")) {
            cashHolder.rlCardId.setVisibility(View.GONE);
        } else {
            cashHolder.rlCardId.setVisibility(View.VISIBLE);
            cashHolder.tvAccount.setText(getBean().getBarcode());
        }
        cashHolder.tvInfo.setText(getBean().getComment());
        cashHolder.tvDate.setText(getBean().getCreate_time());
        cashHolder.tvCount.setText(getBean().getMoney());
        cashHolder.tvCopy.setOnClickListener(v -> {
            // Copies whatever tvAccount shows at click time, which is the barcode bound above.
            AppUtil.copyString(context, cashHolder.tvAccount.getText().toString());
            ToastHelper.showToast(context, context.getResources().getString(R.string.copy_ok));
        });
    }

    @Override
    public int getItemCount() {
        // The list always has exactly one row, whether or not a bean has been set.
        return 1;
    }

    /**
     * Looks up the item's views once per inflated row, so binding does not search the view tree
     * again.
     */
    class WithdrawCashHolder extends RecyclerView.ViewHolder {
        View rlCardId;
        View ivClose;
        TextView tvAccount;
        TextView tvCopy;
        TextView tvCount;
        TextView tvInfo;
        TextView tvDate;

        public WithdrawCashHolder(@NonNull View v) {
            super(v);
            tvAccount = v.findViewById(R.id.tvAccount);
            tvCopy = v.findViewById(R.id.tvCopy);
            tvCount = v.findViewById(R.id.tvCount);
            tvInfo = v.findViewById(R.id.tvInfo);
            tvDate = v.findViewById(R.id.tvDate);
            ivClose = v.findViewById(R.id.ivClose);
            rlCardId = v.findViewById(R.id.rlCardId);
        }
    }

}

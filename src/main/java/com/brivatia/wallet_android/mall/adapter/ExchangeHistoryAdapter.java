/*
 * Binds a list of HistoryBean records into item_history rows, one row per entry, showing a
 * shortened pay time, the name and a status label. Tapping a row either opens the exchange success
 * screen for that record's id or, when need_msg is "2", first fetches PopDescBean data through
 * HubRequestHelper and shows it in a confirm dialog. The list given to the constructor is kept as
 * the same reference, so item count and binding read it as it stands at each call.
 */
package com.brivatia.wallet_android.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.HistoryBean;
import com.brivatia.wallet_android.model.PopDescBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.List;

public class ExchangeHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HistoryBean> historyList;

    public ExchangeHistoryAdapter(Context context, List<HistoryBean> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHistoryData((HistoryHolder) holder, position);
    }

    private void bindHistoryData(final HistoryHolder holder, final int position) {
        final HistoryBean bean = historyList.get(position);
        // Only status "1" and "3" map to a label; any other status leaves the count view blank.
        String status = "";
        if (bean.getStatus().equals("1")) {
            status = context.getResources().getString(R.string.has_deliveried);
        } else if (bean.getStatus().equals("3")) {
            status = context.getResources().getString(R.string.not_delivery);
        }
        // Keeps the first ten characters of pay_time; a non-empty value shorter than ten
        // characters makes substring throw.
        holder.tvTime.setText(TextUtils.isEmpty(bean.getPay_time()) ? "" : bean.getPay_time().substring(0, 10));
        holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        holder.tvCount.setText(status);

        // The listener captures this position's bean, and a recycled holder gets a new listener on
        // every bind, so a tap always acts on the row currently shown.
        holder.llRoot.setOnClickListener(v -> {
            if (bean.getNeed_msg().equals("2")) {
                getPopDesc(bean.getName(), bean.getId());
            } else {
                UIHelper.showExchangeSuccessActivity(context,TextUtils.isEmpty(bean.getId())?"":bean.getId());
            }
        });
    }

    /**
     * Loads the description for the order asynchronously and shows it in a dialog; the dialog call
     * casts context to Activity, so the adapter must be built with an Activity context for rows
     * that reach this path.
     */
    private void getPopDesc(String name, String orderId) {
        HubRequestHelper.getPopDesc(context, orderId, new HubRequestHelper.OnDataBack<List<PopDescBean>>() {
            @Override
            public void onData(@NonNull List<PopDescBean> data) {
                if (data != null) {
                    DialogUtils.showConfirmExchangeInfo3Dialog((Activity) context, data, name, orderId);
                }
            }

            @Override
            public void onFail(String code, String msg1) {
                // Failure code "106" is dropped silently; every other failure shows the returned
                // message as a toast.
                if (!code.equals("106")) {
                    ToastHelper.showToast(context, msg1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvName;
        TextView tvCount;
        View llRoot;

        public HistoryHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvName = itemView.findViewById(R.id.tvName);
            tvCount = itemView.findViewById(R.id.tvCount);
            llRoot = itemView.findViewById(R.id.llRoot);
        }
    }
}

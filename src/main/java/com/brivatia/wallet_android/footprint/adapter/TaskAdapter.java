/*
 * Lists tasks, showing each task's name, introduction and reward, with a button whose look and
 * action depend on the task status. A logged-out tap always goes to login. A logged-in tap on an
 * unfinished task opens the screen for its type, and a tap on a finished, unclaimed task claims
 * the reward through HubRequestHelper. After a successful claim the adapter posts footprint and
 * "me" refresh events and fetches the wallet again, to update the cached silver coin and the asset
 * red point.
 */
package com.brivatia.wallet_android.footprint.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.RedPointBean;
import com.brivatia.wallet_android.model.TaskDetail;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TaskAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by setData without a notify call, so the caller must refresh the list after
     * replacing it.
     */
    private List<TaskDetail> data;

    public TaskAdapter(Context context, List<TaskDetail> data) {
        this.data = data;
        this.context = context;
    }

    public void setData(List<TaskDetail> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTaskData((TaskHolder) holder, position);
    }

    private void bindTaskData(TaskHolder holder, int position) {
        TaskDetail taskDetail = data.get(position);
        holder.tvTitle.setText(TextUtils.isEmpty(taskDetail.getTask_name()) ? "" : taskDetail.getTask_name());
        holder.tvSubtitle.setText(TextUtils.isEmpty(taskDetail.getTask_introduce()) ? "" : taskDetail.getTask_introduce());
        // The button shows the reward amount by default; statuses "1" and "2" below replace it
        // with fixed labels.
        holder.tvButton.setText(TextUtils.isEmpty(taskDetail.getHulu_ore()) ? "" : taskDetail.getHulu_ore());

        if (taskDetail.isStatus().equals("0")) { // 未领取葫芦币并且未完成任务
            holder.tvButton.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
            holder.tvButton.setEnabled(true);
            holder.tvButton.setTextColor(context.getResources().getColor(R.color.white));
        } else if (taskDetail.isStatus().equals("1")) { // 葫芦币已经领取，任务已完成
            holder.tvButton.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
            holder.tvButton.setText("已完成");
            // A completed task stays enabled only for logged-out users, so their tap leads to the
            // login screen; for logged-in users the button is disabled.
            if (!WalletApp.getInstance().isLogin()) {
                holder.tvButton.setEnabled(true);
            } else {
                holder.tvButton.setEnabled(false);
            }
            holder.tvButton.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
        } else if (taskDetail.isStatus().equals("2")) { // 葫芦币还未领取，任务已完成
            holder.tvButton.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
            holder.tvButton.setText("待领取");
            holder.tvButton.setEnabled(true);
            holder.tvButton.setTextColor(context.getResources().getColor(R.color.white));
        }
        // taskDetail is captured at bind time, so the click acts on the status this row was bound
        // with.
        holder.tvButton.setOnClickListener((v) -> {
            if (WalletApp.getInstance().isLogin()) {
                if (taskDetail.isStatus().equals("0")) {
                    // Types "2" and "8" both open the verify screen and "9" opens the
                    // follow-public-number screen; any other type does nothing on click.
                    if (taskDetail.getType().equals("2")) {
                        UIHelper.showMyVerifyActivity(context);
                    } else if (taskDetail.getType().equals("8")) {
                        UIHelper.showMyVerifyActivity(context);
                    } else if (taskDetail.getType().equals("9")) {
                        UIHelper.showFollowPublicNumberActivity(context);
                    }
                } else if (taskDetail.isStatus().equals("2")) { // 待领取
                    getTaskPrize(taskDetail.getType());
                }
            } else {
                UIHelper.showLoginActivity(context);
            }
        });
    }

    /**
     * Shows a progress dialog that is dismissed on both success and failure. On success it
     * confirms with a toast, starts an async wallet refresh, and posts the refresh events at once,
     * without waiting for the wallet reply.
     */
    private void getTaskPrize(String type) {
        DialogUtils.showProgressDialog(context);

        HubRequestHelper.getTaskPrize(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), type,
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject object) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, "领取成功");
                        getWalletInfo();
                        EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        // On failure the user sees the server's message; no refresh is triggered.
                        ToastHelper.showToast(context, msg);
                    }
                });
    }

    private void getWalletInfo() {
        // The reply only updates the cached wallet, and only while the user is still logged in and
        // a cached wallet exists.
        HubRequestHelper.userWalletInfo(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(@NonNull WalletBean walletBean) {
                if (WalletApp.getInstance().isLogin()) {
                    WalletBean walletBean1 = WalletApp.getInstance().getWalletInfo();
                    if (walletBean1 != null) {
                        // When the fetched silver coin differs from the cached value, the asset
                        // red point flag is raised on the app-wide RedPointBean.
                        if (!walletBean1.getSilver_coin().equals(walletBean.getSilver_coin())) { // 资产变动时显示红点
                            RedPointBean redPointBean = WalletApp.getInstance().getRedPointBean();
                            redPointBean.setShowAssetRedPoint(true);
                            WalletApp.getInstance().setRedPointBean(redPointBean);
                        }
                        // Only silver_coin is copied into the cached bean; its other fields keep
                        // their previous values.
                        walletBean1.setSilver_coin(walletBean.getSilver_coin());

                        WalletApp.getInstance().setWalletInfo(walletBean1);
                    }
                }
            }

            // A failed wallet fetch leaves the cached wallet and red point unchanged.
            @Override
            public void onFail(String s, String s1) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class TaskHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvSubtitle;
        private TextView tvButton;

        public TaskHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubtitle = view.findViewById(R.id.tvSubtitle);
            tvButton = view.findViewById(R.id.tvButton);
        }
    }
}

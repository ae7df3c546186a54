/*
 * Renders a push-notification screen as a RecyclerView list whose row 0 is a header for booking a
 * new push and whose other rows show past pushes from pushList, shifted down by one.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes each row to the header or history binder. The header reads pushInfoBean,
 * which starts as an empty bean so the header can bind before any data arrives. Dialogs cast
 * context to Activity, so the adapter must be built with an Activity.
 */
package com.brivatia.wallet_android.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.PushHistoryBean;
import com.brivatia.wallet_android.model.PushInfoBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;

import java.util.List;

public class StartPushAdapter extends RecyclerView.Adapter {

    private final int TYPE_HEAD = 1;
    private final int TYPE_PUSH_ITEM = 2;
    private Context context;
    private List<PushHistoryBean> pushList;
    private PushInfoBean pushInfoBean;

    /**
     * pushList is kept by reference, so changes the caller makes to it appear once the list is
     * refreshed.
     */
    public StartPushAdapter(Context context, List<PushHistoryBean> pushList) {
        this.context = context;
        this.pushList = pushList;
        this.pushInfoBean = new PushInfoBean();
    }

    /**
     * Does not refresh the list itself; the header shows the new values only on its next bind.
     */
    public void setPushInfoBean(PushInfoBean pushInfoBean) {
        this.pushInfoBean = pushInfoBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_head, parent, false);
            return new PushHeadHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_item, parent, false);
            return new PushItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PushHeadHolder) {
            bindPushHeadHolderView((PushHeadHolder) holder);
        } else if (holder instanceof PushItemHolder) {
            // Subtract one because the header occupies position 0, so position 3 binds pushList
            // index 2.
            bindPushItemHolderView((PushItemHolder) holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: an empty history still yields 1 row, and three entries
        // yield 4.
        int dataSize = pushList.size();
        dataSize += 1;
        return dataSize;
    }

    private void bindPushHeadHolderView(PushHeadHolder pushHeadHolder) {

        // A non-empty show_time means a push is already booked, so the remaining count reads 0 and
        // the submit button is shown selected and disabled; otherwise it reads 1 and the button is
        // enabled.
        final boolean isLessTime = !TextUtils.isEmpty(pushInfoBean.getShow_time());
        pushHeadHolder.tvLeftPushTime.setText(context.getResources().getString(R.string.left_push_time, isLessTime ? "0" : "1"));
        pushHeadHolder.tvSelectTime.setText(pushInfoBean.getNowTime());

        if (isLessTime) {
            pushHeadHolder.llSubmitBtn.setSelected(true);
            pushHeadHolder.llSubmitBtn.setEnabled(false);
        } else {
            pushHeadHolder.llSubmitBtn.setSelected(false);
            pushHeadHolder.llSubmitBtn.setEnabled(true);

        }

        pushHeadHolder.llSubmitBtn.setOnClickListener(v -> {
            String selectTiem = pushHeadHolder.tvSelectTime.getText().toString();

            // If the time label still holds the choose_live_time prompt, no time was picked and
            // only a toast asks for one; any other text is treated as the chosen time and passed
            // with the name to the confirm dialog.
            if (!selectTiem.equals(context.getResources().getString(R.string.choose_live_time))) {
                DialogUtils.showConfirmPushDialog((Activity) context, selectTiem, pushInfoBean.getName());
            } else {
                ToastHelper.showToast(context, "请选择开播时间");
            }

        });


    }

    private void bindPushItemHolderView(PushItemHolder pushItemHolder, int position) {
        final PushHistoryBean pushHistoryBean = pushList.get(position);
        pushItemHolder.rlCreateTime.setText(pushHistoryBean.getCreate_time());

        // Status "1" and "2" map to the in-progress and finished labels, and any other value
        // clears the label; getStatus is called on directly, so it must be non-null.
        if (pushHistoryBean.getStatus().equals("1")) {
            pushItemHolder.tvPushStatus.setText(context.getResources().getString(R.string.pushing_now));
        } else if (pushHistoryBean.getStatus().equals("2")) {
            pushItemHolder.tvPushStatus.setText(context.getResources().getString(R.string.push_finish));
        } else {
            pushItemHolder.tvPushStatus.setText("");
        }
        // The detail section is collapsed on every bind so a reused holder never shows another
        // entry's details expanded.
        pushItemHolder.llPushInfoLayout.setVisibility(View.GONE);

        pushItemHolder.tvLiveTitle.setText(context.getResources().getString(R.string.live_title, pushHistoryBean.getHost_name() + "开播提醒"));
        pushItemHolder.tvName.setText(context.getResources().getString(R.string.anchor_name, pushHistoryBean.getHost_name()));
        pushItemHolder.tvLiveTime.setText(context.getResources().getString(R.string.start_live_time, pushHistoryBean.getShow_time()));
        pushItemHolder.tvLiveTips.setText(context.getResources().getString(R.string.points_text, pushHistoryBean.getHost_name(), pushHistoryBean.getShow_time()));

        // Tapping the title row flips the detail section between visible and gone.
        pushItemHolder.rlPushTitle.setOnClickListener(v -> {
            if (pushItemHolder.llPushInfoLayout.isShown()) {
                pushItemHolder.llPushInfoLayout.setVisibility(View.GONE);
            } else {
                pushItemHolder.llPushInfoLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_PUSH_ITEM;
        }
    }

    /**
     * Holds the header row's views, looked up once when the row is inflated.
     */
    class PushHeadHolder extends RecyclerView.ViewHolder {
        View rlChooseLiveTime;
        TextView tvSelectTime;
        TextView tvLeftPushTime;
        View tvSubmitBtn;
        View llSubmitBtn;


        public PushHeadHolder(View itemView) {
            super(itemView);
            rlChooseLiveTime = itemView.findViewById(R.id.rlChooseLiveTime);
            tvSelectTime = itemView.findViewById(R.id.tvSelectTime);
            tvLeftPushTime = itemView.findViewById(R.id.tvLeftPushTime);
            tvSubmitBtn = itemView.findViewById(R.id.tvSubmitBtn);
            llSubmitBtn = itemView.findViewById(R.id.llSubmitBtn);

        }
    }

    /**
     * Holds one history row's views; bindPushItemHolderView refills them on every bind.
     */
    class PushItemHolder extends RecyclerView.ViewHolder {

        TextView tvPushStatus;
        View llPushInfoLayout;
        View rlPushTitle;
        TextView rlCreateTime;
        TextView tvLiveTitle;
        TextView tvName;
        TextView tvLiveTime;
        TextView tvLiveTips;

        public PushItemHolder(View itemView) {
            super(itemView);
            tvPushStatus = itemView.findViewById(R.id.tvPushStatus);
            llPushInfoLayout = itemView.findViewById(R.id.llPushInfoLayout);
            rlPushTitle = itemView.findViewById(R.id.rlPushTitle);
            rlCreateTime = itemView.findViewById(R.id.rlCreateTime);
            tvLiveTitle = itemView.findViewById(R.id.tvLiveTitle);
            tvName = itemView.findViewById(R.id.tvName);
            tvLiveTime = itemView.findViewById(R.id.tvLiveTime);
            tvLiveTips = itemView.findViewById(R.id.tvLiveTips);

        }
    }
}

/*
 * Renders the vote entries of one VoteHistoryBean. Every row shows the same host's avatar, name
 * and platform from host_info, plus that entry's player count, time span, title and whether the
 * user voted. Binding and counting read through getBean, which returns an empty bean until one is
 * set. addBean appends a further page of entries onto the current list. Tapping a row opens the
 * vote screen or the post detail, depending on the host id match and the begin time.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.VoteHistoryBean;
import com.brivatia.wallet_android.model.VoteViewPagerBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

/**
 * 投票记录
 */

public class VoteHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private VoteHistoryBean bean;
    private String hostId;
    private int type;

    public VoteHistoryAdapter(Context context, int type, String hostId) {
        this.context = context;
        this.type = type;
        this.hostId = hostId;
    }

    public VoteHistoryBean getBean() {
        // While bean is null, a fresh empty bean is built on every call, so nothing written to the
        // returned object is kept.
        return bean == null ? new VoteHistoryBean() : bean;
    }

    public void setBean(VoteHistoryBean bean) {
        this.bean = bean;
    }

    /**
     * Requires setBean first, because this.bean is used directly rather than through getBean. The
     * incoming entries are appended after the existing ones and the RecyclerView is not notified.
     */
    public void addBean(VoteHistoryBean bean) {
        List<VoteViewPagerBean> voteList = this.bean.getVote_list();
        voteList.addAll(bean.getVote_list());
        this.bean.setVote_list(voteList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoteItemHolder(LayoutInflater.from(context).inflate(
                R.layout.item_vote_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVoteItemHolderView((VoteItemHolder) holder, position);
    }

    private void bindVoteItemHolderView(VoteItemHolder holder, int position) {
        // This local bean is the single vote entry at this position, while getBean() is the whole
        // history.
        VoteViewPagerBean bean = getBean().getVote_list().get(position);
        // Host info belongs to the history rather than the entry, so every row shows the same
        // host.
        holder.sd_user.setImageURI(Uri.parse(getBean().getHost_info().getAvatar_url()));
        holder.tvAnchorName.setText(getBean().getHost_info().getName());
        holder.tvAnchorPlat.setText(getBean().getHost_info().getPlatform_name());
        // The entry's player count is formatted into the has_involved_count string.
        holder.tvInvolvedCount.setText(context.getResources().getString(
                R.string.has_involved_count, bean.getPlayer_count()));
        holder.tvVoteTime.setText(DateUtils.getTime(bean.getBegin_time(), bean.getEnd_time()));
        // "0" shows has_not_involved; any other value shows has_involved.
        if (bean.getIsVote().equals("0")) {
            holder.tvInvolvedStatus.setText(context.getResources().getString(R.string.has_not_involved));
        } else {
            holder.tvInvolvedStatus.setText(context.getResources().getString(R.string.has_involved));
        }
        holder.tvVoteTitle.setText(bean.getTitle());
        holder.llRoot.setOnClickListener(v -> {
            // The vote screen opens only when hostId matches the wallet's event host id, compared
            // as strings, and getSeconds for the begin time is positive. Every other case opens
            // the post detail with "3".
            if (hostId.equals(String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id()))) {
                if (DateUtils.getSeconds(bean.getBegin_time()) > 0) {
                    UIHelper.showVoteActivity(context, bean.getVote_id());
                } else {
                    UIHelper.showPostDetailActivity(context, bean.getPost_id(), "3");
                }
            } else {
                UIHelper.showPostDetailActivity(context, bean.getPost_id(), "3");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current vote list, including entries appended by
        // addBean.
        return getBean().getVote_list().size();
    }

    class VoteItemHolder extends RecyclerView.ViewHolder {
        View llRoot;
        SimpleDraweeView sd_user;
        TextView tvAnchorName;
        TextView tvAnchorPlat;
        TextView tvVoteTime;
        TextView tvVoteTitle;
        TextView tvInvolvedCount;
        TextView tvInvolvedStatus;

        public VoteItemHolder(View itemView) {
            super(itemView);

            llRoot = itemView.findViewById(R.id.llRoot);
            sd_user = (SimpleDraweeView) itemView.findViewById(R.id.sd_user);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvAnchorPlat = (TextView) itemView.findViewById(R.id.tvAnchorPlat);
            tvVoteTime = (TextView) itemView.findViewById(R.id.tvVoteTime);
            tvVoteTitle = (TextView) itemView.findViewById(R.id.tvVoteTitle);
            tvInvolvedCount = (TextView) itemView.findViewById(R.id.tvInvolvedCount);
            tvInvolvedStatus = (TextView) itemView.findViewById(R.id.tvInvolvedStatus);
        }
    }
}

/*
 * Shows one vote's detail as a single RecyclerView row: the host's avatar, name and platform, the
 * title, content, vote count and time, a nested list of options and a grid of voter avatars.
 * setVoteDetailBean must run before binding, because it decides whether voting is still open and
 * builds the two nested adapters that the bind step attaches. Tapping the vote button collects the
 * checked option ids. If the bean says the user does not follow the host, it follows the host
 * first, then submits the vote, and on success it posts a RefreshVoteDetail event.
 */
package com.brivatia.wallet_android.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.BaseVoteDetailBean;
import com.brivatia.wallet_android.model.VoteDetailBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.GridSpacingItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VoteDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private String voteId;
    private VoteDetailBean voteDetailBean;
    private VoteItemAdapter voteItemAdapter;
    private VoteMemberAdapter voteMemberAdapter;
    /*1可以可以投票,0已结束或者投了票 */
    private int type;

    /**
     * voteId is kept here for the join request; the bean arrives later through setVoteDetailBean.
     */
    public VoteDetailAdapter(Context context, String voteId) {
        this.context = context;
        this.voteId = voteId;
    }

    public VoteDetailBean getVoteDetailBean() {
        return voteDetailBean;
    }

    /**
     * Sets type to 0 (voting closed) when DateUtils.getTime returns the has_ended text or
     * getIsVote is "1", otherwise to 1. Both nested adapters are recreated on every call, so a new
     * bean reaches the screen only when the row is bound again. A more_check of "1" turns on
     * multi-select in the option list.
     */
    public void setVoteDetailBean(VoteDetailBean voteDetailBean) {
        this.voteDetailBean = voteDetailBean;
        this.type = (DateUtils.getTime(voteDetailBean.getBegin_time(), voteDetailBean.getEnd_time()).
                equals(context.getResources().getString(R.string.has_ended)) ||
                voteDetailBean.getIsVote().equals("1")) ? 0 : 1;
        voteItemAdapter = new VoteItemAdapter(context, type);
        voteItemAdapter.setUnselectItemLists(this.voteDetailBean.getOptions());
        voteItemAdapter.setSelectType(voteDetailBean.getMore_check().equals("1") ? 1 : 0);
        voteMemberAdapter = new VoteMemberAdapter(context);
        voteMemberAdapter.setMemberList(voteDetailBean.getUser_img());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoteDetailHolder(LayoutInflater.from(context).
                inflate(R.layout.item_vote_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemCount is fixed at 1, so position is ignored and this always binds the one detail
        // row.
        bindVoteDetailHolderView((VoteDetailHolder) holder);
    }

    private void bindVoteDetailHolderView(VoteDetailHolder holder) {
        // Until setVoteDetailBean has run, the row stays as inflated, with nothing filled in.
        if (getVoteDetailBean() != null) {

            if (type == 0) {
                holder.llVoteBtn.setVisibility(View.GONE);
            } else {
                holder.llVoteBtn.setVisibility(View.VISIBLE);
                holder.tvVoteBtn.setText(context.getResources().getString(R.string.vote));
                // The listener is set again on each bind. An empty option string shows a toast and
                // returns, so no request is sent.
                holder.llVoteBtn.setOnClickListener(v -> {
                    String optins = getOptins(voteDetailBean.getOptions());
                    if (optins.equals("")) {
                        ToastHelper.showToast(context, "请选择一个选项");
                        return;
                    }
                    // getIsFollow "0" means the host must be followed first; hostFollow calls
                    // toJoinVote from its success callback, so the vote is sent only after the
                    // follow succeeds.
                    if (voteDetailBean.getIsFollow().equals("0")) {
                        hostFollow(voteDetailBean.getHost_id(), optins);
                    } else {
                        toJoinVote(voteId, optins, voteDetailBean.getHost_id());
                    }
                });
            }
            holder.sd_user.setImageURI(Uri.parse(voteDetailBean.getAvatar_url()));
            holder.tvAnchorName.setText(voteDetailBean.getName());
            holder.tvAnchorPlat.setText(voteDetailBean.getPlatform_name());
            holder.tvVoteTitle.setText(voteDetailBean.getTitle());
            holder.tvVoteSubtitle.setText(voteDetailBean.getContent());
            holder.tvVoteCout.setText(context.getResources().getString(
                    R.string.vote_count, voteDetailBean.getPlayer_count()));
            // This is the same DateUtils.getTime text that setVoteDetailBean compares with
            // has_ended to set type.
            holder.tvVoteTime.setText(DateUtils.getTime(voteDetailBean.getBegin_time(), voteDetailBean.getEnd_time()));
            holder.rvVoteItems.setLayoutManager(new LinearLayoutManager(context));
            holder.rvVoteItems.setAdapter(voteItemAdapter);
            // Ten columns; since VoteMemberAdapter shows at most 20 items, the grid holds at most
            // two rows.
            holder.rvVoteMenbers.setLayoutManager(new GridLayoutManager(context, 10));
            // Item decorations pile up on a RecyclerView, so the spacing is added only on the
            // first bind; adding it on every rebind would widen the gaps each time.
            if (holder.rvVoteMenbers.getItemDecorationCount() == 0) {
                holder.rvVoteMenbers.addItemDecoration(new GridSpacingItemDecoration(10,
                        context.getResources().getDimensionPixelSize(R.dimen.dp_10), false));
            }
            holder.rvVoteMenbers.setAdapter(voteMemberAdapter);
        }

    }

    /**
     * Joins the option_id of each checked option with commas, in list order, and then drops the
     * trailing comma. For example, checked ids 4 and 9 build "4,9," and return "4,9". With nothing
     * checked it returns "", which the click handler treats as no choice made.
     */
    private String getOptins(List<BaseVoteDetailBean> list) {
        String optins = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                optins += list.get(i).getOption_id() + ",";
            }
        }
        if (optins.length() > 0) {
            optins = optins.substring(0, optins.length() - 1);
        }
        return optins;
    }

    /**
     * Shows a progress dialog and dismisses it in both callbacks; the request carries the union id
     * and access token from WalletApp. On success it posts RefreshVoteDetail with an empty string
     * on the default EventBus; on failure it shows the message it was given.
     */
    private void toJoinVote(String voteId, String optins, String host_id) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.toJoinVote(context, voteId, WalletApp.getUnionId(), WalletApp.getAccess_token(), optins, host_id, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context, "投票成功");
                EventBus.getDefault().post(new EventBusNotice.RefreshVoteDetail(""));
            }

            @Override
            public void onFail(String code, String failMessage) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context, failMessage);
            }
        });

    }

    /**
     * Sends the follow request only when WalletApp reports a logged-in user. Its dialog is
     * dismissed before toJoinVote opens its own, and a failed follow shows the message and sends
     * no vote.
     */
    private void hostFollow(String host_id, String optins) {
        if (WalletApp.getInstance().isLogin()) {
            DialogUtils.showProgressDialog(context);
            HubRequestHelper.hostFollow(context, host_id, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject data) {
                    DialogUtils.dismissProgressDialog(context);
                    toJoinVote(voteId, optins, voteDetailBean.getHost_id());
                }

                @Override
                public void onFail(String code, String failMessage) {
                    DialogUtils.dismissProgressDialog(context);
                    ToastHelper.showToast(context, failMessage);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return 1;
    }


    /**
     * Holds the views of item_vote_detail, looked up once per inflation.
     */
    class VoteDetailHolder extends RecyclerView.ViewHolder {

        RecyclerView rvVoteItems, rvVoteMenbers;
        SimpleDraweeView sd_user;
        TextView tvAnchorName, tvAnchorPlat, tvVoteTitle, tvVoteSubtitle, tvVoteBtn, tvVoteCout, tvVoteTime;
        View llVoteBtn;

        public VoteDetailHolder(@NonNull View itemView) {
            super(itemView);
            rvVoteItems = itemView.findViewById(R.id.rvVoteItems);
            rvVoteMenbers = itemView.findViewById(R.id.rvVoteMenbers);
            sd_user = itemView.findViewById(R.id.sd_user);
            tvAnchorName = itemView.findViewById(R.id.tvAnchorName);
            tvAnchorPlat = itemView.findViewById(R.id.tvAnchorPlat);
            tvVoteTime = itemView.findViewById(R.id.tvVoteTime);
            tvVoteTitle = itemView.findViewById(R.id.tvVoteTitle);
            tvVoteSubtitle = itemView.findViewById(R.id.tvVoteSubtitle);
            tvVoteBtn = itemView.findViewById(R.id.tvVoteBtn);
            tvVoteCout = itemView.findViewById(R.id.tvVoteCout);
            llVoteBtn = itemView.findViewById(R.id.llVoteBtn);
        }
    }
}

/*
 * Shows voter avatars from a PowerRankBean list, one image per item, for the grid that
 * VoteDetailAdapter lays out; only the first 20 entries are shown.
 */
package com.brivatia.wallet_android.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.PowerRankBean;

import java.util.ArrayList;
import java.util.List;

public class VoteMemberAdapter extends RecyclerView.Adapter {

    private List<PowerRankBean> memberList;
    private Context context;

    public VoteMemberAdapter(Context context) {
        this.context = context;
    }

    public List<PowerRankBean> getMemberList() {
        // Returns an empty list when none is set, so getItemCount gives 0 before a list arrives.
        return memberList == null ? new ArrayList<>() : memberList;
    }

    public void setMemberList(List<PowerRankBean> memberList) {
        this.memberList = memberList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).
                inflate(R.layout.item_vote_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMemberHolderView((MemberHolder) holder, position);
    }

    private void bindMemberHolderView(MemberHolder holder, int position) {
        PowerRankBean memberDataBean = memberList.get(position);
        // A null or empty head_img becomes "", so Uri.parse always receives a string.
        String head_img = TextUtils.isEmpty(memberDataBean.getHead_img()) ? "" : memberDataBean.getHead_img();
        holder.sd_user.setImageURI(Uri.parse(head_img));
    }

    @Override
    public int getItemCount() {
        // Caps the count at 20: 35 members give 20 items and 7 give 7. With the ten-column grid in
        // VoteDetailAdapter, that is at most two rows.
        return getMemberList().size() <= 20 ? getMemberList().size() : 20;
    }

    class MemberHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sd_user;

        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            sd_user = itemView.findViewById(R.id.sd_user);
        }
    }
}

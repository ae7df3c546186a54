/*
 * Renders a post's vote options as selectable rows. A tap updates the options' checked flags and
 * then notifies the outer PostDetailAdapter at its first position.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.anchor_home.entity.VoteOptionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class PostDetailAdapterVoteHeadDelegateClosure2 extends CommonAdapter<VoteOptionBean> {
    private final PostDetailAdapter.VoteHeadDelegate itemDelegate;
    /**
     * The post being voted on; its detail supplies the more_check mode and the option list that a
     * single-choice tap clears.
     */
    private final PostBean bean;

    PostDetailAdapterVoteHeadDelegateClosure2(PostDetailAdapter.VoteHeadDelegate itemDelegate, Context context, int layoutId, List datas, PostBean bean) {
        super(context, layoutId, datas);
        this.itemDelegate = itemDelegate;
        this.bean = bean;
    }

    @Override
    protected void convert(final ViewHolder holder, final VoteOptionBean bean1, final int position) {
        holder.setText(R.id.tv_name, bean1.getContent());
        holder.getView(R.id.ll_item_root).setSelected(bean1.isChecked());
        holder.getView(R.id.ll_item_root).setOnClickListener(v -> {
            // "0" means single choice: clear all other options first
            if (bean.getDetail().getMore_check().equals("0")) {
                for (VoteOptionBean bean2 : bean.getDetail().getOptions()) {
                    bean2.setChecked(false);
                }
                bean1.setChecked(true);
            } else {
                // Any more_check value other than "0" lets each tap flip only this option.
                bean1.setChecked(!bean1.isChecked());
            }
            // Only position 0 of the outer PostDetailAdapter is notified; this adapter gets no
            // change notification of its own after the flags change.
            itemDelegate.postDetailAdapter.notifyItemChanged(0);
        });
    }
}

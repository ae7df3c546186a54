/*
 * Binds each QuestionActivityBean into one activity row showing its rule, its question and a
 * formatted user and reply count. Every row shows the same 45dp avatar, which comes from the
 * single HostHelpCardBean passed in at construction. The context for sizing and string lookup, and
 * the click listener, are read through the delegate's enclosing AnchorHomeAdapter on each bind. A
 * tap on the row root is forwarded to that listener with the row's holder and position.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.model.QuestionActivityBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class AnchorHomeAdapterHeadDelegateClosure extends CommonAdapter<QuestionActivityBean> {
    final AnchorHomeAdapter.HeadDelegate delegate;
    /**
     * Shared by every row rather than taken from each item, so all rows show this one card's
     * avatar.
     */
    final HostHelpCardBean helpCardBean;

    AnchorHomeAdapterHeadDelegateClosure(AnchorHomeAdapter.HeadDelegate delegate, Context context, int layoutId, List<QuestionActivityBean> datas, HostHelpCardBean helpCardBean) {
        super(context, layoutId, datas);
        this.delegate = delegate;
        this.helpCardBean = helpCardBean;
    }

    @Override
    protected void convert(ViewHolder holder, QuestionActivityBean item, int position) {
        holder.setText(R.id.tv_rule, item.getRule());
        // context and click listener belong to the enclosing AnchorHomeAdapter
        AppUtil.showResizeImg(Uri.parse(helpCardBean.getDetail_avatar_url()), (SimpleDraweeView) holder.getView(R.id.img), AppUtil.dip2px(delegate.getAdapter().context, 45), AppUtil.dip2px(delegate.getAdapter().context, 45));
        holder.setText(R.id.text, item.getQuestion());
        // The user count goes in as the first format argument and the reply count as the second,
        // so the placeholders in fans_and_answer_count must take them in that order.
        holder.setText(R.id.text2, delegate.getAdapter().context.getResources().getString(R.string.fans_and_answer_count,
                item.getUser_count(), item.getReply_count()));
        holder.getView(R.id.ll_activity_root).setOnClickListener(v -> {
            if (delegate.getAdapter().mOnItemClickListener != null) {
                delegate.getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
            }
        });

    }
}

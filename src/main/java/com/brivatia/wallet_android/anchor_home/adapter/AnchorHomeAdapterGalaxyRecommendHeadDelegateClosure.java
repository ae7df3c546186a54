/*
 * Binds each GalaxyBean into one recommendation row: a 55dp square avatar, the name, two counts
 * with fixed suffixes, and a join button whose selected state and label both follow the item's
 * follow flag. Taps on the join button and on the row root both go to the enclosing
 * AnchorHomeAdapter's item click listener with the same holder and position. The adapter's context
 * and listener are read through the delegate each time a row binds, so they must be set on the
 * enclosing adapter before rows appear.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.GalaxyBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class AnchorHomeAdapterGalaxyRecommendHeadDelegateClosure extends CommonAdapter<GalaxyBean> {
    /**
     * Kept so each bind reaches the enclosing adapter's context and click listener as they are at
     * that moment, not as they were when this adapter was built.
     */
    final AnchorHomeAdapter.GalaxyRecommendHeadDelegate delegate;

    AnchorHomeAdapterGalaxyRecommendHeadDelegateClosure(AnchorHomeAdapter.GalaxyRecommendHeadDelegate delegate, Context context, int layoutId, List<GalaxyBean> datas) {
        super(context, layoutId, datas);
        this.delegate = delegate;
    }

    /**
     * CommonAdapter calls this once per visible row, with the item at that position already looked
     * up.
     */
    @Override
    protected void convert(ViewHolder holder, GalaxyBean item, int position) {
        // context and click listener belong to the enclosing AnchorHomeAdapter
        AppUtil.showResizeImg(Uri.parse(item.getAvatar_url()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(delegate.getAdapter().context, 55), AppUtil.dip2px(delegate.getAdapter().context, 55));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_2, item.getUf_count() + "人入驻");
        holder.setText(R.id.tv_3, item.getPost_count() + "篇内容");
        // The selected state and the label come from the same comparison with "1", so they always
        // agree; any other value, including "0", gives the unselected look and the not-joined
        // label.
        holder.getView(R.id.tv_join).setSelected(item.getIsFollow().equals("1"));
        holder.setText(R.id.tv_join, item.getIsFollow().equals("1") ? "已入驻" : "入驻");
        // Both listeners send the same holder and position, so the receiver tells a join tap from
        // a row tap only by the clicked view's id.
        holder.getView(R.id.tv_join).setOnClickListener(v -> {
            if (delegate.getAdapter().mOnItemClickListener != null) {
                delegate.getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.getView(R.id.rl_recommend_root).setOnClickListener(v -> {
            if (delegate.getAdapter().mOnItemClickListener != null) {
                delegate.getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
    }
}

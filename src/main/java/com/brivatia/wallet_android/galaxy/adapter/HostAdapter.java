/*
 * Binds each HostBean to one row of a RecyclerView: it loads the avatar into a Fresco view resized
 * to a 55dp square, shows the host name, and forwards taps on the row root to the base adapter's
 * item click listener along with the row position.
 */
package com.brivatia.wallet_android.galaxy.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HostAdapter extends CommonAdapter<HostBean> {

    private Context context;

    public HostAdapter(Context context, int layoutId, List<HostBean> hostBeans) {
        super(context, layoutId, hostBeans);
        this.context = context;
    }

    @Override
    protected void convert(final ViewHolder holder, HostBean hostBean, final int position) {

        SimpleDraweeView sdUser = holder.getView(R.id.sd_user);
        // Both sides are converted from 55dp to pixels for the current screen density, so a
        // density of 3 gives a 165 by 165 pixel decode.
        AppUtil.showResizeImg(Uri.parse(hostBean.getAvatar_url()), sdUser, AppUtil.dip2px(context, 55), AppUtil.dip2px(context, 55));
        holder.setText(R.id.tv_name, hostBean.getName());
        // The click handler is set on every bind, so a recycled view gets a handler holding its
        // new position.
        holder.getView(R.id.ll_host_root).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
    }
}

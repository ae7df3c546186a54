/*
 * Binds the selected-image strip of the post detail screen. Each row shows a 50dp thumbnail loaded
 * from the image's file path. Tapping a row removes that image from the activity's selectImageList
 * and redraws the list.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class PostDetailActivity$2 extends CommonAdapter<ImageBean> {
    final  PostDetailActivity activity;

     PostDetailActivity$2(PostDetailActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ImageBean imageBean, int position) {
        int dp50 = AppUtil.dip2px(activity, 50);
        ImageUtils.loadFile((SimpleDraweeView) holder.getView(R.id.imageView), imageBean.getPath(), dp50, dp50);
        // The position is captured when the row is bound; notifyDataSetChanged rebinds every row,
        // so later taps use the new indices.
        holder.getView(R.id.imageView).setOnClickListener(v -> {
            activity.selectImageList.remove(position);
            notifyDataSetChanged();
        });
    }
}

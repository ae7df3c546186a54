/*
 * Shows a detail screen as a grid. Position 0 is a header bound from an ExpressionDetailHeadBean
 * with the main image, a tab strip, the credits and the action buttons, and every later position
 * is an ImageBean thumbnail. Both delegates report taps through the adapter's shared item click
 * listener. Header buttons pass the header's own position, so the listener tells them apart by the
 * clicked view, while thumbnails pass an index shifted down by one to match a list without the
 * header. Tab selection goes to the listener given through setOnTabSelectListener, and the
 * RecyclerView must use a GridLayoutManager.
 */
package com.brivatia.wallet_android.expression.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.expression.entity.ExpressionDetailHeadBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImageListAdapter extends MultiItemTypeAdapter {


    private Context context;
    /**
     * Handed to the tab layout only when a header bean is bound with its title-init flag still
     * false, so a listener set after that bind is not attached to that tab strip.
     */
    private OnTabSelectListener onTabSelectListener;

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }


    public ImageListAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ImageDelegate());
    }

    public class HeadDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_expression_detail_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            ExpressionDetailHeadBean item = (ExpressionDetailHeadBean) t;
            // The main image is requested at the full phone width and 200 dp high.
            AppUtil.showResizeImg(Uri.parse(item.getMemeExtraInfoBean().getImage_url()), (SimpleDraweeView) holder.getView(R.id.sd_img), AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 200));
            holder.setVisible(R.id.tv_no_data, item.isNoData());
            // The flag lives on the bean, so tab data and the tab listener are installed once per
            // bean. The current tab is reapplied on every bind so the strip follows the bean's
            // currentTab.
            if (!item.isTitleInit()) {
                item.setTitleInit(true);
                ((CommonTabLayout) holder.getView(R.id.commonTabLayout)).setTabData(item.getmTabEntities());
                ((CommonTabLayout) holder.getView(R.id.commonTabLayout)).setOnTabSelectListener(onTabSelectListener);
            }
            ((CommonTabLayout) holder.getView(R.id.commonTabLayout)).setCurrentTab(item.getCurrentTab());
            holder.setText(R.id.tv_hot, item.getMemeExtraInfoBean().getHot_value());
            holder.setText(R.id.tv_origin_img, "原图：" + item.getMemeExtraInfoBean().getOriginal_user_name());
            holder.setText(R.id.tv_add_text_img, "配字：" + item.getMemeExtraInfoBean().getWord_user_name());
            holder.setText(R.id.tv_maker_img, "制作：" + item.getMemeExtraInfoBean().getUser_name());
            // An is_favorite value of "0" shows the normal love icon, and any other value shows
            // the loved icon.
            if (item.getMemeExtraInfoBean().getIs_favorite().equals("0")) {
                holder.setImageResource(R.id.iv_favorite, R.mipmap.emoji_btn_love_normal);
            } else {
                holder.setImageResource(R.id.iv_favorite, R.mipmap.emoji_btn_loved_normal);
            }

            // Each action view forwards to the same item click listener with the header's
            // position, so the receiver has to branch on the clicked view's id. Nothing happens
            // when no listener is set.
            holder.getView(R.id.ll_change_text).setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position);
            });
            holder.getView(R.id.ll_share_others).setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position);
            });
            holder.getView(R.id.iv_downlaod).setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position);
            });
            holder.getView(R.id.sd_img).setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position);
            });
            holder.getView(R.id.iv_share_wechat).setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position);
            });
            holder.getView(R.id.iv_favorite).setOnClickListener(view -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position);
            });

        }
    }

    public class ImageDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_expression;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position > 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            final ImageBean item = (ImageBean) t;
            // Each thumbnail is forced to a 100 dp square with a 1 dp border in the line colour,
            // and the image is fetched at that size. The row background is reset to none on each
            // bind.
            RoundingParams roundingParams = new RoundingParams();
            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.sd_img).getLayoutParams();
            holder.getView(R.id.ll_background).setBackground(null);
            roundingParams.setBorder(context.getResources().getColor(R.color.color_line), AppUtil.dip2px(context, 1));
            layoutParams.width = AppUtil.dip2px(context, 100);
            layoutParams.height = AppUtil.dip2px(context, 100);
            holder.getView(R.id.sd_img).setLayoutParams(layoutParams);
            ((SimpleDraweeView) holder.getView(R.id.sd_img)).getHierarchy().setRoundingParams(roundingParams);
            AppUtil.showResizeImg(Uri.parse(item.getPath()), (SimpleDraweeView) holder.getView(R.id.sd_img), layoutParams.width, layoutParams.height);
            holder.setText(R.id.tv_hot, item.getHot_value());

            //首项为头部，回调的位置减一
            holder.getView(R.id.ll_background).setOnClickListener(view -> {
                // A tap on the first thumbnail, at adapter position 1, reaches the listener as
                // index 0, which matches its place in the image list.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder, position - 1);
            });

        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //重新设置所在item的所占几列
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header takes three span units and each thumbnail takes one. If the layout
                // manager is absent or of another type, the cast above fails before this lookup is
                // set.
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
    }
}

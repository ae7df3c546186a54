/*
 * Renders a ranking list in a RecyclerView grid. The first three positions are cards sharing one
 * row, and each later position fills a whole row. Two item delegates split the rows by position,
 * and a span lookup installed on attach gives positions 0–2 one span and all others three. The
 * type and pos fields pick which icons and category-rank label each row shows. Taps on either row
 * layout go to the inherited item click listener with the adapter position.
 */
package com.brivatia.wallet_android.rank.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RankAdapter extends MultiItemTypeAdapter {
    private Context context;
    /**
     * Both fields stay 0 unless the four-argument constructor is used. If type is 0 the fire icon
     * always shows, and the category label shows only when pos is also 0. Any other type hides the
     * label and shows fire for pos 0, rice otherwise.
     */
    private int type;
    private int pos;
    public RankAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
        addItemViewDelegate(new FirstThreeItemDelegate());
        addItemViewDelegate(new OtherItemDelegate());
    }

    public RankAdapter(Context context, List datas, int type,int pos) {
        super(context, datas);
        this.context = context;
        this.type = type;
        this.pos = pos;
        addItemViewDelegate(new FirstThreeItemDelegate());
        addItemViewDelegate(new OtherItemDelegate());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a GridLayoutManager to be set before the adapter is attached. Any
        // other manager throws ClassCastException.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a three-span grid, positions 0, 1 and 2 share the first row, and position 3
                // starts a full-width row.
                return position < 3 ? 1 : 3;
            }
        });
    }

    public class FirstThreeItemDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_rank_first_three;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // This is the exact complement of OtherItemDelegate's position >= 3 test, so each
            // position matches exactly one delegate.
            return position < 3;
        }

        @Override
        public void convert(ViewHolder holder, T t, final int position) {

            // This placeholder is replaced in every branch below, because this delegate only ever
            // receives positions 0 to 2.
            PowerRankBean bean = new PowerRankBean();
            // The avatar size is reset to 50dp on every bind, because a recycled holder may still
            // carry the 65dp size set for the centre card.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.getView(R.id.sd_user).getLayoutParams();
            ll.width = AppUtil.dip2px(context, 50);
            ll.height = AppUtil.dip2px(context, 50);
            holder.getView(R.id.sd_user).setLayoutParams(ll);
            // This reorders the podium. For data [A, B, C], position 0 shows B, position 1 shows A
            // enlarged, and position 2 shows C. With a single item, position 0 fails the size
            // check and shows A as first place.
            if(position==0 && getDatas().size() > 1){
                bean = (PowerRankBean) getDatas().get(1);
                holder.setBackgroundRes(R.id.ll_root,R.mipmap.card_no_2);
                holder.setImageResource(R.id.iv_icon,R.mipmap.tag_no_2);
            }else if (position<=1){
                bean = (PowerRankBean) getDatas().get(0);
                ll.width = AppUtil.dip2px(context, 65);
                ll.height = AppUtil.dip2px(context, 65);
                holder.getView(R.id.sd_user).setLayoutParams(ll);
                holder.setBackgroundRes(R.id.ll_root,R.mipmap.card_no_2_2);
                holder.setImageResource(R.id.iv_icon,R.mipmap.tag_no_1);
            }else if (position==2){
                bean = (PowerRankBean) t;
                holder.setBackgroundRes(R.id.ll_root,R.mipmap.card_no_2);
                holder.setImageResource(R.id.iv_icon,R.mipmap.tag_no_3);
            }

            // The icon and label rules match OtherItemDelegate. For example, category X with rank
            // "5" gives "X 第5名", while rank "0" hides the label.
            if(type == 0){
                holder.setVisible(R.id.iv_fire,true);
                holder.setVisible(R.id.iv_rice,false);
                if(pos == 0){
                    if (bean.getCategory_info().getRank().equals("0")) {
                        holder.setVisible(R.id.tv_category_rank, false);
                    } else {
                        holder.setVisible(R.id.tv_category_rank, true);
                        holder.setText(R.id.tv_category_rank, bean.getCategory_info().getName() + " 第" + bean.getCategory_info().getRank() + "名");
                    }
                }else {
                    holder.setVisible(R.id.tv_category_rank, false);
                }

            }else {
                holder.setVisible(R.id.tv_category_rank, false);
                if(pos == 0) {
                    holder.setVisible(R.id.iv_fire, true);
                    holder.setVisible(R.id.iv_rice, false);
                }else {
                    holder.setVisible(R.id.iv_fire,false);
                    holder.setVisible(R.id.iv_rice,true);
                }
            }

            // The image is requested at the avatar's final pixel size: 65dp for the centre card,
            // 50dp for the side cards.
            AppUtil.showResizeImg(Uri.parse(bean.getAvatar_url()),
                    (SimpleDraweeView) holder.getView(R.id.sd_user), ll.width, ll.height);
            holder.setText(R.id.tv_name,bean.getName());
            holder.setText(R.id.tv_platform,bean.getPlatform_name());
            holder.setText(R.id.tv_rank,TextUtils.isEmpty(bean.getHelp_count()) ? "":bean.getHelp_count());
            // The listener is rebuilt on each bind, so it captures this bind's position rather
            // than a recycled one.
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RankAdapter.this.mOnItemClickListener != null) {
                        // The reported position is the adapter position, not the index of the bean
                        // shown. Tapping the left card reports 0 even though it shows data item 1.
                        RankAdapter.this.mOnItemClickListener.onItemClick(v, holder, position  );
                    }
                }
            });
        }
    }

    public class OtherItemDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_power_rank;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position >= 3;
        }

        @Override
        public void convert(ViewHolder holder, T t, final int position) {
            // This cast is guarded only by position, so every item from index 3 on must be a
            // PowerRankBean.
            PowerRankBean bean = (PowerRankBean) t;
            if(type == 0){
                holder.setVisible(R.id.iv_fire,true);
                holder.setVisible(R.id.iv_rice,false);
                if(pos == 0){
                    if (bean.getCategory_info().getRank().equals("0")) {
                        holder.setVisible(R.id.tv_category_rank, false);
                    } else {
                        holder.setVisible(R.id.tv_category_rank, true);
                        holder.setText(R.id.tv_category_rank, bean.getCategory_info().getName() + " 第" + bean.getCategory_info().getRank() + "名");
                    }
                }else {
                    holder.setVisible(R.id.tv_category_rank, false);
                }

            }else {
                holder.setVisible(R.id.tv_category_rank, false);
                if(pos == 0) {
                    holder.setVisible(R.id.iv_fire, true);
                    holder.setVisible(R.id.iv_rice, false);
                }else {
                    holder.setVisible(R.id.iv_fire,false);
                    holder.setVisible(R.id.iv_rice,true);
                }
            }
            holder.setVisible(R.id.ivRank,false);
            // The rank image is hidden and the number is shown as position plus one, so position 3
            // reads 4.
            holder.setText(R.id.tvRank, String.valueOf(position+1));

            // TextUtils.isEmpty is true for null, so a null URL becomes an empty string before
            // Uri.parse. The name, platform and help-count fields below use the same fallback.
            AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getAvatar_url()) ? "":bean.getAvatar_url()),
                    (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
            holder.setText(R.id.tvName,TextUtils.isEmpty(bean.getName()) ? "":bean.getName());
            holder.setText(R.id.tvPlatform,TextUtils.isEmpty(bean.getPlatform_name()) ? "":bean.getPlatform_name());
            holder.setText(R.id.tvAssistValue,TextUtils.isEmpty(bean.getHelp_count()) ? "":bean.getHelp_count());
            holder.getView(R.id.rlRoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RankAdapter.this.mOnItemClickListener != null) {
                        RankAdapter.this.mOnItemClickListener.onItemClick(v, holder, position  );
                    }
                }
            });
        }
    }
}

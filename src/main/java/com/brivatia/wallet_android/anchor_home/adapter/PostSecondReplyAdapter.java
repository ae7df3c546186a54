/*
 * Lists a post and its second-level replies in one RecyclerView, choosing the row kind by position
 * alone. Position 0 is the parent post, a PostSecondReplyBean, and every later position is a
 * PostReplyChildBean. Both delegates inflate the same item_post_detail_item layout and differ only
 * in which parts they show, hide or restyle. Every tap they wire goes to the inherited
 * mOnItemClickListener with the holder and position, so the listener must tell actions apart by
 * the clicked view.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.PostReplyChildBean;
import com.brivatia.wallet_android.anchor_home.entity.PostSecondReplyBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.nine_gride.NineGridImageLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PostSecondReplyAdapter extends MultiItemTypeAdapter {
    /**
     * Used for dp-to-pixel conversion and colour lookups inside the delegates.
     */
    private Context context;

    public PostSecondReplyAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ItemDelegate());
    }

    /**
     * Header row at position 0, showing the post-level parts of the shared layout: role badge,
     * intimacy, image grid, counts, favourite and report.
     */
    public class HeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            return position == 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_post_detail_item;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            final PostSecondReplyBean bean = (PostSecondReplyBean) t;
            // The avatar is requested at 30dp by 30dp, converted to pixels for this context's
            // density.
            AppUtil.showResizeImg(Uri.parse(bean.getHead_img()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 30), AppUtil.dip2px(context, 30));

            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setText(R.id.tvName, bean.getUser_name());

            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(bean.getAuth_name()));
            holder.setText(R.id.anchorIcon, bean.getAuth_name());
            // The badge background follows the role label: "主播" gives purple, "超管" gives yellow,
            // and any other label gives orange. The badge is hidden when the label is empty.
            holder.setBackgroundRes(R.id.anchorIcon,
                    bean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp :
                            (bean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp :
                                    R.drawable.orange_round_corner_2dp));

            // Intimacy is hidden only when host_flag is "1" and user_host_id equals host_id. For
            // example, flag "1" with ids 7 and 7 hides it, while flag "1" with 7 and 8 shows it.
            holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
            holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());

            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, false);
            holder.setBackgroundColor(R.id.ll_comment_layout, context.getResources().getColor(R.color.white));
            holder.setText(R.id.tv_title, bean.getContent());
            holder.setVisible(R.id.ll_second_comment_layout, false);
            // The grid appears only when imgs is non-empty and then shows every URL from
            // getImageList without collapsing.
            if (bean.getImgs().size() > 0) {
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(bean.getImageList());
            } else {
                holder.setVisible(R.id.layout_nine_grid, false);
            }
            holder.setText(R.id.tv_fanx, bean.getGet_hulu_ore());
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());

            // Only an is_favorite of exactly "1" marks the favourite control as selected.
            holder.getView(R.id.ll_favorite_comment).setSelected(bean.getIs_favorite().equals("1"));
            holder.setVisible(R.id.bottom_line, false);
            holder.setVisible(R.id.iv_reply_comment, false);
            // The favourite and report taps send the same holder and position, so only the clicked
            // view distinguishes them.
            holder.getView(R.id.ll_favorite_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Child reply rows for every position after 0, bound from PostReplyChildBean with the
     * header-only parts hidden.
     */
    public class ItemDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            return position > 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_post_detail_item;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            final PostReplyChildBean bean = (PostReplyChildBean) t;
            AppUtil.showResizeImg(Uri.parse(bean.getHead_img()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 30), AppUtil.dip2px(context, 30));
            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setText(R.id.tvName, bean.getUser_name());

            holder.setVisible(R.id.anchorIcon, false);
            holder.setVisible(R.id.tv_intimacy, false);

            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.ivReportBtn, false);
            holder.setVisible(R.id.tv_edit, false);
            // With no reply target the content is shown plain. Otherwise "回复" takes 0..2 and the
            // target plus colon takes 2..m+3; for example, target "Bo" gives "回复Bo：hi" with the
            // second span over "Bo：" (2..5).
            if (TextUtils.isEmpty(bean.getTo_user_name())) {
                ((TextView) holder.getView(R.id.tv_title)).setText(bean.getContent());
            } else {
                SpannableString spannableString = new SpannableString("回复" + bean.getTo_user_name() + "：" + bean.getContent());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8A80A4")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7F69D8")), 2,
                        bean.getTo_user_name().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.getView(R.id.tv_title)).setText(spannableString);
            }
            holder.setVisible(R.id.ll_second_comment_layout, false);
            holder.setVisible(R.id.layout_nine_grid, false);
            // The cast requires the footer's parent to be a LinearLayout, otherwise it throws
            // ClassCastException; the 10dp top margin is set on each bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.footer).getLayoutParams();
            layoutParams.topMargin = AppUtil.dip2px(context, 10);
            holder.getView(R.id.footer).setLayoutParams(layoutParams);
            holder.setVisible(R.id.rl_fanx_layout, false);
            // On child rows only the reply text is clickable, and the tap forwards with this row's
            // position.
            holder.getView(R.id.tv_title).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }
}

/*
 * Drives one list that shows either a monthly honour history or a fan power ranking under a shared
 * header, switching on the type field. Position 0 always goes to HeadDelegate. Later positions go
 * to HonourDelegate when type is 0 and to RankDelegate when type is 1. The data list must
 * therefore hold a HonourHeadBean first, followed by HonourBean or PowerRankBean items that match
 * the current type. Delegates read type only while binding, so after setType the caller must swap
 * the data and refresh. Header clicks go to the base adapter's item click listener together with
 * the clicked view.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.HonourBean;
import com.brivatia.wallet_android.model.HonourHeadBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HonourAdapter extends MultiItemTypeAdapter {

    private Context context;
    /**
     * Only 0 and 1 are matched by a delegate for positions after the header.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Attached to the header's tab layout on every header bind, so it should be set before the
     * header is shown.
     */
    private OnTabSelectListener onTabSelectListener;

    /**
     * Built once and given bounds from its minimum size, because setCompoundDrawables draws
     * nothing without bounds. Every ranking row shares this instance.
     */
    private Drawable drawable;

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public HonourAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;

        drawable = context.getResources().getDrawable(R.mipmap.icon_affinity);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The three isForViewType checks never overlap. The head takes only position 0, and the
        // other two split the later positions by type.
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new HonourDelegate());
        addItemViewDelegate(new RankDelegate());
    }

    public class HeadDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_assist_anchor;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Ignores the item and the mode, so whatever sits at index 0 is cast to HonourHeadBean
            // in convert.
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, final T t, final int position) {

            HonourHeadBean bean = (HonourHeadBean) t;

            // The empty-state message follows the mode: the honour-list flag in type 0, the
            // power-rank flag otherwise. When the flag is false the message is hidden.
            if (type == 0) {
                if (bean.isHonourListNoData()) {
                    holder.setVisible(R.id.tvNoDatas, true);
                    holder.setText(R.id.tvNoDatas, "该主播暂未获得名次，为他助力加油吧");
                } else {
                    holder.setVisible(R.id.tvNoDatas, false);
                }
            } else {

                if (bean.isPowerRankNoData()) {
                    holder.setVisible(R.id.tvNoDatas, true);
                    holder.setText(R.id.tvNoDatas, "当前暂无粉丝助力");
                } else {
                    holder.setVisible(R.id.tvNoDatas, false);
                }
            }

            // Anchor fields are bound only when anchor info is present. Without it, a recycled
            // header keeps its earlier values.
            if (bean.getAnchorInfoBean() != null) {

                AppUtil.showResizeImg(Uri.parse(bean.getAnchorInfoBean().getAvatar_url()),
                        (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 75), AppUtil.dip2px(context, 75));

                holder.setText(R.id.tvAnchorName, bean.getAnchorInfoBean().getName());
                holder.setText(R.id.tvAnchorInfo, bean.getAnchorInfoBean().getPlatform_name() + " | ID："
                        + bean.getAnchorInfoBean().getRoom_num() + " | " + bean.getAnchorInfoBean().getCategory());

                holder.setText(R.id.tvFansCount, bean.getAnchorInfoBean().getUf_count());

                // The intimacy label is visible only when intimacy data exists and its plat status
                // is true. Its text is set either way: "0" when there is no data, otherwise the
                // intValue, so 12.7 shows as 12.
                if (bean.getHostIntimacyBean() != null && bean.getHostIntimacyBean().isPlat_status()) {
                    holder.setVisible(R.id.tvIntimacy, true);
                } else {
                    holder.setVisible(R.id.tvIntimacy, false);
                }

                holder.setText(R.id.tvIntimacy, bean.getHostIntimacyBean() == null ? context.getResources().getString(R.string.intimacy, "0") : context.getResources().getString(R.string.intimacy, String.valueOf(bean.getHostIntimacyBean().getIntimacy().intValue())));

                // The follow button's selected state mirrors whether isFollow equals "1".
                if (bean.getAnchorInfoBean().getIsFollow().equals("1")) {

                    holder.getView(R.id.llFollowBtn).setSelected(true);
                } else {

                    holder.getView(R.id.llFollowBtn).setSelected(false);
                }
            }

            holder.setText(R.id.tv_rank_select, bean.getSelectText());

            ((CommonTabLayout) holder.getView(R.id.commonTabLayout)).setTabData(bean.getmTabEntities());

            // The rank selector row appears only in ranking mode.
            if (type == 0) {

                holder.setVisible(R.id.ll_rank_select, false);
            } else {

                holder.setVisible(R.id.ll_rank_select, true);
            }

            ((CommonTabLayout) holder.getView(R.id.commonTabLayout))
                    .setOnTabSelectListener(onTabSelectListener);
            // Four header controls share one route. Each forwards its own view, the holder and the
            // position to mOnItemClickListener, so the receiver tells follow, intimacy, share and
            // rank-select taps apart by the view's id.
            holder.getView(R.id.llFollowBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });

            holder.getView(R.id.tvIntimacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });

            holder.getView(R.id.ivShareBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });

            holder.getView(R.id.ll_rank_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }
    }

    public class HonourDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_honour;
        }

        @Override
        public boolean isForViewType(T item, int position) {

            // Honour rows fill the positions after the header only in type 0.
            return type == 0 && position > 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {

            HonourBean bean = (HonourBean) t;

            // Position 1 is the first row under the header, so it gets no divider above it and
            // always starts a month group.
            if (position == 1) {
                holder.setVisible(R.id.top_line, false);
            } else {
                holder.setVisible(R.id.top_line, true);
            }

            if (position == 1) {
                holder.setVisible(R.id.ll_month_layout, true);
            } else {

                // A month heading appears only when this row's month differs from the previous
                // item's. For example, months 5, 5, 4 at positions 1 to 3 show headings at
                // positions 1 and 3. Here position is at least 2, so index position-1 is also an
                // honour row and the cast holds.
                if (bean.getMonth().equals(((HonourBean) getDatas().get(position - 1)).getMonth())) {
                    holder.setVisible(R.id.ll_month_layout, false);
                } else {
                    holder.setVisible(R.id.ll_month_layout, true);
                }
            }

            holder.setText(R.id.tv_month, bean.getMonth() + "月");
            // Ranks "1" to "10" pick a medal image. Any other rank leaves the image that the
            // recycled view already had.
            if (bean.getRank().equals("1")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_gold);
            } else if (bean.getRank().equals("2")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_silver);
            } else if (bean.getRank().equals("3")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_copper);
            } else if (bean.getRank().equals("4")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_4);
            } else if (bean.getRank().equals("5")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_5);
            } else if (bean.getRank().equals("6")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_6);
            } else if (bean.getRank().equals("7")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_7);
            } else if (bean.getRank().equals("8")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_8);
            } else if (bean.getRank().equals("9")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_9);
            } else if (bean.getRank().equals("10")) {
                holder.setImageResource(R.id.iv_rank, R.mipmap.homepage_icon_medal_10);
            }
            // The rank text is always written, even for ranks outside the medal range.
            holder.setText(R.id.tvCategoryRank, "第" + bean.getRank() + "名");
            holder.setText(R.id.tvCategory, bean.getDesc());
            holder.setText(R.id.tvRank, bean.getHelp_user());
            holder.setText(R.id.tvRank2, bean.getHelp_count());
        }
    }

    public class RankDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_power_rank;
        }

        @Override
        public boolean isForViewType(T item, int position) {

            // Ranking rows fill the positions after the header only in type 1.
            return type == 1 && position > 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {

            PowerRankBean bean = (PowerRankBean) t;

            // Reuses the ranking row layout: the assist area is hidden, and the platform text
            // shows intimacy with the shared icon at its start.
            holder.setVisible(R.id.llAssist, false);
            holder.setVisible(R.id.tvPlatform, true);
            holder.setText(R.id.tvPlatform, "亲密度：" + bean.getIntimacy());
            ((TextView) holder.getView(R.id.tvPlatform)).setCompoundDrawables(drawable, null, null, null);

            // The header sits at index 0, so the adapter position doubles as the rank. Positions 1
            // to 3 show a rank image and blank number text. From position 4 on, the image is
            // hidden and the number shown, so position 7 shows "7".
            if (position == 1) {

                holder.setVisible(R.id.ivRank, true);
                holder.setImageResource(R.id.ivRank, R.mipmap.icon_1);
                holder.setText(R.id.tvRank, "");
            } else if (position == 2) {

                holder.setVisible(R.id.ivRank, true);
                holder.setImageResource(R.id.ivRank, R.mipmap.icon_2);
                holder.setText(R.id.tvRank, "");
            } else if (position == 3) {

                holder.setVisible(R.id.ivRank, true);
                holder.setImageResource(R.id.ivRank, R.mipmap.icon_3);
                holder.setText(R.id.tvRank, "");
            } else {

                holder.setVisible(R.id.ivRank, false);
                holder.setText(R.id.tvRank, String.valueOf(position));
            }

            // A null or empty avatar becomes "" before parsing. The target is 40dp square in
            // pixels.
            String img = TextUtils.isEmpty(bean.getAvatar_url()) ? "" : bean.getAvatar_url();
            Uri uri = Uri.parse(img);
            AppUtil.showResizeImg(uri, (SimpleDraweeView) holder.getView(R.id.sd_user),
                    AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));

            holder.setText(R.id.tvName, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            holder.setText(R.id.tvAssistValue, TextUtils.isEmpty(bean.getHelp_count()) ? "" : bean.getHelp_count());
        }
    }
}

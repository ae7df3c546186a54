/*
 * Renders one payment page as a single grid whose row type depends only on position: the first
 * data item is a header card, the last is a footer holding the two payment-method choices, and
 * every item between them is an amount tile. Each delegate casts its item, so the list must hold a
 * PaymentHeadBean first, a PaymentFooterBean last and PaymentBean entries between; any other type
 * throws ClassCastException. Taps on amount tiles and payment methods go to the base adapter's
 * click listener along with the adapter position. The selected flag and payment type that the rows
 * display are read from the beans, and no code here changes them on a click.
 */
package com.brivatia.wallet_android.payment.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.payment.entity.PaymentBean;
import com.brivatia.wallet_android.payment.entity.PaymentFooterBean;
import com.brivatia.wallet_android.payment.entity.PaymentHeadBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.List;

public class NewPaymentAdapter extends MultiItemTypeAdapter {

    private Context context;

    public NewPaymentAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
        // The delegates choose rows by position against the current list size, not by item class,
        // so the footer is always whatever item comes last.
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ItemDelegate());
        addItemViewDelegate(new FooterDelegate());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Casts the layout manager, so a GridLayoutManager must be set on the RecyclerView before
        // this adapter is attached; the spans below assume three columns.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header and footer fill a whole row, and each amount takes one column. With 8
                // items, positions 0 and 7 span the full width and positions 1 to 6 form two rows
                // of three.
                return (position == 0 || position == getDatas().size() - 1) ? 3 : 1;
            }
        });
    }


    public class HeadDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_new_payment_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position == 0;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T item, int position) {
            final PaymentHeadBean headBean = (PaymentHeadBean) item;

            // Loads the avatar resized to 45dp square, converted to pixels for this screen.
            AppUtil.showResizeImg(Uri.parse(headBean.getHostHelpCardBean().getDetail_avatar_url()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 45), AppUtil.dip2px(context, 45));
            holder.setText(R.id.tv_name, headBean.getHostHelpCardBean().getName());

            // Builds the info line. For a card whose is_goddess is false, with an empty
            // freight_name, rank_desc "R", an empty freight_help_rank and month_help_rank "5", it
            // reads "R 第5名 | 助力值：" followed by user_help_count.
            StringBuilder rankName = new StringBuilder();

            // For is_goddess cards, getSex() picks the label: "1" selects one list label and any
            // other value selects the other, each followed by goddess_rank.
            if (headBean.getHostHelpCardBean().isIs_goddess()) {
                if (headBean.getHostHelpCardBean().getSex().equals("1")) {
                    rankName.append("男神榜排名 第").append(headBean.getHostHelpCardBean().getGoddess_rank());
                } else {
                    rankName.append("女神榜排名 第").append(headBean.getHostHelpCardBean().getGoddess_rank());

                }
            } else {
                // Only an exactly empty freight_name or freight_help_rank falls back to rank_desc
                // or month_help_rank; each fallback is decided on its own.
                rankName.append(headBean.getHostHelpCardBean().getFreight_name().equals("") ? headBean.getHostHelpCardBean().getRank_desc() :
                        headBean.getHostHelpCardBean().getFreight_name());
                rankName.append(" 第").append(headBean.getHostHelpCardBean().getFreight_help_rank().equals("") ? headBean.getHostHelpCardBean().getMonth_help_rank() : headBean.getHostHelpCardBean().getFreight_help_rank());
            }

            rankName.append("名");
            // The help value follows the same is_goddess switch as the rank above it.
            rankName.append(" | ").append("助力值：").append(headBean.getHostHelpCardBean().isIs_goddess() ? headBean.getHostHelpCardBean().getGoddess_rank_help_count() : headBean.getHostHelpCardBean().getUser_help_count());

            holder.setText(R.id.tv_info, rankName.toString());
            holder.setText(R.id.tv_assist, headBean.getMonthFansRankBean().getMydata().getHelp_count());

            // A fan rank of "0" shows a "not ranked" text instead of a position.
            if (headBean.getMonthFansRankBean().getMydata().getRank().equals("0"))
                holder.setText(R.id.tv_rank, "未上榜");
            else
                holder.setText(R.id.tv_rank, "第" + headBean.getMonthFansRankBean().getMydata().getRank() + "名");

            // A rank of "1" shows the gap down to second place; any other rank shows the gap up to
            // the fan ranked just above. Both messages use getValue().
            if (headBean.getMonthFansRankBean().getMydata().getRank().equals("1")) {
                holder.setText(R.id.tv_tolast_value, "第二名距离你还有" + headBean.getMonthFansRankBean().getValue() + "助力值");
            } else {
                holder.setText(R.id.tv_tolast_value, "距离上一名粉丝还差" + headBean.getMonthFansRankBean().getValue() + "助力值");
            }

            holder.getView(R.id.tvAllTags).setOnClickListener(view -> {
                        // Casts context to Activity, so the adapter must be built with an Activity
                        // for this dialog to open.
                        DialogUtils.showAssistanceRuleDialog((Activity) context, "快速冲榜规则",
                                context.getResources().getString(R.string.rush_rank_rule));
                    }
            );
        }
    }

    public class ItemDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_new_payment;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Every position strictly between the header and the last item is an amount tile.
            return position > 0 && position < getDatas().size() - 1;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T item, int position) {
            final PaymentBean bean = (PaymentBean) item;
            // Selection is shown only through the root's selected state and the tick icon; this
            // method never changes the bean's flag.
            holder.getView(R.id.flRoot).setSelected(bean.isSelected());
            holder.setVisible(R.id.ivSelectIcon, bean.isSelected());
            holder.setText(R.id.tvAssist, "助力x" + bean.getHelp_count());
            holder.setText(R.id.tvMoney, "￥" + bean.getMoney());

            // A package count of exactly "0" blanks the bonus text instead of hiding the view.
            if (bean.getPackage_help_count().equals("0")) {
                holder.setText(R.id.tvRedpackage, "");
            } else {
                holder.setText(R.id.tvRedpackage, "+助力红包x" + bean.getPackage_help_count());
            }

            holder.getView(R.id.flRoot).setOnClickListener(view -> {
                // mOnItemClickListener belongs to MultiItemTypeAdapter; while it is null, taps are
                // ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });
        }
    }

    public class FooterDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_new_payment_footer;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position == getDatas().size() - 1;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T item, int position) {
            PaymentFooterBean footerBean = (PaymentFooterBean) item;
            // payment type: 0 Alipay, 1 WeChat Pay, anything else none selected
            if (footerBean.getPaymentType() == 0) {
                holder.getView(R.id.llAlipay).setSelected(true);
                holder.setVisible(R.id.ivAlipayClickIcon, true);

                holder.getView(R.id.llWechatPay).setSelected(false);
                holder.setVisible(R.id.ivWechatpayClickIcon, false);
            } else if (footerBean.getPaymentType() == 1) {
                holder.getView(R.id.llAlipay).setSelected(false);
                holder.setVisible(R.id.ivAlipayClickIcon, false);

                holder.getView(R.id.llWechatPay).setSelected(true);
                holder.setVisible(R.id.ivWechatpayClickIcon, true);
            } else {
                holder.getView(R.id.llAlipay).setSelected(false);
                holder.setVisible(R.id.ivAlipayClickIcon, false);

                holder.getView(R.id.llWechatPay).setSelected(false);
                holder.setVisible(R.id.ivWechatpayClickIcon, false);
            }

            // Both payment views report the same footer position, so the listener tells them apart
            // by the clicked view it receives.
            holder.getView(R.id.llAlipay).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });

            holder.getView(R.id.llWechatPay).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });
        }
    }
}

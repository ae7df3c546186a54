/*
 * Shows a message list. Position 0 is a system-notice summary built from a MessageListBean, and
 * every later position is one MessageBean notification. Two ItemViewDelegates split the rows
 * purely by position, so the data list must hold a MessageListBean first and MessageBeans after
 * it. Both delegates pass taps on their root view to the adapter's item click listener along with
 * the row's position. Unread notifications get coloured spans with a bold sender name; read ones
 * use one colour resource.
 */
package com.brivatia.wallet_android.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.me.entity.MessageBean;
import com.brivatia.wallet_android.me.entity.MessageListBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Function: 消息Adapter
 */
public class MessageAdapter extends MultiItemTypeAdapter {
    private Context context;

    public MessageAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
        // Each delegate claims rows by position alone, so every position matches exactly one
        // delegate.
        addItemViewDelegate(new SystemMessageDelegate());//系统消息环形
        addItemViewDelegate(new MessageDelegate());//通知
    }

    public class MessageDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_message;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Every position after the first is a regular notification.
            if (position > 0) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(final ViewHolder holder, T t, final int position) {
            MessageBean bean = (MessageBean) t;
            // The separator is hidden only on the last row: with 5 items, position 4 hides it.
            holder.setVisible(R.id.line, getDatas().size() - 1 != position);
            AppUtil.showResizeImg(Uri.parse(bean.getAvatar_url()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 45), AppUtil.dip2px(context, 45));
            // The attachment view is hidden when image_src is empty. Avatar and attachment are
            // both requested at 45dp square.
            holder.setVisible(R.id.sd_img, !TextUtils.isEmpty(bean.getImage_src()));
            AppUtil.showResizeImg(Uri.parse(bean.getImage_src()), (SimpleDraweeView) holder.getView(R.id.sd_img), AppUtil.dip2px(context, 45), AppUtil.dip2px(context, 45));
            // Status "1" marks unread; any other value is drawn as read.
            if (bean.getStatus().equals("1")) {//未读
                SpannableString spanString = new SpannableString(bean.getMessage_user_name() + " " + bean.getContent());
                // The name span covers [0, name length) and the content span starts one past it,
                // skipping the joining space. For name "Ann" and content "hi" the text is "Ann
                // hi", with the name span at 0 to 3 and the content span at 4 to 6.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#423A57")), 0, bean.getMessage_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#6B6282")), bean.getMessage_user_name().length() + 1, spanString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, bean.getMessage_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = (TextView) holder.getView(R.id.tv_message);
                textView.setText(spanString);
            } else {//已读
                // Read rows get plain text in a single colour, with no bold and no spans.
                holder.setTextColor(R.id.tv_message, context.getResources().getColor(R.color.color_b5b0c2));
                holder.setText(R.id.tv_message, bean.getMessage_user_name() + " " + bean.getContent());
            }
            holder.getView(R.id.ll_message_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mOnItemClickListener belongs to the base adapter; taps do nothing until one
                    // is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }

    }

    public class SystemMessageDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_message_system;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            if (0 == position) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(final ViewHolder holder, T t, final int position) {
            MessageListBean bean = (MessageListBean) t;
            // The badge shows only for unread counts above zero, and counts above 99 read "99+":
            // 150 shows "99+", while 42 shows "42".
            holder.setVisible(R.id.tv_count, bean.getUnread_sys_row() > 0);
            holder.setText(R.id.tv_count, bean.getUnread_sys_row() > 99 ? "99+" : String.valueOf(bean.getUnread_sys_row()));
            // With unread notices, the content of the first sys_info entry is previewed. Otherwise
            // a fixed placeholder is shown.
            holder.setText(R.id.tv_system_message_text, bean.getUnread_sys_row() > 0 ? ((MessageBean) bean.getSys_info().get(0)).getContent() : "暂无系统通知");
            holder.setVisible(R.id.tv_system_message_time, bean.getUnread_sys_row() > 0);
            // The time comes from the first sys_info entry's create_time parsed as a long, or 0
            // when sys_info is empty. The line above hides it whenever there are no unread
            // notices.
            holder.setText(R.id.tv_system_message_time, DateUtils.getTime(bean.getSys_info().size() > 0 ? Long.valueOf(((MessageBean) bean.getSys_info().get(0)).getCreate_time()) : 0L));
            holder.getView(R.id.rl_system_message_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }

    }
}

/*
 * Binds each PostCommentBean in a nested comment list to one TextView line made of sender, reply
 * marker, target, content and time. The colour ranges are computed from the lengths of those
 * strings. A tap on the line is forwarded to the click listener of the enclosing
 * PostDetailAdapter, which is reached through the ItemDelegate passed in.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.PostCommentBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class PostDetailAdapterItemDelegateClosure extends CommonAdapter<PostCommentBean> {
    private final PostDetailAdapter.ItemDelegate itemDelegate;

    PostDetailAdapterItemDelegateClosure(PostDetailAdapter.ItemDelegate itemDelegate, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.itemDelegate = itemDelegate;
    }

    @Override
    protected void convert(final ViewHolder holder, final PostCommentBean bean, final int position) {
        // The host-side name is used when it is non-empty, otherwise the plain user name; its
        // length drives the span offsets below.
        String user_name;
        if(!TextUtils.isEmpty(bean.getUser_host_name())){
            user_name = bean.getUser_host_name();
        }else {
            user_name = bean.getUser_name();
        }
        // Sender name, reply target and timestamp each get their own colour
        SpannableString spannableString = new SpannableString(
                user_name + "：回复" + bean.getTo_user_name() + "：" + bean.getContent() + " " + bean.getCreate_time());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f69d8")),
                0, user_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets assume the separator "：回复" is three chars. For name "Ann" and target "Bo"
        // the text is "Ann：回复Bo：hi 10:00", the first span covers 0..4 "Ann：" and this one covers
        // 4..9 "回复Bo：".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8A80A4")),
                user_name.length() + 1, user_name.length() + bean.getTo_user_name().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B5B0C2")),
                spannableString.toString().length() - bean.getCreate_time().length(), spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.tv)).setText(spannableString);
        holder.getView(R.id.tv).setOnClickListener(v -> {
            if (itemDelegate.postDetailAdapter.mOnItemClickListener != null) {
                // The listener gets only the view, holder and position, so the bean rides on the
                // view's tag; it is set only when a listener exists.
                v.setTag(bean);
                itemDelegate.postDetailAdapter.mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
    }
}

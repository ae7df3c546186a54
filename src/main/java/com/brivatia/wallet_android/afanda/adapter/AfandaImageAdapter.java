/*
 * Shows a grid of avatar images under a full-width header. Position 0 is the header, bound from
 * the entry at index 0, which may be null; every later position is an AfandaImageBean cell whose
 * corner badge and action button depend on its time, acquisition and ownership fields. The header
 * span is set when the adapter is attached, and button clicks reach the item click listener with
 * position minus one, so indices skip the header.
 */
package com.brivatia.wallet_android.afanda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.AfandaImageBean;
import com.brivatia.wallet_android.model.AfandaMotionBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AfandaImageAdapter extends MultiItemTypeAdapter {

    private Context context;

    public AfandaImageAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ItemDelegate());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already have a GridLayoutManager when this adapter is attached;
        // with none, or another kind, the cast or the call on it fails.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes 4 spans and every cell 1, so the header fills a row only when
                // the grid has 4 columns; a grid with fewer columns rejects a span of 4.
                if (position == 0)  //该接口是返回gridlayoutManager的position占用的spanCount
                    return 4;
                return 1;
            }
        });
    }

    public class ItemDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_afanda_image;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position > 0;
        }

        @Override
        public void convert(final ViewHolder holder, T item, final int position) {
            AfandaImageBean _item = (AfandaImageBean) item;
            AppUtil.showResizeImg(Uri.parse(_item.getUrl()), (SimpleDraweeView) holder.getView(R.id.sd_user),
                    AppUtil.dip2px(context, 75), AppUtil.dip2px(context, 75));
            holder.setText(R.id.tv_name, _item.getName());
            // The border is hidden on every bind and shown only for type "1", so recycled cells
            // don't keep it.
            holder.setVisible(R.id.ll_purple_border, false);
            // The badge is set in three steps and the last match wins: first by time type, then
            // replaced by the experience badge when get type is "0", then replaced by a
            // remaining-days badge. A time type outside "1" to "4" with no later match leaves the
            // badge a recycled cell already showed.
            if (_item.getTime_type().equals("1")) {         //永久
                holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_forever);
            } else if (_item.getTime_type().equals("2")) {  //3天
                holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_3);
            } else if (_item.getTime_type().equals("3")) {  //5天
                holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_5);
            } else if (_item.getTime_type().equals("4")) {  //7天
                holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_7);
            }
            if (_item.getGet_type().equals("0")) {//获取类型为0，体验
                holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_experience);
            }

            // Only owned entries (type "1" or "2") whose end time is not the string "0" get a
            // countdown badge; for example type "2" with 3 days left shows the overplus3 badge
            // even when time type is "4".
            if ((_item.getType().equals("1") || _item.getType().equals("2")) && !_item.getEnd_time().equals("0")) {//如果是拥有的并且有有效期
                int restDay = _item.getRestTime();
                // Remaining days outside 1 to 9, such as 0 or 12, match no case and keep the badge
                // chosen above.
                switch (restDay) {  //剩余天数
                    case 1:    //剩余1天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus1);
                        break;
                    case 2:    //剩余2天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus2);
                        break;
                    case 3:    //剩余3天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus3);
                        break;
                    case 4:    //剩余4天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus4);
                        break;
                    case 5:    //剩余5天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus5);
                        break;
                    case 6:    //剩余6天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus6);
                        break;
                    case 7:    //剩余7天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus7);
                        break;
                    case 8:    //剩余8天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus8);
                        break;
                    case 9:    //剩余9天
                        holder.setImageResource(R.id.iv_rest_time, R.mipmap.superscript_icon_overplus9);
                        break;
                }
            }
            // Button text, background and color follow type: "1" in use, "2" owned, "3" not owned.
            // For type "3" only get types "1", "2" and "3" set the text, so a get type of "0"
            // keeps whatever text the recycled button had.
            if (_item.getType().equals("1")) {//使用中
                holder.setVisible(R.id.ll_purple_border, true);
                holder.setText(R.id.tv_btn, context.getResources().getString(R.string.using));
                holder.setBackgroundRes(R.id.tv_btn, R.drawable.round_purple_bg_3);
                holder.setTextColor(R.id.tv_btn, context.getResources().getColor(R.color.color_b5b0c2));
            } else if (_item.getType().equals("2")) {//已获得，去使用
                holder.setText(R.id.tv_btn, context.getResources().getString(R.string.to_use));
                holder.setBackgroundRes(R.id.tv_btn, R.drawable.round_purple_bg);
                holder.setTextColor(R.id.tv_btn, context.getResources().getColor(R.color.color_7f69d8));
            } else if (_item.getType().equals("3")) {//未获得
                holder.setBackgroundRes(R.id.tv_btn, R.drawable.round_purple_bg_2);
                holder.setTextColor(R.id.tv_btn, context.getResources().getColor(R.color.white));
                if (_item.getGet_type().equals("1")) {//普通
                    holder.setText(R.id.tv_btn, context.getResources().getString(R.string.get));
                } else if (_item.getGet_type().equals("2")) {//任务获取
                    holder.setText(R.id.tv_btn, context.getResources().getString(R.string.mission_get));
                } else if (_item.getGet_type().equals("3")) {//银币购买
                    // The silver coin count fills the placeholder in the fanx_get format string.
                    holder.setText(R.id.tv_btn, context.getResources().getString(R.string.fanx_get, _item.getSilver_coin()));
                }
            }
            // Adapter position 4 is reported as 3, the cell's index once the header is left out.
            holder.getView(R.id.tv_btn).setOnClickListener(v1 -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(v1, holder, position - 1);
                }
            });
        }

        private AfandaImageAdapter getOuter() {
            return AfandaImageAdapter.this;
        }
    }

    public class HeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_afanda_image_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T item, int position) {
            // The header's item is the list entry at index 0; a null there hides the image block
            // while the subtitle is still set.
            AfandaImageBean _item = (AfandaImageBean) item;
            // Span offsets below count characters of this exact literal, so editing the text means
            // recounting them.
            SpannableString spannableString = new SpannableString("阿凡达是与主播全新的互动方式，去阿凡达主播页认证主播所属的平台后，在阿凡达主播直播间里发送弹幕“召唤”以及送付费礼物展示自己的阿凡达形象。");
            // Each range is start inclusive and end exclusive: 16 to 21 covers five characters, 48
            // to 50 covers two; the same four ranges get the color here and bold below.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4747")), 16, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4747")), 34, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4747")), 48, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4747")), 53, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 16, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 34, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 48, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 53, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_subtitle)).setText(spannableString);
            if (_item != null) {//已获得
                holder.setVisible(R.id.ll_image_head, true);
                AppUtil.showResizeImg(Uri.parse(_item.getUrl()), (SimpleDraweeView) holder.getView(R.id.sd_user),
                        AppUtil.dip2px(context, 75), AppUtil.dip2px(context, 75));
                holder.setText(R.id.tv_name, _item.getName());
                // A 4-column layout manager is created only when the nested list has none, since a
                // recycled header keeps the one it already has; a new motion adapter is still
                // attached on every header bind.
                if (((RecyclerView) holder.getView(R.id.recyclerView)).getLayoutManager() == null) {
                    ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(new GridLayoutManager(context, 4));
                }
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new CommonAdapter<AfandaMotionBean>(context, R.layout.item_afanda_image_action, _item.getMotion()) {
                    @Override
                    protected void convert(ViewHolder holder, AfandaMotionBean item, int position) {
                        // Each motion chip shows its name; levels "1", "2" and "3" pick the
                        // afanda_green_bg, afanda_blue_bg and afanda_orange_bg drawables, and any
                        // other level keeps the recycled chip's background.
                        holder.setText(R.id.tv_motion, item.getName());
                        if (item.getLevel().equals("1")) {
                            holder.setBackgroundRes(R.id.tv_motion, R.drawable.afanda_green_bg);
                        } else if (item.getLevel().equals("2")) {
                            holder.setBackgroundRes(R.id.tv_motion, R.drawable.afanda_blue_bg);
                        } else if (item.getLevel().equals("3")) {
                            holder.setBackgroundRes(R.id.tv_motion, R.drawable.afanda_orange_bg);
                        }
                    }
                });
            } else {
                holder.setVisible(R.id.ll_image_head, false);
            }
        }
    }
}

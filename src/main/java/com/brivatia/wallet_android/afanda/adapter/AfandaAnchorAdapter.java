/*
 * Binds a list whose first entry is a header and whose other entries are AfandaHostBean anchors,
 * choosing between two delegates by adapter position alone: the header delegate takes position 0
 * and the item delegate every position above it. Item rows show avatar, name, platform info, live
 * state and a verification block chosen by register status. Clicks on the copy, verify and
 * fast-bind views all go to the one item click listener with position minus one, so the listener
 * sees indices that skip the header.
 */
package com.brivatia.wallet_android.afanda.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.AfandaHostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AfandaAnchorAdapter extends MultiItemTypeAdapter {

    private Context context;

    /**
     * The data list must hold an entry at index 0 for the header position; the header delegate
     * never reads that entry.
     */
    public AfandaAnchorAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ItemDelegate());
    }

    public class ItemDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_afanda_anchor;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position > 0;
        }

        @Override
        public void convert(final ViewHolder holder, T item, final int position) {
            // Any non-header entry that is not an AfandaHostBean fails here with a
            // ClassCastException.
            AfandaHostBean _item = (AfandaHostBean) item;
            AppUtil.showResizeImg(Uri.parse(_item.getAvatar_url()), (SimpleDraweeView) holder.getView(R.id.sd_user),
                    AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
            holder.setText(R.id.tv_name, _item.getName());
            // Builds text such as "Platform | ID：1024 | Music" from platform name, room number and
            // category.
            holder.setText(R.id.tv_info, _item.getPlatform_name() + " | ID：" + _item.getRoom_num() + " | " + _item.getCategory());
            // The selected flag is the inverse of live: false for status "1" and true for any
            // other value; a null status throws here.
            if (_item.getBroadcast_status().equals("1")) {   //开播
                holder.setText(R.id.tv_broadcast_status, context.getResources().getString(R.string.live));
                holder.getView(R.id.tv_broadcast_status).setSelected(false);
            } else {
                holder.setText(R.id.tv_broadcast_status, context.getResources().getString(R.string.not_live));
                holder.getView(R.id.tv_broadcast_status).setSelected(true);
            }
            // Register status "1" hides the verify block, "2" shows the bound nickname and hides
            // the input, "3" shows the input and hides the nickname; any other value leaves these
            // views as the recycled row last had them.
            if (_item.getRegister_status().equals("1")) {   //已认证
                holder.setVisible(R.id.rl_verify_layout, false);
                holder.setText(R.id.tv_register_status, context.getResources().getString(R.string.has_ferified));
                holder.setBackgroundRes(R.id.tv_register_status, R.drawable.afanda_yellow_bg);
            } else if (_item.getRegister_status().equals("2")) {   //内测中
                holder.setVisible(R.id.rl_verify_layout, true);
                holder.setVisible(R.id.tv_verify_nickname, true);
                holder.setText(R.id.tv_verify_nickname, context.getResources().getString(R.string.bind_platform_nickname, _item.getPlatform_nick_name(), _item.getPlatform_name()));
                holder.setVisible(R.id.ll_verify_input, false);
                holder.setText(R.id.tv_register_status, context.getResources().getString(R.string.beta));
                holder.setBackgroundRes(R.id.tv_register_status, R.drawable.afanda_yellow_bg_2);
            } else if (_item.getRegister_status().equals("3")) {   //未认证
                holder.setVisible(R.id.rl_verify_layout, true);
                holder.setVisible(R.id.tv_verify_nickname, false);
                holder.setVisible(R.id.ll_verify_input, true);
                // Clearing the input stops a recycled row from showing text typed for another
                // anchor.
                holder.setText(R.id.et_input, "");
                holder.setText(R.id.tv_register_status, context.getResources().getString(R.string.not_verify));
                holder.setBackgroundRes(R.id.tv_register_status, R.drawable.afanda_gray_bg);
            }
            // The listener gets position - 1, so the anchor at adapter position 3 is reported as
            // 2; callers tell the three buttons apart by the clicked view.
            holder.getView(R.id.tv_copy_room).setOnClickListener(v1 -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(v1, holder, position - 1);
                }
            });
            holder.getView(R.id.ll_verify).setOnClickListener(v1 -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(v1, holder, position - 1);
                }
            });
            holder.getView(R.id.tv_fast_bind).setOnClickListener(v1 -> {
                if (getOuter().mOnItemClickListener != null) {
                    // The typed text reaches the listener as the clicked view's tag, and is only
                    // set when a listener exists.
                    v1.setTag(((EditText) holder.getView(R.id.et_input)).getText().toString());
                    getOuter().mOnItemClickListener.onItemClick(v1, holder, position - 1);
                }
            });
        }

        /**
         * Gives the inner delegate the enclosing adapter so it can read the click listener stored
         * there.
         */
        private AfandaAnchorAdapter getOuter() {
            return AfandaAnchorAdapter.this;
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
            // The cast assumes afanda_title sits in a LinearLayout; margins of 15 dp left and
            // right and 10 dp top and bottom are applied to the shared header layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.afanda_title).getLayoutParams();
            params.setMargins(AppUtil.dip2px(context, 15), AppUtil.dip2px(context, 10), AppUtil.dip2px(context, 15), AppUtil.dip2px(context, 10));
            holder.getView(R.id.afanda_title).setLayoutParams(params);
            holder.setVisible(R.id.line, true);
            holder.setText(R.id.tv_title, context.getResources().getString(R.string.afanda_fragment_title_2));
            holder.setText(R.id.tv_subtitle, context.getResources().getString(R.string.afanda_fragment_subtitle_2));
        }
    }

}

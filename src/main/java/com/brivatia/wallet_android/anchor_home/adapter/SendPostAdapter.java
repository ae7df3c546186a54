/*
 * Shows the post composer as one list: a SendPostHeadBean item bound to the tag, title and body
 * fields, followed by ImageBean items for chosen media and the add button. Each item goes to
 * HeadDelegate or ImageDelegate by its runtime type, and on a grid the head item spans the whole
 * row. Text typed into the fields is written straight back into the bean, and body edits also post
 * a character count on EventBus, so the caller reads the final values from its own list.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.SendPostHeadBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发帖：第一项是标题和正文输入框（占满一行），后面是已选的图片或视频，最后是添加按钮（路径含res://）
 */
public class SendPostAdapter extends MultiItemTypeAdapter {
    /**
     * Used only to read the screen width when sizing image cells.
     */
    private Context context;

    public SendPostAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
        // Each delegate picks items by instanceof on the list element, so the two registrations
        // can match items in any order in the list.
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ImageDelegate());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 网格里输入框那一项占满一行
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getDatas() is read at layout time, so the head takes the full span count
                    // (for example 3 of 3) wherever it sits, and every other item takes 1. This
                    // lookup exists only if a GridLayoutManager was already set when the adapter
                    // was attached.
                    return getDatas().get(position) instanceof SendPostHeadBean ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public class HeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            return item instanceof SendPostHeadBean;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_send_post_head;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            // The cast relies on isForViewType having matched SendPostHeadBean.
            final SendPostHeadBean bean = (SendPostHeadBean) t;
            // getTag never returns null, so an empty tag hides the label; the "#" text is still
            // set but not shown.
            holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(bean.getTag()));
            holder.setText(R.id.tv_tag, "#" + bean.getTag());
            bindText((EditText) holder.getView(R.id.et_title), bean.getTitle(), new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    bean.setTitle(s.toString());
                }
            });
            bindText((EditText) holder.getView(R.id.et_content), bean.getMsg(), new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    bean.setMsg(s.toString());
                    // Each body change posts the new length, so typing a fifth character posts
                    // "5"; the title watcher posts nothing.
                    EventBus.getDefault().post(new EventBusNotice.RefreshPostTextCount("", String.valueOf(s.length())));
                }
            });
        }

        /**
         * 重新绑定时先去掉上次的监听，再填入文字，避免一个输入框挂多个监听
         */
        private void bindText(EditText editText, String text, TextWatcher watcher) {
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            String value = text == null ? "" : text;
            // Skipping setText when the text already matches keeps the cursor where the user left
            // it; when the text is replaced, the cursor moves to the end.
            if (!value.equals(editText.getText().toString())) {
                editText.setText(value);
                editText.setSelection(value.length());
            }
            // The old watcher is removed first so a recycled view stops writing into the previous
            // bean, and the new one is added only after setText so filling the field neither
            // writes back nor posts a count event.
            editText.addTextChangedListener(watcher);
            // The view tag holds the current watcher so the next bind can find and remove it.
            editText.setTag(watcher);
        }
    }

    public class ImageDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            return item instanceof ImageBean;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_send_post_image;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            final ImageBean bean = (ImageBean) t;
            SimpleDraweeView imageView = holder.getView(R.id.imageView);
            // 三列的正方形格子
            int size = (context.getResources().getDisplayMetrics().widthPixels - AppUtil.dip2px(context, 40)) / 3;
            // With a 1080 px wide screen and the 40 converting to 120 px, each cell is (1080 -
            // 120) / 3 = 320 px square.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
            String path = bean.getPath();
            boolean isAddButton = path.contains("res://");
            if (isAddButton || path.contains("http")) {
                imageView.setImageURI(Uri.parse(path));
            } else {
                imageView.setImageURI(Uri.fromFile(new File(path)));
            }
            holder.setVisible(R.id.iv_delete, !isAddButton);
            // The image and the delete icon both report to the same item click listener with the
            // position captured at bind time, so only the clicked view tells them apart.
            imageView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.iv_delete).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Leaves beforeTextChanged and onTextChanged empty so the watchers above override only
     * afterTextChanged.
     */
    private abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}

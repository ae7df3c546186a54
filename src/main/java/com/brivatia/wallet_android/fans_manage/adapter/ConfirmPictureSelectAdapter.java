package com.brivatia.wallet_android.fans_manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;

import java.util.List;

/**
 * 图片选择Adapter
 */
public class ConfirmPictureSelectAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; only position
     * 0 gets TYPE_HEAD.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_HEAD = 1;
    private int width;//item的宽度
    private Context context;
    /**
     * The field holds the caller's list itself, not a copy. It is read for the count and for
     * bindings, and it is passed to the picture selector when the placeholder is tapped.
     */
    private List<ImageBean> selectedList;//选中的图片
    /**
     * When selectedList.size() equals this value, getItemCount drops the placeholder cell.
     */
    private int maxImageCount;//最多可选图片张数
    /**
     * A value of 1 selects the group-send explanation, labelled images and the edit dialog; any
     * other value gives the expression tip and unlabelled images.
     */
    private int type;
    /**
     * Only forwarded to UIHelper.showPictureSelectActivity; it stays null unless setHostId is
     * called before the placeholder is tapped.
     */
    private String hostId;

    //构造方法
    public ConfirmPictureSelectAdapter(Context context, List<ImageBean> selectedList, int maxImageCount, int type) {
        this.context = context;
        this.maxImageCount = maxImageCount;
        // Square cell side is the screen width minus 60 dp (converted with AppUtil.dip2px), split
        // over three columns. For example, a width of 1080 with dip2px returning 180 gives (1080 -
        // 180) / 3 = 300.
        width = (AppUtil.measurePhoneWidth(context) - AppUtil.dip2px(context, 60)) / 3;
        this.selectedList = selectedList;
        this.type = type;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_select_head, parent, false);
            return new HeadItemHolder(view);
        } else if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_manager_head_image, parent, false);
            return new ImageItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadItemHolder) {
            bindHeadItemHolder((HeadItemHolder) holder);
        } else if (holder instanceof ImageItemHolder) {
            // Subtracting one skips the header, so position 1 binds selectedList index 0. The last
            // cell, when present, gets index selectedList.size() and becomes the placeholder.
            bindImageItemHolder((ImageItemHolder) holder, position - 1);
        }
    }

    private void bindHeadItemHolder(HeadItemHolder holder) {
        //设置说明文字
        if (type == 1) {
            holder.tvTips.setText(context.getResources().getString(R.string.group_send_explain));
        } else {
            holder.tvTips.setText(context.getResources().getString(R.string.expression_tip));
        }
    }

    private void bindImageItemHolder(ImageItemHolder holder, int position) {
        final ImageBean bean;
        // An index equal to the list size only occurs for the trailing placeholder cell; e.g. with
        // 3 selected, adapter position 4 arrives here as 3.
        if (position == selectedList.size()) {
            bean = new ImageBean("res://com.brivatia.wallet_android/2131493071");
        } else {
            bean = selectedList.get(position);
        }

        // The cast requires the image view's parent in the inflated layout to be a RelativeLayout;
        // both sides are set to width so every cell is square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.height = params.width = width;
        holder.imageView.setLayoutParams(params);
        if (bean.getPath().contains("res://")) {
            holder.imageView.setImageURI(bean.getPath());
        } else {
            ImageUtils.loadFile(holder.imageView, bean.getPath(), width, width);
        }
        //如果item是群发助手
        if (type == 1) {
            //如果item是添加图片的占位项
            if (bean.getPath().equals("res://com.brivatia.wallet_android/2131493071")) {
                // Each branch sets visibility and border explicitly because holders are recycled;
                // without this, a cell that last showed a real image would keep its labels and
                // border when it becomes the placeholder.
                holder.tvHeader.setVisibility(View.GONE);
                holder.tvFooter.setVisibility(View.GONE);
                // The placeholder gets a white border of zero width, while real images get a 1 dp
                // border in color_line.
                ImageUtils.setFrescoImageBorder(context, holder.imageView, context.getResources().getColor(R.color.white), AppUtil.dip2px(context, 0));
            } else {
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvFooter.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(bean.getName());
                holder.tvFooter.setText(context.getResources().getString(R.string.edit));
                ImageUtils.setFrescoImageBorder(context, holder.imageView, context.getResources().getColor(R.color.color_line), AppUtil.dip2px(context, 1));
            }
        } else {//如果item不是群发助手
            //如果item是添加图片的占位项
            if (bean.getPath().equals("res://com.brivatia.wallet_android/2131493071")) {
                ImageUtils.setFrescoImageBorder(context, holder.imageView, context.getResources().getColor(R.color.white), AppUtil.dip2px(context, 0));
            } else {
                ImageUtils.setFrescoImageBorder(context, holder.imageView, context.getResources().getColor(R.color.color_line), AppUtil.dip2px(context, 1));
            }
            holder.tvHeader.setVisibility(View.GONE);
            holder.tvFooter.setVisibility(View.GONE);
        }

        // The lambda captures this bind's bean, so rebinding a recycled holder replaces the
        // listener with one for the new bean.
        holder.rlRoot.setOnClickListener(v -> {
            //如果item是添加图片的占位项
            if (bean.getPath().equals("res://com.brivatia.wallet_android/2131493071")) {
                // Passes the current selection, type and hostId to the picture selector. The cast
                // below requires context to be an Activity, and that Activity is then finished.
                UIHelper.showPictureSelectActivity(context, maxImageCount, selectedList, type, hostId);
                ((Activity) context).finish();
            } else {
                // Real images can only be edited when type is 1; for any other type, tapping them
                // does nothing.
                if (type == 1)
                    DialogUtils.showEditGroupInfoDialog((Activity) context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the header, the selected images and one placeholder unless the list is full. For
        // example, max 9 with 3 selected gives 3 + 1 + 1 = 5, and with 9 selected it gives 10.
        return selectedList.size() + 1 + (maxImageCount == selectedList.size() ? 0 : 1);
    }

    //自定义ViewHolder
    class HeadItemHolder extends RecyclerView.ViewHolder {
        TextView tvTips;

        public HeadItemHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tvTips);
        }
    }

    //自定义ViewHolder
    class ImageItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        View rlRoot;
        TextView tvHeader;
        TextView tvFooter;

        public ImageItemHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            tvFooter = (TextView) itemView.findViewById(R.id.tvFooter);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Requires the RecyclerView to have a GridLayoutManager before this adapter is attached;
        // the cast fails for any other layout manager.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header takes 3 spans, matching the division by 3 in width, so it fills a
                // whole row; each image cell takes one.
                return TYPE_HEAD == getItemViewType(position) ? 3 : 1;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position, including the placeholder,
        // is an image cell.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_IMAGE;
        }
    }
}

/*
 * Lays out a fan management screen in one RecyclerView grid. The grid shows the effective images
 * from previousImageList, a placeholder cell when maxImageCount is non-zero, one full-width body
 * row with times, scan count and a remind switch, and then the not-yet-effective images from
 * uneffectedList. getItemViewType, getItemCount and the bottom index offset in onBindViewHolder
 * all derive from the two list sizes and maxImageCount, so they must change together. Long
 * presses, the switch and the usage-explanation tap are passed to listeners set from outside,
 * while a placeholder tap opens picture selection directly.
 */
package com.brivatia.wallet_android.fans_manage.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.suke.widget.SwitchButton;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.HostManageInfoBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.OnSwitchBtnCheckedChangeListener;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝管理Adapter
 */
public class FansManagerAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; TYPE_HEAD_IMAGE covers both the effective images and the placeholder cell.
     */
    private static final int TYPE_HEAD_IMAGE = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_BOTTOM_IMAGE = 2;
    private int width;//item的宽度
    private Context context;
    private List<ImageBean> previousImageList;//已生效图片
    private List<ImageBean> uneffectedList;//尚未生效图片
    /**
     * Zero removes the placeholder cell and moves the body row up by one. Otherwise the value,
     * capped at 9, is the count passed to the picture selector.
     */
    private int maxImageCount;//最多可选图片张数
    private HostManageInfoBean hostManageInfoBean;//文字信息bean
    /**
     * All three listeners are optional and each use checks for null. The lambdas read these fields
     * at tap time, so a listener set after binding still takes effect without rebinding.
     */
    private OnImageItemLongClickListener onImageItemLongClickListener;
    private OnBtnClickListener onBtnClickListener;
    private OnSwitchBtnCheckedChangeListener onSwitchBtnCheckedChangeListener;

    //构造方法
    public FansManagerAdapter(Context context, List<ImageBean> previousImageList, List<ImageBean> uneffectedList, int maxImageCount) {
        this.context = context;
        this.previousImageList = previousImageList;
        this.maxImageCount = maxImageCount;
        this.uneffectedList = uneffectedList;
        // Starts with an empty bean so bindBodyItemHolder has an object before
        // setHostManageInfoBean is called.
        hostManageInfoBean = new HostManageInfoBean();
        width = (AppUtil.measurePhoneWidth(context) - AppUtil.dip2px(context, 60)) / 3;
    }

    /**
     * The count and view types depend on this value, so the caller must notify the adapter
     * afterwards for the grid to match.
     */
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    //外部设置个人信息bean
    public void setHostManageInfoBean(HostManageInfoBean hostManageInfoBean) {
        // The bean is read only when the body row binds, so new values show after the adapter is
        // refreshed.
        this.hostManageInfoBean = hostManageInfoBean;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked layout with P = previousImageList.size(): for P = 2, maxImageCount = 3 and one
        // pending image, positions 0-1 are images, 2 is the placeholder, 3 is the body and 4 is
        // the bottom image. With maxImageCount = 0, the body moves to 2 and the bottom image to 3.
        if (position < previousImageList.size()) {
            return TYPE_HEAD_IMAGE;
        } else {
            if (position == previousImageList.size()) {
                if (maxImageCount == 0) {
                    return TYPE_BODY;
                } else {
                    return TYPE_HEAD_IMAGE;
                }
            } else if (position == previousImageList.size() + 1) {
                if (maxImageCount == 0) {
                    return TYPE_BOTTOM_IMAGE;
                } else {
                    return TYPE_BODY;
                }
            } else {
                return TYPE_BOTTOM_IMAGE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_manager_head_image, parent, false);
            return new ImageHeadItemHolder(view);
        } else if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_manager_body, parent, false);
            return new BodyItemHolder(view);
        } else if (viewType == TYPE_BOTTOM_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_manager_head_image, parent, false);
            return new ImageBottomItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHeadItemHolder) {
            bindImageHeadItemHolder((ImageHeadItemHolder) holder, position);
        } else if (holder instanceof BodyItemHolder) {
            bindBodyItemHolder((BodyItemHolder) holder);
        } else if (holder instanceof ImageBottomItemHolder) {
            // The bottom index skips the effective images, the placeholder if present, and the
            // body row. For example, with P = 2 and max 3, position 4 gives 4 - 2 - 1 - 1 = 0;
            // with max 0, position 3 gives 3 - 2 - 0 - 1 = 0.
            bindImageBottomItemHolder((ImageBottomItemHolder) holder, position - previousImageList.size() - (maxImageCount == 0 ? 0 : 1) - 1);
        }
    }

    private void bindImageHeadItemHolder(ImageHeadItemHolder holder, int position) {
        final ImageBean bean;
        // Position P is the placeholder cell; getItemViewType only routes it here when
        // maxImageCount is non-zero.
        if (position == previousImageList.size()) {
            bean = new ImageBean("res://com.brivatia.wallet_android/2131493071");
        } else {
            bean = previousImageList.get(position);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.height = params.width = width;
        holder.imageView.setLayoutParams(params);
        if (bean.getPath().contains("res://")) {
            holder.imageView.setImageURI(bean.getPath());
        } else {
            AppUtil.showResizeImg(Uri.parse(bean.getPath()), holder.imageView, width, width);
        }
        //如果item是添加图片的占位项
        if (bean.getPath().equals("res://com.brivatia.wallet_android/2131493071")) {
            // Labels are set in both branches because recycled holders keep their previous
            // visibility and text.
            holder.tvHeader.setVisibility(View.GONE);
            holder.tvFooter.setVisibility(View.GONE);
        } else {
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.tvFooter.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(bean.getName());
            // The footer fills the has_scan_count string with this image's use count.
            holder.tvFooter.setText(context.getResources().getString(R.string.has_scan_count, bean.getUse_count()));
        }
        // Returning true consumes every long press, placeholder included, so the click listener
        // below does not also fire. The listener receives the holder itself rather than the bean.
        holder.rlRoot.setOnLongClickListener(v -> {
            if (!bean.getPath().equals("res://com.brivatia.wallet_android/2131493071") && onImageItemLongClickListener != null) {
                onImageItemLongClickListener.OnImageItemLongClick(holder);
            }
            return true;
        });
        holder.rlRoot.setOnClickListener(v -> {
            //占位项用于选择新图片
            if (bean.getPath().equals("res://com.brivatia.wallet_android/2131493071")) {
                // At most 9 images are requested at once: maxImageCount 12 passes 9, while 4
                // passes 4. The selector starts from an empty list.
                UIHelper.showPictureSelectActivity(context, maxImageCount > 9 ? 9 : maxImageCount, new ArrayList());
            }
        });
    }

    public void setOnImageItemLongClickListener(OnImageItemLongClickListener onImageItemLongClickListener) {
        this.onImageItemLongClickListener = onImageItemLongClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setOnSwitchBtnCheckedChangeListener(OnSwitchBtnCheckedChangeListener onSwitchBtnCheckedChangeListener) {
        this.onSwitchBtnCheckedChangeListener = onSwitchBtnCheckedChangeListener;
    }

    private void bindBodyItemHolder(BodyItemHolder holder) {
        // Hides the pending-images section when uneffectedList is empty; in that case no bottom
        // cells follow the body.
        if (uneffectedList.size() == 0) {
            holder.llUneffectLayout.setVisibility(View.GONE);
        } else {
            holder.llUneffectLayout.setVisibility(View.VISIBLE);
        }
        //显示各种数据
        holder.tvUpdateTime.setText(hostManageInfoBean.getCode_time());
        holder.tvUneffectTime.setText(hostManageInfoBean.getNo_effect_time());
        holder.tvScanCount.setText(hostManageInfoBean.getUse_count() + "人");
        // getRemind must not be null because equals is called on it; only the string "1" turns the
        // switch on.
        if (hostManageInfoBean.getRemind().equals("1")) {
            holder.sbChoiceBtn.setChecked(true);
        } else {
            holder.sbChoiceBtn.setChecked(false);
        }
        //开关切换事件
        holder.sbChoiceBtn.setOnCheckedChangeListener((view1, isChecked) -> {
            if (onSwitchBtnCheckedChangeListener != null) {
                onSwitchBtnCheckedChangeListener.OnCheckedChanged(view1, isChecked);
            }
        });
        //使用说明点击事件
        holder.llUseExplain.setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.OnBtnClick(v);
            }
        });
    }

    private void bindImageBottomItemHolder(ImageBottomItemHolder holder, int position) {
        // onBindViewHolder has already offset the position into uneffectedList. These cells get no
        // click or long-press handling.
        final ImageBean bean = uneffectedList.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.height = params.width = width;
        holder.imageView.setLayoutParams(params);
        if (bean.getPath().contains("res://")) {
            holder.imageView.setImageURI(bean.getPath());
        } else {
            AppUtil.showResizeImg(Uri.parse(bean.getPath()), holder.imageView, width, width);
        }
        holder.tvHeader.setText(bean.getName());
        holder.tvFooter.setText(context.getResources().getString(R.string.has_scan_count, bean.getUse_count()));
    }

    @Override
    public int getItemCount() {
        // Sums the effective images, the placeholder if maxImageCount is non-zero, the body row
        // and the pending images; e.g. 2 + 1 + 1 + 1 = 5.
        return previousImageList.size() + (maxImageCount == 0 ? 0 : 1) + 1 + uneffectedList.size();
    }

    //自定义ViewHolder
    class ImageHeadItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        View rlRoot;
        TextView tvHeader;
        TextView tvFooter;

        public ImageHeadItemHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            tvFooter = (TextView) itemView.findViewById(R.id.tvFooter);
        }
    }

    //自定义ViewHolder
    class ImageBottomItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        View rlRoot;
        TextView tvHeader;
        TextView tvFooter;

        public ImageBottomItemHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            tvFooter = (TextView) itemView.findViewById(R.id.tvFooter);
        }
    }

    //自定义ViewHolder
    class BodyItemHolder extends RecyclerView.ViewHolder {
        View llUneffectLayout;
        TextView tvUpdateTime;
        TextView tvUneffectTime;
        TextView tvScanCount;
        View llUseExplain;
        SwitchButton sbChoiceBtn;

        public BodyItemHolder(View itemView) {
            super(itemView);
            llUseExplain = itemView.findViewById(R.id.llUseExplain);
            tvUneffectTime = (TextView) itemView.findViewById(R.id.tvUneffectTime);
            tvUpdateTime = (TextView) itemView.findViewById(R.id.tvUpdateTime);
            tvScanCount = (TextView) itemView.findViewById(R.id.tvScanCount);
            sbChoiceBtn = (SwitchButton) itemView.findViewById(R.id.sbChoiceBtn);
            llUneffectLayout = itemView.findViewById(R.id.llUneffectLayout);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Requires a GridLayoutManager to be set on the RecyclerView before this adapter is
        // attached.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The body row takes 3 spans to fill a row; all image cells, including the
                // placeholder and bottom images, take one.
                return TYPE_BODY == getItemViewType(position) ? 3 : 1;
            }
        });
    }

    //长按事件监听器
    public interface OnImageItemLongClickListener {
        void OnImageItemLongClick(RecyclerView.ViewHolder holder);
    }
}

/*
 * Shows the images of one album folder as a grid of square cells and lets the user tick up to
 * maxImageCount of them. The folder shown is chosen by nowSelectedFolderPosition. Ticks are kept
 * in two places: the checked flag on each ImageBean and the shared selectedList passed in by the
 * caller. The order of selectedList sets the 1-based number drawn on each ticked cell. Every tick
 * or untick renumbers that list, posts a PictureSelectedBtnChanged event carrying the new count
 * over EventBus, and rebinds the whole grid so the masks on unticked cells follow the limit.
 */
package com.brivatia.wallet_android.fans_manage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.album.AlbumBean;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Album folders; the sets list of the chosen entry holds the images the grid binds.
     */
    private List<AlbumBean> albumBean;
    /**
     * Held by reference, so the caller sees every add and remove; list order is the order of
     * selection.
     */
    private List<ImageBean> selectedList;
    /**
     * Cell side in pixels, worked out once as a quarter of the screen width; for example a 1080 px
     * wide screen gives 270 px cells.
     */
    private int width;
    /**
     * Index into albumBean of the folder whose images are shown; starts at 0.
     */
    private int nowSelectedFolderPosition;
    private int maxImageCount;

    public PictureSelectAdapter(Context context, List<AlbumBean> albumBean, List<ImageBean> selectedList, int maxImageCount) {
        this.context = context;
        this.albumBean = albumBean;
        nowSelectedFolderPosition = 0;
        this.maxImageCount = maxImageCount;
        width = AppUtil.measurePhoneWidth(context) / 4;
        this.selectedList = selectedList;
    }

    /**
     * Only stores the index and does not notify, so the grid keeps showing the old folder until
     * the adapter is refreshed.
     */
    public void setNowSelectedFolderPosition(int nowSelectedFolderPosition) {
        this.nowSelectedFolderPosition = nowSelectedFolderPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ImageItemHolder imageHolder = (ImageItemHolder) holder;
        // The position indexes the images of the chosen folder, the same list getItemCount counts.
        final ImageBean bean = albumBean.get(nowSelectedFolderPosition).sets.get(position);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageHolder.imageView.getLayoutParams();
        // Both sides are set to width so the cell is square; the mask gets the same params so it
        // covers the image exactly.
        params.width = params.height = width;
        imageHolder.imageView.setLayoutParams(params);
        imageHolder.mask.setLayoutParams(params);

        // The image is requested at cell size in both dimensions, not at full size.
        ImageUtils.loadFile(imageHolder.imageView, bean.getPath(), width, width);

        // The tick state comes from the bean on every bind, because a recycled holder still
        // carries the state of the image it showed last.
        imageHolder.checkBox.setSelected(bean.isChecked());
        if (imageHolder.checkBox.isSelected()) {
            imageHolder.tvCheckText.setVisibility(View.VISIBLE);
            // The badge shows the bean's place in selectedList, as set by refreshSelectdListIndex.
            imageHolder.tvCheckText.setText(String.valueOf(bean.getIndex()));
        } else {
            imageHolder.tvCheckText.setVisibility(View.GONE);
        }

        // At the limit, every unticked cell gets the mask and ticked cells stay clear.
        if (isMaxImages()) {
            if (!bean.isChecked()) {
                imageHolder.mask.setVisibility(View.VISIBLE);
            } else {
                imageHolder.mask.setVisibility(View.GONE);
            }
        } else {
            imageHolder.mask.setVisibility(View.GONE);
        }

        //成功选择了一张，取消选择时，变成了可选择状态
        if (isMaxReduce1Images()) {
            // One below the limit the mask is cleared. With a limit of 9, unticking one of nine
            // images leaves 8 selected, and this removes the masks that were drawn while 9 were
            // ticked.
            imageHolder.mask.setVisibility(View.GONE);
        }

        // The listener sits on the checkbox's frame and captures this bind's bean, so a recycled
        // holder gets a fresh listener each time it is bound.
        imageHolder.flCheckboxLayout.setOnClickListener(view -> {
            if (imageHolder.checkBox.isSelected()) {
                imageHolder.checkBox.setSelected(false);
                bean.setChecked(false);
                imageHolder.tvCheckText.setVisibility(View.GONE);
                // The entry is found by path, not by object identity; getRemoveImagePos returns an
                // index, so remove(int) is used.
                selectedList.remove(getRemoveImagePos(bean));
                // Renumbering after the removal keeps the badges gap-free, 1..n. For example,
                // removing the 2nd of 3 turns the old 3rd into 2.
                refreshSelectdListIndex();
                //更新选定个数
                EventBus.getDefault().post(new EventBusNotice.PictureSelectedBtnChanged("", String.valueOf(selectedList.size())));
                // A full rebind is needed because one change can alter the numbers and masks of
                // other cells too.
                notifyDataSetChanged();
            } else if (selectedList.size() < maxImageCount) {
                imageHolder.checkBox.setSelected(true);
                bean.setChecked(true);
                imageHolder.tvCheckText.setVisibility(View.VISIBLE);
                // Appended at the end, so the new image gets the next number.
                selectedList.add(bean);
                refreshSelectdListIndex();
                EventBus.getDefault().post(new EventBusNotice.PictureSelectedBtnChanged("", String.valueOf(selectedList.size())));
                notifyDataSetChanged();
            }
        });
    }

    private boolean isMaxImages() {
        return selectedList.size() == maxImageCount;
    }

    private boolean isMaxReduce1Images() {
        return selectedList.size() == (maxImageCount - 1);
    }

    /**
     * Linear search by path; returns 0 when no entry matches.
     */
    private int getRemoveImagePos(ImageBean bean) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getPath().equals(bean.getPath())) {
                return i;
            }
        }
        return 0;
    }

    //更新索引，从1～MaxIndex
    private void refreshSelectdListIndex() {
        for (int i = 0; i < selectedList.size(); i++) {
            selectedList.get(i).setIndex(i + 1);
        }
    }

    @Override
    public int getItemCount() {
        // Zero items when there are no folders; otherwise the image count of the chosen folder.
        return albumBean != null && albumBean.size() > 0 ? albumBean.get(nowSelectedFolderPosition).sets.size() : 0;
    }

    /**
     * Holds the views of one cell, looked up once when the item is inflated.
     */
    class ImageItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        ImageView checkBox;
        View flCheckboxLayout;
        TextView tvCheckText;
        View mask;

        public ImageItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            checkBox = view.findViewById(R.id.checkbox);
            flCheckboxLayout = view.findViewById(R.id.flCheckboxLayout);
            tvCheckText = view.findViewById(R.id.tvCheckText);
            mask = view.findViewById(R.id.mask);
        }
    }
}

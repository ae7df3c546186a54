/*
 * Lists album folders, each with a thumbnail, name and image count, and reports a tapped folder
 * through the default EventBus before closing the screen. The adapter keeps the caller's list and
 * reads it on each bind, so the posted position is an index into that same list.
 */
package com.brivatia.wallet_android.fans_manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.album.AlbumBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片文件夹选择Adapter
 */
public class PictureFoldersAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null; getItemCount then reports zero, so no rows bind.
     */
    private List<AlbumBean> albumList;

    //构造方法
    public PictureFoldersAdapter(Context context, List<AlbumBean> albumList) {
        this.context = context;
        this.albumList = albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderItemHolder folderItemHolder = (FolderItemHolder) holder;
        AlbumBean bean = albumList.get(position);
        folderItemHolder.tvFolderName.setText(bean.folderName);
        // The count appears in brackets after the name with a leading space; e.g. 12 becomes "
        // (12)".
        folderItemHolder.tvImageCount.setText(" (" + bean.count + ")");
        // The thumbnail file is loaded as a 57 dp square, converted with AppUtil.dip2px.
        ImageUtils.loadFile(folderItemHolder.imageView, bean.thumbnail, AppUtil.dip2px(context, 57), AppUtil.dip2px(context, 57));
        // The AlbumFolderSelected event carries an empty string and the bound position, which the
        // receiver must map back to albumList. The cast requires context to be an Activity, which
        // is finished right after posting.
        folderItemHolder.rlRoot.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventBusNotice.AlbumFolderSelected("", position));
            ((Activity) context).finish();
        });
    }

    @Override
    public int getItemCount() {
        return albumList == null ? 0 : albumList.size();
    }

    //自定义ViewHolder
    class FolderItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView tvFolderName;
        TextView tvImageCount;
        View rlRoot;

        public FolderItemHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            tvFolderName = (TextView) itemView.findViewById(R.id.tvFolderName);
            tvImageCount = (TextView) itemView.findViewById(R.id.tvImageCount);
            rlRoot = itemView.findViewById(R.id.rlRoot);
        }
    }
}

/*
 * Queries the device media store for JPEG and PNG images, or for videos, and groups the rows by
 * the name of each file's parent folder. It returns one album per folder, with the items sorted
 * newest first by file modification time and the first item used as the cover. Items whose path
 * matches an entry in the list given to setChoiceImgs are marked checked and keep that entry's
 * index, so that list must be set before querying for the marks to show. The helper is a lazily
 * created singleton holding the content resolver of the first context passed in.
 */
package com.brivatia.wallet_android.utils.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumHelper {

	private ContentResolver contentResolver;

	private static AlbumHelper instance = null;
	private List<ImageBean> choiceImgs;

	public void setChoiceImgs (List<ImageBean> choiceImgs) {
		this.choiceImgs = choiceImgs;
	}

	private AlbumHelper(Context context) {
		contentResolver = context.getContentResolver();
	}

	public static AlbumHelper newInstance(Context context) {
		// Only the first call's context is used; later calls return the same helper even when
		// given another context.
		if (instance == null) {
			instance = new AlbumHelper(context);
		}
		return instance;
	}

	public List<AlbumBean> getFolders() {
		Uri mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// The query orders rows by DATE_MODIFIED, but the comparator later re-sorts each folder by
		// file time, so the query order is not kept.
		Cursor mCursor = contentResolver.query(mImgUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
		HashMap<String,List<ImageBean>> imgMap = capacity(mCursor);
		mCursor.close();
		List<AlbumBean> folders = new ArrayList<>();
		for (Map.Entry<String,List<ImageBean>> entry : imgMap.entrySet()) {
			String key = entry.getKey();
			List<ImageBean> v = entry.getValue();
			Collections.sort(v,comparator);
			// A folder key exists only once a row has been added, so each list has at least one
			// item and get(0) is its newest image, used as the cover.
			ImageBean imageBean = entry.getValue().get(0);
			folders.add(new AlbumBean(key,entry.getValue().size(),v,imageBean.getPath()));
		}
		return folders;
	}

	/**
	 * 构造相册目录实体类
	 * @param cursor
	 * @return
	 */
	private HashMap<String,List<ImageBean>> capacity(Cursor cursor) {
		HashMap<String,List<ImageBean>> imgMap = new HashMap<>();
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
			String imgName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
			File parentFile = new File(path).getParentFile();
			// Folders are keyed by name only, so /a/Camera and /b/Camera merge into one album.
			String parentName = parentFile.getName();
			List<ImageBean> list;
			if (imgMap.containsKey(parentName)) {
				list = imgMap.get(parentName);
				ImageBean imageBean = new ImageBean(parentName,size,imgName,path,false);

                // Matching is by exact path against the chosen list. A hit copies the chosen
                // item's index, so the selection order survives a reload.
                ImageBean imageBean1 = isChoice(imageBean, choiceImgs);
                if (imageBean1 != null) {
                    imageBean.setChecked(true);
                    imageBean.setIndex(imageBean1.getIndex());
                }
				list.add(imageBean);
			}else {
				list = new ArrayList<>();
				ImageBean imageBean = new ImageBean(parentName,size,imgName,path,false);

                ImageBean imageBean1 = isChoice(imageBean, choiceImgs);
                if (imageBean1 != null) {
                    imageBean.setChecked(true);
                    imageBean.setIndex(imageBean1.getIndex());
                }

				list.add(imageBean);
			}
			// Both branches build the same bean; this put either re-stores the existing list or
			// adds the new one.
			imgMap.put(parentName,list);
		}
		return imgMap;
	}

    public List<AlbumBean> getVideoFolders() {
        Uri mImgUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // With no selection and no sort order, every video row is read.
        Cursor mCursor = contentResolver.query(mImgUri, null,null, null, null);
        HashMap<String,List<ImageBean>> imgMap = capacityVideo(mCursor);
        mCursor.close();
        List<AlbumBean> folders = new ArrayList<>();
        for (Map.Entry<String,List<ImageBean>> entry : imgMap.entrySet()) {
            String key = entry.getKey();
            List<ImageBean> v = entry.getValue();
            Collections.sort(v,comparator);
            ImageBean imageBean = entry.getValue().get(0);
            // The video cover comes from getThumbnailPath, not from the path that image albums
            // use.
            folders.add(new AlbumBean(key,entry.getValue().size(),v,imageBean.getThumbnailPath()));
        }
        return folders;
    }

    /**
     * 构造相册目录实体类
     * @param cursor
     * @return
     */
    private HashMap<String,List<ImageBean>> capacityVideo(Cursor cursor) {
        HashMap<String,List<ImageBean>> imgMap = new HashMap<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            String imgName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
            // The display name is cut at the first dot, so "clip.final.mp4" becomes "clip".
            if (imgName.contains(".")) {
                imgName = imgName.substring(0,imgName.indexOf("."));
            }
            File parentFile = new File(path).getParentFile();
            String parentName = parentFile.getName();
            List<ImageBean> list;
            if (imgMap.containsKey(parentName)) {
                list = imgMap.get(parentName);
                // Video beans also carry the DURATION column value and an empty thumbnail string.
                ImageBean imageBean = new ImageBean(parentName,size,imgName,path,false,"", duration);

                // 已选中的标记为已选中, 并沿用其序号
                ImageBean imageBean1 = isChoice(imageBean, choiceImgs);
                if (imageBean1 != null) {
                    imageBean.setChecked(true);
                    imageBean.setIndex(imageBean1.getIndex());
                }

                list.add(imageBean);
            }else {
                list = new ArrayList<>();
                ImageBean imageBean = new ImageBean(parentName,size,imgName,path,false,"", duration);

                // 已选中的标记为已选中, 并沿用其序号
                ImageBean imageBean1 = isChoice(imageBean, choiceImgs);
                if (imageBean1 != null) {
                    imageBean.setChecked(true);
                    imageBean.setIndex(imageBean1.getIndex());
                }

                list.add(imageBean);
            }
            imgMap.put(parentName,list);
        }
        return imgMap;
    }

    private ImageBean isChoice(ImageBean imageBean, List<ImageBean> choiceImgs) {
        if (choiceImgs == null) return null;
        for(ImageBean imageBean1 : choiceImgs) {
            if (imageBean1.getPath().equals(imageBean.getPath())) {
                return imageBean1;
            }
        }
        return null;
    }

	/**
	 * Newer files sort first: if o1 was modified at 2000 and o2 at 1000, the result is -1 and o1
	 * comes first. Equal times return 0, and Collections.sort is stable, so those items keep their
	 * order. A null path on o2 returns 1, which puts o2 ahead of o1.
	 */
	Comparator<ImageBean> comparator = (o1, o2) -> {
		// 按日期降序
		if (o2.getPath() == null) {
			return 1;
		} else {
			File o1File = new File(o1.getPath());
			File o2File = new File(o2.getPath());
			if (o2File.lastModified() != o1File.lastModified()) {
				return o2File.lastModified()<=o1File.lastModified()?-1 : 1;
			} else {
				return 0;
			}
		}
	};
}

/*
 * A Serializable holder for one album folder, with public mutable fields. count is passed in
 * separately and is not derived from sets.
 */
package com.brivatia.wallet_android.utils.album;

import java.io.Serializable;
import java.util.List;

/**
 * 相册目录实体类：目录名、图片数、图片列表、封面
 */
public class AlbumBean implements Serializable {

    public String folderName;
    public int count;
    public List<ImageBean> sets;
    public String thumbnail;

    public AlbumBean(String folderName, int count, List<ImageBean> sets, String thumbnail) {
        this.folderName = folderName;
        this.count = count;
        this.sets = sets;
        this.thumbnail = thumbnail;
    }
}

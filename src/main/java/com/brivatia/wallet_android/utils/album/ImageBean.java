/*
 * A Serializable holder for one image or video entry, used both for picked local files and for
 * items returned by a server. String getters never return null: most fall back to "", while
 * hot_value and use_count fall back to "0" so they read as a zero count. Numeric and boolean
 * fields default to 0 and false when unset.
 */
package com.brivatia.wallet_android.utils.album;

import java.io.Serializable;

/**
 * 图片实体类：相册中的一张图片，或服务器返回的一张图片
 */
public class ImageBean implements Serializable {

    private String id;
    private String parentName;
    private long size;
    private String name;
    private String path;
    /**
     * checked and index are set only by callers; nothing in this class keeps them in step with
     * each other.
     */
    private boolean checked;
    private int index;
    private String thumbnailPath;
    private long duration;          // 视频时长（毫秒）
    private String hot_value;       // 表情热度
    private String meme_id;
    private String use_count;       // 已扫码人数

    public ImageBean() {
    }

    public ImageBean(String path) {
        this.path = path;
    }

    public ImageBean(String parentName, long size, String name, String path, boolean checked) {
        this.parentName = parentName;
        this.size = size;
        this.name = name;
        this.path = path;
        this.checked = checked;
    }

    /**
     * Video constructor: it delegates the shared fields, then adds the thumbnail path and the
     * duration in milliseconds.
     */
    public ImageBean(String parentName, long size, String name, String path, boolean checked, String thumbnailPath, long duration) {
        this(parentName, size, name, path, checked);
        this.thumbnailPath = thumbnailPath;
        this.duration = duration;
    }

    public String getId() {
        // The null-to-empty mapping happens only on read. Setters store null as given, so Java
        // serialization of this object still carries null fields.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentName() {
        return parentName == null ? "" : parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getThumbnailPath() {
        return thumbnailPath == null ? "" : thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getHot_value() {
        // Defaults to "0" rather than "" so callers always get a numeric-looking value.
        return hot_value == null ? "0" : hot_value;
    }

    public void setHot_value(String hot_value) {
        this.hot_value = hot_value;
    }

    public String getMeme_id() {
        return meme_id == null ? "" : meme_id;
    }

    public void setMeme_id(String meme_id) {
        this.meme_id = meme_id;
    }

    public String getUse_count() {
        // Same numeric default as getHot_value, for an unset count.
        return use_count == null ? "0" : use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }
}

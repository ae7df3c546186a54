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
    private boolean checked;
    private int index;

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

    public String getId() {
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
}

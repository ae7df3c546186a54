/*
 * Holds an id, a name and a list of ImageBean; each getter swaps null for "" or a new empty list,
 * so readers never receive null.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class MemeListBean extends BaseModel {
    private String id;
    private String name;
    private List<ImageBean> meme_list;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An empty list returned for a null field is not stored, so items added to it are dropped
     * unless passed back through setMeme_list.
     */
    public List<ImageBean> getMeme_list() {
        return meme_list == null ? new ArrayList<>() : meme_list;
    }

    public void setMeme_list(List<ImageBean> meme_list) {
        this.meme_list = meme_list;
    }
}

/*
 * Holds the details of one meme item, with every value as a string: ids, author and host names,
 * counters, image URL, status, tag, hot value and favourite state. ImageListAdapter's header reads
 * the image URL, the hot value, the three credited user names and is_favorite from it. Some
 * getters replace null with a default: "" for text such as meme_id, user_name, image_url, the two
 * credit names and host_name, and "0" for favorite_count and hot_value. The rest return the field
 * as stored, so null can come back.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class MemeExtraInfoBean extends BaseModel{
    private String id;
    private String meme_id;
    private String user_id;
    private String user_name;
    private String host_id;
    private String favorite_count;
    private String download_count;
    private String share_count;
    private String report_count;
    private String image_url;
    private String create_time;
    private String status;
    private String tag;
    private String group_favorite_count;
    private String hot_value;
    private String material_id;
    /**
     * ImageListAdapter shows the normal love icon when this is "0" and the loved icon for any
     * other value.
     */
    private String is_favorite;
    private String original_user_name;
    private String word_user_name;
    private String host_name;

    /**
     * Returned without a default, like every id field except meme_id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getMeme_id() {
        return meme_id == null ? "" : meme_id;
    }

    public void setMeme_id(String meme_id) {
        this.meme_id = meme_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getFavorite_count() {
        // Counters are kept as strings. Only favorite_count and hot_value fall back to "0", while
        // the download, share, report and group favourite counts return null when absent.
        return favorite_count == null ? "0" : favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getDownload_count() {
        return download_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getReport_count() {
        return report_count;
    }

    public void setReport_count(String report_count) {
        this.report_count = report_count;
    }

    public String getImage_url() {
        // Defaults to "" so the header can pass it to Uri.parse without a null check.
        return image_url == null ? "" : image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroup_favorite_count() {
        return group_favorite_count;
    }

    public void setGroup_favorite_count(String group_favorite_count) {
        this.group_favorite_count = group_favorite_count;
    }

    public String getHot_value() {
        // Falls back to "0" so the header's hot label shows a number, not nothing.
        return hot_value == null ? "0" : hot_value;
    }

    public void setHot_value(String hot_value) {
        this.hot_value = hot_value;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getWord_user_name() {
        return word_user_name == null ? "" : word_user_name;
    }

    public void setWord_user_name(String word_user_name) {
        this.word_user_name = word_user_name;
    }

    public String getOriginal_user_name() {
        // Read by the header for the original-image credit, with null turned into an empty string.
        return original_user_name == null ? "" : original_user_name;
    }

    public void setOriginal_user_name(String original_user_name) {
        this.original_user_name = original_user_name;
    }

    public String getHost_name() {
        return host_name == null ? "" : host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }
}

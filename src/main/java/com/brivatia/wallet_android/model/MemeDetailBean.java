/*
 * Holds one image entry's detail as Strings: id, image url, host and user names, a favourite flag
 * and three counts. The three count getters fall back to "0" and the others fall back to "".
 * Counts therefore read as parseable numbers, while text fields read as empty when unset.
 */
package com.brivatia.wallet_android.model;

public class MemeDetailBean extends BaseModel {

    private String id;
    private String image_url;
    private String host_name;
    private String user_name;
    /**
     * The favourite state is text, not a boolean. When unset it reads "", so checks against a flag
     * value simply fail.
     */
    private String is_favorite;
    private String favorite_count;
    private String download_count;
    private String share_count;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url == null ? "" : image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getHost_name() {
        return host_name == null ? "" : host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIs_favorite() {
        return is_favorite == null ? "" : is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * The count getters return "0" on null. For example, an unset favourite_count gives "0", and
     * Integer.parseInt of that gives 0 instead of throwing.
     */
    public String getFavorite_count() {
        return favorite_count == null ? "0" : favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getDownload_count() {
        return download_count == null ? "0" : download_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public String getShare_count() {
        return share_count == null ? "0" : share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }
}

/*
 * Describes one banner: id, image source, link, type, a need-login value and a page number. Each
 * string getter turns null into "".
 */
package com.brivatia.wallet_android.model;

public class BannerBean extends BaseModel {

    private String id;
    private String img_src;
    private String link;
    private String type;
    /**
     * need_login is stored as a string, so callers compare text, not a boolean.
     */
    private String need_login;
    /**
     * page is an int and reads as 0 until set.
     */
    private int page;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_src() {
        return img_src == null ? "" : img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNeed_login() {
        return need_login == null ? "" : need_login;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

/*
 * Holds title, image URL, web URL and summary Strings. Each getter returns "" for null, so a
 * missing piece reads as empty. Nothing here checks that the URLs are well-formed.
 */
package com.brivatia.wallet_android.model;

public class ShareBean extends BaseModel {

    private String title;
    private String imageURL;
    private String webURL;
    private String summary;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageURL() {
        return imageURL == null ? "" : imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getWebURL() {
        return webURL == null ? "" : webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

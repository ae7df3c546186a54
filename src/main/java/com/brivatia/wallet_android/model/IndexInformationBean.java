/*
 * Wraps a single content String; its getter returns "" when nothing was set, so callers never get
 * null.
 */
package com.brivatia.wallet_android.model;

public class IndexInformationBean extends BaseModel {

    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

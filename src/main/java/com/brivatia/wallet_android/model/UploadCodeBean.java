/*
 * Holds a url and a name fixed by the constructor; with no setters, they cannot be changed
 * afterward through this class.
 */
package com.brivatia.wallet_android.model;

/**
 * 上传到 OSS 的一张图片：地址和名称，转成 JSON 提交给服务器
 */
public class UploadCodeBean extends BaseModel {

    private String url;
    private String name;

    /**
     * Null arguments are accepted and are later read back as "".
     */
    public UploadCodeBean(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}

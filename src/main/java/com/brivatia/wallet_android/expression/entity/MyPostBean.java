/*
 * Pairs a list of PostBean entries with three post counters held as strings. Only getList guards
 * against null, returning a newly created empty list that is not stored. post_count,
 * post_comment_count and post_collection_count are returned as stored and may be null.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyPostBean extends BaseModel {

    private String post_count;
    private String post_comment_count;
    private String post_collection_count;
    /**
     * Package-private, unlike the private counters above.
     */
    List<PostBean> list;

    public List<PostBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<PostBean> list) {
        this.list = list;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getPost_comment_count() {
        return post_comment_count;
    }

    public void setPost_comment_count(String post_comment_count) {
        this.post_comment_count = post_comment_count;
    }

    public String getPost_collection_count() {
        return post_collection_count;
    }

    public void setPost_collection_count(String post_collection_count) {
        this.post_collection_count = post_collection_count;
    }
}

/*
 * Pairs a comment list with a total count. The getters return a new empty list or 0 when the
 * fields are null, so callers never receive null from them.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyCommentBean extends BaseModel {
    Integer count;
    List<CommentBean> list;

    public List<CommentBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}

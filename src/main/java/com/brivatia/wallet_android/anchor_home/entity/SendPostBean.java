/*
 * Holds a post id and an optional task reminder returned together.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.BaseModel;

public class SendPostBean  extends BaseModel {
    private String post_id;
    private ShowTaskDialogBean task_remind;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    /**
     * A missing reminder yields a new empty ShowTaskDialogBean on each call, so callers need no
     * null check, but it is not stored back.
     */
    public ShowTaskDialogBean getTask_remind() {
        if(this.task_remind == null) {
            return new ShowTaskDialogBean();
        }
        return task_remind;
    }

    public void setTask_remind(ShowTaskDialogBean task_remind) {
        this.task_remind = task_remind;
    }
}

/*
 * Holds two response fields, a meme_extra_id string and a task_remind ShowTaskDialogBean, each
 * with a plain getter and setter and no default, so either can read back as null.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class AddMemeBean extends BaseModel {
    private String meme_extra_id;
    private ShowTaskDialogBean task_remind;

    public String getMeme_extra_id() {
        return meme_extra_id;
    }

    public void setMeme_extra_id(String meme_extra_id) {
        this.meme_extra_id = meme_extra_id;
    }

    public ShowTaskDialogBean getTask_remind() {
        return task_remind;
    }

    public void setTask_remind(ShowTaskDialogBean task_remind) {
        this.task_remind = task_remind;
    }
}

/*
 * Pairs one ReplyBean question with its HostQuestionInfoBean; both getters return the stored
 * objects as they are, which is null when unset.
 */
package com.brivatia.wallet_android.model;

public class ReplyDetailBean extends BaseModel {

    /**
     * question : 问答内容
     * host_info : 主播信息
     */
    private ReplyBean question;
    private HostQuestionInfoBean host_info;

    public ReplyBean getQuestion() {
        return question;
    }

    public void setQuestion(ReplyBean question) {
        this.question = question;
    }

    public HostQuestionInfoBean getHost_info() {
        return host_info;
    }

    public void setHost_info(HostQuestionInfoBean host_info) {
        this.host_info = host_info;
    }
}

/*
 * Wraps one question description string and returns "" when it is null.
 */
package com.brivatia.wallet_android.model;

public class HostQuestionInfo extends BaseModel {

    private String host_question_desc;

    public String getHost_question_desc() {
        return host_question_desc == null ? "":host_question_desc;
    }

    public void setHost_question_desc(String host_question_desc) {
        this.host_question_desc = host_question_desc;
    }
}

/*
 * Holds one question activity as six Strings: id, question, content, rule and two counts, each
 * with a setter. Every getter maps null to "", the counts included. An unset user_count or
 * reply_count therefore reads "", and Integer.parseInt on it would throw.
 */
package com.brivatia.wallet_android.model;

public class QuestionActivityBean extends BaseModel {

    private String id;
    private String question;
    private String content;
    /**
     * The rule text is stored and returned unchanged; nothing here formats or splits it.
     */
    private String rule;
    private String user_count;
    private String reply_count;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRule() {
        return rule == null ? "" : rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getUser_count() {
        return user_count == null ? "" : user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getReply_count() {
        return reply_count == null ? "" : reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }
}

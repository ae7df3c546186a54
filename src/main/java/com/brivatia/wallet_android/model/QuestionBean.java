/*
 * Extends ReplyBean with question fields and overrides four accessor pairs so that host_id,
 * reply_count, create_time and question are read from and written to fields declared here. The
 * R_favorite_count and R_if_favorite accessors instead work on the inherited favorite_count and
 * if_favorite, so writes through them land in ReplyBean's state.
 */
package com.brivatia.wallet_android.model;

public class QuestionBean extends ReplyBean {
    private String create_time;
    private String host_id;
    private String question;
    private String reply_count;
    private String r_user_name;
    private String r_reply;
    private String r_favorite_count;
    private String r_id;
    private String r_head_img;
    private String r_if_favorite;
    private String rule;

    public String getRule() {
        return rule == null ? "" : rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getR_user_name() {
        return r_user_name == null ? "" : r_user_name;
    }

    public void setR_user_name(String r_user_name) {
        this.r_user_name = r_user_name;
    }

    /**
     * A null r_reply reads "0", while a null r_user_name or r_head_img reads "".
     */
    public String getR_reply() {
        return r_reply == null ? "0" : r_reply;
    }

    public void setR_reply(String r_reply) {
        this.r_reply = r_reply;
    }

    /**
     * Reads the inherited favorite_count rather than r_favorite_count, defaulting null to "0";
     * setR_favorite_count writes that same inherited field.
     */
    public String getR_favorite_count() {
        return favorite_count == null ? "0" : favorite_count;
    }

    public void setR_favorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getR_head_img() {
        return r_head_img == null ? "" : r_head_img;
    }

    public void setR_head_img(String r_head_img) {
        this.r_head_img = r_head_img;
    }

    /**
     * Works on the inherited if_favorite in the same way, with null reading as "0".
     */
    public String getR_if_favorite() {
        return if_favorite == null ? "0" : if_favorite;
    }

    public void setR_if_favorite(String if_favorite) {
        this.if_favorite = if_favorite;
    }

    /**
     * Overriding routes every call to getHost_id, including calls made inside ReplyBean, to this
     * class's host_id field.
     */
    @Override
    public String getHost_id() {
        return host_id;
    }

    @Override
    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    /**
     * A null reply_count reads "0", while getCreate_time and getR_id return null as stored.
     */
    @Override
    public String getReply_count() {
        return reply_count == null ? "0" : reply_count;
    }

    @Override
    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    @Override
    public String getCreate_time() {
        return create_time;
    }

    @Override
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String getQuestion() {
        return question == null ? "" : question;
    }

    @Override
    public void setQuestion(String question) {
        this.question = question;
    }
}

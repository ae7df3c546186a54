/*
 * Holds a host's question statistics and identity: counts of common, activity and replied
 * questions, users, answers and questions, plus platform, name, avatar, room and game strings.
 * Each count getter maps null to "0" and each text getter maps null to "", but only null is
 * checked, so an empty string from the data passes through unchanged. getId has no default and can
 * return null.
 */
package com.brivatia.wallet_android.model;

public class HostQuestionInfoBean extends BaseModel {

    private String common_question_count;
    private String act_question_count;
    private String platform_name;
    private String reply_question_count;
    private String id;
    private String name;
    private String head_img;
    private String room_num;
    private String game_name;
    private String user_count;
    private String answer_count;
    private String question_count;

    public String getCommon_question_count() {
        // A null count becomes "0". An empty string stays "", so callers that parse the value as a
        // number must still allow for "".
        return common_question_count == null ? "0":common_question_count;
    }

    public void setCommon_question_count(String common_question_count) {
        this.common_question_count = common_question_count;
    }

    public String getAct_question_count() {
        return act_question_count == null ? "0":act_question_count;
    }

    public void setAct_question_count(String act_question_count) {
        this.act_question_count = act_question_count;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getReply_question_count() {
        return reply_question_count == null ? "0" : reply_question_count;
    }

    public void setReply_question_count(String reply_question_count) {
        this.reply_question_count = reply_question_count;
    }

    public String getId() {
        // The id is returned as stored and is the only getter here with no default.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        // A null avatar value becomes "", which keeps the result safe to pass on as a string.
        return head_img == null ? "":head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getRoom_num() {
        return room_num == null ? "":room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getGame_name() {
        return game_name == null ? "":game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getUser_count() {
        // Like the other counts, this defaults to "0" only for null.
        return user_count == null ? "0":user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getAnswer_count() {
        return answer_count == null ? "0":answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public String getQuestion_count() {
        return question_count == null ? "0":question_count;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }
}

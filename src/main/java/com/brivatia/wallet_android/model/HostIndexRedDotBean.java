/*
 * Holds on/off flags for home-page red dots: messages, task receipt, invites, questions, votes and
 * new emoji. The three boxed Boolean fields can be null, and their getters map null to false. The
 * three primitive fields start as false when never set, so every flag reads as off unless it was
 * set to true.
 */
package com.brivatia.wallet_android.model;

public class HostIndexRedDotBean extends BaseModel {

    private Boolean messageFlag;
    private Boolean host_task_receive;
    private Boolean invite_flag;
    private boolean question_status; // 提问功能状态
    private boolean vote_status; // 投票的小红点
    private boolean meme_status; // 有新表情

    public Boolean getMessageFlag() {
        // A null value, for example one never set, is treated as false, so the getter never
        // returns null even though its type is Boolean.
        return messageFlag == null ? false : messageFlag;
    }

    public void setMessageFlag(Boolean messageFlag) {
        this.messageFlag = messageFlag;
    }

    public Boolean getHost_task_receive() {
        return host_task_receive == null ? false : host_task_receive;
    }

    public void setHost_task_receive(Boolean host_task_receive) {
        this.host_task_receive = host_task_receive;
    }

    public Boolean getInvite_flag() {
        return invite_flag == null ? false : invite_flag;
    }

    public void setInvite_flag(Boolean invite_flag) {
        this.invite_flag = invite_flag;
    }

    /**
     * The primitive flags below need no null handling; they are false until a setter changes them.
     */
    public boolean isQuestion_status() {
        return question_status;
    }

    public void setQuestion_status(boolean question_status) {
        this.question_status = question_status;
    }

    public boolean isVote_status() {
        return vote_status;
    }

    public void setVote_status(boolean vote_status) {
        this.vote_status = vote_status;
    }

    public boolean isMeme_status() {
        return meme_status;
    }

    public void setMeme_status(boolean meme_status) {
        this.meme_status = meme_status;
    }
}

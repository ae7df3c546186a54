/*
 * Describes one assistance task: its type and status codes, a description, a red packet value and
 * a display flag. Each string getter turns null into "".
 */
package com.brivatia.wallet_android.model;

/**
 * 助力任务
 */
public class AssistanceTaskBean extends BaseModel {

    private String type;   // 2:分享好友 3:送出弹幕 4:送出礼物 5:篝火陪伴 6:助力
    private String status;   // 0:待完成 1:待领取 2:已完成
    private String desc;
    /**
     * The red packet value is a string; a missing one reads as "", not "0".
     */
    private String redpacket;
    /**
     * Stays false until set.
     */
    private boolean display_status;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRedpacket() {
        return redpacket == null ? "" : redpacket;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public boolean isDisplay_status() {
        return display_status;
    }

    public void setDisplay_status(boolean display_status) {
        this.display_status = display_status;
    }
}

/*
 * Holds one notice for an anchor's live room: its id, content, display status, creation and update
 * times, and a host id. Each value is kept as a string.
 */
package com.brivatia.wallet_android.model;

/**
 * 主播直播间公告
 */
public class AnchorNoticeInfo extends BaseModel {

    private String id;
    private String content;
    private String display_status;
    /**
     * Both times are kept as unparsed strings, and a missing one reads as "".
     */
    private String create_time;
    private String last_update_time;
    private String host_id;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplay_status() {
        // display_status is a string here, unlike the boolean display_status in
        // AssistanceTaskBean.
        return display_status == null ? "" : display_status;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_update_time() {
        return last_update_time == null ? "" : last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }
}

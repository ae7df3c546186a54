/*
 * Holds one nested reply shown under a ReplyBean: the replier's name and avatar, the host's name
 * and avatar, a host flag, a platform name, the text and the time. The name, avatar and time
 * getters return "" when unset, while host_flag, platform_name and reply come back as stored and
 * may be null.
 */
package com.brivatia.wallet_android.model;

public class ReplyTwoBean extends BaseModel {

    /**
     * host_name :
     * host_avatar_url :
     * avatar_url :
     * create_time : 2018-12-22 10:58:50
     * platform_name :
     */

    private String host_name;
    private String host_avatar_url;
    private String avatar_url;
    private String create_time;
    private String platform_name;
    private String host_flag;
    private String reply;
    private String user_name;//用户名

    /**
     * There is no default here, unlike ReplyBean.getHost_flag, which returns "0"; callers
     * comparing the flag should expect null.
     */
    public String getHost_flag() {
        return host_flag;
    }

    public void setHost_flag(String host_flag) {
        this.host_flag = host_flag;
    }

    public String getHost_name() {
        return host_name == null ? "" : host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getHost_avatar_url() {
        return host_avatar_url == null ? "" : host_avatar_url;
    }

    public void setHost_avatar_url(String host_avatar_url) {
        this.host_avatar_url = host_avatar_url;
    }

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    /**
     * Returns the stored text, which is null when unset, rather than the "" that
     * ReplyBean.getReply gives.
     */
    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}

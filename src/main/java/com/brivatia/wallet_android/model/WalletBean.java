/*
 * Holds one user's account record: identity and login fields, third-party openids, coin balances,
 * frozen amounts and assorted flags, mostly as strings. Amount getters pass the stored text
 * through Utils.getFormatDouble on every read, so setters keep the raw value and callers receive
 * the formatted one. Nested-object getters and some amount getters substitute defaults when a
 * field is null rather than returning null. Several fields start with preset strings, so an unset
 * value still reads as that default.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.Utils;

public class WalletBean extends BaseModel {
    private TaskData task_data;
    private String user_active;
    private String id;
    private String user_name;
    private String head_img;
    private boolean messageFlag;
    private String unionid;
    private String mobile;
    private String create_at;
    private String gold_coin;
    /**
     * Starts as "0"; getSilver_coin also covers a later null by formatting "0".
     */
    private String silver_coin = "0";
    private String bind_flag;
    private String last_login_time;
    private String platCount;
    /**
     * Starts as "1", so an unset flag reads the same as a stored "1".
     */
    private String receiveFlag = "1";
    private String silver_amount;
    private String qq_openid;
    private String weibo_openid;
    private String wx_openid;
    private PostAuthBean post_auth;
    private String total_silver_amount;
    private int event_host_id;//是否为主播 圈圈活动返回主播 ID 非主播为 0
    private UserInfo mpUserInfo;
    /**
     * Both frozen-coin fields start as "0"; their getters format whatever the field holds at read
     * time.
     */
    private String user_forzen_coin = "0";
    private String day_forzen_coin = "0";
    private String transaction_limit_flag = "0";//用户每日入账提现限额标志 0 正常 1 已触发用户提现规则
    private String isFirstLogin = "0";//是否是首次登陆
    private String game_open_flag = "0";//游戏开放。0 不开发 1 开放
    /**
     * Starts as "13" until a value is set; nothing here derives it from platCount.
     */
    private String totalPlatCount = "13";

    public TaskData getTask_data() {
        // A null task_data yields a new TaskData on each call without storing it, so edits made to
        // that instance are lost and two calls return different objects.
        return task_data == null ? new TaskData() : task_data;
    }

    public void setTask_data(TaskData task_data) {
        this.task_data = task_data;
    }

    /**
     * messageFlag is a primitive, so it reads false until set.
     */
    public boolean getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(boolean messageFlag) {
        this.messageFlag = messageFlag;
    }

    public PostAuthBean getPost_auth() {
        // Same fallback as getTask_data: a fresh PostAuthBean per call while the field is null.
        return post_auth == null ? new PostAuthBean() : post_auth;
    }

    public void setPost_auth(PostAuthBean post_auth) {
        this.post_auth = post_auth;
    }

    public String getTotal_silver_amount() {
        // A null total yields the literal "0" without going through Utils.getFormatDouble; any
        // non-null value is formatted.
        return total_silver_amount == null ? "0" : Utils.getFormatDouble(total_silver_amount);
    }

    public void setTotal_silver_amount(String total_silver_amount) {
        this.total_silver_amount = total_silver_amount;
    }

    public int getEvent_host_id() {
        return event_host_id;
    }

    public void setEvent_host_id(int event_host_id) {
        this.event_host_id = event_host_id;
    }

    public UserInfo getMpUserInfo() {
        return mpUserInfo;
    }

    public void setMpUserInfo(UserInfo mpUserInfo) {
        this.mpUserInfo = mpUserInfo;
    }

    public String getTotalPlatCount() {
        return totalPlatCount;
    }

    public void setTotalPlatCount(String totalPlatCount) {
        this.totalPlatCount = totalPlatCount;
    }

    public String getGame_open_flag() {
        return game_open_flag;
    }

    public void setGame_open_flag(String game_open_flag) {
        this.game_open_flag = game_open_flag;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getDay_forzen_coin() {
        return Utils.getFormatDouble(day_forzen_coin);
    }

    public void setDay_forzen_coin(String day_forzen_coin) {
        this.day_forzen_coin = day_forzen_coin;
    }

    public String getTransaction_limit_flag() {
        return transaction_limit_flag;
    }

    public void setTransaction_limit_flag(String transaction_limit_flag) {
        this.transaction_limit_flag = transaction_limit_flag;
    }

    public String getUser_forzen_coin() {
        return Utils.getFormatDouble(user_forzen_coin);
    }

    public void setUser_forzen_coin(String user_forzen_coin) {
        this.user_forzen_coin = user_forzen_coin;
    }

    public String getSilver_amount() {
        // Unlike silver_coin there is no null fallback here; the raw field goes straight to the
        // formatter.
        return Utils.getFormatDouble(silver_amount);
    }

    public void setSilver_amount(String silver_amount) {
        this.silver_amount = silver_amount;
    }

    public String getUser_active() {
        return user_active;
    }

    public void setUser_active(String user_active) {
        this.user_active = user_active;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }

    public String getSilver_coin() {
        // Null is replaced by "0" before formatting, so the result is always the formatter's
        // output.
        if (silver_coin == null) {
            return Utils.getFormatDouble("0");
        } else {
            return Utils.getFormatDouble(silver_coin);
        }
    }

    public void setSilver_coin(String silver_coin) {
        this.silver_coin = silver_coin;
    }

    public String getBind_flag() {
        return bind_flag;
    }

    public void setBind_flag(String bind_flag) {
        this.bind_flag = bind_flag;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWeibo_openid() {
        return weibo_openid;
    }

    public void setWeibo_openid(String weibo_openid) {
        this.weibo_openid = weibo_openid;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getPlatCount() {
        return platCount;
    }

    public void setPlatCount(String platCount) {
        this.platCount = platCount;
    }

    public String getReceiveFlag() {
        return receiveFlag;
    }//新用户红包接收标识 1 可以 0 不可以

    public void setReceiveFlag(String receiveFlag) {
        this.receiveFlag = receiveFlag;
    }
}

/*
 * Describes one task with its progress, status and reward list, and turns id and status into what
 * a task row shows: an icon resource, a button label, a button background and a text color. The
 * display methods switch on the string fields id and status, so both must be non-null, since a
 * switch on a null String throws NullPointerException. Count, complete, name, logo, behavior name
 * and receive_success fall back to "0" or "" when null and getAward to an empty list; the
 * remaining getters return raw values.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskBean extends BaseModel {
    /**
     * "id": "主键",
     * "name": "名称",
     * "category_id": "1001,1002,1003,1004,1005,1006",
     * "category_extra_id": "补充字段：示例存储为字符串 (直播)1001,(点播)1002 .......",
     * "behavior_id": "行为id 1-关注 2-助力 3-发帖 4-点赞 5-评论 6-基础任务",
     * "complete": "完成量",
     * "count": "数量",
     * "task_time": "任务频次 1-每天 2-每周 3-每月 4-不定期",
     * "host_type": "主播垂直量级 1-头部 2-大腕 3-腰部 4-普通 5-新人",
     * "start_time": "开始时间",
     * "end_time": "结束时间",
     * "describe": "描述",
     * "award": "奖励",
     * "award_content": "奖励内容",
     * "complete_num": "完成数（活动）",
     * "create_time": "创建时间",
     * "sort": "序号",
     * "category_name": "分类名称",
     */

    private String id;
    private String logo;
    private String name;
    private String category_id;
    private String category_extra_id;
    private String behavior_id;
    private String complete;    //  任务完成量
    private String count;           // 任务量
    private String task_time;   // 任务频次 1-每天 2-每周 3-每月 4-不定期
    private String host_type;   // 主播垂直量级 1-头部 2-大腕 3-腰部 4-普通 5-新人
    private String start_time;
    private String end_time;
    private String status;  // 1、任务已开启  2、已完成  3、待领取  4、已领取
    private String describe;    // 任务描述
    private List<AwardBean> award;
    private String award_content;   // 奖励内容
    private String complete_num;    // 完成数（活动）
    private String create_time;
    private String sort;    // 序号
    private String category_name;
    private String category_extra_name;
    private String behavior_name;   // 行为名称
    private String receive_success; //  0 或空  领取失败   1  领取成功

    /**
     * Picks the icon by id, not by behavior_id: ids "1" to "6" each get their own mipmap, and any
     * other id falls back to the same icon as "2". Example: id "4" returns
     * R.mipmap.novicetask_icon_praise.
     */
    public int getLogoRes() {
        switch (this.getId()) {
            case "1":
                return R.mipmap.task_icon_heart;
            case "2":
                return R.mipmap.novicetask_icon_support;
            case "3":
                return R.mipmap.novicetask_icon_edit;
            case "4":
                return R.mipmap.novicetask_icon_praise;
            case "5":
                return R.mipmap.novicetask_icon_chat;
            case "6":
                return R.mipmap.novicetask_icon_basictask;
            default:
                return R.mipmap.novicetask_icon_support;
        }
    }

    /**
     * For status "1" the label depends on id, with ids "1" to "6" each mapped to its own prompt
     * and any other id giving ""; statuses "2", "3" and "4" have fixed labels whatever the id, and
     * an unknown status gives "". Example: status "1" with id "3" returns "去发帖", while status "3"
     * returns "领取".
     */
    public String getBtnText() {
        switch (this.getStatus()) {
            case "1":   // 任务已开启
                // getId().equals throws when id is null; status "1" is the only case that reads
                // id.
                if (getId().equals("1")) {
                    return "去关注";
                } else if (getId().equals("2")) {
                    return "去助力";
                } else if (getId().equals("3")) {
                    return "去发帖";
                } else if (getId().equals("4")) {
                    return "去点赞";
                } else if (getId().equals("5")) {
                    return "去评论";
                } else if (getId().equals("6")) {
                    return "待完成";
                }
                return "";
            case "2":   // 已完成
                return "今日已完成";
            case "3":   // 待领取
                return "领取";
            case "4":   // 已领取
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * Statuses "2", "4" and any unknown value share round_purple_bg_3; only "1" and "3" get their
     * own drawables.
     */
    public int getBtnBgRes() {
        switch (this.getStatus()) {
            case "1":   // 任务已开启
                return R.drawable.round_purple_bg_2;
            case "2":   // 已完成
                return R.drawable.round_purple_bg_3;
            case "3":   // 待领取
                return R.drawable.round_purple_bg;
            case "4":   // 已领取
                return R.drawable.round_purple_bg_3;
            default:
                return R.drawable.round_purple_bg_3;
        }
    }

    /**
     * Returns a color resource id for the button text, not a drawable: "2" and "4" share
     * color_b5b0c2, and "1" shares white with any unknown status.
     */
    public int getBtnTextBgRes() {
        switch (this.getStatus()) {
            case "1":   // 任务已开启
                return R.color.white;
            case "2":   // 已完成
                return R.color.color_b5b0c2;
            case "3":   // 待领取
                return R.color.color_7f69d8;
            case "4":   // 已领取
                return R.color.color_b5b0c2;
            default:
                return R.color.white;
        }
    }

    /**
     * Null count and null complete both read as "0", so the pair can be shown or parsed as a
     * progress ratio without a null check.
     */
    public String getCount() {
        return count == null ? "0" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getComplete() {
        return complete == null ? "0" : complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    /**
     * A fresh empty list when award is null; adding to it does not set the field.
     */
    public List<AwardBean> getAward() {
        return award == null ? new ArrayList<AwardBean>() : award;
    }

    public void setAward(List<AwardBean> award) {
        this.award = award;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_extra_id() {
        return category_extra_id;
    }

    public void setCategory_extra_id(String category_extra_id) {
        this.category_extra_id = category_extra_id;
    }

    public String getBehavior_id() {
        return behavior_id;
    }

    public void setBehavior_id(String behavior_id) {
        this.behavior_id = behavior_id;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public String getHost_type() {
        return host_type;
    }

    public void setHost_type(String host_type) {
        this.host_type = host_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAward_content() {
        return award_content;
    }

    public void setAward_content(String award_content) {
        this.award_content = award_content;
    }

    public String getComplete_num() {
        return complete_num;
    }

    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_extra_name() {
        return category_extra_name;
    }

    public void setCategory_extra_name(String category_extra_name) {
        this.category_extra_name = category_extra_name;
    }

    public String getBehavior_name() {
        if (behavior_name == null) {
            return "";
        }
        return behavior_name;
    }

    public void setBehavior_name(String behavior_name) {
        this.behavior_name = behavior_name;
    }

    /**
     * Null reads as "0", the same value the field comment gives for a failed claim, so a missing
     * flag reads the same as a failure.
     */
    public String getReceive_success() {
        if (this.receive_success == null) {
            return "0";
        }
        return receive_success;
    }

    public void setReceive_success(String receive_success) {
        this.receive_success = receive_success;
    }
}

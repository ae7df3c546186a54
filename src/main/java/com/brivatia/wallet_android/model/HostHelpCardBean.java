/*
 * Holds the data for one host's profile card: identity and room fields, follow and help state,
 * several counts and ranks, related hosts, tasks, tags, question and vote lists, glory entries and
 * a nested HostIndexExtraInfo. Most getters turn a missing value into a default, so views can read
 * them without null checks: "0" for counts, ranks and flags, "" for text, "1" for sex, and a new
 * empty list or object for collections and nested objects. A few getters return the raw field and
 * can return null. Two methods derive values: getRealGlory fills the glory entries into three rank
 * slots, and getFinishedAssistanceTaskCount counts the tasks that are not in status "0".
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HostHelpCardBean extends BaseModel {

    private String freight_user_count;
    private String freight_user_help_count;

    private boolean hasPostList;
    private String isFollow;

    private List<HostBean> relation_hosts;

    private String post_count; // 作品数

    private HostIndexExtraInfo hostIndexExtraInfo;

    private String platform_name;
    private String detail_avatar_url;
    private String task_count;

    private String id;
    private String name; //昵称
    private String avatar_url;
    private String platform_id;
    private String room_num;
    private String category; // 标签
    private String room_name;
    private String uf_count; // uf 个数
    private String user_help_count;
    private String month_help_rank;
    private String freight_help_rank; // 本月运费榜
    private String barcode_url;

    private String date;//回来填充的日期字段

    private String word; // 简介
    private CategoryInfo category_info;


    private String freight_name;// 本月运费榜 活动名字;
    private List<Glory> glory;


    private List<AssistanceTaskBean> task_info;
    private GroupInfo group_barcode_info;

    private List<TagBean> tagList; // 主播印象标签

    private String rank_desc;
    private boolean is_goddess; // 是否上过女神榜
    private String goddess_rank; // 女神榜主角任务 排名
    private String goddess_rank_help_count; // 女神榜主角任务 助力游戏区服值
    private String goddess_rank_user_count; // 女神榜主角任务 贡献用户数
    private String sex;



    private String help_users; // 游戏区服值

    private List<QuestionActivityBean> question_list;
    private List<VoteViewPagerBean> vote_list;

    private List<Glory> realGlory;

    private List<AnchorHomeRedpackageBean> redpackageBean; // 福袋


    public String getFreight_user_count() {
        // Only null is replaced here, so an empty string from the data comes back as "" and not
        // "0". The getters that use TextUtils.isEmpty, such as getTask_count, treat null and ""
        // the same way.
        return freight_user_count == null ? "0" : freight_user_count;
    }

    public void setFreight_user_count(String freight_user_count) {
        this.freight_user_count = freight_user_count;
    }

    public String getFreight_user_help_count() {
        return freight_user_help_count == null ? "0" : freight_user_help_count;
    }

    public void setFreight_user_help_count(String freight_user_help_count) {
        this.freight_user_help_count = freight_user_help_count;
    }

    public boolean isHasPostList() {
        return hasPostList;
    }

    public void setHasPostList(boolean hasPostList) {
        this.hasPostList = hasPostList;
    }


    public List<HostBean> getRelation_hosts() {
        // The empty list for a null field is new on each call and is never stored in the bean.
        // Anything added to it is lost, so use setRelation_hosts to attach a list.
        return relation_hosts == null ? new ArrayList<HostBean>() : relation_hosts;
    }

    public void setRelation_hosts(List<HostBean> relation_hosts) {
        this.relation_hosts = relation_hosts;
    }

    public String getPost_count() {
        return post_count == null ? "0" : post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public HostIndexExtraInfo getHostIndexExtraInfo() {
        // The default object is built on every call and not kept. Changes made to it do not reach
        // the bean unless it is passed back through setHostIndexExtraInfo.
        return hostIndexExtraInfo == null ? new HostIndexExtraInfo() : hostIndexExtraInfo;
    }

    public void setHostIndexExtraInfo(HostIndexExtraInfo hostIndexExtraInfo) {
        this.hostIndexExtraInfo = hostIndexExtraInfo;
    }

    public boolean isIs_goddess() {
        return is_goddess;
    }

    public void setIs_goddess(boolean is_goddess) {
        this.is_goddess = is_goddess;
    }

    public String getGoddess_rank() {
        return goddess_rank == null ? "0" : goddess_rank;
    }

    public void setGoddess_rank(String goddess_rank) {
        this.goddess_rank = goddess_rank;
    }

    public String getSex() {
        // A missing sex value falls back to "1", not to "0" or "" as the other fields do.
        return sex == null ? "1" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getGoddess_rank_help_count() {
        return goddess_rank_help_count == null ? "0" : goddess_rank_help_count;
    }

    public void setGoddess_rank_help_count(String goddess_rank_help_count) {
        this.goddess_rank_help_count = goddess_rank_help_count;
    }

    public String getGoddess_rank_user_count() {
        return goddess_rank_user_count == null ? "0" : goddess_rank_user_count;
    }

    public void setGoddess_rank_user_count(String goddess_rank_user_count) {
        this.goddess_rank_user_count = goddess_rank_user_count;
    }

    public List<AnchorHomeRedpackageBean> getRedpackageBean() {
        // This works like getRelation_hosts: a null field gives a fresh list that is not stored.
        return redpackageBean == null ? new ArrayList<AnchorHomeRedpackageBean>() : redpackageBean;
    }

    public void setRedpackageBean(List<AnchorHomeRedpackageBean> redpackageBean) {
        this.redpackageBean = redpackageBean;
    }

    public String getFreight_name() {
        return freight_name == null ? "" : freight_name;
    }

    public void setFreight_name(String freight_name) {
        this.freight_name = freight_name;
    }

    public String getHelp_users() {
        return help_users == null ? "0" : help_users;
    }

    public void setHelp_users(String help_users) {
        this.help_users = help_users;
    }

    public CategoryInfo getCategory_info() {
        // A new CategoryInfo is built each time the field is null, so two calls never return the
        // same default instance.
        return category_info == null ? new CategoryInfo() : category_info;
    }

    public void setCategory_info(CategoryInfo category_info) {
        this.category_info = category_info;
    }

    public List<Glory> getGlory() {
        // getRealGlory reads the glory entries through this getter, so a null field counts as zero
        // entries.
        return glory == null ? new ArrayList<Glory>() : glory;
    }

    public void setGlory(List<Glory> glory) {
        this.glory = glory;
    }

    // 补齐为排名 1、2、3 三项，缺的用空值占位
    public List<Glory> getRealGlory() {
        // The realGlory field is replaced on every call and never read before that, so setting it
        // from outside has no effect and the result always reflects the current glory list.
        // Placeholders are built as Glory(rank, "0").
        realGlory = new ArrayList<>();
        if (getGlory().size() == 0) {
            // With no entries, the result is the three placeholders for ranks "1", "2" and "3".
            realGlory.add(new Glory("1", "0"));
            realGlory.add(new Glory("2", "0"));
            realGlory.add(new Glory("3", "0"));
        } else if (getGlory().size() == 1) {
            // A single entry goes into the slot that matches its rank. Rank "1" goes first, rank
            // "2" goes second, and any other rank, not only "3", goes third. For example, one
            // entry of rank "3" gives [("1","0"), ("2","0"), entry].
            if (getGlory().get(0).getRank().equals("1")) {
                realGlory.add(getGlory().get(0));
                realGlory.add(new Glory("2", "0"));
                realGlory.add(new Glory("3", "0"));
            } else if (getGlory().get(0).getRank().equals("2")) {
                realGlory.add(new Glory("1", "0"));
                realGlory.add(getGlory().get(0));
                realGlory.add(new Glory("3", "0"));
            } else {
                realGlory.add(new Glory("1", "0"));
                realGlory.add(new Glory("2", "0"));
                realGlory.add(getGlory().get(0));
            }

        } else if (getGlory().size() == 2) {
            // With two entries, only the first rank and, when the first is "1", the second rank
            // are checked. [r1, r2] gives [r1, r2, ("3","0")], and [r1, r3] gives [r1, ("2","0"),
            // r3]. If the first rank is not "1", both entries take slots two and three in their
            // given order, so [r2, r3] gives [("1","0"), r2, r3].
            if (getGlory().get(0).getRank().equals("1")) {
                realGlory.add(getGlory().get(0));
                if (getGlory().get(1).getRank().equals("2")) { // 第二个是2
                    realGlory.add(getGlory().get(1));
                    realGlory.add(new Glory("3", "0"));
                } else {
                    realGlory.add(new Glory("2", "0"));
                    realGlory.add(getGlory().get(1));
                }
            } else {
                realGlory.add(new Glory("1", "0"));
                realGlory.add(getGlory().get(0));
                realGlory.add(getGlory().get(1));
            }
        } else {
            // With three or more entries, the first three are kept in list order and the rest are
            // dropped. Ranks are not checked on this path, so with five entries the result is
            // entries 0, 1 and 2 exactly as given.
            for (int i = 0; i < getGlory().size(); i++) {
                if (i == 3) break; // 最多三个
                realGlory.add(getGlory().get(i));
            }
        }
        return realGlory;
    }

    public List<QuestionActivityBean> getQuestion_list() {
        // Unlike getTask_info, this returns the raw field, so callers get null when no list was
        // set. The same holds for getVote_list, getTagList and getGroup_barcode_info.
        return question_list;
    }

    public void setQuestion_list(List<QuestionActivityBean> question_list) {
        this.question_list = question_list;
    }

    public List<VoteViewPagerBean> getVote_list() {
        return vote_list;
    }

    public void setVote_list(List<VoteViewPagerBean> vote_list) {
        this.vote_list = vote_list;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public String getRank_desc() {
        // The rank description falls back to "", not "0".
        return rank_desc == null ? "" : rank_desc;
    }

    public void setRank_desc(String rank_desc) {
        this.rank_desc = rank_desc;
    }

    public GroupInfo getGroup_barcode_info() {
        return group_barcode_info;
    }

    public void setGroup_barcode_info(GroupInfo group_barcode_info) {
        this.group_barcode_info = group_barcode_info;
    }

    public String getBarcode_url() {
        return barcode_url == null ? "" : barcode_url;
    }

    public void setBarcode_url(String barcode_url) {
        this.barcode_url = barcode_url;
    }

    public String getTask_count() {
        // TextUtils.isEmpty is true for both null and "", so either one becomes "0". The getters
        // below that use it behave the same way with their own default.
        return TextUtils.isEmpty(task_count) ? "0" : task_count;
    }

    public void setTask_count(String task_count) {
        this.task_count = task_count;
    }

    public List<AssistanceTaskBean> getTask_info() {
        // This never returns null, which lets getFinishedAssistanceTaskCount loop without a check.
        // A null field gives a new, unstored empty list.
        return task_info == null ? new ArrayList<AssistanceTaskBean>() : task_info;
    }

    public void setTask_info(List<AssistanceTaskBean> task_info) {
        this.task_info = task_info;
    }

    public String getPlatform_name() {
        return TextUtils.isEmpty(platform_name) ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getDetail_avatar_url() {
        return TextUtils.isEmpty(detail_avatar_url) ? "" : detail_avatar_url;
    }

    public void setDetail_avatar_url(String detail_avatar_url) {
        this.detail_avatar_url = detail_avatar_url;
    }

    public String getId() {
        // The id is returned as stored and can be null.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return TextUtils.isEmpty(avatar_url) ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPlatform_id() {
        // The platform id is returned as stored and can be null, with no default.
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRoom_num() {
        return room_num == null ? "" : room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getRoom_name() {
        // The room name has no default, unlike room_num, which falls back to "".
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUf_count() {
        return TextUtils.isEmpty(uf_count) ? "0" : uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getUser_help_count() {
        return TextUtils.isEmpty(user_help_count) ? "0" : user_help_count;
    }

    public void setUser_help_count(String user_help_count) {
        this.user_help_count = user_help_count;
    }

    public String getIsFollow() {
        // The follow state is a string flag, and a missing value reads as "0".
        return isFollow == null ? "0" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsHelp() {
        // The isHelp field is declared further down, after its accessors. Java allows this, and
        // null and "" both read as "0".
        return TextUtils.isEmpty(isHelp) ? "0" : isHelp;
    }

    public void setIsHelp(String isHelp) {
        this.isHelp = isHelp;
    }

    private String isHelp;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth_help_rank() {
        // The monthly rank defaults to "0", while getFreight_help_rank below defaults to "".
        return TextUtils.isEmpty(month_help_rank) ? "0" : month_help_rank;
    }

    public void setMonth_help_rank(String month_help_rank) {
        this.month_help_rank = month_help_rank;
    }

    public String getFreight_help_rank() {
        // An empty freight rank comes back as "" rather than "0", so a caller testing for "0" will
        // not match a missing value.
        return TextUtils.isEmpty(freight_help_rank) ? "" : freight_help_rank;
    }

    public void setFreight_help_rank(String freight_help_rank) {
        this.freight_help_rank = freight_help_rank;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * A task counts as finished when its status is anything other than "0", so any non-"0" code is
     * included. For statuses "0", "1" and "2", the result is 2. With no tasks, the loop runs zero
     * times and returns 0.
     */
    public int getFinishedAssistanceTaskCount() {
        int finishTaskCount = 0;
        for (AssistanceTaskBean assistanceTaskBean : getTask_info()) {
            if (!assistanceTaskBean.getStatus().equals("0")) {
                finishTaskCount++;
            }
        }
        return finishTaskCount;
    }
}

/*
 * Carries the extra data for a host's home page: a feed of page items, a dynamic flag and a pay
 * flag, a question description object, an unfinished-task count, and question, impression and vote
 * lists. getPage_data does not return the stored feed; it passes it through getNoVideoList, which
 * builds a new list without the items of type "video" on each call. Scalar getters map null to ""
 * or "0", and the three lists other than the feed are returned as stored.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.anchor_home.entity.FansImpressionBean;

import java.util.ArrayList;
import java.util.List;

// 主播首页
public class HostIndexExtraInfo extends BaseModel {

    private List<FansImpressionBean> page_data; // 主页动态
    private String dynamic_flag;

    private String pay_open_flag;
    private HostQuestionInfo host_question_info;

    private String host_task_unfinished;

    private List<QuestionActivityBean> question_list;
    private List<TagBean> impression_list;

    private List<VoteViewPagerBean> vote_list;

    public String getDynamic_flag() {
        return dynamic_flag == null ? "" : dynamic_flag;
    }

    public void setDynamic_flag(String dynamic_flag) {
        this.dynamic_flag = dynamic_flag;
    }

    /**
     * This field is a scratch list that getNoVideoList rebuilds on every call, so it only holds
     * the result of the most recent call.
     */
    private List<FansImpressionBean> no_video_page_data;

    public List<FansImpressionBean> getPage_data() {
        // A non-null feed always comes back filtered and copied, never as the stored list itself.
        // Editing the result does not change page_data. For item types ["video", "image",
        // "video"], the result holds only the image item.
        return page_data == null ? new ArrayList<FansImpressionBean>() : getNoVideoList();
    }

    // 这里去掉视频
    private List<FansImpressionBean> getNoVideoList() {
        no_video_page_data = new ArrayList<>();
        if (page_data == null) return no_video_page_data;
        for (FansImpressionBean fansImpressionBean: page_data) {
            // The match is an exact, case-sensitive comparison with "video", so only that exact
            // type is removed.
            if ( !fansImpressionBean.getType().equals("video")){
                no_video_page_data.add(fansImpressionBean);
            }
        }
        return no_video_page_data;
    }


    public String getHost_task_unfinished() {
        // A missing unfinished-task value reads as "0".
        return host_task_unfinished == null ? "0" : host_task_unfinished;
    }

    public void setHost_task_unfinished(String host_task_unfinished) {
        this.host_task_unfinished = host_task_unfinished;
    }

    public void setPage_data(List<FansImpressionBean> page_data) {
        this.page_data = page_data;
    }

    public String getPay_open_flag() {
        return pay_open_flag == null ? "0":pay_open_flag;
    }

    public void setPay_open_flag(String pay_open_flag) {
        this.pay_open_flag = pay_open_flag;
    }

    public HostQuestionInfo getHost_question_info() {
        // A null field gives a new HostQuestionInfo that is not stored, so its description reads
        // as "".
        return host_question_info == null ? new HostQuestionInfo():host_question_info;
    }

    public void setHost_question_info(HostQuestionInfo host_question_info) {
        this.host_question_info = host_question_info;
    }

    public List<QuestionActivityBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionActivityBean> question_list) {
        this.question_list = question_list;
    }

    public List<TagBean> getImpression_list() {
        return impression_list;
    }

    public void setImpression_list(List<TagBean> impression_list) {
        this.impression_list = impression_list;
    }

    public List<VoteViewPagerBean> getVote_list() {
        return vote_list;
    }

    public void setVote_list(List<VoteViewPagerBean> vote_list) {
        this.vote_list = vote_list;
    }
}

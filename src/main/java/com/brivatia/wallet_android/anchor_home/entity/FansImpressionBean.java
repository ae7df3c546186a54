/*
 * Carries one anchor home-page feed entry, with its author and host details, text, media and
 * counters, as strings or string lists. No getter returns null. Text fields fall back to an empty
 * string, the comment, favorite and collect counters fall back to "0", and the two lists fall back
 * to a new empty list. getLastThreeImageList wraps part of imgs as ImageBean objects.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播主页动态（印象、问答、帖子）
 */
public class FansImpressionBean extends BaseModel {

    private String post_id;
    private String cid;
    private String type;   // impression:印象 qa:问答 dynamic:动态 video:视频
    private String title;
    private String content;
    private String create_time;
    private String host_id;
    private String host_flag;
    private String user_host_id;
    private String user_host_name;
    private String user_host_avatar;
    private String user_name;
    private String user_avatar;
    private String intimacy;
    private String source_name;
    private String impression_user_count;
    private List<String> impressions;
    private List<String> imgs;
    /**
     * A single string, unlike imgs, which is a list.
     */
    private String videos;
    private String is_video;   // 1有视频，0没有视频
    private String video_duration;
    private String play_count;
    private String comment_count;
    private String favorite_count;
    private String collect_count;
    private String is_favorite;
    /**
     * A null flag here or in is_favorite reads as an empty string, not "0", so a caller testing
     * for "0" or "1" sees neither.
     */
    private String is_collect;

    public String getPost_id() {
        return post_id == null ? "" : post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getCid() {
        return cid == null ? "" : cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHost_id() {
        return host_id == null ? "" : host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getHost_flag() {
        return host_flag == null ? "" : host_flag;
    }

    public void setHost_flag(String host_flag) {
        this.host_flag = host_flag;
    }

    public String getUser_host_id() {
        return user_host_id == null ? "" : user_host_id;
    }

    public void setUser_host_id(String user_host_id) {
        this.user_host_id = user_host_id;
    }

    public String getUser_host_name() {
        return user_host_name == null ? "" : user_host_name;
    }

    public void setUser_host_name(String user_host_name) {
        this.user_host_name = user_host_name;
    }

    public String getUser_host_avatar() {
        return user_host_avatar == null ? "" : user_host_avatar;
    }

    public void setUser_host_avatar(String user_host_avatar) {
        this.user_host_avatar = user_host_avatar;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar == null ? "" : user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getIntimacy() {
        return intimacy == null ? "" : intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public String getSource_name() {
        return source_name == null ? "" : source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getImpression_user_count() {
        return impression_user_count == null ? "" : impression_user_count;
    }

    public void setImpression_user_count(String impression_user_count) {
        this.impression_user_count = impression_user_count;
    }

    /**
     * A null list yields a fresh empty ArrayList that is not stored, so items added to the
     * returned list are lost; setImpressions is how a list is attached.
     */
    public List<String> getImpressions() {
        return impressions == null ? new ArrayList<>() : impressions;
    }

    public void setImpressions(List<String> impressions) {
        this.impressions = impressions;
    }

    /**
     * Same fallback as getImpressions: a null imgs gives a new, unstored empty list each call.
     */
    public List<String> getImgs() {
        return imgs == null ? new ArrayList<>() : imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getVideos() {
        return videos == null ? "" : videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getIs_video() {
        return is_video == null ? "" : is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public String getVideo_duration() {
        return video_duration == null ? "" : video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    /**
     * Unlike the comment, favorite and collect counts, a missing play count reads as an empty
     * string.
     */
    public String getPlay_count() {
        return play_count == null ? "" : play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    /**
     * This counter and the favorite and collect counters fall back to "0" rather than "", so they
     * can be shown or parsed as numbers even when absent.
     */
    public String getComment_count() {
        return comment_count == null ? "0" : comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getFavorite_count() {
        return favorite_count == null ? "0" : favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getCollect_count() {
        return collect_count == null ? "0" : collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getIs_favorite() {
        return is_favorite == null ? "" : is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getIs_collect() {
        return is_collect == null ? "" : is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Wraps at most the first three image strings, indices 0 to 2: with five images it returns
     * those at 0, 1 and 2, with one image just that one, and with none an empty list. getImgs is
     * called on each loop step, and when imgs is null each call makes a new empty list, so the
     * loop ends at once.
     */
    public List<ImageBean> getLastThreeImageList() {
        List<ImageBean> lastThreeImageList = new ArrayList<>();
        for (int i = 0; i < getImgs().size() && i <= 2; i++) {
            lastThreeImageList.add(new ImageBean(getImgs().get(i)));
        }
        return lastThreeImageList;
    }
}

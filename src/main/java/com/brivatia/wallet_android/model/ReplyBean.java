/*
 * Holds one question-and-reply entry with its host details, nested replies and attached images, as
 * strings and lists. Most string getters turn a missing value into "", or "0" for count and flag
 * fields, so views can bind them without null checks; host_id, mp_user_id, status and voice_url
 * come back as stored. Two values are derived rather than kept as given: setImage_list rebuilds
 * real_image_list from the URLs, and getReply_two hands back at most the first three nested
 * replies. The reply id shares the id field, so setId and setReply_id write the same value.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyBean extends BaseModel {

    /**
     * create_time : 2018-12-21 12:26:49
     * favorite_count : 0
     * head_img :
     * id :
     * mp_user_id :
     * question :
     * question_id :
     * status : 0
     * user_name :
     * reply :
     * <p>
     * host_id : 主播id
     * host_name : 主播名称
     * host_avatar : 主播头像地址
     * new_host_name : 最新主播名称
     * new_host_avatar : 最新主播头像地址
     * voice_url
     * reply_count
     */

    protected String create_time;
    protected String favorite_count;
    protected String head_img;
    protected String id;
    protected String mp_user_id;
    protected String question;
    protected String question_id;
    protected String status;
    protected String user_name;
    protected String reply;

    protected String host_id;
    private String host_name;
    private String host_avatar;
    private String new_host_name;
    private String new_host_avatar;
    private String voice_url;
    private String duration;
    private String host_flag;
    private String reply_count;
    private List<String> image_list;
    private List<ReplyTwoBean> reply_two;
    private String reply_id;
    /**
     * Derived list holding one ImageBean per URL of image_list, built by setReal_image_list; it
     * stays null until one of the image setters runs.
     */
    private List<ImageBean> real_image_list;
    /**
     * Scratch list that getReply_Three replaces on every call; it never holds more than three
     * entries.
     */
    private List<ReplyTwoBean> reply_three;
    protected String if_favorite;

    public String getHost_name() {
        return host_name == null ? "" : host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getHost_avatar() {
        return host_avatar == null ? "" : host_avatar;
    }

    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
    }

    public String getNew_host_name() {
        return new_host_name == null ? "" : new_host_name;
    }

    public void setNew_host_name(String new_host_name) {
        this.new_host_name = new_host_name;
    }

    public String getNew_host_avatar() {
        return new_host_avatar == null ? "" : new_host_avatar;
    }

    public void setNew_host_avatar(String new_host_avatar) {
        this.new_host_avatar = new_host_avatar;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getDuration() {
        return duration == null ? "0" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHost_flag() {
        return host_flag == null ? "0" : host_flag;
    }

    public void setHost_flag(String host_flag) {
        this.host_flag = host_flag;
    }

    public String getReply_count() {
        return reply_count == null ? "0" : reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * When unset, a new empty list is returned, so adding to that result stores nothing on this
     * bean.
     */
    public List<String> getImage_list() {
        return image_list == null ? new ArrayList<>() : image_list;
    }

    /**
     * Rebuilding real_image_list here keeps it matching the URLs whenever they change; the
     * argument must be non-null because setReal_image_list iterates over it.
     */
    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
        setReal_image_list(this.image_list);
    }

    public List<ImageBean> getReal_image_list() {
        return real_image_list;
    }

    /**
     * Takes URL strings, not ImageBeans, and replaces real_image_list with a fresh list holding
     * one ImageBean per URL in the same order; for example, two URLs give two beans whose paths
     * are those URLs.
     */
    public void setReal_image_list(List<String> image_list) {
        this.real_image_list = new ArrayList<>();
        for (String imgUrl : image_list) {
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(imgUrl);
            real_image_list.add(imageBean);
        }
    }

    /**
     * Returns a trimmed copy rather than the stored list: with five nested replies the caller sees
     * only the first three, and with none set it gets an empty list.
     */
    public List<ReplyTwoBean> getReply_two() {
        return reply_two == null ? new ArrayList<>() : getReply_Three();
    }

    /**
     * Copies all of reply_two when it has three or fewer entries, and otherwise exactly the first
     * three; a null reply_two gives an empty list. Each call allocates a new list, so results from
     * earlier calls are not updated.
     */
    public List<ReplyTwoBean> getReply_Three() {
        reply_three = new ArrayList<>();
        if (reply_two != null) {
            if (reply_two.size() <= 3) {
                reply_three.addAll(reply_two);
            } else {
                reply_three.add(reply_two.get(0));
                reply_three.add(reply_two.get(1));
                reply_three.add(reply_two.get(2));
            }
        }
        return reply_three;
    }

    public void setReply_two(List<ReplyTwoBean> reply_two) {
        this.reply_two = reply_two;
    }

    /**
     * Reads id, the same value getId returns, with "" when unset.
     */
    public String getReply_id() {
        return id == null ? "" : id;
    }

    /**
     * Writes into id only while id is still null: setReply_id("a") then setReply_id("b") leaves
     * "a", while a later setId("c") replaces it.
     */
    public void setReply_id(String reply_id) {
        if (this.id == null)
            this.id = reply_id;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMp_user_id() {
        return mp_user_id;
    }

    public void setMp_user_id(String mp_user_id) {
        this.mp_user_id = mp_user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReply() {
        return reply == null ? "" : reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_id() {
        return question_id == null ? "" : question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFavorite_count() {
        return favorite_count == null ? "0" : favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    /**
     * Unlike most getters in this class, this returns null when unset.
     */
    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getIf_favorite() {
        return if_favorite == null ? "0" : if_favorite;
    }

    public void setIf_favorite(String if_favorite) {
        this.if_favorite = if_favorite;
    }
}

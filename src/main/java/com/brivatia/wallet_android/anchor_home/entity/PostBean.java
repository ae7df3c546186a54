/*
 * Holds one post as mostly string fields (counts, flags, ids and times are all kept as text) and
 * hands them out through getters, many of which swap a null for "", "0", "00:00" or a fresh object
 * so callers can read without null checks. Two methods derive values instead of returning a field.
 * getLastThreeImageList wraps the first few image URLs from imgs in ImageBean objects. getIdentity
 * combines the app-wide login state and the wallet info's post permission with this post's owner
 * flag and host id, and returns an int code. Nothing here is cached between calls, so both results
 * follow the current field values and app state.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PostBean extends BaseModel {
  /**
   * Image URLs for the post; read through getImgs, which also feeds getLastThreeImageList, so a
   * null here behaves as an empty list everywhere in this class.
   */
  private List<String> imgs;
  private String intimacy;
  private String id;
  private String mp_user_id;
  private String host_id;
  private String user_host_id;
  private String title;
  private String content;
  private String type;
  private String type_id;
  private String favorite_count;
  private String collect_count;
  private String share_count;
  private String create_time;
  private String status;
  private String get_huluore;
  private String ownerFlag;
  private String adminFlag;
  private String name;
  private String avatar_url;
  private String user_name;
  private String user_avatar;
  private String user_host_name;
  private String user_host_avatar;
  private String host_flag;
  private String comment_count;//评论数量
  private String source_name;//来源显示名字
  private String source_id;//与上层数据排序相同，若参数为source_type=user,此处为用户id；若参数为source_type=host,此处为绑定id

  private String last_update_time;//最后更新主播粉丝时间（置顶字段）
  private String hulu_has_send;

  private String is_collect;//是否收藏
  private String top_status;//是否置顶 1是 0 否
  private String host_name;//主播名称
  private String host_avatar;//主播头像
  private String is_edit;//是否可以编辑删除 1 可以 0 不可以
  private String host_type;//动态类型：  "official" 表示主播

  private String aliyun_videoid;//阿里云存储视频id
  private String video_duration;//视频长度（ 1.阿里云接口返回视频长度  2.安卓自己通过textureview获取）
  private String auth_name;//主播认证简介
  private LastCommentBean last_comment;//最新评论
  private String user_host_avatar_url;
  private String videos;
  private String is_video;//1有视频，0没有视频
  private String play_count;//视频播放次数
  private String is_favorite;
  private String last_comment_time;//最后评论时间（注意：置顶则此字段不变）
  /**
   * No setter exists, and the getter overwrites this field on every call, so it only ever holds
   * the list built by the most recent getLastThreeImageList call.
   */
  private List<ImageBean> lastThreeImageList;//first three only for display
  /**
   * Two separate detail fields with different getters: getDetails returns details as stored,
   * possibly null, while getDetail replaces a null detail with a new empty PostDetailBean.
   */
  private PostDetailBean details;
  private PostDetailBean detail;

  /**
   * Builds a new list on every call and caps it at three entries: the loop stops when i reaches
   * the list size or passes 2. With five URLs it wraps indices 0, 1 and 2 and returns three beans;
   * with two URLs it returns two; with imgs null, getImgs yields an empty list and the result is
   * empty.
   */
  public List<ImageBean> getLastThreeImageList() {
    lastThreeImageList = new ArrayList<>();
    for (int i = 0; i < getImgs().size() && i <= 2; i++) {
      ImageBean bean = new ImageBean(getImgs().get(i));
      lastThreeImageList.add(bean);
    }
    return lastThreeImageList;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAvatar_url() {
    return avatar_url == null ? "" : avatar_url;
  }

  public void setAvatar_url(String avatar_url) {
    this.avatar_url = avatar_url;
  }

  public String getSource_name() {
    return source_name;
  }

  public void setSource_name(String source_name) {
    this.source_name = source_name;
  }

  /**
   * Reads WalletApp on every call instead of storing the result, so the code changes as soon as
   * the user logs in or out or their post permission changes. A logged-out user always gets 10003.
   */
  public int getIdentity() {
    if (WalletApp.getInstance().isLogin()) {
      // Branches on the permission level from the wallet info's post_auth; each logged-in branch
      // then splits on whether this post's owner flag is exactly "1".
      switch (WalletApp.getInstance().getWalletInfo().getPost_auth().getAuth()) {
        case 0://所有人
          // getOwnerFlag turns a null flag into "", so equals is never called on null here and a
          // missing flag takes the non-owner branch.
          if (getOwnerFlag().equals("1")) {
            return 10002;
          } else {
            return 10003;
          }
        case 1://非主播
          if (getOwnerFlag().equals("1")) {
            return 10004;
          } else {
            return 10001;
          }
        case 2://指定主播
          // Level 2 also checks whether the user's host list holds this post's host id. Example:
          // hosts contains "7", host_id is "7" and ownerFlag is "1", so the result is 10006. With
          // host_id "9" instead, the same owner flag gives 10002, the same code as level 0. A null
          // host_id is looked up as "".
          if (WalletApp.getInstance().getWalletInfo().getPost_auth().getHosts().contains(getHost_id())) {  //当前用户的主播列表中包含该帖子的主播
            if (getOwnerFlag().equals("1")) {
              return 10006;
            } else {
              return 10005;
            }
          } else {
            if (getOwnerFlag().equals("1")) {
              return 10002;
            } else {
              return 10003;
            }
          }
        // Level 4 returns 10007 whatever the owner flag. Level 3 or any other unlisted value falls
        // to the default and returns 10003, the same code as a logged-out user.
        case 4:
          return 10007;
        default:
          return 10003;
      }
    } else {
      return 10003;// "未登录";
    }
  }

  public String getSource_id() {
    return source_id;
  }

  public void setSource_id(String source_id) {
    this.source_id = source_id;
  }

  public String getIs_video() {
    return is_video == null ? "" : is_video;
  }

  public void setIs_video(String is_video) {
    this.is_video = is_video;
  }

  public String getHost_type() {
    return host_type == null ? "" : host_type;
  }

  public void setHost_type(String host_type) {
    this.host_type = host_type;
  }

  public String getPlay_count() {
    return play_count == null ? "0" : play_count;
  }

  public void setPlay_count(String play_count) {
    this.play_count = play_count;
  }

  public String getVideos() {
    return videos == null ? "" : videos;
  }

  public void setVideos(String videos) {
    this.videos = videos;
  }

  public String getAliyun_videoid() {
    return aliyun_videoid;
  }

  public void setAliyun_videoid(String aliyun_videoid) {
    this.aliyun_videoid = aliyun_videoid;
  }

  /**
   * A missing duration comes back as "00:00" rather than "", so a duration label still gets text
   * in time form.
   */
  public String getVideo_duration() {
    return video_duration == null ? "00:00" : video_duration;
  }

  public void setVideo_duration(String video_duration) {
    this.video_duration = video_duration;
  }

  public String getAuth_name() {
    return auth_name == null ? "" : auth_name;
  }

  public void setAuth_name(String auth_name) {
    this.auth_name = auth_name;
  }

  public LastCommentBean getLast_comment() {
    // When no last comment is set, each call returns a new, unstored LastCommentBean. Changes made
    // to that object are lost; use setLast_comment to attach one.
    return last_comment == null ? new LastCommentBean() : last_comment;
  }

  public void setLast_comment(LastCommentBean last_comment) {
    this.last_comment = last_comment;
  }

  public String getUser_host_avatar_url() {
    return user_host_avatar_url == null ? "" : user_host_avatar_url;
  }

  public void setUser_host_avatar_url(String user_host_avatar_url) {
    this.user_host_avatar_url = user_host_avatar_url;
  }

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

  public String getIs_edit() {
    return is_edit == null ? "" : is_edit;
  }

  public void setIs_edit(String is_edit) {
    this.is_edit = is_edit;
  }

  public String getIntimacy() {
    return intimacy == null ? "0" : intimacy;
  }

  public void setIntimacy(String intimacy) {
    this.intimacy = intimacy;
  }

  public String getAdminFlag() {
    return adminFlag == null ? "" : adminFlag;
  }

  public void setAdminFlag(String adminFlag) {
    this.adminFlag = adminFlag;
  }

  /**
   * The "" default is what lets getIdentity call equals on this value without a null check.
   */
  public String getOwnerFlag() {
    return ownerFlag == null ? "" : ownerFlag;
  }

  public void setOwnerFlag(String ownerFlag) {
    this.ownerFlag = ownerFlag;
  }

  public String getLast_update_time() {
    return last_update_time;
  }

  public void setLast_update_time(String last_update_time) {
    this.last_update_time = last_update_time;
  }

  public String getUser_host_id() {
    return user_host_id;
  }

  public void setUser_host_id(String user_host_id) {
    this.user_host_id = user_host_id;
  }

  public String getHulu_has_send() {
    return hulu_has_send;
  }

  public void setHulu_has_send(String hulu_has_send) {
    this.hulu_has_send = hulu_has_send;
  }

  public String getIs_collect() {
    return is_collect == null ? "" : is_collect;
  }

  public void setIs_collect(String is_collect) {
    this.is_collect = is_collect;
  }

  public String getIs_favorite() {
    return is_favorite == null ? "" : is_favorite;
  }

  public void setIs_favorite(String is_favorite) {
    this.is_favorite = is_favorite;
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

  public String getHost_flag() {
    return host_flag == null ? "" : host_flag;
  }

  public void setHost_flag(String host_flag) {
    this.host_flag = host_flag;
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

  public String getId() {
    return id;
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

  /**
   * Defaults to "", and that value is what getIdentity looks up in the user's host list when the
   * field is null.
   */
  public String getHost_id() {
    return host_id == null ? "" : host_id;
  }

  public void setHost_id(String host_id) {
    this.host_id = host_id;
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

  public String getType() {
    return type == null ? "" : type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType_id() {
    return type_id;
  }

  public void setType_id(String type_id) {
    this.type_id = type_id;
  }

  public String getFavorite_count() {
    return favorite_count;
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

  public String getShare_count() {
    return share_count;
  }

  public void setShare_count(String share_count) {
    this.share_count = share_count;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getGet_huluore() {
    // A null value returns "0" without calling the formatter; any other value goes through
    // Utils.getFormatDouble2 on every read, so the setter stores the raw text and only this getter
    // formats it.
    return get_huluore == null ? "0" : Utils.getFormatDouble2(get_huluore);
  }

  public void setGet_huluore(String get_huluore) {
    this.get_huluore = get_huluore;
  }

  public String getComment_count() {
    return comment_count == null ? "0" : comment_count;
  }

  public void setComment_count(String comment_count) {
    this.comment_count = comment_count;
  }

  public String getTop_status() {
    return top_status == null ? "" : top_status;
  }

  public void setTop_status(String top_status) {
    this.top_status = top_status;
  }

  public List<String> getImgs() {
    // For a null field this returns a new empty list that is not stored, so adding to it leaves
    // the bean unchanged; use setImgs instead.
    return imgs == null ? new ArrayList<String>() : imgs;
  }

  public void setImgs(List<String> imgs) {
    this.imgs = imgs;
  }

  public String getLast_comment_time() {
    return last_comment_time;
  }

  public void setLast_comment_time(String last_comment_time) {
    this.last_comment_time = last_comment_time;
  }

  /**
   * Returned as stored, so it may be null, unlike getDetail below.
   */
  public PostDetailBean getDetails() {
    return details;
  }

  public void setDetails(PostDetailBean details) {
    this.details = details;
  }

  public PostDetailBean getDetail() {
    // Each call with a null detail creates and returns a separate empty PostDetailBean that is not
    // kept.
    return detail == null ? new PostDetailBean() : detail;
  }

  public void setDetail(PostDetailBean detail) {
    this.detail = detail;
  }
}

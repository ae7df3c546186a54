/*
 * Holds one comment on a post, with its replies in second_comments as objects of the same type, so
 * a thread forms a tree of these beans. Fields are mostly strings, and several getters replace a
 * null with "", "0" or an empty list. getImageList wraps every image URL in an ImageBean, with no
 * cap on the count. getIdentity applies the same login, permission, owner-flag and host-list
 * mapping as the post bean, reading the current app state on each call.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PostCommentBean extends BaseModel {
  private String user_name;
  private String head_img;
  private String intimacy;
  private String is_favorite;
  private String to_user_name;
  private String auth_name;
  private String get_hulu_ore;//获得葫芦数量
  private String id;
  private String mp_user_id;//用户id
  private String host_id;
  private String ownerFlag;//是否是主播本人标识"0"
  private String adminFlag;//是否是助理标识"0"
  private String user_host_name;//主播姓名
  private String user_host_id;//主播id
  private String user_host_avatar;//主播头像
  private String favorite_count;
  private String content;
  private String comment_count;//评论次数
  private String create_time;
  private String post_id;
  private String status;
  private String hulu_has_send;//用户主播是否已经发送过红包  1是0 否
  private List<String> imgs;
  /**
   * Rebuilt from imgs on every getImageList call and has no setter, so it only reflects the latest
   * call.
   */
  private List<ImageBean> imageList;
  private String to_user_id;
  /**
   * Replies to this comment; getSecond_comments returns a new empty list when this is null.
   */
  private List<PostCommentBean> second_comments;
  private String comment_id;

  /**
   * Wraps every URL, with no limit: five URLs give five beans, and a null imgs gives an empty
   * list.
   */
  public List<ImageBean> getImageList() {
    imageList = new ArrayList<>();
    for (String url : getImgs()) {
      ImageBean bean = new ImageBean(url);
      imageList.add(bean);
    }
    return imageList;
  }

  /**
   * Returns the same codes as the post bean for the same inputs: 10003 when logged out, for an
   * unlisted permission level, or for a non-owner at level 0; 10007 at level 4 whatever the owner
   * flag.
   */
  public int getIdentity() {
    if(WalletApp.getInstance().isLogin()){
      switch (WalletApp.getInstance().getWalletInfo().getPost_auth().getAuth()) {
        case 0://所有人
          // getOwnerFlag here can return null, and putting the literal first makes a null flag
          // count as not "1" instead of throwing.
          if ("1".equals(getOwnerFlag())) {
            return 10002;
          } else {
            return 10003;
          }
        case 1://非主播
          if ("1".equals(getOwnerFlag())) {
            return 10004;
          } else {
            return 10001;
          }
        case 2://指定主播
          // A null host_id is looked up as "", because getHost_id substitutes an empty string.
          if (WalletApp.getInstance().getWalletInfo().getPost_auth().getHosts().contains(getHost_id())) {  //当前用户的主播列表中包含该评论的主播
            if ("1".equals(getOwnerFlag())) {
              return 10006;
            } else {
              return 10005;
            }
          } else {
            if ("1".equals(getOwnerFlag())) {
              return 10002;
            } else {
              return 10003;
            }
          }
        case 4:
          return 10007;
        default:
          return 10003;
      }
    }else{
      return 10003;// "未登录";
    }
  }

  public String getAuth_name() {
    return auth_name == null ? "" : auth_name;
  }

  public void setAuth_name(String auth_name) {
    this.auth_name = auth_name;
  }

  public String getHost_id() {
    return host_id == null ? "" : host_id;
  }

  public void setHost_id(String host_id) {
    this.host_id = host_id;
  }

  public String getOwnerFlag() {
    // Returned as stored, so it may be null; getIdentity compares it literal-first for that
    // reason.
    return ownerFlag;
  }

  public void setOwnerFlag(String ownerFlag) {
    this.ownerFlag = ownerFlag;
  }

  public String getAdminFlag() {
    return adminFlag;
  }

  public void setAdminFlag(String adminFlag) {
    this.adminFlag = adminFlag;
  }

  public String getUser_host_name() {
    return user_host_name;
  }

  public String getUser_host_id() {
    // Defaults to "0", not "" as getHost_id does, so a missing host id reads as "0" here.
    return user_host_id == null ? "0" : user_host_id;
  }

  public void setUser_host_id(String user_host_id) {
    this.user_host_id = user_host_id;
  }

  public void setUser_host_name(String user_host_name) {
    this.user_host_name = user_host_name;
  }

  public String getUser_host_avatar() {
    return user_host_avatar;
  }

  public void setUser_host_avatar(String user_host_avatar) {
    this.user_host_avatar = user_host_avatar;
  }

  public String getTo_user_name() {
    return to_user_name == null ? "" : to_user_name;
  }

  public void setTo_user_name(String to_user_name) {
    this.to_user_name = to_user_name;
  }

  public List<PostCommentBean> getSecond_comments() {
    // A null field yields a new, unstored empty list, so replies added to it are lost unless set
    // through setSecond_comments.
    return second_comments == null ? new ArrayList<PostCommentBean>() : second_comments;
  }

  public void setSecond_comments(List<PostCommentBean> second_comments) {
    this.second_comments = second_comments;
  }

  public String getId() {
    return id == null ? "" : id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPost_id() {
    return post_id;
  }

  public void setPost_id(String post_id) {
    this.post_id = post_id;
  }

  public String getMp_user_id() {
    return mp_user_id;
  }

  public void setMp_user_id(String mp_user_id) {
    this.mp_user_id = mp_user_id;
  }

  public String getContent() {
    return content == null ? "" : content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getComment_id() {
    return comment_id == null ? "0" : comment_id;
  }

  public void setComment_id(String comment_id) {
    this.comment_id = comment_id;
  }

  public String getFavorite_count() {
    return favorite_count == null ? "0" : favorite_count;
  }

  public void setFavorite_count(String favorite_count) {
    this.favorite_count = favorite_count;
  }

  public String getComment_count() {
    return comment_count == null ? "0" : comment_count;
  }

  public void setComment_count(String comment_count) {
    this.comment_count = comment_count;
  }

  public String getCreate_time() {
    return create_time == null ? "" : create_time;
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

  public String getGet_hulu_ore() {
    // Null returns "0" directly; any other value is passed through Utils.getFormatDouble2 on each
    // read, while the setter keeps the raw text.
    return get_hulu_ore == null ? "0" : Utils.getFormatDouble2(get_hulu_ore);
  }

  public void setGet_hulu_ore(String get_hulu_ore) {
    this.get_hulu_ore = get_hulu_ore;
  }

  public List<String> getImgs() {
    // Returns a fresh empty list for a null field without storing it, which is why getImageList
    // can loop over it without a null check.
    return imgs == null ? new ArrayList<String>() : imgs;
  }

  public void setImgs(List<String> imgs) {
    this.imgs = imgs;
  }

  public String getTo_user_id() {
    return to_user_id == null ? "" : to_user_id;
  }

  public void setTo_user_id(String to_user_id) {
    this.to_user_id = to_user_id;
  }

  public String getHulu_has_send() {
    return hulu_has_send;
  }

  public void setHulu_has_send(String hulu_has_send) {
    this.hulu_has_send = hulu_has_send;
  }

  public String getUser_name() {
    return user_name == null ? "" : user_name;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }

  public String getHead_img() {
    return head_img == null ? "" : head_img;
  }

  public void setHead_img(String head_img) {
    this.head_img = head_img;
  }

  public String getIs_favorite() {
    return is_favorite == null ? "" : is_favorite;
  }

  public void setIs_favorite(String is_favorite) {
    this.is_favorite = is_favorite;
  }

  public String getIntimacy() {
    // Returned as stored and may be null, unlike the post bean, which defaults intimacy to "0".
    return intimacy;
  }

  public void setIntimacy(String intimacy) {
    this.intimacy = intimacy;
  }

}

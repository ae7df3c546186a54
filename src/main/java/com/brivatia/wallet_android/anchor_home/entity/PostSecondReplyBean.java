/*
 * Holds one reply to a post: author, target user, counts, images, flags and child replies. Most
 * text getters turn null into "", getImgs turns null into an empty list, and getGet_hulu_ore
 * yields "0" for null and otherwise a value passed through Utils.getFormatDouble2. getIdentity
 * combines this reply's ownerFlag and host_id with the logged-in user's post permission read from
 * WalletApp to pick one of seven integer codes, so its result depends on login state at the time
 * of the call and not only on the bean's own fields.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PostSecondReplyBean extends BaseModel {
    private String id;
    private String post_id;
    private String mp_user_id;
    private String content;
    private String comment_id;     // 回复的评论的ID，可为空
    private String favorite_count;  //点赞数
    private String comment_count;       //评论数
    private String user_name;
    private String create_time;
    private String to_user_name;
    private String to_user_id;
    private String status;
    private String get_hulu_ore;
    private String head_img;    //  头像小图
    private List<String> imgs;      // 图片
    private String hulu_has_send;
    private String batch_no;
    private String user_host_id;
    private String adminFlag;   // 标记本人就是管理员
    private String host_id;
    private String auth_name;  // 权限名称
    /**
     * Public, but getImageList rebuilds it from imgs on every call, so a value assigned here
     * directly is replaced on the next get.
     */
    public List<ImageBean> imageList;
    private String ownerFlag;   //  本人回复标识
    private String host_flag;       // 表示主播回复
    private String intimacy;    // 亲密度
    private String is_favorite; // 喜欢标识
    private List<PostReplyChildBean> child;


    /**
     * Mapping: auth 0 gives 10002 for an own reply, else 10003; auth 1 gives 10004, else 10001;
     * auth 2 gives 10006 or 10005 when the user's hosts contain this reply's host_id, and 10002 or
     * 10003 when not; auth 4 gives 10007 whatever the flag; any other auth, or no login, gives
     * 10003. Example: logged in with auth 2, hosts holding "7", host_id "7", ownerFlag "1" returns
     * 10006.
     */
    public int getIdentity() {   // 根据登录用户的发帖权限和本人回复标识得出身份代码
        if (WalletApp.getInstance().isLogin()) {
            // auth is read once and compared with 0, 1, 2 and 4 in turn; 3, negative values and
            // values above 4 all reach the final else.
            int auth = WalletApp.getInstance().getWalletInfo().getPost_auth().getAuth();
            if (auth == 0) {
                // A null ownerFlag fails "1".equals, so it is treated as someone else's reply.
                if ("1".equals(getOwnerFlag())) {
                    return 10002;
                }
                return 10003;
            } else if (auth == 1) {
                if ("1".equals(getOwnerFlag())) {
                    return 10004;
                }
                return 10001;
            } else if (auth == 2) {

                // getHost_id returns "" for a null host_id, so contains is asked about "" rather
                // than null.
                if (WalletApp.getInstance().getWalletInfo().getPost_auth().getHosts().contains(getHost_id())) { // 包含在子集中
                    if ("1".equals(getOwnerFlag())) {
                        return 10006;
                    }
                    return 10005;
                } else {
                    if ("1".equals(getOwnerFlag())) {
                        return 10002;
                    }
                    return 10003;
                }
            } else if (auth == 4) {
                // ownerFlag is not checked in this branch, so own and other replies get the same
                // code.
                return 10007;
            } else {
                return 10003;
            }
        } else {
            return 10003;
        }
    }



    public String getAuth_name() {
        if(this.auth_name == null) {
            return "";
        }
        return auth_name;
    }

    public void setAuth_name(String auth_name) {
        this.auth_name = auth_name;
    }

    public String getHost_id() {
        if(this.host_id == null) {
            return "";
        }
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(String adminFlag) {
        this.adminFlag = adminFlag;
    }

    /**
     * Builds a fresh list with one ImageBean per path from getImgs, in order, and keeps it in
     * imageList; an absent imgs list gives an empty result.
     */
    public List<ImageBean> getImageList() {
        imageList = new ArrayList<>();
        for (String path : getImgs()) {
            imageList.add(new ImageBean(path));
        }
        return imageList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_id() {
        if(this.post_id == null) {
            return "";
        }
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
        if(this.content == null) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * A null favorite count becomes "" here, not "0".
     */
    public String getFavorite_count() {
        if(this.favorite_count == null) {
            return "";
        }
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCreate_time() {
        if(this.create_time == null) {
            return "";
        }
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

    /**
     * A null value returns "0" as is; any other value goes through Utils.getFormatDouble2, so the
     * two cases can differ in form.
     */
    public String getGet_hulu_ore() {
        if(this.get_hulu_ore == null) {
            return "0";
        }
        return Utils.getFormatDouble2(this.get_hulu_ore);
    }

    public void setGet_hulu_ore(String get_hulu_ore) {
        this.get_hulu_ore = get_hulu_ore;
    }

    /**
     * Null-safe: a missing list yields a new empty list that is not stored back.
     */
    public List<String> getImgs() {
        if (this.imgs == null) {
            return new ArrayList<>();
        }
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getTo_user_id() {
        return to_user_id;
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

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getUser_host_id() {
        return user_host_id;
    }

    public void setUser_host_id(String user_host_id) {
        this.user_host_id = user_host_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getHead_img() {
        if(this.head_img == null) {
            return "";
        }
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIs_favorite() {
        if(this.is_favorite == null) {
            return "";
        }
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getHost_flag() {
        if(this.host_flag == null) {
            return "";
        }
        return host_flag;
    }

    public void setHost_flag(String host_flag) {
        this.host_flag = host_flag;
    }

    /**
     * Returned raw and possibly null; getIdentity compares it with "1".equals, which accepts null.
     */
    public String getOwnerFlag() {
        return ownerFlag;
    }

    public void setOwnerFlag(String ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * Unlike getImgs, returns the field as is, so it can be null.
     */
    public List<PostReplyChildBean> getChild() {
        return child;
    }

    public void setChild(List<PostReplyChildBean> child) {
        this.child = child;
    }
}

/*
 * Holds one post with its text, media and vote data, and builds short display lists from it.
 * Several getters swap a null field for "", "0" or a fresh empty list, so callers get no null from
 * them; a list returned this way is not stored, so adding to it leaves the bean unchanged. The
 * image, avatar and option helpers read through these null-safe getters and cut the stored lists
 * to short prefixes. threeOptions is filled only by setOptions or setThreeOptions, so options must
 * arrive through a setter for the three-option view to be non-empty.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PostDetailBean extends BaseModel {
    private String id; // 帖子ID
    private String question; // 帖子问题
    private List<String> imgs;
    private List<String> material;
    private String content;
    private List<VoteHeadImage> user_img;   // 参投 头像
    private String total_choose; // 参投 数量
    private List<VoteOptionBean> options;
    private String source_name;
    private String video_duration;
    private String videos;
    private String name;
    private String is_video;
    private String title;
    private String avatar_url;     //   头像
    private String player_count;
    private String end_time;
    private String begin_time;
    private String more_check;
    private String isVote;
    private String isFollow;
    private String options_str;
    private String host_id;  // 帖子所属主播ID
    private String platform_id;  // 帖子所属平台ID
    /**
     * Both image lists are rebuilt on every getter call, so a value stored by setImageList or
     * setLastThreeImageList is overwritten by the next get.
     */
    private List<ImageBean> imageList;
    private List<ImageBean> lastThreeImageList;
    /**
     * Holds at most the first three entries of an options list, copied when setOptions or
     * setThreeOptions runs; it does not follow later changes to that list.
     */
    private List<VoteOptionBean> threeOptions;

    /**
     * Keeps the first up to three paths, not the last: only indices 0, 1 and 2 pass the i <= 2
     * test. With five paths it wraps paths 0 to 2 in ImageBean, with two it wraps both, and with
     * none it returns an empty list.
     */
    public List<ImageBean> getLastThreeImageList() {
        lastThreeImageList = new ArrayList<>();
        for (int i = 0; i < getImgs().size(); i++) {
            if (i <= 2) {
                lastThreeImageList.add(new ImageBean(getImgs().get(i)));
            }
        }
        return lastThreeImageList;
    }

    /**
     * Wraps every path from getImgs in an ImageBean, in order, and stores the new list in
     * imageList before returning it.
     */
    public List<ImageBean> getImageList() {
        imageList = new ArrayList<>();
        for (String path : getImgs()) {
            imageList.add(new ImageBean(path));
        }
        return imageList;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public void setLastThreeImageList(List<ImageBean> lastThreeImageList) {
        this.lastThreeImageList = lastThreeImageList;
    }

    /**
     * A null count reads as "0" so it can be shown or parsed without a check; any other value
     * passes through unchanged.
     */
    public String getTotal_choose() {
        if (this.total_choose == null) {
            return "0";
        }
        return total_choose;
    }

    public void setTotal_choose(String total_choose) {
        this.total_choose = total_choose;
    }

    public List<VoteHeadImage> getUser_img() {
        if (this.user_img == null) {
            return new ArrayList<>();
        }
        return user_img;
    }

    /**
     * Caps avatars at ten: with 12 entries the loop copies indices 0 to 9, and with 10 or fewer
     * addAll copies them all. The result is always a new list, so trimming or editing it never
     * touches user_img.
     */
    public List<VoteHeadImage> getTenUser_img() {
        List<VoteHeadImage> tens = new ArrayList<>();
        if(getUser_img().size() > 10) {
            for (int i = 0; i < 10; i++) {
                tens.add(getUser_img().get(i));
            }

        } else {
            tens.addAll(getUser_img());
        }

        return tens;
    }

    public void setUser_img(List<VoteHeadImage> user_img) {
        this.user_img = user_img;
    }

    /**
     * Null-safe source for both image helpers above; an absent imgs list makes them return empty
     * lists.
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

    public String getIsFollow() {
        if(this.isFollow == null) {
            return "";
        }
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public List<String> getMaterial() {
        if (this.material == null) {
            return new ArrayList<>();
        }
        return material;
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        if (question == null) {
            return "";
        }
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        if (this.content == null) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlayer_count() {
        if(player_count == null) {
            return "0";
        }
        return player_count;
    }

    public void setPlayer_count(String player_count) {
        this.player_count = player_count;
    }

    public String getMore_check() {
        return more_check;
    }

    public void setMore_check(String more_check) {
        this.more_check = more_check;
    }

    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public String getOptions_str() {
        return options_str;
    }

    public void setOptions_str(String options_str) {
        this.options_str = options_str;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public List<VoteOptionBean> getOptions() {
        return options;
    }

    /**
     * Also rebuilds threeOptions from the same list, so the two stay in step only when options are
     * replaced through this setter.
     */
    public void setOptions(List<VoteOptionBean> options) {
        this.options = options;
        this.setThreeOptions(options);
    }

    public List<VoteOptionBean> getThreeOptions() {
        if (this.threeOptions == null) {
            return new ArrayList<>();
        }
        return threeOptions;
    }

    /**
     * Copies up to the first three items of the given list into a new threeOptions list; five
     * options give items 0, 1 and 2, and two options give both. It uses its argument, not the
     * options field, so a direct call can leave threeOptions out of step with getOptions.
     */
    public void setThreeOptions(List<VoteOptionBean> options) {
        threeOptions = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            if(i < 3) {
                threeOptions.add(options.get(i));
            }
        }

    }
}

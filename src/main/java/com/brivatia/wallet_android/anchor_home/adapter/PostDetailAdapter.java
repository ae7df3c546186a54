/*
 * Renders a post-detail screen as one RecyclerView list: position 0 holds the post itself (a
 * PostBean) and every later position holds a top-level comment (a PostCommentBean). Three head
 * delegates split position 0 by post type (text/image/emoji/repost, vote, video) and one delegate
 * draws every comment row. Each delegate fills a recycled ViewHolder from the bean and sends its
 * clickable views to the adapter's shared item-click listener, which tells them apart by the view
 * passed in. The head's sort label reads the adapter's orderBy value, so callers change it with
 * setOrderBy and then rebind the head.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.anchor_home.entity.PostCommentBean;
import com.brivatia.wallet_android.anchor_home.entity.VoteHeadImage;
import com.brivatia.wallet_android.anchor_home.entity.VoteOptionBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.nine_gride.NineGridImageLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Delegate-based adapter; the list is raw, so every delegate casts items itself and the caller
 * must keep a PostBean at index 0 and PostCommentBeans after it, or the casts throw.
 */
public class PostDetailAdapter extends MultiItemTypeAdapter {
    /**
     * Used for resources, dp-to-pixel conversion, screen width and building the nested adapters.
     */
    private Context context;
    /**
     * Comment order flag: "1" makes the head show "倒序" and any other value shows "正序"; it only
     * changes a label, not the order of the list.
     */
    private String orderBy;

    /**
     * Registers all four delegates; for position 0 the three head delegates accept disjoint sets
     * of post types, and ItemDelegate only accepts positions above 0, so at most one delegate
     * claims any position.
     */
    public PostDetailAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
        // Set before any bind so the head's orderBy.equals call never meets null.
        setOrderBy("1");
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new VoteHeadDelegate());
        addItemViewDelegate(new ItemDelegate());
        addItemViewDelegate(new VideoHeadDelegate());
    }

    /**
     * Only stores the flag; nothing is refreshed here, so the shown label changes only when the
     * head row is bound again (for example after a notify from the caller).
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Head row for type "1", "2", "4" posts and for type "6" reposts whose detail is not a video.
     */
    public class HeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_post_detail_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // && binds tighter than ||, so the video check applies only to type "6": type "6" with
            // is_video "1" falls to VideoHeadDelegate, types "1", "2" and "4" match regardless of
            // getDetail(). For a type "6" post getDetail() must be non-null here or this throws.
            if (position == 0 &&
                    (((PostBean) item).getType().equals("1") ||
                            ((PostBean) item).getType().equals("2") ||
                            ((PostBean) item).getType().equals("4") ||
                            ((PostBean) item).getType().equals("6") && !((PostBean) item).getDetail().getIs_video().equals("1")
                    )) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, T item, int position) {
            PostBean postBean = (PostBean) item;
            // A repost shows who republished it after the time and hides the pin icon, footer,
            // intimacy and edit views; every other type sets each of these views explicitly, which
            // matters because recycled holders keep the last visibility.
            if (postBean.getType().equals("6")) {
                holder.setText(R.id.tvTime, postBean.getCreate_time() + " 发布了 " + postBean.getDetail().getSource_name());
                holder.setVisible(R.id.iv_top_icon, false);
                holder.setVisible(R.id.item_foot, false);
                holder.setVisible(R.id.tv_intimacy, false);
                holder.setVisible(R.id.tv_edit, false);
            } else {
                holder.setText(R.id.tvTime, postBean.getCreate_time());
                // 置顶
                holder.setVisible(R.id.iv_top_icon, postBean.getTop_status().equals("1"));
                holder.setVisible(R.id.item_foot, true);

                // Intimacy is hidden only when the poster posted as a host (host_flag "1") and
                // that host id equals the post's host id; e.g. host_flag "1", user_host_id "7",
                // host_id "7" hides it, host_id "8" shows it.
                holder.setVisible(R.id.tv_intimacy, !(postBean.getHost_flag().equals("1") && postBean.getUser_host_id().equals(postBean.getHost_id())));
                holder.setText(R.id.tv_intimacy, "亲密度：" + postBean.getIntimacy());
                // 编辑
                holder.setVisible(R.id.tv_edit, postBean.getIs_edit().equals("1"));
            }
            // 人物信息
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(postBean.getHost_flag().equals("1") ? postBean.getUser_host_avatar_url() : postBean.getUser_avatar()));
            // Avatar and name follow the same host_flag rule: "1" uses the host identity, anything
            // else the plain user's.
            holder.setText(R.id.tvName, postBean.getHost_flag().equals("1") ? postBean.getUser_host_name() : postBean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(postBean.getAuth_name()));
            holder.setText(R.id.anchorIcon, postBean.getAuth_name());
            // Badge colour by auth name: "主播" purple, "超管" yellow, any other non-empty name
            // orange; getAuth_name() must not be null, since equals is called on it even when the
            // badge is hidden.
            holder.setBackgroundRes(R.id.anchorIcon, postBean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : postBean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);

            // 内容图片列表
            if (postBean.getDetail() == null) {
                // The grid is hidden both when there is no detail and when its image list is
                // empty; otherwise it shows every image at once (setIsShowAll(true)).
                holder.setVisible(R.id.layout_nine_grid, false);
            } else if (postBean.getDetail().getImageList().size() == 0) {
                holder.setVisible(R.id.layout_nine_grid, false);
            } else {
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(postBean.getDetail().getImageList());
            }
            // Body text by type: "4" builds a sentence from the host name, "1" uses content, and
            // "2" and "6" use the title; no other type reaches this delegate.
            if (postBean.getType().equals("4")) {
                holder.setVisible(R.id.tvAnswer, true);
                holder.setText(R.id.tvAnswer, "我发了一个" + postBean.getHost_name() + "的表情包");
            } else if (postBean.getType().equals("1")) {
                holder.setVisible(R.id.tvAnswer, true);
                holder.setText(R.id.tvAnswer, postBean.getContent());
            } else if (postBean.getType().equals("2")) {
                // 图文帖子返回的数据
                holder.setVisible(R.id.tvAnswer, true);
                holder.setText(R.id.tvAnswer, postBean.getTitle());
            } else if (postBean.getType().equals("6")) {
                // 转发帖子返回的数据
                holder.setVisible(R.id.tvAnswer, true);
                holder.setText(R.id.tvAnswer, postBean.getTitle());
            }
            // 几呼噜获得 #标签
            holder.setText(R.id.tv_fanx, postBean.getGet_huluore());
            holder.setText(R.id.tv_tag, "#" + postBean.getHost_name());

            // 评论部分
            holder.setText(R.id.tv_all_comments, "全部评论 " + postBean.getComment_count());
            // 默认倒序
            holder.setText(R.id.tv_sort, orderBy.equals("1") ? "倒序" : "正序");

            // The list holds only the post when its size is 1, so the empty-comments placeholder
            // is shown exactly when no comment rows follow.
            holder.setVisible(R.id.no_data_view, getDatas().size() == 1);

            holder.setText(R.id.tvNoDatas, "暂时还没有评论，快来抢沙发");
            // Report and sort clicks both go to the one adapter listener with this head's
            // position; the listener must use v's id to know which was tapped.
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.tv_sort).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Head row for type "5" posts and for type "6" reposts whose detail has is_video "1".
     */
    public class VideoHeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_post_detail_video_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Same precedence rule as in HeadDelegate: the is_video test only guards type "6", and
            // it needs a non-null detail.
            if (position == 0 &&
                    (((PostBean) item).getType().equals("5") ||
                            ((PostBean) item).getType().equals("6") && ((PostBean) item).getDetail().getIs_video().equals("1")
                    )) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, T item, int position) {
            PostBean postBean = (PostBean) item;
            if (postBean.getType().equals("6")) {
                holder.setText(R.id.tvTime, postBean.getCreate_time() + " 发布了 " + postBean.getDetail().getSource_name());
                holder.setVisible(R.id.iv_top_icon, false);
                holder.setVisible(R.id.item_foot, false);
                holder.setVisible(R.id.tv_intimacy, false);
                holder.setVisible(R.id.tv_edit, false);
            } else {
                holder.setText(R.id.tvTime, postBean.getCreate_time());
                // 置顶
                holder.setVisible(R.id.iv_top_icon, postBean.getTop_status().equals("1"));
                holder.setVisible(R.id.item_foot, true);

                holder.setVisible(R.id.tv_intimacy, !(postBean.getHost_flag().equals("1") && postBean.getUser_host_id().equals(postBean.getHost_id())));
                holder.setText(R.id.tv_intimacy, "亲密度：" + postBean.getIntimacy());
                // 编辑
                holder.setVisible(R.id.tv_edit, postBean.getIs_edit().equals("1"));
            }
            // 人物信息
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(postBean.getHost_flag().equals("1") ? postBean.getUser_host_avatar_url() : postBean.getUser_avatar()));
            holder.setText(R.id.tvName, postBean.getHost_flag().equals("1") ? postBean.getUser_host_name() : postBean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(postBean.getAuth_name()));
            holder.setText(R.id.anchorIcon, postBean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, postBean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : postBean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);

            // 视频简短描述
            holder.setText(R.id.tvAnswer, postBean.getContent());
            // 视频封面
            if (postBean.getDetail().getImgs().size() > 0) {
                // The first image is the cover, sized to the full phone width by 210 dp, fitted
                // inside with a black placeholder; when getImgs() is empty nothing is loaded into
                // the cover view.
                ImageUtils.showResizeImg(context, Uri.parse((String) postBean.getDetail().getImgs().get(0)), (SimpleDraweeView) holder.getView(R.id.sd_video_img), ScalingUtils.ScaleType.FIT_CENTER, context.getResources().getDrawable(R.color.black), AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 210));
            }
            // 总时长
            holder.setText(R.id.tv_duration, postBean.getVideo_duration());
            // 播放次数
            holder.setVisible(R.id.tv_look_count, false);

            // 几呼噜获得
            holder.setText(R.id.tv_fanx, postBean.getGet_huluore());
            // 话题名称
            holder.setText(R.id.tv_tag, "#" + postBean.getHost_name());
            // 全部评论
            holder.setText(R.id.tv_all_comments, "全部评论 " + postBean.getComment_count());
            // 是否正序
            holder.setText(R.id.tv_sort, orderBy.equals("1") ? "倒序" : "正序");

            // As in the other heads, a list of size 1 means no comments, so the placeholder shows.
            holder.setVisible(R.id.no_data_view, getDatas().size() == 1);

            holder.setText(R.id.tvNoDatas, "暂时还没有评论，快来抢沙发");

            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.tv_sort).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            // Play taps are forwarded like the other head clicks; starting playback is left to the
            // listener.
            holder.getView(R.id.iv_play_btn).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Head row for vote posts (type "3"), showing either live options to pick or the results once
     * voting is closed for this user.
     */
    public class VoteHeadDelegate<T> implements ItemViewDelegate<T> {
        final PostDetailAdapter postDetailAdapter = PostDetailAdapter.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_post_detail_vote_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Matches only position 0 with type "3"; the types accepted by the other two head
            // delegates never include "3".
            if (position == 0 &&
                    ((PostBean) item).getType().equals("3")
            ) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, T item, int position) {
            PostBean postBean = (PostBean) item;
            // 人物信息
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(postBean.getHost_flag().equals("1") ? postBean.getUser_host_avatar_url() : postBean.getUser_avatar()));
            holder.setText(R.id.tvName, postBean.getHost_flag().equals("1") ? postBean.getUser_host_name() : postBean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(postBean.getAuth_name()));
            holder.setText(R.id.anchorIcon, postBean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, postBean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : postBean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);

            holder.setVisible(R.id.tv_intimacy, !(postBean.getHost_flag().equals("1") && postBean.getUser_host_id().equals(postBean.getHost_id())));
            holder.setText(R.id.tv_intimacy, "亲密度：" + postBean.getIntimacy());
            // 发帖时间
            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, postBean.getCreate_time());
            // 编辑
            holder.setVisible(R.id.tv_edit, postBean.getIs_edit().equals("1"));
            // 置顶
            holder.setVisible(R.id.iv_top_icon, postBean.getTop_status().equals("1"));
            // 单选多选
            holder.setText(R.id.tvIsSingleCheck, postBean.getDetail().getMore_check().equals("1") ? context.getResources().getString(R.string.multi_choice) : context.getResources().getString(R.string.single_choice));
            // 根据截止时间显示
            holder.setText(R.id.tvLeftTime, DateUtils.getTime(postBean.getDetail().getBegin_time(), postBean.getDetail().getEnd_time()));
            // 投票标题
            holder.setText(R.id.tvVoteTitle, postBean.getDetail().getTitle());
            // 投票文字内容
            holder.setText(R.id.tvVoteContent, postBean.getDetail().getContent());
            // 投票人数
            holder.setText(R.id.tv_vote_count, postBean.getDetail().getPlayer_count() + "人投票");
            // 投票用户头像列表
            if (((RecyclerView) holder.getView(R.id.rvVoteMenbers)).getLayoutManager() == null) {
                // A layout manager is attached only on the first bind of this holder; later binds
                // reuse it and just swap in a new adapter for the current post.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((RecyclerView) holder.getView(R.id.rvVoteMenbers)).setLayoutManager(linearLayoutManager);
            }
            ((RecyclerView) holder.getView(R.id.rvVoteMenbers)).setAdapter(new CommonAdapter<VoteHeadImage>(context, R.layout.item_vote_img, postBean.getDetail().getTenUser_img()) {
                @Override
                protected void convert(ViewHolder holder, VoteHeadImage voteHeadImage, int position) {
                    ((SimpleDraweeView) (holder.getView(R.id.sd_user))).setImageURI(Uri.parse(voteHeadImage.getHead_img()));
                }
            });
            // 投票选项
            if (((RecyclerView) holder.getView(R.id.recyclerView)).getLayoutManager() == null) {
                ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(context));
            }
            // Results mode is chosen when DateUtils.getTime returns the same text as the has_ended
            // string, or the user already voted (isVote "1"); the time text is computed again
            // here, so it must give the same answer as the tvLeftTime line above.
            if (DateUtils.getTime(postBean.getDetail().getBegin_time(), postBean.getDetail().getEnd_time()).equals(context.getResources().getString(R.string.has_ended)) || postBean.getDetail().getIsVote().equals("1")) {
                // 已结束或已参与
                holder.setVisible(R.id.llVoteBtn, false);
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new CommonAdapter<VoteOptionBean>(context, R.layout.item_vote_item, postBean.getDetail().getOptions()) {
                    @Override
                    protected void convert(ViewHolder optionHolder, VoteOptionBean voteHeadImage, int position) {
                        optionHolder.setText(R.id.content, voteHeadImage.getContent());
                        optionHolder.setText(R.id.tvTickets, voteHeadImage.getOption_count() + " 票");
                        // Strips the final character when a "%" is present: "66.7%" becomes
                        // "66.7", while "40" stays "40"; it assumes the percent sign is the last
                        // character.
                        String tUserPercent = voteHeadImage.getRate().contains("%") ? voteHeadImage.getRate().substring(0, voteHeadImage.getRate().length() - 1) : voteHeadImage.getRate();
                        // intValue truncates, so "66.7" shows as 66% and fills the bar to 66; a
                        // rate that is not numeric after stripping throws NumberFormatException.
                        int percent = Double.valueOf(tUserPercent).intValue();
                        optionHolder.setText(R.id.tvRate, percent + "%");
                        // The option this user picked (user_choose "1") gets the progressbar_diy
                        // drawable, every other option progress_diy_2.
                        if (voteHeadImage.getUser_choose().equals("1")) {
                            ((ProgressBar) optionHolder.getView(R.id.progressBar)).setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_diy));
                        } else {
                            ((ProgressBar) optionHolder.getView(R.id.progressBar)).setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_diy_2));
                        }
                        ((ProgressBar) optionHolder.getView(R.id.progressBar)).setProgress(percent);
                        // 点击选项等同点击帖子头部
                        optionHolder.getView(R.id.ll_item_root).setOnClickListener(v -> {
                            // holder here is the head row's holder (the option's is optionHolder),
                            // so tapping a result option acts as a click on the head's rl_root.
                            holder.getView(R.id.rl_root).performClick();
                        });
                    }
                });
            } else {
                holder.setVisible(R.id.llVoteBtn, true);
                // The vote button's layout params are reset to a 12 dp top margin on every bind,
                // so a recycled holder never keeps a different margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.tvVoteBtn).getLayoutParams();
                layoutParams.setMargins(0, AppUtil.dip2px(context, 12), 0, 0);
                holder.getView(R.id.tvVoteBtn).setLayoutParams(layoutParams);
                // The button starts unselected; the options adapter built below receives the
                // PostBean as well.
                holder.getView(R.id.llVoteBtn).setSelected(false);
                holder.setText(R.id.tvVoteBtn, context.getResources().getString(R.string.vote));
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new PostDetailAdapterVoteHeadDelegateClosure2(this, context, R.layout.item_vote_unselect_detail, postBean.getDetail().getOptions(), postBean));
            }

            // 几呼噜获得
            holder.setText(R.id.tv_fanx, postBean.getGet_huluore());
            // 话题名
            holder.setText(R.id.tv_tag, "#" + postBean.getHost_name());
            // 全部评论
            holder.setText(R.id.tv_all_comments, "全部评论 " + postBean.getComment_count());
            // 排序
            holder.setText(R.id.tv_sort, orderBy.equals("1") ? "倒序" : "正序");

            // The vote head uses its own shorter empty-comments text.
            holder.setVisible(R.id.no_data_view, getDatas().size() == 1);
            holder.setText(R.id.tvNoDatas, "暂无评论");

            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.tv_sort).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            // The vote button is wired even in results mode, but llVoteBtn is hidden there, so it
            // can only be tapped while voting is open.
            holder.getView(R.id.llVoteBtn).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Row for one top-level comment: author, badge, intimacy, text, images, like state and a
     * nested list of replies; on every bind it attaches a fresh reply adapter for
     * getSecond_comments(), and adds a layout manager only if the inner list has none.
     */
    public class ItemDelegate<T> implements ItemViewDelegate<T> {
        final PostDetailAdapter postDetailAdapter = PostDetailAdapter.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_post_detail_item;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Any position after the head is a comment, so nothing beyond index 0 is type-checked
            // and a non-comment item there fails at the cast.
            return position > 0;
        }

        @Override
        public void convert(ViewHolder holder, T item, int position) {
            PostCommentBean postCommentBean = (PostCommentBean) item;

            // An empty host name means the comment was written as a plain user, so head_img is
            // used; otherwise the host avatar; it is loaded resized to 30 dp by 30 dp.
            AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(postCommentBean.getUser_host_name()) ? postCommentBean.getHead_img() : postCommentBean.getUser_host_avatar()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 30), AppUtil.dip2px(context, 30));

            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, postCommentBean.getCreate_time());
            holder.setText(R.id.tvName, TextUtils.isEmpty(postCommentBean.getUser_host_name()) ? postCommentBean.getUser_name() : postCommentBean.getUser_host_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(postCommentBean.getAuth_name()));
            holder.setText(R.id.anchorIcon, postCommentBean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, postCommentBean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : postCommentBean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);
            // 亲密度
            holder.setVisible(R.id.tv_intimacy, (postCommentBean.getUser_host_id().equals("0") || !postCommentBean.getUser_host_id().equals(postCommentBean.getHost_id()) ? true : false));
            // Intimacy shows when user_host_id is "0" or differs from the post's host id, and is
            // hidden only when the comment author is that same host.
            holder.setText(R.id.tv_intimacy, "亲密度：" + postCommentBean.getIntimacy());

            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, postCommentBean.getCreate_time());
            // Comments are never editable from this row, so the edit view is always hidden.
            holder.setVisible(R.id.tv_edit, false);

            holder.setText(R.id.tv_title, postCommentBean.getContent());
            // 二级评论
            holder.setVisible(R.id.ll_second_comment_layout, !postCommentBean.getComment_count().equals("0"));
            // The replies block shows whenever comment_count is not "0"; e.g. "5" shows "全部5条回复>".
            // The count is compared as text, so "00" would still show it.
            holder.setText(R.id.tv_total_second_comment_count, "全部" + postCommentBean.getComment_count() + "条回复>");
            // 几呼噜获得
            holder.setText(R.id.tv_fanx, postCommentBean.getGet_hulu_ore());
            // 点赞
            holder.setText(R.id.tv_favorite, postCommentBean.getFavorite_count());
            // The like row's selected state marks an existing like (is_favorite "1") for the
            // selector background.
            holder.getView(R.id.ll_favorite_comment).setSelected(postCommentBean.getIs_favorite().equals("1"));

            // 内容图片列表
            if (postCommentBean.getImgs().size() > 0) {
                // Visibility is decided by getImgs(), while the grid's URLs come from
                // getImageList().
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(postCommentBean.getImageList());
            } else {
                holder.setVisible(R.id.layout_nine_grid, false);
            }

            // 二级评论部分的RecyclerView
            if (((RecyclerView) holder.getView(R.id.recyclerView)).getLayoutManager() == null) {
                ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(context));
            }

            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new PostDetailAdapterItemDelegateClosure(this, context, R.layout.item_second_comment, postCommentBean.getSecond_comments()));


            // Title, like, report, all-replies and reply taps all reach the same listener with
            // this row's position; the listener tells them apart by v's id.
            holder.getView(R.id.tv_title).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.ll_favorite_comment).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.tv_total_second_comment_count).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.iv_reply_comment).setOnClickListener(v -> {
                if (getAdapter().mOnItemClickListener != null) {
                    getAdapter().mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }
    }

    /**
     * Lets lambdas inside the delegate classes reach the outer adapter's mOnItemClickListener,
     * since this inside those lambdas is the delegate rather than the adapter.
     */
    private PostDetailAdapter getAdapter() {
        return this;
    }
}

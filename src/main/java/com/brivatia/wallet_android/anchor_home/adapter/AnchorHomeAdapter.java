/*
 * Binds one RecyclerView whose rows come from several screens. The type string given to the
 * constructor, plus each row's position and bean fields, picks which nested delegate inflates and
 * fills the row. Head delegates fill position 0 on the anchor home, home page, game category and
 * galaxy screens. Post, vote, question, expression, video, rank, impression and dynamic delegates
 * fill the later rows. Nearly every tap is forwarded to the one inherited item click listener,
 * often with a string tag on the tapped view. One inline video player is shared by all rows: play
 * buttons create it, the scroll listener and stopVideoPlayer tear it down, and
 * updatePlayerViewMode moves it between its row and the window's decor view on rotation.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.FansImpressionBean;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.anchor_home.entity.VoteOptionBean;
import com.brivatia.wallet_android.anchor_home.fragment.TagViewPagerFragment;
import com.brivatia.wallet_android.assistance.adapter.AnchorCardPagerAdapter;
import com.brivatia.wallet_android.assistance.adapter.AnchorPowerLevelAdapter;
import com.brivatia.wallet_android.assistance.fragment.RedpacketViewPagerFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.galaxy.adapter.HostAdapter;
import com.brivatia.wallet_android.model.AnchorHomeRedpackageBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.GalaxyFollowHeadBean;
import com.brivatia.wallet_android.model.GalaxyRecommendHeadBean;
import com.brivatia.wallet_android.model.HomePageHeadBean;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.model.HostIndexRedDotBean;
import com.brivatia.wallet_android.model.HostIntimacyBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.model.QuestionActivityBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.model.TagBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.FrescoBannerImageLoader;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ScaleTransformer;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.ViewPagerPointsUtils;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.custom.CustomRecycleView;
import com.brivatia.wallet_android.utils.custom.HeaderAndFooterWrapper;
import com.brivatia.wallet_android.utils.item_decoration.HomepageFollowItemDecoration;
import com.brivatia.wallet_android.utils.nine_gride.NineGridImageLayout;
import com.brivatia.wallet_android.video_player.utils.MyFrameInfoListener;
import com.brivatia.wallet_android.video_player.widget.AliyunVodPlayerView;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over T so one data list can hold a head bean at index 0 and post or rank beans after it.
 * Each delegate casts T straight to the bean class it expects, so the data list for a given type
 * must hold exactly the classes that screen's delegates read, or binding throws a
 * ClassCastException.
 */
public class AnchorHomeAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Used for inflating, resources and density conversions. It is also cast to Activity in
     * updatePlayerViewMode, the bind-WeChat dialog and the window flag calls, so on those paths it
     * must be an Activity.
     */
    Context context;
    /**
     * Screen key that almost every isForViewType and convert compares against. Values checked in
     * this class include anchor_home, home_page, my_post, game_category, galaxy_recommend,
     * galaxy_follow and anchor_dynamic. It is fixed at construction, so one adapter instance
     * serves one screen.
     */
    private String type;
    /**
     * Starts true, and the first HomePageHeadDelegate bind clears it. The tab titles, tab listener
     * and home banner are therefore set up at most once per adapter, however often the head row is
     * rebound afterwards.
     */
    private boolean isFirstRefresh;
    /**
     * Must be the layout manager actually attached to rvSocietyList. The scroll listener and
     * updatePlayerViewMode look up visible positions and row views through it; with a different
     * manager they would find the wrong rows or none.
     */
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvSocietyList;
    /**
     * One-shot flag. The home-page head rebuilds its horizontal follow list only while this is
     * true, and clears it right after. A caller that wants a new follow list sets it to true
     * before the head row is rebound.
     */
    private boolean isFollowListRefresh;
    /**
     * tabType switches the home-page body rows. With 0, RankDelegate claims every row after the
     * head. With 1, the post delegates claim them by post type. It is read on every isForViewType
     * call, so the data must be swapped to match before the list is notified.
     */
    private int tabType, tabType2_1, tabType2_2;
    /**
     * Filled by initTitles with the two tab titles and handed to the tab layout. initTitles
     * appends without clearing, which is why it runs only behind the isFirstRefresh guard.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Fragment manager used to build the red packet and tag pagers in HeadDelegate. setFm must be
     * called before the anchor_home head row binds, since that bind passes this field straight
     * into the pager adapters.
     */
    private FragmentManager fm;
    /**
     * Reused on every HeadDelegate bind: cleared, then refilled with one TagViewPagerFragment per
     * page from getTagLists, so the tag pager never shows pages left over from an earlier bind.
     */
    private List<BaseFragment> tagFragmentList;
    private List<BaseFragment> voteFragmentList;
    /**
     * Same reuse pattern as the tag list. It is cleared and refilled with one
     * RedpacketViewPagerFragment per red packet bean whenever the anchor head binds with at least
     * one red packet.
     */
    private List<BaseFragment> redpackageFragmentList;
    /**
     * Starts as an empty bean so the first head bind has something to read. setHostIntimacyBean
     * may replace it, even with null. HeadDelegate then hides the intimacy badge and formats its
     * text with zero.
     */
    private HostIntimacyBean hostIntimacyBean;
    /**
     * HeadDelegate reads this without a null check, so setHostIndexRedDotBean must never be given
     * null. A false status flag on it makes the matching red dot visible.
     */
    private HostIndexRedDotBean hostIndexRedDotBean;
    /**
     * Handed to the home-page tab layout only on the first head bind, while isFirstRefresh is
     * still true. A listener set after that point does not reach a tab layout that is already
     * configured.
     */
    private OnTabSelectListener onTabSelectListener;
    //关注列表
    private HomepageFollowItemDecoration homepageFollowItemDecoration;
    /**
     * Label text shown on tv_choice by the home-page head and by setTabType1. It is read on each
     * bind, so a new value appears only once the head row is bound again.
     */
    private String tvTitleChoice;

    /**
     * The single inline player shared by every video row. It is null whenever nothing plays,
     * because stopVideoPlayer destroys it and clears this field. playVideo always replaces it with
     * a fresh instance.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView = null;
    /**
     * Adapter position of the row the player was last started in; -1 before any play.
     * stopVideoPlayer does not reset it. The scroll check also requires the player to still be
     * inside that row, so a stale value alone triggers nothing.
     */
    private int currentVideoPosition = -1;

    /**
     * Stores the target list and its layout manager, creates the shared helpers, registers
     * seventeen row delegates and adds a scroll listener to rvSocietyList. The adapter therefore
     * has to be built with the very list it will be attached to, and the listener stays on that
     * list for its lifetime.
     */
    public AnchorHomeAdapter(Context context, List<T> datas, String type, LinearLayoutManager linearLayoutManager, RecyclerView rvSocietyList) {
        super(context, datas);
        this.context = context;
        this.type = type;
        this.isFirstRefresh = true;
        this.linearLayoutManager = linearLayoutManager;
        this.rvSocietyList = rvSocietyList;

        // Fragment lists and beans start non-null so the head delegate can clear and read them
        // before any setter has run.
        tagFragmentList = new ArrayList<>();
        voteFragmentList = new ArrayList<>();
        redpackageFragmentList = new ArrayList<>();
        hostIntimacyBean = new HostIntimacyBean();
        hostIndexRedDotBean = new HostIndexRedDotBean();

        //关注列表
        homepageFollowItemDecoration = new HomepageFollowItemDecoration(context);
        // These two helpers, together with phoneWidth, are created once here. phoneWidth is
        // measured only at construction and is not updated later, for example after a rotation.
        powerLevelAdapter = new AnchorPowerLevelAdapter(context, true);
        horizontalLayoutManager = new LinearLayoutManager(context);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        phoneWidth = AppUtil.measurePhoneWidth(context);


        // Each delegate claims rows through its own isForViewType, using type, position and the
        // bean's type field. The multi-type adapter needs some delegate to claim every row. When
        // changing one condition, check that the others still cover that row and do not also claim
        // it.
        addItemViewDelegate(new GameCategoryHeadDelegate());
        addItemViewDelegate(new GalaxyFollowHeadDelegate());
        addItemViewDelegate(new GalaxyRecommendHeadDelegate());
        addItemViewDelegate(new HomePageHeadDelegate());
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new InterlocutionDelegate());
        addItemViewDelegate(new VoteDelegate());
        addItemViewDelegate(new TagDelegate());
        addItemViewDelegate(new ExpressionDelegate());
        addItemViewDelegate(new VideoDelegate());
        addItemViewDelegate(new RankDelegate());
        addItemViewDelegate(new PostDelegate());
        addItemViewDelegate(new QaDelegate());
        addItemViewDelegate(new DynamicVideoDelegate());
        addItemViewDelegate(new DynamicPostDelegate());
        addItemViewDelegate(new DynamicListVideoDelegate());
        addItemViewDelegate(new DynamicListPostDelegate());

        // Listens on the outer list for two things: pausing image loading during scrolls, and
        // stopping the inline video once its row has mostly left the screen.
        rvSocietyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动时暂停图片加载，停止后恢复
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //正在播放的视频条目滑出屏幕时停止播放
                int visibleFirstIndex = linearLayoutManager.findFirstVisibleItemPosition();
                if (currentVideoPosition == visibleFirstIndex) {
                    Log.e("debug", "onScrolled");
                    // findViewByPosition returns null when that position has no laid-out view, and
                    // the check then simply skips.
                    View view = linearLayoutManager.findViewByPosition(currentVideoPosition);
                    if (null != view) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        //viewGroup.getChildCount() != 3有可能是播放器还没add，也有可能是已经移除了
                        if (((ViewGroup) viewGroup.getChildAt(2)).getChildCount() == 3 && (((ViewGroup) viewGroup.getChildAt(2)).getChildAt(2)) instanceof AliyunVodPlayerView) {
                            int paddingTop = viewGroup.getTop();
                            int recycleHeight = recyclerView.getHeight();
                            int childHeight = view.getHeight();
                            Log.e("debug", "recycleHeight:" + recycleHeight + ",top:" + paddingTop + ",childHeight:" + childHeight);
                            // Worked example: for a 500 px row, childHeight*4/5 is 400. The player
                            // stops once the row's top reaches -400, when four fifths of the row
                            // have scrolled above the list's top edge.
                            if (paddingTop <= -(childHeight * 4 / 5)) {
                                stopVideoPlayer();
                            }
                        }

                    }
                }
                // Bottom edge case, mirroring the top: the playing row is checked only while it is
                // the last visible position, meaning it is leaving downward.
                int visibleLastIndex = linearLayoutManager.findLastVisibleItemPosition();
                if (currentVideoPosition == visibleLastIndex) {
                    View view = linearLayoutManager.findViewByPosition(currentVideoPosition);
                    if (null != view) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        if (((ViewGroup) viewGroup.getChildAt(2)).getChildCount() == 3 && (((ViewGroup) viewGroup.getChildAt(2)).getChildAt(2)) instanceof AliyunVodPlayerView) {
                            int paddingTop = viewGroup.getTop();
                            int recycleHeight = recyclerView.getHeight();
                            int childHeight = view.getHeight();
                            Log.e("debug", "recycleHeight:" + recycleHeight + ",top:" + paddingTop + ",childHeight:" + childHeight);
                            // Worked example: for a 1400 px tall list, recycleHeight*6/7 is 1200.
                            // The player stops once the row's top is at or below 1200 px, when at
                            // most the bottom seventh of the list still shows the row.
                            if (paddingTop >= recycleHeight * 6 / 7) {
                                stopVideoPlayer();
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Gives callers the current inline player, for example to forward lifecycle events. It returns
     * null whenever no video is playing.
     */
    public AliyunVodPlayerView getmAliyunVodPlayerView() {
        return mAliyunVodPlayerView;
    }

    /**
     * Pairs with isFollowListRefresh: set it to true before rebinding the home-page head to
     * rebuild the follow strip; the head resets it itself.
     */
    public void setFollowListRefresh(boolean refresh) {
        isFollowListRefresh = refresh;
    }

    public boolean isFollowListRefresh() {
        return isFollowListRefresh;
    }

    public void setHostIntimacyBean(HostIntimacyBean hostIntimacyBean) {
        this.hostIntimacyBean = hostIntimacyBean;
    }

    public void setHostIndexRedDotBean(HostIndexRedDotBean hostIndexRedDotBean) {
        this.hostIndexRedDotBean = hostIndexRedDotBean;
    }

    public void setTvTitleChoice(String tvTitleChoice) {
        this.tvTitleChoice = tvTitleChoice;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabType2_1(int tabType2_1) {
        this.tabType2_1 = tabType2_1;
    }

    public void setTabType2_2(int tabType2_2) {
        this.tabType2_2 = tabType2_2;
    }

    //首次加载,Tabs
    private void initTitles() {
        // Appends the two fixed tab titles in order. It does not clear mTabEntities first, so it
        // must run only once; HomePageHeadDelegate calls it solely under isFirstRefresh.
        mTabEntities.add(new TabEntity("C位战"));
        mTabEntities.add(new TabEntity("势力榜"));
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    /**
     * Appends the current access token and union id to a banner link, choosing the joiner from the
     * link. A link that already contains a question mark gets "&accessToken=…&unionId=…"; one
     * without gets "?accessToken=…&unionId=…". Callers pass only non-empty links, checked with
     * TextUtils.isEmpty.
     */
    private String getBannerUrl(String url) {
        if (url.contains("?")) {
            return url.concat("&accessToken=" + WalletApp.getAccess_token() + "&unionId=" + WalletApp.getUnionId());
        }
        return url.concat("?accessToken=" + WalletApp.getAccess_token() + "&unionId=" + WalletApp.getUnionId());
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Sets up the shared two-label header for the first tab group. It reads the event of the data
     * item at index 0, which must be a HomePageHeadBean. "idol_rank" switches the labels to the
     * male and female idol captions and hides tv_choice; any other event shows the battle and
     * power rank captions with tv_choice visible.
     */
    private void setTabType1(ViewHolder holder, int selected) {
        if (((HomePageHeadBean) getDatas().get(0)).getEvent().equals("idol_rank")) {
            holder.setText(R.id.tv_c_battle, "男神");
            holder.setText(R.id.tv_rank, "女神");
            holder.setVisible(R.id.tv_choice, false);
        } else {
            holder.setText(R.id.tv_c_battle, context.getResources().getString(R.string.c_battle));
            holder.setText(R.id.tv_rank, context.getResources().getString(R.string.power_rank__));
            holder.setVisible(R.id.tv_choice, true);
        }
        holder.setVisible(R.id.iv_question, true);
        holder.setVisible(R.id.tv_show_list_type, false);
        holder.setVisible(R.id.tv_show_list_type_line, false);
        // Both labels share one selected state: 0 deselects both, any other value selects both.
        // Which label looks active is left to the layout's selector drawables.
        if (selected == 0) {
            holder.getView(R.id.tv_c_battle).setSelected(false);
            holder.getView(R.id.tv_rank).setSelected(false);
        } else {
            holder.getView(R.id.tv_c_battle).setSelected(true);
            holder.getView(R.id.tv_rank).setSelected(true);
        }
        holder.setText(R.id.tv_choice, tvTitleChoice);
        // All four header taps report position 0, so the click listener tells them apart by the
        // tapped view's id. The value 0 also separates them from setTabType2, whose taps report 1.
        holder.getView(R.id.tv_c_battle).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder, 0);
            }
        });
        holder.getView(R.id.tv_rank).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder, 0);
            }
        });
        holder.getView(R.id.tv_choice).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder, 0);
            }
        });
        holder.getView(R.id.iv_question).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder, 0);
            }
        });
    }

    /**
     * Sets up the same header for the second tab group. The labels become follow and newest, the
     * question icon and tv_choice are hidden, and the list-type toggle with its divider line is
     * shown.
     */
    private void setTabType2(ViewHolder holder, int selected) {
        holder.setText(R.id.tv_c_battle, context.getResources().getString(R.string.follow));
        holder.setText(R.id.tv_rank, context.getResources().getString(R.string.newest));
        holder.setVisible(R.id.iv_question, false);
        holder.setVisible(R.id.tv_choice, false);
        holder.setVisible(R.id.tv_show_list_type, true);
        holder.setVisible(R.id.tv_show_list_type_line, true);
        if (selected == 0) {
            holder.getView(R.id.tv_c_battle).setSelected(false);
            holder.getView(R.id.tv_rank).setSelected(false);
        } else {
            holder.getView(R.id.tv_c_battle).setSelected(true);
            holder.getView(R.id.tv_rank).setSelected(true);
        }
        // These two taps report position 1 rather than the row position, which is how the listener
        // tells this group's labels from setTabType1's labels that share the same view ids.
        holder.getView(R.id.tv_c_battle).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder, 1);
            }
        });
        holder.getView(R.id.tv_rank).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder, 1);
            }
        });
    }

    /**
     * Builds a fresh player and overwrites the field without releasing an earlier instance, which
     * is why every play path stops the old player first. Auto play starts playback as soon as a
     * source is set. Keep-screen-on stops the display from sleeping while the player view is
     * attached.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView = new AliyunVodPlayerView(context);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(context));
    }

    /**
     * Detaches the player from whatever parent holds it, a row frame or the decor view. A view
     * with a parent cannot be added elsewhere, so each move first goes through here. With no
     * player or no parent it does nothing.
     */
    private void removeVideoPlayerFromParent() {
        if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getParent() != null) {
            ((ViewGroup) mAliyunVodPlayerView.getParent()).removeView(mAliyunVodPlayerView);
        }
    }

    /**
     * Tear-down order matters: destroy the player, then detach it, then drop the reference so
     * later checks see null. With no player it does nothing, so the scroll listener and play
     * buttons may call it repeatedly. currentVideoPosition is left unchanged.
     */
    public void stopVideoPlayer() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            removeVideoPlayerFromParent();
            mAliyunVodPlayerView = null;
        }
    }

    /**
     * Creates a new player, shows coverUrl as its cover and sets videoUrl as a local source.
     * Because auto play is on, setting the source starts playback. The caller still has to add the
     * player view to a row frame for it to appear, as the play button handlers do right after.
     */
    private void playVideo(String videoUrl, String coverUrl) {
        initAliyunPlayerView();
        mAliyunVodPlayerView.setCoverUri(coverUrl);
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(videoUrl);
        AliyunLocalSource source = builder.build();
        mAliyunVodPlayerView.setLocalSource(source);
    }

    /**
     * Call after a configuration change to move the inline player. It does nothing when no player
     * exists. Orientation 1 (portrait) returns the player to its row; orientation 2 (landscape)
     * puts it on the decor view. Any other value leaves it in place.
     */
    public void updatePlayerViewMode() {
        Logs.loge("debug", "updatePlayerViewMode");
        if (mAliyunVodPlayerView != null) {
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == 1) {
                //竖屏：退出全屏，播放器放回当前播放的条目
                ((Activity) context).getWindow().clearFlags(1024);
                mAliyunVodPlayerView.setSystemUiVisibility(0);
                removeVideoPlayerFromParent();
                // Re-adding is posted through a Handler on the current thread's looper, so it runs
                // after the rotation's layout pass has rebuilt the rows. If the playing row has no
                // view at that moment, the player stays detached until it is stopped or played
                // again.
                new Handler().post(() -> {
                    if (linearLayoutManager.findViewByPosition(currentVideoPosition) != null) {
                        ((ViewGroup) ((ViewGroup) linearLayoutManager.findViewByPosition(currentVideoPosition)).getChildAt(2)).addView(mAliyunVodPlayerView);
                    }
                });
            } else if (orientation == 2) {
                //横屏：全屏，播放器放到DecorView上
                if (!isStrangePhone()) {
                    ((Activity) context).getWindow().setFlags(1024, 1024);
                    mAliyunVodPlayerView.setSystemUiVisibility(5894);
                }
                // In landscape the player is detached and added to the window's decor view, so it
                // draws over the whole activity. Devices matched by isStrangePhone still get this
                // move but skip the fullscreen window flag and system UI bits.
                ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                removeVideoPlayerFromParent();
                decorView.addView(mAliyunVodPlayerView);
            }
        }
    }

    /**
     * Compares Build.DEVICE case-insensitively with a fixed list of device codes, two of which
     * must also match a given manufacturer. Each call logs the device and the result. A match
     * makes updatePlayerViewMode leave the window flags and system UI alone.
     */
    private boolean isStrangePhone() {
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("playerLog ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    //头部
    public class HeadDelegate<T> implements ItemViewDelegate<T> {
        /**
         * Gives code that holds only this delegate a handle on the enclosing adapter instance.
         */
        AnchorHomeAdapter getAdapter() {
            return AnchorHomeAdapter.this;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Claims only the first row of the anchor_home screen, so that screen's item at index
            // 0 must be a HostHelpCardBean.
            return type.equals("anchor_home") && position == 0;
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            HostHelpCardBean hostHelpCardBean = (HostHelpCardBean) t;
            // The fan interaction block shows only when the card reports that a post list exists.
            holder.setVisible(R.id.llFansInteraction, hostHelpCardBean.isHasPostList());
            holder.setText(R.id.tv_assist_2, "分享");
            holder.setBackgroundRes(R.id.tv_assist_2, R.mipmap.homepage_btn_bg_share);
            holder.setTextColor(R.id.tv_assist_2, context.getResources().getColor(R.color.color_5c4a36));

            //判断显示文案
            for (AssistanceTaskBean assistanceTaskBean : hostHelpCardBean.getTask_info()) {
                // Tasks of type 2 are skipped, and only type 6 changes tv_assist_1. Every type 6
                // task overwrites the label, so with several of them the last one in task_info
                // decides it. With none, tv_assist_1 keeps whatever text the recycled holder
                // already had.
                if ((assistanceTaskBean.getType().equals("2"))) {
                    continue;
                }
                if (assistanceTaskBean.getType().equals("6")) {
                    // Status "0" shows the do-task prompt. Otherwise the unfinished count decides.
                    // For example, host_task_unfinished "3" gives "3个任务未完成" in the power style,
                    // while "0" gives the completed label in purple.
                    if (assistanceTaskBean.getStatus().equals("0")) {
                        holder.setText(R.id.tv_assist_1, "助力做任务");
                        holder.setBackgroundRes(R.id.tv_assist_1, R.mipmap.homepage_btn_bg_power);
                        holder.setTextColor(R.id.tv_assist_1, context.getResources().getColor(R.color.color_5c4a36));
                    } else {
                        if (!hostHelpCardBean.getHostIndexExtraInfo().getHost_task_unfinished().equals("0")) {
                            holder.setText(R.id.tv_assist_1, hostHelpCardBean.getHostIndexExtraInfo().getHost_task_unfinished() + "个任务未完成");
                            holder.setBackgroundRes(R.id.tv_assist_1, R.mipmap.homepage_btn_bg_power);
                            holder.setTextColor(R.id.tv_assist_1, context.getResources().getColor(R.color.color_5c4a36));
                        } else {
                            holder.setText(R.id.tv_assist_1, "已完成");
                            holder.setBackgroundRes(R.id.tv_assist_1, R.drawable.round_purple_bg_3);
                            holder.setTextColor(R.id.tv_assist_1, context.getResources().getColor(R.color.color_7f69d8));
                        }
                    }
                }
            }


            // The three glory slots read indexes 0, 1 and 2 directly, so getRealGlory must return
            // at least three entries. Counts are shown with an "x" prefix, so a count of 12
            // renders as "x12".
            holder.setImageResource(R.id.iv_one, hostHelpCardBean.getRealGlory().get(0).getRankRes());
            holder.setImageResource(R.id.iv_two, hostHelpCardBean.getRealGlory().get(1).getRankRes());
            holder.setImageResource(R.id.iv_three, hostHelpCardBean.getRealGlory().get(2).getRankRes());
            holder.setText(R.id.tv_one, "x" + hostHelpCardBean.getRealGlory().get(0).getCount());
            holder.setText(R.id.tv_two, "x" + hostHelpCardBean.getRealGlory().get(1).getCount());
            holder.setText(R.id.tv_three, "x" + hostHelpCardBean.getRealGlory().get(2).getCount());
            holder.setText(R.id.tv_question_info, hostHelpCardBean.getHostIndexExtraInfo().getHost_question_info().getHost_question_desc());

            String category = "";
            String rankName = "";
            // Goddess cards use the male or female goddess ranking label, chosen by sex "1" or
            // not, together with goddess_rank. Other cards use freight_name, or rank_desc when
            // freight_name is empty, together with freight_help_rank, or month_help_rank when
            // freight_help_rank is empty.
            if (hostHelpCardBean.isIs_goddess()) {
                if (hostHelpCardBean.getSex().equals("1")) {
                    category = "男神榜排名";
                } else {
                    category = "女神榜排名";
                }
                rankName = hostHelpCardBean.getGoddess_rank();
            } else {
                if (hostHelpCardBean.getFreight_name().equals("")) {
                    category = hostHelpCardBean.getRank_desc();
                } else {
                    category = hostHelpCardBean.getFreight_name();
                }
                if (hostHelpCardBean.getFreight_help_rank().equals("")) {
                    rankName = hostHelpCardBean.getMonth_help_rank();
                } else {
                    rankName = hostHelpCardBean.getFreight_help_rank();
                }
            }

            // The rank is wrapped in fixed characters on both sides, so a rankName of "5" displays
            // as "第5名".
            holder.setText(R.id.tvCategoryRank, "第" + rankName + "名");
            holder.setText(R.id.tvCategory, category);
            // A data list holding only this head row means there are no posts, so the
            // empty-interaction placeholder is shown; any further row hides it.
            if (getDatas().size() == 1) {
                holder.setVisible(R.id.llNoFansInteraction, true);
            } else {
                holder.setVisible(R.id.llNoFansInteraction, false);
            }
            // The anchor dynamics section is visible only when the extra info's dynamic_flag
            // equals "1".
            holder.setVisible(R.id.llAnchorDynamicRoot, hostHelpCardBean.getHostIndexExtraInfo().getDynamic_flag().equals("1"));
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(hostHelpCardBean.getDetail_avatar_url()));
            holder.setText(R.id.tvAnchorName, hostHelpCardBean.getName());
            holder.setText(R.id.tvAnchorInfo, hostHelpCardBean.getPlatform_name() + " | ID：" + hostHelpCardBean.getRoom_num() + " | " + hostHelpCardBean.getCategory());
            holder.setText(R.id.tvFansCount, hostHelpCardBean.getUf_count());
            String rank2 = "";
            // Same three-way split as the rank label. Goddess cards use goddess_rank_help_count.
            // Others use user_help_count when freight_help_rank is empty, and
            // freight_user_help_count when it is not.
            rank2 = hostHelpCardBean.isIs_goddess() ? hostHelpCardBean.getGoddess_rank_help_count() : hostHelpCardBean.getFreight_help_rank().equals("") ? hostHelpCardBean.getUser_help_count() : hostHelpCardBean.getFreight_user_help_count();
            holder.setText(R.id.tvRank, rank2);
            String rank2_1 = "";
            // Uses the same goddess and freight test to pick the user count:
            // goddess_rank_user_count, help_users, or freight_user_count.
            rank2_1 = hostHelpCardBean.isIs_goddess() ? hostHelpCardBean.getGoddess_rank_user_count() : hostHelpCardBean.getFreight_help_rank().equals("") ? hostHelpCardBean.getHelp_users() : hostHelpCardBean.getFreight_user_count();
            holder.setText(R.id.tvRank2, rank2_1);

            // The badge needs a non-null intimacy bean with plat_status true. When the bean is
            // null, the text below still gets formatted with "0" even though the badge is hidden.
            if (hostIntimacyBean != null && hostIntimacyBean.isPlat_status()) {
                holder.setVisible(R.id.tvIntimacy, true);
            } else {
                holder.setVisible(R.id.tvIntimacy, false);
            }
            if (null == hostIntimacyBean) {
                holder.setText(R.id.tvIntimacy, context.getResources().getString(R.string.intimacy, "0"));
            } else {
                // The intimacy value is truncated with intValue before formatting, so 12.9 shows
                // as 12.
                holder.setText(R.id.tvIntimacy, context.getResources().getString(R.string.intimacy, String.valueOf(hostIntimacyBean.getIntimacy().intValue())));
            }
            // A selected follow button is drawn as already following; isFollow "1" means the user
            // follows this host.
            if (hostHelpCardBean.getIsFollow().equals("1")) {
                holder.getView(R.id.llFollowBtn).setSelected(true);
            } else {
                holder.getView(R.id.llFollowBtn).setSelected(false);
            }
            // The fans group block appears only when group barcode info is present. Its texts are
            // then built from that info's name and head image plus the host name.
            if (hostHelpCardBean.getGroup_barcode_info() != null) {
                holder.setVisible(R.id.llFansGroup, true);
                ((SimpleDraweeView) holder.getView(R.id.sd_group)).setImageURI(Uri.parse(hostHelpCardBean.getGroup_barcode_info().getHead_img()));
                holder.setText(R.id.tvName, hostHelpCardBean.getName());
                holder.setText(R.id.tvGroupName, context.getResources().getString(R.string.fans_group_, hostHelpCardBean.getGroup_barcode_info().getName()));
                holder.setText(R.id.tvGroupInfo, context.getResources().getString(R.string.follow_to_join_fans_group, hostHelpCardBean.getName()));
            } else {
                holder.setVisible(R.id.llFansGroup, false);
            }
            // The red packet pager appears only when there is at least one red packet. Each bind
            // creates one fragment per red packet bean, carrying the host name and avatar.
            if (hostHelpCardBean.getRedpackageBean().size() > 0) {
                holder.setVisible(R.id.llRedpackage, true);
                redpackageFragmentList.clear();
                for (AnchorHomeRedpackageBean redpackageBean : hostHelpCardBean.getRedpackageBean()) {
                    RedpacketViewPagerFragment redpacketViewPagerFragment = new RedpacketViewPagerFragment();
                    redpacketViewPagerFragment.setDatas(redpackageBean, hostHelpCardBean.getName(), hostHelpCardBean.getDetail_avatar_url());
                    redpackageFragmentList.add(redpacketViewPagerFragment);
                }

                // One page dot is created per red packet bean, matching the number of fragments in
                // the pager.
                ViewPagerPointsUtils viewPagerPointsUtils = new ViewPagerPointsUtils(context, (LinearLayout) holder.getView(R.id.llRedpackagePagePoints), hostHelpCardBean.getRedpackageBean().size());
                // A new pager adapter is built on every bind. The pager's old page listeners are
                // cleared before the new dot listener is added, so dot rows from earlier binds do
                // not keep reacting to page changes.
                AnchorCardPagerAdapter pagerFragment = new AnchorCardPagerAdapter(fm, redpackageFragmentList);
                ((ViewPager) holder.getView(R.id.redpackageViewPager)).setAdapter(pagerFragment);
                ((ViewPager) holder.getView(R.id.redpackageViewPager)).clearOnPageChangeListeners();
                ((ViewPager) holder.getView(R.id.redpackageViewPager)).addOnPageChangeListener(viewPagerPointsUtils.getListener());
            } else {
                holder.setVisible(R.id.llRedpackage, false);
            }

            //标签
            if (hostHelpCardBean.getTagList().size() > 0) {
                // Having tags hides the add-tag prompt and shows the paged tag area.
                holder.setVisible(R.id.ll_add_tag, false);
                holder.setVisible(R.id.rl_tags, true);
                tagFragmentList.clear();
                // getTagLists returns pages keyed 0, 1, 2 and so on, so the loop can fetch each
                // page by its index.
                Map<Integer, List<TagBean>> map = getTagLists(hostHelpCardBean.getTagList());
                for (int i = 0; i < map.size(); i++) {
                    TagViewPagerFragment tagViewPagerFragment = new TagViewPagerFragment();
                    tagViewPagerFragment.setDatas(map.get(i));
                    tagFragmentList.add(tagViewPagerFragment);
                }

                // The dot count equals the page count, for example 3 dots for 8 tags.
                ViewPagerPointsUtils viewPagerPointsUtils = new ViewPagerPointsUtils(context, (LinearLayout) holder.getView(R.id.llTagPagePoints), map.size());
                AnchorCardPagerAdapter pagerFragment = new AnchorCardPagerAdapter(fm, tagFragmentList);
                ((ViewPager) holder.getView(R.id.tagViewPager)).setAdapter(pagerFragment);
                ((ViewPager) holder.getView(R.id.tagViewPager)).clearOnPageChangeListeners();
                ((ViewPager) holder.getView(R.id.tagViewPager)).addOnPageChangeListener(viewPagerPointsUtils.getListener());
            } else {
                // With no tags only the add-tag prompt shows. Tapping it reports the row position
                // to the shared listener.
                holder.setVisible(R.id.ll_add_tag, true);
                holder.setVisible(R.id.rl_tags, false);
                holder.getView(R.id.tv_add_tag).setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                });
            }


            // The question activity list shows only when the card carries questions; a new inner
            // adapter and layout manager are created on each bind.
            if (hostHelpCardBean.getQuestion_list().size() > 0) {
                holder.setVisible(R.id.rlActivityRoot, true);
                ((RecyclerView) holder.getView(R.id.rvQuestion)).setLayoutManager(new LinearLayoutManager(context));
                CommonAdapter commonAdapter = new CommonAdapter<QuestionActivityBean>(context, R.layout.item_question_activity, hostHelpCardBean.getQuestion_list()) {
                    @Override
                    protected void convert(ViewHolder holderInner, QuestionActivityBean item, int positionInner) {
                        // The divider is hidden on the last entry only. With three questions,
                        // entries 0 and 1 show the line and entry 2 does not.
                        holderInner.setVisible(R.id.line, positionInner != (hostHelpCardBean.getQuestion_list().size() - 1));
                        holderInner.setText(R.id.tvContent, item.getContent());
                        // A tap on any question entry is turned into a click on the head's
                        // ll_goto_honour view, so the outer listener handles it the same way as a
                        // tap on that view.
                        holderInner.getView(R.id.llActivityRoot).setOnClickListener(v -> {
                            holder.getView(R.id.ll_goto_honour).performClick();
                        });
                    }
                };
                ((RecyclerView) holder.getView(R.id.rvQuestion)).setAdapter(commonAdapter);
            } else {
                holder.setVisible(R.id.rlActivityRoot, false);
            }

            // The three red dots are inverted flags: a true status hides the dot and a false
            // status shows it.
            if (hostIndexRedDotBean.isQuestion_status()) {
                holder.setVisible(R.id.questionRedPoint, false);
            } else {
                holder.setVisible(R.id.questionRedPoint, true);
            }
            if (hostIndexRedDotBean.isVote_status()) {
                holder.setVisible(R.id.interactionRedPoint, false);
            } else {
                holder.setVisible(R.id.interactionRedPoint, true);
            }
            if (hostIndexRedDotBean.isMeme_status()) {
                holder.setVisible(R.id.expressionRedPoint, false);
            } else {
                holder.setVisible(R.id.expressionRedPoint, true);
            }

            // The remaining header taps all report this row's position, so the listener has to
            // tell them apart by the tapped view's id.
            holder.getView(R.id.tv_show_list_type).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tvJoinBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llFollowBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tvIntimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llAnchorData).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llAnchorAnswer).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llAnchorDynamic).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llAnchorExpression).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_goto_honour).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivShareBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tvAllTags).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_assist_1).setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, holder, position);
            });
            holder.getView(R.id.tv_assist_2).setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, holder, position);
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_head;
        }
    }

    //互动
    public class InterlocutionDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // On the my_post screen every item is cast to PostBean without a check, and position 0
            // is allowed because that screen has no head row. Post type "2" marks a question post.
            if (type.equals("my_post")) {
                PostBean postBean = (PostBean) item;
                return postBean.getType().equals("2");
            }

            if (type.equals("home_page")) {
                // On the home page, post rows appear only when tabType is 1 and never at position
                // 0, which belongs to the head.
                return tabType == 1 && position > 0 && ((PostBean) item).getType().equals("2");
            }
            // Other screens add an instanceof check, so a non-PostBean row skips this delegate
            // instead of failing the cast.
            return item instanceof PostBean && position > 0 && ((PostBean) item).getType().equals("2");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()));

            // Posts written by a host, host_flag "1", show the host's name and avatar; all others
            // show the user's.
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            // The authority badge shows only with a non-empty auth_name. Its background is purple
            // for the anchor title, yellow for the super-admin title, and orange for any other
            // title.
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(bean.getAuth_name()));
            holder.setText(R.id.anchorIcon, bean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, bean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : bean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);
            // The galaxy and game category screens never show intimacy; the other screens apply
            // the author check below.
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow") || type.equals("game_category")) {
                holder.setVisible(R.id.tv_intimacy, false);
            } else {
                // Intimacy is hidden only when a host posts in their own community. For example,
                // host_flag "1" with user_host_id "7" and host_id "7" hides it, while host_id "9"
                // shows it.
                holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
                holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            }
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, bean.getIs_edit().equals("1"));
            // The pinned icon is always hidden on my_post and home_page; elsewhere it follows
            // top_status "1".
            holder.setVisible(R.id.iv_top_icon, type.equals("my_post") || type.equals("home_page") ? false : bean.getTop_status().equals("1"));
            holder.setText(R.id.tvAnswer, "问：" + bean.getDetails().getQuestion());
            // Question posts never show an image grid, because this layout is shared with posts
            // that do.
            holder.setVisible(R.id.layout_nine_grid, false);
            holder.setText(R.id.tv_fanx, bean.getGet_huluore());
            // Only the galaxy screens show which community a post came from, with the tag's
            // background removed so it reads as plain text.
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow")) {
                holder.setVisible(R.id.tv_tag, true);
                holder.setText(R.id.tv_tag, "来自社区：" + bean.getHost_name());
                holder.getView(R.id.tv_tag).setBackground(null);
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
            // The collect label and the ll_follow selected state below both follow is_collect "1".
            if (bean.getIs_collect().equals("1")) {
                holder.setText(R.id.tv_follow, "已收藏");
            } else {
                holder.setText(R.id.tv_follow, "收藏");
            }
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            // Selected states drive the collect and like icons through the layout's selectors,
            // mirroring is_collect and is_favorite.
            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            // Each tap tags its own view with "QUESTION" before reporting. A listener reading the
            // view's tag can tell this post kind from the vote, expression and post rows that
            // share the same view ids.
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("QUESTION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_post;
        }
    }

    //投票
    public class VoteDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Same screen rules as the other post delegates; post type "3" marks a vote.
            if (type.equals("my_post")) {
                PostBean postBean = (PostBean) item;
                return postBean.getType().equals("3");
            }
            if (type.equals("home_page")) {
                return tabType == 1 && position > 0 && ((PostBean) item).getType().equals("3");
            }
            return item instanceof PostBean && position > 0 && ((PostBean) item).getType().equals("3");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;

            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()));
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(bean.getAuth_name()));
            holder.setText(R.id.anchorIcon, bean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, bean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : bean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow") || type.equals("game_category")) {
                holder.setVisible(R.id.tv_intimacy, false);
            } else {
                holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
                holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            }
            holder.setVisible(R.id.iv_top_icon, type.equals("my_post") || type.equals("home_page") ? false : bean.getTop_status().equals("1"));
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, bean.getIs_edit().equals("1"));
            // more_check "1" labels the vote as multiple choice; any other value labels it single
            // choice.
            holder.setText(R.id.tvIsSingleCheck, bean.getDetails().getMore_check().equals("1") ? context.getResources().getString(R.string.multi_choice) : context.getResources().getString(R.string.single_choice));
            // The remaining-time text comes from the begin and end times, and the same text is
            // compared with the has_ended string below.
            holder.setText(R.id.tvLeftTime, DateUtils.getTime(bean.getDetails().getBegin_time(), bean.getDetails().getEnd_time()));
            holder.setText(R.id.tvVoteTitle, bean.getDetails().getTitle());
            holder.setText(R.id.tv_vote_count, bean.getDetails().getTotal_choose() + "人投票");
            // The inner list's layout manager is set once per holder; a recycled holder keeps the
            // one it already has.
            if (((RecyclerView) holder.getView(R.id.recyclerView)).getLayoutManager() == null) {
                ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(context));
            }
            // hasEnd is true while the time text differs from the has_ended string. hasVoted is
            // true while isVote is not "1".
            boolean hasEnd = !DateUtils.getTime(bean.getDetails().getBegin_time(), bean.getDetails().getEnd_time()).equals(context.getResources().getString(R.string.has_ended));
            boolean hasVoted = !bean.getDetails().getIsVote().equals("1");

            // The plain option layout is used only when both hasEnd and hasVoted are true. In
            // every other case the result layout with counts and percentages is shown.
            if (hasEnd ? hasVoted : false) {
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new CommonAdapter<VoteOptionBean>(context, R.layout.item_vote_unselect, bean.getDetails().getThreeOptions()) {
                    @Override
                    protected void convert(ViewHolder holderInner, VoteOptionBean item, int positionInner) {
                        holderInner.setText(R.id.tv_name, item.getContent());
                        //整个item点击，一律响应根布局点击
                        holderInner.getView(R.id.ll_item_root).setOnClickListener(view -> {
                            // Option taps are redirected to the row's rl_root, whose listener tags
                            // the view "VOTE" and reports the row. The outer click listener
                            // therefore receives every option tap as a tap on the vote row.
                            holder.getView(R.id.rl_root).performClick();
                        });
                    }
                });
            } else {
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new CommonAdapter<VoteOptionBean>(context, R.layout.item_vote_item, bean.getDetails().getThreeOptions()) {
                    @Override
                    protected void convert(ViewHolder holderInner, VoteOptionBean item, int positionInner) {
                        // The results view shows each option's text, its vote count followed by a
                        // ticket suffix, and its percentage.
                        holderInner.setText(R.id.content, item.getContent());
                        holderInner.setText(R.id.tvTickets, item.getOption_count() + " 票");
                        int rateValue;
                        // Rates arrive either with a percent sign or as a number. "45%" loses its
                        // last character and parses to 45. "45.6" parses as a double and truncates
                        // to 45. Either way the text is rebuilt as "45%".
                        if (item.getRate().contains("%")) {
                            rateValue = Integer.valueOf(item.getRate().substring(0, item.getRate().length() - 1));
                        } else {
                            rateValue = Double.valueOf(item.getRate()).intValue();
                        }
                        holderInner.setText(R.id.tvRate, rateValue + "%");
                        // The option the user picked gets a different progress drawable from the
                        // others. The bar's progress is then set to the parsed rate, which assumes
                        // the default maximum of 100.
                        if (item.getUser_choose().equals("1")) {
                            ((ProgressBar) holderInner.getView(R.id.progressBar)).setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_diy));
                        } else {
                            ((ProgressBar) holderInner.getView(R.id.progressBar)).setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_diy_2));
                        }
                        ((ProgressBar) holderInner.getView(R.id.progressBar)).setProgress(rateValue);
                        //整个item点击，一律响应根布局点击
                        holderInner.getView(R.id.ll_item_root).setOnClickListener(view -> {
                            holder.getView(R.id.rl_root).performClick();
                        });
                    }
                });
            }
            holder.setText(R.id.tv_fanx, bean.getGet_huluore());
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow")) {
                holder.setVisible(R.id.tv_tag, true);
                holder.setText(R.id.tv_tag, "来自社区：" + bean.getHost_name());
                holder.getView(R.id.tv_tag).setBackground(null);
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
            if (bean.getIs_collect().equals("1")) {
                holder.setText(R.id.tv_follow, "已收藏");
            } else {
                holder.setText(R.id.tv_follow, "收藏");
            }
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Vote row taps carry the "VOTE" tag so the listener can tell them from other
                    // post kinds.
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("VOTE");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_fans_vote;
        }
    }

    //标签
    public class TagDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Claims fan impression rows, FansImpressionBean with type "impression", at any
            // position after the head.
            return item instanceof FansImpressionBean && position > 0 && ((FansImpressionBean) item).getType().equals("impression");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            FansImpressionBean bean = (FansImpressionBean) t;
            // The item head is forced visible and the report button hidden, because a recycled
            // view of this layout could have either state.
            holder.setVisible(R.id.rl_item_head, true);
            holder.setVisible(R.id.ivReportBtn, false);
            // The avatar is requested at a 33 dp square so Fresco decodes a small bitmap instead
            // of the full image.
            AppUtil.showResizeImg(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 33), AppUtil.dip2px(context, 33));
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            // Here the badge depends only on host_flag and always shows the purple anchor title,
            // unlike the post rows, which use auth_name.
            holder.setVisible(R.id.anchorIcon, bean.getHost_flag().equals("1"));
            holder.setText(R.id.anchorIcon, "主播");
            holder.setBackgroundRes(R.id.anchorIcon, R.drawable.purple_round_corner_2dp);
            holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
            holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, false);
            holder.setVisible(R.id.iv_top_icon, false);
            // The count of fans who tagged the host is followed by a fixed caption.
            holder.setText(R.id.tv_count, bean.getImpression_user_count() + "个粉丝打了标签");
            ((TagFlowLayout) holder.getView(R.id.flTags)).setAdapter(new TagAdapter<String>(bean.getImpressions()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each impression string becomes its own TextView with the purple selected
                    // styling, so every tag looks selected.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
                    tv.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
                    tv.setBackground(context.getResources().getDrawable(R.drawable.tag_bg_selected));
                    tv.setText(s);
                    return tv;
                }
            });
            // Only the whole impression block is clickable, and it reports the row position.
            holder.getView(R.id.ll_impression_root).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_fans_impression;
        }
    }

    //表情
    public class ExpressionDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Post type "4" marks an expression pack post, with the same screen rules as the other
            // post delegates.
            if (type.equals("my_post")) {
                PostBean postBean = (PostBean) item;
                return postBean.getType().equals("4");
            }

            if (type.equals("home_page")) {
                return tabType == 1 && position > 0 && ((PostBean) item).getType().equals("4");
            }
            return item instanceof PostBean && position > 0 && ((PostBean) item).getType().equals("4");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()));
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(bean.getAuth_name()));
            holder.setText(R.id.anchorIcon, bean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, bean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : bean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow") || type.equals("game_category")) {
                holder.setVisible(R.id.tv_intimacy, false);
            } else {
                holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
                holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            }

            holder.setVisible(R.id.iv_top_icon, type.equals("my_post") || type.equals("home_page") ? false : bean.getTop_status().equals("1"));
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, bean.getIs_edit().equals("1"));
            // tvAnswer is shown explicitly and filled with a sentence built around the host name,
            // since the post's own content is not shown here.
            holder.setVisible(R.id.tvAnswer, true);
            // Expression posts always show the image grid, fed with the post details' last three
            // images.
            holder.setText(R.id.tvAnswer, "我发了一个" + bean.getHost_name() + "的表情包");
            ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
            ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(bean.getDetails().getLastThreeImageList());
            holder.setText(R.id.tv_fanx, bean.getGet_huluore());
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow")) {
                holder.setVisible(R.id.tv_tag, true);
                holder.setText(R.id.tv_tag, "来自社区：" + bean.getHost_name());
                holder.getView(R.id.tv_tag).setBackground(null);
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
            if (bean.getIs_collect().equals("1")) {
                holder.setText(R.id.tv_follow, "已收藏");
            } else {
                holder.setText(R.id.tv_follow, "收藏");
            }
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Expression row taps carry the "EXPRESSION" tag.
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("EXPRESSION");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_post;
        }
    }

    //视频
    public class VideoDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Post type "5" marks a video post, with the same screen rules as the other post
            // delegates.
            if (type.equals("my_post")) {
                PostBean postBean = (PostBean) item;
                return postBean.getType().equals("5");
            }

            if (type.equals("home_page")) {
                return tabType == 1 && position > 0 && ((PostBean) item).getType().equals("5");
            }
            return item instanceof PostBean && position > 0 && ((PostBean) item).getType().equals("5");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()));
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(bean.getAuth_name()));
            holder.setText(R.id.anchorIcon, bean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, bean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : bean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow") || type.equals("game_category")) {
                holder.setVisible(R.id.tv_intimacy, false);
            } else {
                holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
                holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            }
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, bean.getIs_edit().equals("1"));
            holder.setVisible(R.id.iv_top_icon, type.equals("my_post") || type.equals("home_page") ? false : bean.getTop_status().equals("1"));

            holder.setText(R.id.tvAnswer, bean.getContent());
            // The cover comes from the first image in the details. With no images the cover view
            // is left as it was, which on a recycled holder may still show an earlier row's cover.
            if (bean.getDetails().getImgs().size() > 0) {
                // The cover is decoded to the screen width by 210 dp, fit-centered on a black
                // placeholder.
                ImageUtils.showResizeImg(context, Uri.parse(bean.getDetails().getImgs().get(0)), holder.getView(R.id.sd_video_img), ScalingUtils.ScaleType.FIT_CENTER, context.getResources().getDrawable(R.color.black), phoneWidth, AppUtil.dip2px(context, 210));
            }
            holder.setText(R.id.tv_duration, bean.getVideo_duration());
            holder.setText(R.id.tv_look_count, bean.getPlay_count());

            holder.setText(R.id.tv_fanx, bean.getGet_huluore());
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow")) {
                holder.setVisible(R.id.tv_tag, true);
                holder.setText(R.id.tv_tag, "来自社区：" + bean.getHost_name());
                holder.getView(R.id.tv_tag).setBackground(null);
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
            if (bean.getIs_collect().equals("1")) {
                holder.setText(R.id.tv_follow, "已收藏");
            } else {
                holder.setText(R.id.tv_follow, "收藏");
            }
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Video posts use the same "POST" tag as text posts, so the tag alone does not
                    // tell them apart.
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.iv_play_btn).setOnClickListener(v -> {
                // Any player already running, in this row or another, is stopped and detached
                // first. Tapping play on the playing row therefore restarts its video instead of
                // stacking a second player.
                if (mAliyunVodPlayerView != null) {
                    stopVideoPlayer();
                }
                ViewGroup rlBannerFrame = (ViewGroup) v.getParent();
                // The play button's parent frame must hold exactly two children before the player
                // is added, so a frame still holding a player view is never given a second one.
                if (rlBannerFrame.getChildCount() == 2) {
                    // The position is recorded before playback so the scroll listener and rotation
                    // code can find this row again.
                    currentVideoPosition = position;
                    String imgUrl = "";
                    if (bean.getDetails().getImgs().size() > 0) {
                        imgUrl = bean.getDetails().getImgs().get(0);
                    }
                    // The cover is the first image when there is one, otherwise an empty string.
                    playVideo(bean.getVideos(), imgUrl);
                    rlBannerFrame.addView(mAliyunVodPlayerView);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_video;
        }

    }

    //势力榜
    public class RankDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // On the home page with tabType 0, every row after the head is treated as a rank row
            // without an instanceof check, so the data must hold only PowerRankBean items there.
            return type.equals("home_page") && tabType == 0 && position > 0;
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            PowerRankBean bean = (PowerRankBean) t;
            // Positions count from 1 because the head takes 0. Positions 1 to 3 show medal images
            // with an empty number, and position 4 onward shows its own number, for example "4".
            if (position == 1) {
                holder.setVisible(R.id.ivRank, true);
                holder.setImageResource(R.id.ivRank, R.mipmap.icon_1);
                holder.setText(R.id.tvRank, "");
            } else if (position == 2) {
                holder.setVisible(R.id.ivRank, true);
                holder.setImageResource(R.id.ivRank, R.mipmap.icon_2);
                holder.setText(R.id.tvRank, "");
            } else if (position == 3) {
                holder.setVisible(R.id.ivRank, true);
                holder.setImageResource(R.id.ivRank, R.mipmap.icon_3);
                holder.setText(R.id.tvRank, "");
            } else {
                holder.setVisible(R.id.ivRank, false);
                holder.setText(R.id.tvRank, String.valueOf(position));
            }
            holder.setVisible(R.id.iv_fire, true);
            // Empty avatars and texts are replaced by empty strings so null values never reach the
            // views.
            AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getAvatar_url()) ? "" : bean.getAvatar_url()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
            holder.setText(R.id.tvName, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            holder.setText(R.id.tvPlatform, TextUtils.isEmpty(bean.getPlatform_name()) ? "" : bean.getPlatform_name());
            holder.setText(R.id.tvAssistValue, TextUtils.isEmpty(bean.getHelp_count()) ? "" : bean.getHelp_count());
            holder.getView(R.id.rlRoot).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(bean);
                    // The tap reports position minus 1, the index in the rank list without the
                    // head. For example, the row at position 4 reports 3, with the bean itself
                    // attached as the view's tag.
                    mOnItemClickListener.onItemClick(v, holder, position - 1);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_power_rank;
        }
    }

    //问答
    public class QaDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Claims fan question and answer rows, FansImpressionBean with type "qa".
            return item instanceof FansImpressionBean && position > 0 && ((FansImpressionBean) item).getType().equals("qa");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            FansImpressionBean bean = (FansImpressionBean) t;
            holder.setVisible(R.id.ivReportBtn, false);
            AppUtil.showResizeImg(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 33), AppUtil.dip2px(context, 33));
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            holder.setVisible(R.id.anchorIcon, bean.getHost_flag().equals("1"));
            holder.setText(R.id.anchorIcon, "主播");
            holder.setBackgroundRes(R.id.anchorIcon, R.drawable.purple_round_corner_2dp);
            holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
            holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, false);
            holder.setVisible(R.id.iv_top_icon, false);
            // The answer count is followed by a fixed caption. The question and answer texts get
            // fixed one-character prefixes.
            holder.setText(R.id.tv_count, bean.getComment_count() + "个粉丝做了回答");
            holder.setText(R.id.tv_question, "问：" + bean.getTitle());
            holder.setText(R.id.tv_answer, "答：" + bean.getContent());
            // The image grid shows only when the answer has images, fed with the bean's last three
            // images.
            if (bean.getImgs().size() > 0) {
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(bean.getLastThreeImageList());
            } else {
                holder.setVisible(R.id.layout_nine_grid, false);
            }
            holder.getView(R.id.rl_item_head).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });
            holder.getView(R.id.ll_qa_root).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_qa;
        }
    }

    //投稿
    public class PostDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Post type "1" marks an ordinary post, with the same screen rules as the other post
            // delegates.
            if (type.equals("my_post")) {
                PostBean postBean = (PostBean) item;
                return postBean.getType().equals("1");
            }
            if (type.equals("home_page")) {
                return tabType == 1 && position > 0 && ((PostBean) item).getType().equals("1");
            }
            return item instanceof PostBean && position > 0 && ((PostBean) item).getType().equals("1");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()));
            holder.setText(R.id.tvName, bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name());
            holder.setVisible(R.id.anchorIcon, !TextUtils.isEmpty(bean.getAuth_name()));
            holder.setText(R.id.anchorIcon, bean.getAuth_name());
            holder.setBackgroundRes(R.id.anchorIcon, bean.getAuth_name().equals("主播") ? R.drawable.purple_round_corner_2dp : bean.getAuth_name().equals("超管") ? R.drawable.yellow_round_corner_2dp : R.drawable.orange_round_corner_2dp);
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow") || type.equals("game_category")) {
                holder.setVisible(R.id.tv_intimacy, false);
            } else {
                holder.setVisible(R.id.tv_intimacy, !bean.getHost_flag().equals("1") || !bean.getUser_host_id().equals(bean.getHost_id()));
                holder.setText(R.id.tv_intimacy, "亲密度：" + bean.getIntimacy());
            }
            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.tv_edit, bean.getIs_edit().equals("1"));
            holder.setVisible(R.id.iv_top_icon, type.equals("my_post") || type.equals("home_page") ? false : bean.getTop_status().equals("1"));
            if (bean.getDetails().getImageList().size() > 0) {
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(bean.getDetails().getLastThreeImageList());
                // The grid gets three images, and a count badge appears only above three. For
                // example, 5 images show three thumbnails plus "5张", while exactly 3 images show
                // no badge.
                if (bean.getDetails().getImageList().size() > 3) {
                    holder.setVisible(R.id.tv_photo_count, true);
                    holder.setText(R.id.tv_photo_count, bean.getDetails().getImageList().size() + "张");
                } else {
                    holder.setVisible(R.id.tv_photo_count, false);
                }
            } else {
                holder.setVisible(R.id.tv_photo_count, false);
                holder.setVisible(R.id.layout_nine_grid, false);
            }

            holder.setText(R.id.tvAnswer, bean.getContent());
            holder.setText(R.id.tv_fanx, bean.getGet_huluore());
            if (type.equals("galaxy_recommend") || type.equals("galaxy_follow")) {
                holder.setVisible(R.id.tv_tag, true);
                holder.setText(R.id.tv_tag, "来自社区：" + bean.getHost_name());
                holder.getView(R.id.tv_tag).setBackground(null);
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
            if (bean.getIs_collect().equals("1")) {
                holder.setText(R.id.tv_follow, "已收藏");
            } else {
                holder.setText(R.id.tv_follow, "收藏");
            }
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Ordinary posts tag their taps "POST".
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_post;
        }
    }

    //主播动态 视频
    public class DynamicVideoDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Claims host dynamic rows, FansImpressionBean type "dynamic", whose is_video is "1";
            // DynamicPostDelegate takes the others.
            return item instanceof FansImpressionBean && position > 0 && ((FansImpressionBean) item).getType().equals("dynamic") && ((FansImpressionBean) item).getIs_video().equals("1");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            FansImpressionBean bean = (FansImpressionBean) t;
            holder.setVisible(R.id.ivReportBtn, false);
            // Dynamics always show the host's avatar and name, and the intimacy badge is hidden.
            AppUtil.showResizeImg(Uri.parse(bean.getUser_host_avatar()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 33), AppUtil.dip2px(context, 33));
            holder.setText(R.id.tvName, bean.getUser_host_name());
            holder.setBackgroundRes(R.id.anchorIcon, R.drawable.purple_round_corner_2dp);
            holder.setVisible(R.id.anchorIcon, true);
            holder.setText(R.id.anchorIcon, "主播");
            holder.setVisible(R.id.tv_intimacy, false);
            // The time line joins the creation time and the source name with a fixed "published"
            // phrase between them.
            holder.setText(R.id.tvTime, bean.getCreate_time() + " 发布了 " + bean.getSource_name());
            holder.setVisible(R.id.tv_edit, false);
            holder.setVisible(R.id.iv_top_icon, false);

            holder.setText(R.id.tv_question, bean.getTitle());
            if (bean.getImgs().size() > 0) {
                ImageUtils.showResizeImg(context, Uri.parse(bean.getImgs().get(0)), holder.getView(R.id.sd_video_img), ScalingUtils.ScaleType.FIT_CENTER, context.getResources().getDrawable(R.color.black), phoneWidth, AppUtil.dip2px(context, 210));
            }
            holder.setText(R.id.tv_duration, bean.getVideo_duration());
            holder.setText(R.id.tv_look_count, bean.getPlay_count());

            if (bean.getIs_collect().equals("1")) {
                holder.setText(R.id.tv_follow, "已收藏");
            } else {
                holder.setText(R.id.tv_follow, "收藏");
            }
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            // Same play flow as VideoDelegate: stop any current player, then add a new one only
            // when the frame holds exactly two children.
            holder.getView(R.id.iv_play_btn).setOnClickListener(v -> {
                if (mAliyunVodPlayerView != null) {
                    stopVideoPlayer();
                }
                ViewGroup rlBannerFrame = (ViewGroup) v.getParent();
                if (rlBannerFrame.getChildCount() == 2) {
                    currentVideoPosition = position;
                    String imgUrl = "";
                    if (bean.getImgs().size() > 0) {
                        imgUrl = bean.getImgs().get(0);
                    }
                    playVideo(bean.getVideos(), imgUrl);
                    rlBannerFrame.addView(mAliyunVodPlayerView);
                }
            });

            // Unlike the post delegates, these taps carry no string tag; the listener has only the
            // view id and position to go on.
            holder.getView(R.id.rl_dynamic_video_head).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_dynamic_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_dynamic_video;
        }
    }

    //主播动态 投稿
    public class DynamicPostDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public boolean isForViewType(T item, int position) {
            // Takes the host dynamic rows whose is_video is not "1", the counterpart of
            // DynamicVideoDelegate.
            return item instanceof FansImpressionBean && position > 0 && ((FansImpressionBean) item).getType().equals("dynamic") && !((FansImpressionBean) item).getIs_video().equals("1");
        }

        @Override
        public void convert(final ViewHolder holder, T t, int position) {
            FansImpressionBean bean = (FansImpressionBean) t;
            holder.setVisible(R.id.ivReportBtn, false);
            AppUtil.showResizeImg(Uri.parse(bean.getUser_host_avatar()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(context, 33), AppUtil.dip2px(context, 33));
            holder.setText(R.id.tvName, bean.getUser_host_name());
            holder.setBackgroundRes(R.id.anchorIcon, R.drawable.purple_round_corner_2dp);
            holder.setVisible(R.id.anchorIcon, true);
            holder.setText(R.id.anchorIcon, "主播");
            holder.setVisible(R.id.tv_intimacy, false);
            holder.setText(R.id.tvTime, bean.getCreate_time() + " 发布了 " + bean.getSource_name());
            holder.setVisible(R.id.tv_edit, false);
            holder.setVisible(R.id.iv_top_icon, false);

            holder.setText(R.id.tv_question, bean.getTitle());
            if (bean.getImgs().size() > 0) {
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(bean.getLastThreeImageList());
                // Same badge rule as PostDelegate: more than three images adds a count such as
                // "7张".
                if (bean.getImgs().size() > 3) {
                    holder.setVisible(R.id.tv_photo_count, true);
                    holder.setText(R.id.tv_photo_count, bean.getImgs().size() + "张");
                } else {
                    holder.setVisible(R.id.tv_photo_count, false);
                }
            } else {
                holder.setVisible(R.id.tv_photo_count, false);
                holder.setVisible(R.id.layout_nine_grid, false);
            }

            holder.setText(R.id.tv_follow, bean.getIs_collect().equals("1") ? "已收藏" : "收藏");
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.rl_dynamic_post_head).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_dynamic_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_dynamic_post;
        }
    }

    //主播动态-投稿
    public class DynamicListPostDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            // On anchor_dynamic every item is cast to PostBean and split by the bean's own
            // is_video. Elsewhere the row must be a PostBean of type "6", split by is_video in its
            // details.
            if (type.equals("anchor_dynamic")) {
                PostBean bean = (PostBean) item;
                return !bean.getIs_video().equals("1");
            }
            return item instanceof PostBean && ((PostBean) item).getType().equals("6") && !((PostBean) item).getDetails().getIs_video().equals("1");
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(TextUtils.isEmpty(bean.getAvatar_url()) ? (bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()) : bean.getAvatar_url()));
            // A non-empty name and avatar on the bean take priority; otherwise it falls back to
            // the host or user fields, chosen by host_flag.
            holder.setText(R.id.tvName, TextUtils.isEmpty(bean.getName()) ? (bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name()) : bean.getName());
            holder.setVisible(R.id.tv_intimacy, false);
            // The source name falls back to the one in the details when the bean's own source_name
            // is empty.
            holder.setText(R.id.tvTime, bean.getCreate_time() + " 发布了 " + (TextUtils.isEmpty(bean.getSource_name()) ? bean.getDetails().getSource_name() : bean.getSource_name()));
            holder.setVisible(R.id.tv_edit, false);
            holder.setVisible(R.id.iv_top_icon, false);
            holder.setBackgroundRes(R.id.anchorIcon, R.drawable.purple_round_corner_2dp);
            holder.setVisible(R.id.anchorIcon, true);
            holder.setText(R.id.anchorIcon, "主播");
            if (bean.getImgs().size() > 0) {
                holder.setVisible(R.id.layout_nine_grid, true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(bean.getLastThreeImageList());
                if (bean.getImgs().size() > 3) {
                    holder.setVisible(R.id.tv_photo_count, true);
                    holder.setText(R.id.tv_photo_count, bean.getImgs().size() + "张");
                } else {
                    holder.setVisible(R.id.tv_photo_count, false);
                }
            } else {
                holder.setVisible(R.id.tv_photo_count, false);
                holder.setVisible(R.id.layout_nine_grid, false);
            }
            // Pinned posts, top_status "1", have their title wrapped by the post_title format;
            // others show the bare title.
            holder.setText(R.id.tvQuestion, bean.getTop_status().equals("1") ? context.getResources().getString(R.string.post_title, bean.getTitle()) : bean.getTitle());
            holder.setText(R.id.tvAnswer, bean.getContent());
            // These dynamic rows hide the shared footer, so the collect, comment and like values
            // set below are not visible.
            holder.setVisible(R.id.item_foot, false);
            holder.setText(R.id.tv_follow, bean.getIs_collect().equals("1") ? "已收藏" : "收藏");
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_post;
        }
    }

    //主播动态-视频
    public class DynamicListVideoDelegate<T> implements ItemViewDelegate<T> {


        @Override
        public boolean isForViewType(T item, int position) {
            // The video counterpart of DynamicListPostDelegate: is_video "1" on anchor_dynamic, or
            // type "6" with details is_video "1" elsewhere.
            if (type.equals("anchor_dynamic")) {
                PostBean bean = (PostBean) item;
                return bean.getIs_video().equals("1");
            }
            return item instanceof PostBean && ((PostBean) item).getType().equals("6") && ((PostBean) item).getDetails().getIs_video().equals("1");
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            PostBean bean = (PostBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(TextUtils.isEmpty(bean.getAvatar_url()) ? (bean.getHost_flag().equals("1") ? bean.getUser_host_avatar() : bean.getUser_avatar()) : bean.getAvatar_url()));
            holder.setText(R.id.tvName, TextUtils.isEmpty(bean.getName()) ? (bean.getHost_flag().equals("1") ? bean.getUser_host_name() : bean.getUser_name()) : bean.getName());
            holder.setVisible(R.id.tv_intimacy, false);
            holder.setText(R.id.tvTime, bean.getCreate_time() + " 发布了 " + (TextUtils.isEmpty(bean.getSource_name()) ? bean.getDetails().getSource_name() : bean.getSource_name()));
            holder.setVisible(R.id.tv_edit, false);
            holder.setVisible(R.id.iv_top_icon, false);
            holder.setBackgroundRes(R.id.anchorIcon, R.drawable.purple_round_corner_2dp);
            holder.setVisible(R.id.anchorIcon, true);
            holder.setText(R.id.anchorIcon, "主播");
            holder.setText(R.id.tvAnswer, bean.getContent());
            if (bean.getImgs().size() > 0) {
                // The cover is sized like the other video rows, to the screen width by 210 dp.
                ImageUtils.showResizeImg(context, Uri.parse(bean.getImgs().get(0)), holder.getView(R.id.sd_video_img), ScalingUtils.ScaleType.FIT_CENTER, context.getResources().getDrawable(R.color.black), phoneWidth, AppUtil.dip2px(context, 210));
            }
            holder.setText(R.id.tv_duration, bean.getVideo_duration());
            holder.setText(R.id.tv_look_count, bean.getPlay_count());
            holder.setVisible(R.id.item_foot, false);
            holder.setText(R.id.tv_follow, bean.getIs_collect().equals("1") ? "已收藏" : "收藏");
            holder.setText(R.id.tv_favorite, bean.getFavorite_count());
            holder.setText(R.id.tv_comment, bean.getComment_count());

            holder.getView(R.id.ll_follow).setSelected(bean.getIs_collect().equals("1"));
            holder.getView(R.id.ll_favorite).setSelected(bean.getIs_favorite().equals("1"));

            holder.getView(R.id.tv_intimacy).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ivReportBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.rl_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_follow).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_comment).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_favorite).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.ll_share).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag("POST");
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            // Same play flow as VideoDelegate; the position recorded here is what the scroll
            // listener compares against.
            holder.getView(R.id.iv_play_btn).setOnClickListener(v -> {
                if (mAliyunVodPlayerView != null) {
                    stopVideoPlayer();
                }
                ViewGroup rlBannerFrame = (ViewGroup) v.getParent();
                if (rlBannerFrame.getChildCount() == 2) {
                    currentVideoPosition = position;
                    String imgUrl = "";
                    if (bean.getImgs().size() > 0) {
                        imgUrl = bean.getImgs().get(0);
                    }
                    playVideo(bean.getVideos(), imgUrl);
                    rlBannerFrame.addView(mAliyunVodPlayerView);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_home_video;
        }
    }

    /**
     * Keeps at most the first 8 tags and splits them into pages of 3, keyed from 0. For example,
     * 10 tags are cut to 8, 8 % 3 is 2 so there are 8/3+1 = 3 pages, sized 3, 3 and 2. The
     * caller's list is copied and never modified.
     */
    private Map<Integer, List<TagBean>> getTagLists(List<TagBean> tagBeanList) {
        //最多保留8个标签，每页3个
        List<TagBean> list = new ArrayList<>(tagBeanList);
        // Extra tags are removed from the end, so the first eight in the given order are kept.
        if (list.size() > 8) {
            int size = list.size();
            int overSize = size - 8;
            //剔除尾部多余的
            for (int i = 0; i < overSize; i++) {
                list.remove(list.size() - 1);
            }
        }
        Map<Integer, List<TagBean>> map = new HashMap<>();
        // Pages are rounded up, so 6 tags give 2 pages and 7 tags give 3. An empty list gives 0
        // pages, though the head calls this only with tags present.
        int pageCount = list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;
        for (int i = 0; i < pageCount; i++) {
            List<TagBean> list1 = new ArrayList<>();
            // Each page takes up to three tags from the front of the remaining copy, and only the
            // last page can be short.
            for (int j = 0; j < 3; j++) {
                if (list.size() > 0) {
                    list1.add(list.get(0));
                    list.remove(0);
                }
            }
            map.put(i, list1);
        }
        return map;
    }

    //助力
    public class HomePageHeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            // Claims the first row of the home_page screen, which must be a HomePageHeadBean.
            return type.equals("home_page") && position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            HomePageHeadBean bean = (HomePageHeadBean) t;
            // Tabs and the banner are configured only on the first bind. Later binds skip this
            // block, so banner data changed afterwards is not shown by this holder.
            if (isFirstRefresh) {
                isFirstRefresh = false;
                initTitles();
                ((CommonTabLayout) holder.getView(R.id.commonTabLayout)).setTabData(mTabEntities);
                ((CommonTabLayout) holder.getView(R.id.commonTabLayout)).setOnTabSelectListener(onTabSelectListener);
                // An empty banner list hides the banner area entirely.
                if (0 == bean.getBannerBeanList().size()) {
                    holder.setVisible(R.id.rlBanner, false);
                } else {
                    holder.setVisible(R.id.rlBanner, true);

                    ((Banner) holder.getView(R.id.banner)).releaseBanner();
                    //banner属性设置
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) holder.getView(R.id.banner).getLayoutParams());
                    // The banner spans the screen width at a ratio of 3.6 to 1. For example, a
                    // 1080 px wide screen gives a 300 px tall banner.
                    layoutParams.width = phoneWidth;
                    layoutParams.height = (int) (phoneWidth / 3.6);
                    holder.getView(R.id.banner).setLayoutParams(layoutParams);
                    ((Banner) holder.getView(R.id.banner)).setImages(bean.getBannerBeanList());
                    ((Banner) holder.getView(R.id.banner)).setImageLoader(new FrescoBannerImageLoader());
                    ((Banner) holder.getView(R.id.banner)).isAutoPlay(true);
                    ((Banner) holder.getView(R.id.banner)).setDelayTime(2000);
                    ((Banner) holder.getView(R.id.banner)).setIndicatorGravity(6);
                    //viewpager属性设置
                    RelativeLayout.LayoutParams layoutParams1 = ((RelativeLayout.LayoutParams) holder.getView(R.id.bannerViewPager).getLayoutParams());
                    // The banner's inner pager gets 15 dp side margins. Its page gap is 5 dp when
                    // there are several banners and 15 dp for a single one.
                    layoutParams1.setMargins(AppUtil.dip2px(context, 15), 0, AppUtil.dip2px(context, 15), 0);
                    if (bean.getBannerBeanList().size() > 1) {
                        ((ViewPager) holder.getView(R.id.bannerViewPager)).setPageMargin(AppUtil.dip2px(context, 5));
                    } else {
                        ((ViewPager) holder.getView(R.id.bannerViewPager)).setPageMargin(AppUtil.dip2px(context, 15));
                    }
                    holder.getView(R.id.bannerViewPager).setLayoutParams(layoutParams1);
                    ((Banner) holder.getView(R.id.banner)).setOffscreenPageLimit(3);
                    ((Banner) holder.getView(R.id.banner)).setBannerAnimation(ScaleTransformer.class);
                    ((Banner) holder.getView(R.id.banner)).setOnBannerListener(pos -> {
                        // Page 1 opens a web page. When login is required and the user is logged
                        // in, the link gets the token appended through getBannerUrl; logged-out
                        // users are sent to login. An empty link opens an empty address.
                        if (bean.getBannerBeanList().get(pos).getPage() == 1) {
                            if (bean.getBannerBeanList().get(pos).getNeed_login().equals("1")) {
                                if (WalletApp.getInstance().isLogin()) {
                                    UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bean.getBannerBeanList().get(pos).getLink()) ? "" : getBannerUrl(bean.getBannerBeanList().get(pos).getLink()));
                                } else {
                                    UIHelper.showLoginActivity(context);
                                }
                            } else {
                                UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bean.getBannerBeanList().get(pos).getLink()) ? "" : bean.getBannerBeanList().get(pos).getLink());
                            }

                        } else if (bean.getBannerBeanList().get(pos).getPage() == 2) {
                            // Page 2 opens a host page, using the host_id query parameter read
                            // from the link. The login rule is the same as for page 1. Other page
                            // values do nothing on this screen.
                            String hostId = Utils.getParams(bean.getBannerBeanList().get(pos).getLink(), "host_id");
                            if (bean.getBannerBeanList().get(pos).getNeed_login().equals("1")) {
                                if (WalletApp.getInstance().isLogin()) {
                                    UIHelper.showAnchorActivity(context, hostId);
                                } else {
                                    UIHelper.showLoginActivity(context);
                                }
                            } else {
                                UIHelper.showAnchorActivity(context, hostId);
                            }
                        }
                    });
                    ((Banner) holder.getView(R.id.banner)).start();
                }
            }
            // The follow strip is shown when the user follows at least one host; the empty hint is
            // shown otherwise.
            if (bean.getFollowList().size() > 0) {
                holder.setVisible(R.id.customRecycleView, true);
                holder.setVisible(R.id.tv_no_follow_anchor, false);
                // The strip is rebuilt only while isFollowListRefresh is true, and the flag is
                // cleared first. A plain rebind keeps the existing strip.
                if (isFollowListRefresh) {
                    setFollowListRefresh(false);
                    // A new horizontal layout manager is set on every rebuild, then the custom
                    // list is reset.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ((CustomRecycleView) holder.getView(R.id.customRecycleView)).setLayoutManager(linearLayoutManager);
                    ((CustomRecycleView) holder.getView(R.id.customRecycleView)).reset();
                    // The shared decoration is added only when none is present, so repeated
                    // rebuilds do not stack the spacing.
                    if (((CustomRecycleView) holder.getView(R.id.customRecycleView)).getItemDecorationCount() == 0) {
                        ((CustomRecycleView) holder.getView(R.id.customRecycleView)).addItemDecoration(homepageFollowItemDecoration);
                    }
                    CommonAdapter commonAdapter = new CommonAdapter<HostBean>(context, R.layout.item_homepage_follow, bean.getFollowList()) {
                        @Override
                        protected void convert(ViewHolder holder1, HostBean item, int position) {
                            ((SimpleDraweeView) holder1.getView(R.id.sd_user)).setImageURI(item.getAvatar_url());
                            // c_freight_count must be a decimal integer string. Above 0 the entry
                            // shows the C position battle label with that count; otherwise it
                            // shows the power rank label with month_count.
                            int rankType = Integer.valueOf(item.getC_freight_count());
                            if (rankType > 0) {
                                holder1.getView(R.id.tv_rank_type).setSelected(true);
                                holder1.setText(R.id.tv_rank_type, context.getResources().getString(R.string.c_battle));
                                holder1.setText(R.id.tv_rank, context.getResources().getString(R.string.rank_2, item.getC_freight_count()));
                            } else {
                                holder1.getView(R.id.tv_rank_type).setSelected(false);
                                holder1.setText(R.id.tv_rank_type, context.getResources().getString(R.string.power_rank__));
                                holder1.setText(R.id.tv_rank, context.getResources().getString(R.string.rank_2, item.getMonth_count()));
                            }
                            holder1.setText(R.id.tv_name, item.getName());
                            holder1.getView(R.id.fl_homepage_follow_root).setOnClickListener(view -> {
                                if (mOnItemClickListener != null) {
                                    view.setTag(item);
                                    mOnItemClickListener.onItemClick(view, holder1, position);
                                }
                            });
                        }
                    };
                    // Whole-entry clicks of the inner adapter go to the same outer listener. Each
                    // entry's root also reports itself with the HostBean attached as its tag.
                    commonAdapter.setOnItemClickListener(mOnItemClickListener);
                    // The wrapper appends one footer view after the followed hosts.
                    HeaderAndFooterWrapper footerAdapter = new HeaderAndFooterWrapper<>(commonAdapter, context, ((CustomRecycleView) holder.getView(R.id.customRecycleView)));
                    footerAdapter.addFootView(LayoutInflater.from(context).inflate(R.layout.textview, null));
                    ((CustomRecycleView) holder.getView(R.id.customRecycleView)).setAdapter(footerAdapter);
                    ((CustomRecycleView) holder.getView(R.id.customRecycleView)).setiRecycleView(() -> {
                        // The custom list's callback opens the user's follow page when logged in
                        // with a bound WeChat profile. Otherwise it shows the bind dialog, or
                        // sends logged-out users to login.
                        if (WalletApp.getInstance().isLogin()) {
                            if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                                UIHelper.showMyFollowActivity(context);
                            } else {
                                DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                            }
                        } else {
                            UIHelper.showLoginActivity(context);
                        }
                    });
                }
            } else {
                holder.setVisible(R.id.customRecycleView, false);
                holder.setVisible(R.id.tv_no_follow_anchor, true);
                // The flag is cleared even with no followed hosts, so a later bind with data does
                // not rebuild without a new request.
                if (isFollowListRefresh) {
                    setFollowListRefresh(false);
                }
            }
            // The choice label and these taps are set on every bind; the question and choice taps
            // report position 0, as in setTabType1.
            holder.setText(R.id.tv_choice, tvTitleChoice);
            holder.getView(R.id.tv_choice).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, 0);
                }
            });
            holder.getView(R.id.iv_question).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, 0);
                }
            });
            holder.getView(R.id.tvAssistanceHistory).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });

            holder.getView(R.id.llSearch).setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, position);
                }
            });
            holder.getView(R.id.tv_show_list_type).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_fragment_assistance;
        }
    }

    //游戏
    public class GameCategoryHeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            // Claims the first row of the game_category screen, which must be a HostHelpCardBean.
            return type.equals("game_category") && position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            HostHelpCardBean bean = (HostHelpCardBean) t;
            // The no-content hint shows when the card has no post list. The all-planets link is
            // always hidden on this screen.
            holder.setVisible(R.id.tv_no_datas, !bean.isHasPostList());
            holder.setVisible(R.id.tv_all_planets, false);
            holder.setVisible(R.id.rl_related_title, bean.getRelation_hosts().size() > 0);
            holder.setVisible(R.id.recyclerView, bean.getRelation_hosts().size() > 0);

            // 设置头像数据
            AppUtil.showResizeImg(Uri.parse(bean.getDetail_avatar_url()), holder.getView(R.id.sd_user), AppUtil.dip2px(context, 70), AppUtil.dip2px(context, 70));

            // 设置入驻数和内容数
            holder.setText(R.id.tv_title, (bean.getUf_count()) + "个入驻，" + (bean.getPost_count()) + "篇内容");

            // 设置是否入驻
            holder.getView(R.id.tv_join).setSelected(bean.getIsFollow().equals("1"));
            // The join button shows the joined or join label, matching its selected state, from
            // isFollow "1".
            holder.setText(R.id.tv_join, bean.getIsFollow().equals("1") ? "已入驻" : "入驻");

            if (bean.getRelation_hosts().size() > 0) {
                // The related hosts list gets a horizontal layout manager only once per holder.
                // Its adapter is replaced on every bind, with host clicks sent to the outer
                // listener.
                if (((RecyclerView) holder.getView(R.id.recyclerView)).getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(layoutManager);
                }
                ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new HostAdapter(context, R.layout.item_host, bean.getRelation_hosts()));
                ((HostAdapter) ((RecyclerView) holder.getView(R.id.recyclerView)).getAdapter()).setOnItemClickListener(mOnItemClickListener);
            }

            holder.getView(R.id.tv_join).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_game_category_head;
        }
    }

    //推荐星球
    public class GalaxyRecommendHeadDelegate<T> implements ItemViewDelegate<T> {
        AnchorHomeAdapter getAdapter() {
            return AnchorHomeAdapter.this;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // Claims the first row of the galaxy_recommend screen, which must be a
            // GalaxyRecommendHeadBean.
            return type.equals("galaxy_recommend") && position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            GalaxyRecommendHeadBean bean = (GalaxyRecommendHeadBean) t;

            // The recommendation header shows only when there are recommended galaxies, but the
            // horizontal list below is bound in every case.
            holder.setVisible(R.id.rl_recommend_top, bean.getRecommendGalaxyList().size() > 0);

            //横向推荐列表
            if (((RecyclerView) holder.getView(R.id.recyclerView)).getLayoutManager() == null) {
                // The horizontal layout manager is created only when the holder has none, so
                // recycled holders keep theirs.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((RecyclerView) holder.getView(R.id.recyclerView)).setLayoutManager(linearLayoutManager);
            }
            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(new AnchorHomeAdapterGalaxyRecommendHeadDelegateClosure(this, context, R.layout.item_recommend_galaxy, bean.getRecommendGalaxyList()));
            // Unlike the home page, this banner is rebuilt on every bind, after releasing the
            // previous one.
            if (bean.getBannerList().size() == 0) {
                holder.setVisible(R.id.banner, false);
            } else {
                holder.setVisible(R.id.banner, true);

                ((Banner) holder.getView(R.id.banner)).releaseBanner();
                //banner属性设置
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) holder.getView(R.id.banner).getLayoutParams());
                layoutParams.width = phoneWidth;
                // Same sizing as the home-page banner: screen width by width / 3.6, cast to int.
                // This banner sits in a LinearLayout, so its layout params use that class.
                layoutParams.height = (int) (phoneWidth / 3.6);
                holder.getView(R.id.banner).setLayoutParams(layoutParams);
                ((Banner) holder.getView(R.id.banner)).setImages(bean.getBannerList());
                ((Banner) holder.getView(R.id.banner)).setImageLoader(new FrescoBannerImageLoader());
                ((Banner) holder.getView(R.id.banner)).isAutoPlay(true);
                ((Banner) holder.getView(R.id.banner)).setDelayTime(2000);
                ((Banner) holder.getView(R.id.banner)).setIndicatorGravity(6);
                //viewpager属性设置
                RelativeLayout.LayoutParams layoutParams1 = ((RelativeLayout.LayoutParams) holder.getView(R.id.bannerViewPager).getLayoutParams());
                layoutParams1.setMargins(AppUtil.dip2px(context, 15), 0, AppUtil.dip2px(context, 15), 0);
                if (bean.getBannerList().size() > 1) {
                    ((ViewPager) holder.getView(R.id.bannerViewPager)).setPageMargin(AppUtil.dip2px(context, 5));
                } else {
                    ((ViewPager) holder.getView(R.id.bannerViewPager)).setPageMargin(AppUtil.dip2px(context, 15));
                }
                holder.getView(R.id.bannerViewPager).setLayoutParams(layoutParams1);
                ((Banner) holder.getView(R.id.banner)).setOffscreenPageLimit(3);
                ((Banner) holder.getView(R.id.banner)).setBannerAnimation(ScaleTransformer.class);
                ((Banner) holder.getView(R.id.banner)).setOnBannerListener(pos -> {
                    // Pages 1 and 2 follow the same web and host rules as the home-page banner;
                    // page 3 is handled only here.
                    if (bean.getBannerList().get(pos).getPage() == 1) {
                        if (bean.getBannerList().get(pos).getNeed_login().equals("1")) {
                            if (WalletApp.getInstance().isLogin()) {
                                UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bean.getBannerList().get(pos).getLink()) ? "" : getBannerUrl(bean.getBannerList().get(pos).getLink()));
                            } else {
                                UIHelper.showLoginActivity(context);
                            }
                        } else {
                            UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bean.getBannerList().get(pos).getLink()) ? "" : bean.getBannerList().get(pos).getLink());
                        }
                    } else if (bean.getBannerList().get(pos).getPage() == 2) {
                        String hostId = Utils.getParams(bean.getBannerList().get(pos).getLink(), "host_id");
                        if (bean.getBannerList().get(pos).getNeed_login().equals("1")) {
                            if (WalletApp.getInstance().isLogin()) {
                                UIHelper.showAnchorActivity(context, hostId);
                            } else {
                                UIHelper.showLoginActivity(context);
                            }
                        } else {
                            UIHelper.showAnchorActivity(context, hostId);
                        }
                    } else if (bean.getBannerList().get(pos).getPage() == 3) {
                        // Page 3 opens a post detail. The post id is whatever follows the first
                        // "=" in the link.
                        String link = bean.getBannerList().get(pos).getLink();
                        // Example: a link ending in "id=42" splits into two parts and opens post
                        // "42". A link without "=" yields one part, and the index error is caught
                        // and logged, so nothing opens.
                        String[] result = link.split("=");
                        try {
                            UIHelper.showPostDetailActivity(context, result[1], "1");
                        } catch (IndexOutOfBoundsException e) {
                            Logs.loge("debug", e.toString());
                        }
                    }
                });
                ((Banner) holder.getView(R.id.banner)).start();
            }
            holder.getView(R.id.tv_all_planets).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_galaxy_recommend_head;
        }
    }

    //社区
    public class GalaxyFollowHeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            // Claims the first row of the galaxy_follow screen, which must be a
            // GalaxyFollowHeadBean.
            return type.equals("galaxy_follow") && position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            GalaxyFollowHeadBean bean = (GalaxyFollowHeadBean) t;

            //设置我关注的主播列表
            holder.setVisible(R.id.rl_my_follows, bean.getFollowList().size() > 0);
            // The followed-hosts header and list appear together, only when the follow list is
            // non-empty.
            holder.setVisible(R.id.host_recycleview, bean.getFollowList().size() == 0 ? false : true);

            if (bean.getFollowList().size() > 0) {
                // The horizontal manager is set once per holder, and a new HostAdapter is set on
                // every bind with its clicks sent to the outer listener.
                if (((RecyclerView) holder.getView(R.id.host_recycleview)).getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ((RecyclerView) holder.getView(R.id.host_recycleview)).setLayoutManager(layoutManager);
                }
                ((RecyclerView) holder.getView(R.id.host_recycleview)).setAdapter(new HostAdapter(context, R.layout.item_host, bean.getFollowList()));
                ((HostAdapter) ((RecyclerView) holder.getView(R.id.host_recycleview)).getAdapter()).setOnItemClickListener(mOnItemClickListener);
            }
            // An empty follow list shows the no-community message. A non-empty list without post
            // data shows the no-interaction message; otherwise the hint is hidden.
            if (bean.getFollowList().size() == 0) {
                holder.setVisible(R.id.tv_no_follow_anchor_2, true);
                holder.setText(R.id.tv_no_follow_anchor_2, "尚未入住任何社区哦");
            } else {
                if (!bean.isPostListHasData()) {
                    holder.setVisible(R.id.tv_no_follow_anchor_2, true);
                    holder.setText(R.id.tv_no_follow_anchor_2, "您关注的主播无互动");
                } else {
                    holder.setVisible(R.id.tv_no_follow_anchor_2, false);
                }
            }

            holder.getView(R.id.tv_all_planets).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_galaxy_follow_head;
        }
    }

    private AnchorPowerLevelAdapter powerLevelAdapter;
    private LinearLayoutManager horizontalLayoutManager;
    /**
     * Measured once in the constructor and read by the banners and video covers, so sizes follow
     * the width at construction time.
     */
    private int phoneWidth;

}

/*
 * Renders the footprint page as a single RecyclerView row: a two-tab bar, an optional auto-playing
 * banner, the user's silver coin totals, and a container where one of two fragments is shown. The
 * caller must supply the fragment list and FragmentManager through the setters before the first
 * bind, because binding casts the list entries and switchContent uses the manager. Tab and banner
 * setup runs only on the first bind. Every bind, including each one after notifyDataSetChanged,
 * refreshes the coin texts, pushes the latest platform, footprint and task data into both
 * fragments, and asks the attached fragments to redraw. Tab clicks go through getFragmentByTag,
 * which tells the optional listener which tab was picked, and then switchContent swaps the visible
 * fragment.
 */
package com.brivatia.wallet_android.footprint.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.footprint.fragment.MyFootprintFragment;
import com.brivatia.wallet_android.footprint.fragment.MyTaskFragment;
import com.brivatia.wallet_android.model.BannerBean;
import com.brivatia.wallet_android.model.DailyCoin;
import com.brivatia.wallet_android.model.FootprintDetailBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.model.TaskListBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewFootprintAdapter extends RecyclerView.Adapter {
    /**
     * Used only in switchContent to begin transactions, so it must be set before the first bind,
     * which shows fragment 0.
     */
    private FragmentManager mFragMgr;
    private Context context;
    /**
     * The fragment currently shown in the container. It is null until the first switchContent,
     * which decides whether to add the fragment with a tag or to hide and show fragments.
     */
    private Fragment mContent;
    private OnFragmentTabSelectListener onFragmentTabSelectListener;
    /**
     * Set in the constructor and cleared on the first bind. Later rebinds of the single row skip
     * the tab and banner setup, so listeners and carousel playback are not set up twice.
     */
    private boolean isFirstRefresh;
    private int phoneWidth;
    private int popupClickPosition; // 所谓的popup就是popupWindow
    private DailyCoin dailyCoin;
    private List<BannerBean> bannerBeanList;
    private ArrayList<Fragment> mFragments;
    /**
     * Holds two tab titles, in the order footprint then task. This order must match indices 0 and
     * 1 in mFragments, which getFragmentByTag maps tab positions onto.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<UserVerifyPlatBean> userVerifyPlatList;
    private TaskListBean taskListBean;
    private FootprintDetailBean footprintDetailBean;

    public NewFootprintAdapter(Context context, List<UserVerifyPlatBean> userVerifyPlatList, List<BannerBean> bannerBeanList) {
        this.context = context;
        this.userVerifyPlatList = userVerifyPlatList;
        this.bannerBeanList = bannerBeanList;
        // Measured once here and used as the banner width; the banner height is derived from it.
        phoneWidth = AppUtil.measurePhoneWidth(context);
        isFirstRefresh = true;
        initTabs();
    }

    /**
     * Index 0 must be a MyFootprintFragment and index 1 a MyTaskFragment, since bindFootprintData
     * casts them to those types.
     */
    public void setmFragments(ArrayList<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    public void setmFragMgr(FragmentManager mFragMgr) {
        this.mFragMgr = mFragMgr;
    }

    /**
     * Must be set before any bind while the user is logged in, because the coin change text reads
     * dailyCoin.getCoin().
     */
    public void setDailyCoin(DailyCoin dailyCoin) {
        this.dailyCoin = dailyCoin;
    }

    public void setTaskListBean(TaskListBean taskListBean) {
        this.taskListBean = taskListBean;
    }

    public void setFootprintDetailBean(FootprintDetailBean footprintDetailBean) {
        this.footprintDetailBean = footprintDetailBean;
    }

    public void setPopupClickPosition(int popupClickPosition) {
        this.popupClickPosition = popupClickPosition;
    }

    private void initTabs() {
        mTabEntities.add(new TabEntity(context.getResources().getString(R.string.my_footprint)));
        mTabEntities.add(new TabEntity(context.getResources().getString(R.string.my_task)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FootprintHolder(LayoutInflater.from(context).inflate(R.layout.item_new_footprint, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFootprintData((FootprintHolder) holder);
    }

    @Override
    public int getItemCount() {
        // The whole page is one row, so every bind works on the same single holder.
        return 1;
    }

    /**
     * The first call builds the tabs, shows fragment 0 and sets up the banner. Each call,
     * including that first one, then updates the coin texts and the fragments' data.
     */
    private void bindFootprintData(FootprintHolder holder) {
        if (isFirstRefresh) {
            isFirstRefresh = false;
            // 初始化tabLayout
            holder.commonTabLayout.setTabData(mTabEntities);
            holder.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Resolves the tab index to its fragment, firing the matching listener
                    // callback, then shows that fragment.
                    switchContent(getFragmentByTag(position));
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            // 设置显示第一个内容
            switchContent(getFragmentByTag(0));

            // The banner is only configured and started when there is at least one item; an empty
            // list hides it with GONE.
            if (bannerBeanList.size() > 0) {
                holder.banner.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.banner.getLayoutParams();
                layoutParams.width = phoneWidth;
                // The banner keeps a 6:1 ratio to the screen width; for example, a 1080 px width
                // gives a 180 px height.
                layoutParams.height = layoutParams.width / 6;
                holder.banner.setLayoutParams(layoutParams);
                // 设置图片加载器
                holder.banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Views made by createImageView below are SimpleDraweeViews, so this check
                        // passes for them; any other ImageView is left without an image.
                        if (imageView instanceof SimpleDraweeView) {
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                            // setImages receives the BannerBean list itself, so each "path" here
                            // is a BannerBean, not a URL.
                            BannerBean bannerBean = (BannerBean) path;
                            // Requests the image resized to the screen width by 62 dp. An empty
                            // source is parsed as an empty Uri.
                            AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bannerBean.getImg_src()) ? "" : bannerBean.getImg_src()), simpleDraweeView, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 62));
                        }
                    }

                    @Override
                    public ImageView createImageView(Context context) {
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);

                        // FIT_CENTER scales the whole image to fit inside the view while keeping
                        // its aspect ratio.
                        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                .build();

                        simpleDraweeView.setHierarchy(hierarchy);
                        return simpleDraweeView;
                    }
                });
                // 设置指示器位置（当banner模式中有指示器时）
                holder.banner.setIndicatorGravity(7);
                // 设置banner资源
                holder.banner.setImages(bannerBeanList);
                // 设置是否自动轮播
                holder.banner.isAutoPlay(true);
                // 设置轮播时间
                holder.banner.setDelayTime(1500);
                // The position is an index into bannerBeanList, since that same list was given to
                // setImages.
                holder.banner.setOnBannerListener(position -> {
                    // A value of "1" means the page needs a login: logged-in users get credentials
                    // appended, and others are sent to the login screen.
                    if (bannerBeanList.get(position).getNeed_login().equals("1")) {
                        if (WalletApp.getInstance().isLogin()) {
                            // An empty link opens an empty URL. Otherwise the link is opened with
                            // accessToken and unionId appended after a "?", so "/page" becomes
                            // "/page?accessToken=<token>&unionId=<id>".
                            UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bannerBeanList.get(position).getLink()) ? "" : bannerBeanList.get(position).getLink() + "?accessToken=" + WalletApp.getAccess_token() + "&unionId=" + WalletApp.getUnionId());
                        } else {
                            UIHelper.showLoginActivity(context);
                        }
                    } else {
                        UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bannerBeanList.get(position).getLink()) ? "" : bannerBeanList.get(position).getLink());
                    }
                });
                // 开始轮播
                holder.banner.start();
            } else {
                holder.banner.setVisibility(View.GONE);
            }
        }

        // Runs on every bind, so calling notifyDataSetChanged after setDailyCoin or a login change
        // updates both coin texts.
        if (WalletApp.getInstance().isLogin()) {
            holder.tvTotalFanx.setText(Utils.getFormatDouble2(WalletApp.getInstance().getWalletInfo().getSilver_coin()));
            holder.tvFanxChange.setText(Utils.getFormatDouble2(dailyCoin.getCoin()));
        } else {
            holder.tvTotalFanx.setText("0");
            holder.tvFanxChange.setText("0");
        }

        // The login check happens at click time, so a user who logs in later reaches the balance
        // screen without a rebind.
        holder.llFanxDetail.setOnClickListener((v) -> {
            if (WalletApp.getInstance().isLogin()) {
                UIHelper.showGoldSsilverBalanceActivity(context, 2);
            } else {
                UIHelper.showLoginActivity(context);
            }
        });

        // Hands the current data to both fragments on every bind, including popupClickPosition for
        // the footprint fragment.
        if (mFragments.get(0) != null) {
            ((MyFootprintFragment) mFragments.get(0)).setDatas(userVerifyPlatList, footprintDetailBean, popupClickPosition);
        }
        if (mFragments.get(1) != null) {
            ((MyTaskFragment) mFragments.get(1)).setDatas(taskListBean);
        }

        // refreshView is only called on fragments attached to the FragmentManager. The task
        // fragment is not added until its tab is first selected, so before that it only receives
        // data.
        if (mFragments.get(0).isAdded()) {
            ((MyFootprintFragment) mFragments.get(0)).refreshView();
        }

        if (mFragments.get(1).isAdded()) {
            ((MyTaskFragment) mFragments.get(1)).refreshView();
        }
    }

    class FootprintHolder extends RecyclerView.ViewHolder {
        private CommonTabLayout commonTabLayout;
        private View llFanxDetail;
        private Banner banner;
        private TextView tvTotalFanx;
        private TextView tvFanxChange;

        public FootprintHolder(View view) {
            super(view);
            commonTabLayout = view.findViewById(R.id.commonTabLayout);
            llFanxDetail = view.findViewById(R.id.llFanxDetail);
            banner = view.findViewById(R.id.banner);
            tvTotalFanx = view.findViewById(R.id.tvTotalFanx);
            tvFanxChange = view.findViewById(R.id.tvFanxChange);
        }
    }

    /**
     * Selecting the tab that is already shown does nothing. The first call adds the fragment,
     * tagged with its id. Later calls hide the current fragment, then add the target if it is new
     * or show it if it was added before. commitAllowingStateLoss lets the transaction commit even
     * after the host has saved its state.
     */
    public void switchContent(Fragment fragment) {
        if (mContent != fragment) {
            FragmentTransaction ft = mFragMgr.beginTransaction();
            if (mContent == null) {
                ft.add(R.id.footprint_content, fragment, String.valueOf(fragment.getId()))
                        .commitAllowingStateLoss();
            } else {
                if (!fragment.isAdded()) {
                    ft.hide(mContent)
                            .add(R.id.footprint_content, fragment)
                            .commitAllowingStateLoss();
                } else {
                    ft.hide(mContent).show(fragment)
                            .commitAllowingStateLoss();
                }
            }
            mContent = fragment;
        }
    }

    /**
     * Maps a tab position to a fragment and fires the listener callback for that tab before
     * returning. Positions other than 0 and 1 fall back to the footprint fragment and its
     * callback. A listener set before the first bind is also notified of the initial switch to tab
     * 0.
     */
    private Fragment getFragmentByTag(int pos) {
        switch (pos) {
            case 0:
                if (onFragmentTabSelectListener != null) {
                    onFragmentTabSelectListener.onFootprintSelect();
                }
                return mFragments.get(0);
            case 1:
                if (onFragmentTabSelectListener != null) {
                    onFragmentTabSelectListener.onTaskSelect();
                }
                return mFragments.get(1);
            default:
                if (onFragmentTabSelectListener != null) {
                    onFragmentTabSelectListener.onFootprintSelect();
                }
                return mFragments.get(0);
        }
    }

    public void setOnFragmentTabSelectListener(OnFragmentTabSelectListener onFragmentTabSelectListener) {
        this.onFragmentTabSelectListener = onFragmentTabSelectListener;
    }

    /**
     * Callbacks fired whenever a tab is resolved to its fragment, including the automatic
     * selection of tab 0 on the first bind.
     */
    public interface OnFragmentTabSelectListener {
        void onFootprintSelect();

        void onTaskSelect();
    }
}

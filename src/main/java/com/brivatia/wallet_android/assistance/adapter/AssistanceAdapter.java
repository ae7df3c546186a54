/*
 * Drives a RecyclerView whose row 0 is a header and whose other rows are ranking entries. The
 * header holds a fragment pager, two ranking tabs, an image banner and entry buttons. LIST_TYPE is
 * shared state that decides which of two PowerRankBean lists fills the rows below the header.
 * Selecting a tab changes LIST_TYPE and rebinds everything. Reselecting a tab opens a popup of
 * choices, and a pick renames the tab and posts an EventBus refresh carrying the chosen id. setFm
 * and setTabs must run before the header binds, so that the pager has a FragmentManager and the
 * tab bar has entries.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.fragment.AssistAnchorFragment;
import com.brivatia.wallet_android.assistance.fragment.NoneAssistAnchorFrgament;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.AssistanceBean;
import com.brivatia.wallet_android.model.BannerBean;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ContentViewPager;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FrescoBannerImageLoader;
import com.brivatia.wallet_android.utils.MPopupWindow;
import com.brivatia.wallet_android.utils.ScaleTransformer;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.ViewPagerPointsUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is left raw, so onCreateViewHolder and onBindViewHolder work with plain
 * RecyclerView.ViewHolder and tell the two holder kinds apart with instanceof.
 */
public class AssistanceAdapter extends RecyclerView.Adapter {

    private Context context;
    private final int TYPE_ASSISTANCE_HEAD = 1;
    private final int TYPE_POWER_RANK = 2;
    private final int TYPE_ANCHOR_C_BATTLE = 3;
    private List<AssistanceBean> assistanceList;
    private List<BannerBean> bannerBeanList;
    private List<PowerRankBean> powerRankList;
    private List<PowerRankBean> anchorBattleList;
    private AnchorCardPagerAdapter pagerAdapter;
    /**
     * getItemViewType and getItemCount only test for the value 2, so any other value, including
     * the default 1, selects the anchor-battle list.
     */
    private int LIST_TYPE = 1; //1--闪电C位列表   2--战力榜列表

    private FragmentManager fm;
    private ViewPagerPointsUtils viewPagerPointsUtils;
    private ViewPagerPointsUtils bannerPointsUtils;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Becomes false after the first header bind that has tabs, so the initial tab is forced only
     * once and later rebinds keep whatever tab the user picked.
     */
    private boolean isFirstSelect = true;
    private PopupWindow popupWindow;
    private RelativeLayout.LayoutParams bannerParams;
    private int phoneWidth;
    private RankChoiceAdapter rankChoiceAdapter;
    /**
     * Supplies the first tab's title and its popup choices, while choiceList2 plays the same role
     * for the second tab.
     */
    private List<CFreightActivityBean> choiceList;
    private List<CFreightActivityBean> choiceList2;
    private List<BaseFragment> fragmentList;
    private String rank_rule;

    public AssistanceAdapter(Context context, List<BannerBean> bannerBeanList, List<AssistanceBean> assistanceList, List<PowerRankBean> powerRankList, List<PowerRankBean> anchorBattleList) {
        this.context = context;
        this.assistanceList = assistanceList;
        this.bannerBeanList = bannerBeanList;
        this.powerRankList = powerRankList;
        this.anchorBattleList = anchorBattleList;
        // The screen width is measured once here and sizes the banner on every header bind.
        phoneWidth = AppUtil.measurePhoneWidth(context);
        rankChoiceAdapter= new RankChoiceAdapter(context);
        // Both choice lists start empty rather than null, so setTabs can check their sizes even
        // before the setters run.
        choiceList = new ArrayList<>();
        choiceList2 = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }

    /**
     * With an entry, the tab at position is replaced in place, so position must already exist in
     * mTabEntities. With null, an empty-titled tab is appended instead.
     */
    private void updateTabs(CustomTabEntity customTabEntity, int position){
        if (customTabEntity != null){
            mTabEntities.remove(position);
            mTabEntities.add(position, customTabEntity);
        }else{
            mTabEntities.add(new TabEntity(""));
        }
    }

    public boolean isFirstSelect() {
        return isFirstSelect;
    }

    public void setLIST_TYPE(int LIST_TYPE) {
        this.LIST_TYPE = LIST_TYPE;
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    public void setChoiceList(List<CFreightActivityBean> choiceList) {
        this.choiceList = choiceList;
    }

    public void setChoiceList2(List<CFreightActivityBean> choiceList2) {
        this.choiceList2 = choiceList2;
    }

    /**
     * Does nothing unless both choice lists have items. The first call appends two tabs; later
     * calls replace them at indices 0 and 1, so the tab count stays at two. The second tab's text
     * fills the R.string.power_rank placeholder with characters 5 and 6 of the last choiceList2
     * title, so that title must be at least seven characters long.
     */
    public void setTabs(){
        if(choiceList.size() > 0 && choiceList2.size() >0){
            if(mTabEntities.size() == 0){
                mTabEntities.add(new TabEntity(choiceList.get(0).getTitle(), R.mipmap.btn_up, R.mipmap.btn_up));
                mTabEntities.add(new TabEntity(context.getResources().getString(R.string.power_rank, choiceList2.get(choiceList2.size()-1).getTitle().substring(5,7)), R.mipmap.btn_up, R.mipmap.btn_up));
            }else{
                updateTabs(new TabEntity(choiceList.get(0).getTitle(), R.mipmap.btn_up, R.mipmap.btn_up), 0);
                updateTabs(new TabEntity(context.getResources().getString(R.string.power_rank, choiceList2.get(choiceList2.size()-1).getTitle().substring(5,7)), R.mipmap.btn_up, R.mipmap.btn_up), 1);
            }
        }
    }

    public void setRank_rule(String rank_rule) {
        this.rank_rule = rank_rule;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and every other row follows the current LIST_TYPE.
        if (position == 0){
            return TYPE_ASSISTANCE_HEAD;
        }else{
            if (LIST_TYPE == 2){
                return TYPE_POWER_RANK;
            }else{
                return TYPE_ANCHOR_C_BATTLE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ASSISTANCE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_assistance, parent, false);
            return new AssistanceHolder(view);
        } else if(viewType == TYPE_POWER_RANK){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_power_rank, parent, false);
            return new PowerRankHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_power_rank, parent, false);
            return new PowerRankHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AssistanceHolder) {
            bindAssistanceHolderView((AssistanceHolder) holder);
        }else if(holder instanceof PowerRankHolder){
            // Subtracts one because the header takes adapter position 0. For example, adapter
            // position 1 binds list index 0.
            bindPowerRankHolderView((PowerRankHolder) holder, position - 1);
        }
    }

    private void bindAssistanceHolderView(final AssistanceHolder holder) {
        // fragmentList is reused, so it is cleared before each bind to keep fragments from piling
        // up. An empty assistanceList still yields one placeholder fragment, so the pager is never
        // empty.
        fragmentList.clear();
        if (assistanceList.size() > 0) {
            for (int i = 0; i < assistanceList.size(); i++) {
                AssistAnchorFragment temp = new AssistAnchorFragment();
                temp.setDatas(assistanceList.get(i));
                fragmentList.add(temp);
            }
        } else {
            fragmentList.add(new NoneAssistAnchorFrgament());
        }
        // A new pager adapter is built on every header bind, including each notifyDataSetChanged
        // caused by a tab switch.
        pagerAdapter = new AnchorCardPagerAdapter(fm, fragmentList);
        holder.viewPager.setAdapter(pagerAdapter);
        holder.viewPager.addOnPageChangeListener(viewPagerPointsUtils.getListener());
        // Tab setup is skipped until setTabs has produced entries.
        if (mTabEntities.size() > 0) {
            holder.commonTabLayout.setTabData(mTabEntities);
            // On the first bind, the selected tab follows LIST_TYPE: tab 0 for value 1 and tab 1
            // otherwise.
            if (isFirstSelect){
                isFirstSelect = false;
                if(LIST_TYPE ==1){
                    holder.commonTabLayout.setCurrentTab(0);
                }else{
                    holder.commonTabLayout.setCurrentTab(1);
                }
            }
            holder.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tab 0 maps to LIST_TYPE 1 and any other tab to 2. notifyDataSetChanged then
                    // recomputes the item count and view types, so the rows below the header
                    // switch lists.
                    if(position == 0){
                        LIST_TYPE = 1;
                    }else{
                        LIST_TYPE = 2;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onTabReselect(int position) {
                    // A popup opens only when the matching choice list has items, so reselecting a
                    // tab with nothing to choose from does nothing.
                    if (position == 0){
                        if(choiceList != null && choiceList.size() > 0){
                            showPopupWindow(holder.commonTabLayout, position);
                        }
                    }else {
                        if(choiceList2 != null && choiceList2.size() > 0){
                            showPopupWindow(holder.commonTabLayout, position);
                        }
                    }
                }
            });
        }

        // With no banner data, the banner is hidden and none of its setup below runs.
        if (bannerBeanList.size() == 0){
            holder.banner.setVisibility(View.GONE);
        }else{
            holder.banner.setVisibility(View.VISIBLE);
            // The banner is released before it is set up again, since the header can be bound many
            // times.
            holder.banner.releaseBanner();
            //设置banner图片大小
            bannerParams = (RelativeLayout.LayoutParams)holder.banner.getLayoutParams();
            bannerParams.width = phoneWidth;
            // Keeps a 3.6 to 1 width-to-height ratio. For example, a width of 1080 pixels gives
            // (int)(1080 / 3.6) = 300.
            bannerParams.height = (int)(bannerParams.width/3.6);
            holder.banner.setLayoutParams(bannerParams);
            //设置Banner中的图片
            holder.banner.setImages(bannerBeanList);
            //设置banner加载图片的方式
            holder.banner.setImageLoader(new FrescoBannerImageLoader());
            //设置自动轮播
            holder.banner.isAutoPlay(true);
            //设置轮播的时间
            holder.banner.setDelayTime(2000);
            //设置指示器的位置，默认居中
            holder.banner.setIndicatorGravity(6);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.bannerViewPager.getLayoutParams();
            params.setMargins(AppUtil.dip2px(context, 15), 0, AppUtil.dip2px(context, 15), 0);
            // A single banner image gets the wider 15 dp page margin, while several images get 5
            // dp so that neighbouring pages show at the edges.
            if(bannerBeanList.size() >1){
                holder.bannerViewPager.setPageMargin(AppUtil.dip2px(context, 5));
            }else{
                holder.bannerViewPager.setPageMargin(AppUtil.dip2px(context, 15));
            }
            holder.bannerViewPager.setLayoutParams(params);
            holder.banner.setOffscreenPageLimit(3);

            holder.banner.setBannerAnimation(ScaleTransformer.class);

            holder.banner.setOnBannerListener(position -> {
                // Page 1 opens a web view and page 2 opens an anchor screen; any other page value
                // does nothing. A need_login value of "1" sends logged-out users to login instead.
                // Only the login-gated web path gets the access token and union id added by
                // getBannerUrl.
                if (bannerBeanList.get(position).getPage() == 1){
                    if (bannerBeanList.get(position).getNeed_login().equals("1")){
                        if (WalletApp.getInstance().isLogin()){
                            // An empty link opens the web view with an empty URL rather than
                            // passing the link on.
                            UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bannerBeanList.get(position).getLink()) ? "" : getBannerUrl(bannerBeanList.get(position).getLink()));
                        }else{
                            UIHelper.showLoginActivity(context);
                        }
                    }else{
                        UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bannerBeanList.get(position).getLink()) ? "" : bannerBeanList.get(position).getLink());
                    }
                }else if(bannerBeanList.get(position).getPage() == 2){
                    // The anchor id is read from the link's host_id query parameter.
                    String hostId = Utils.getParams(bannerBeanList.get(position).getLink(), "host_id");
                    if (bannerBeanList.get(position).getNeed_login().equals("1")){
                        if (WalletApp.getInstance().isLogin()){
                            UIHelper.showAnchorActivity(context, hostId);
                        }else{
                            UIHelper.showLoginActivity(context);
                        }
                    }else {
                        UIHelper.showAnchorActivity(context, hostId);
                    }
                }
            });
            //开始
            holder.banner.start();
        }

        // Both this button and the search button need a login first, and then a bound MpUserInfo.
        // Without the binding, a bind dialog is shown on the Activity.
        holder.tvAssistanceHistory.setOnClickListener(view -> {
            if (WalletApp.getInstance().isLogin()){
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null){
                    UIHelper.showMyFollowActivity(context);
                }else{
                    DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                }
            }else{
                UIHelper.showLoginActivity(context);
            }
        });

        holder.llSearch.setOnClickListener(view -> {
            if (WalletApp.getInstance().isLogin()){
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null){
                    UIHelper.showSearchActivity(context);
                }else{
                    DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                }
            }else{
                UIHelper.showLoginActivity(context);
            }
        });
    }

    /**
     * Opens a fresh popup anchored to the bottom of the tab bar and dims the window to half
     * opacity. The popup's dismiss listener restores full opacity.
     */
    public void showPopupWindow(CommonTabLayout commonTabLayout, int position) {
        //加载弹出框的布局
        popupWindow = createPopupWindow(commonTabLayout, position);

        /**设置菜单显示的位置*/
        popupWindow.showAtLocation(commonTabLayout, Gravity.BOTTOM, 0, 0);

        //设置背景半透明
        setBackgroundAlpha(0.5f);

    }

    private PopupWindow createPopupWindow(final CommonTabLayout commonTabLayout, final int position) {
        //加载弹出框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_rank_choice, null, false);

        /**含有四个参数的构造方法，
         *第一个参数是下拉框加载的布局，
         *第二个参数是下拉框 View 的宽
         *第三个参数是下拉框的 View 的高
         *第四个参数是下拉框是否具有获取焦点的能力*/
        final MPopupWindow popupWindow = new MPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,AppUtil.dip2px(context, 200),false);

        // The popup's list reuses the single rankChoiceAdapter. Each opening swaps in the choice
        // list and click listener for the tab it belongs to.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (position == 0){
            rankChoiceAdapter.setChoiceList(choiceList);
            // Picking a choice renames tab 0 to the chosen title, pushes the updated tabs back
            // into the bar, closes the popup, and posts a refresh event carrying the choice id and
            // the tab index. The adapter's own rows are not reloaded here.
            rankChoiceAdapter.setOnItemClickListener(position1 -> {
                CFreightActivityBean choiceBean = choiceList.get(position1);
                updateTabs(new TabEntity(choiceBean.getTitle(), R.mipmap.btn_up, R.mipmap.btn_up), 0);
                commonTabLayout.setTabData(mTabEntities);
                popupWindow.dismiss();
                EventBus.getDefault().post(new EventBusNotice.AssistanceRankListRefresh("", choiceBean.getId(), position));
            });
            recyclerView.setAdapter(rankChoiceAdapter);
        }else{
            rankChoiceAdapter.setChoiceList(choiceList2);
            rankChoiceAdapter.setOnItemClickListener(position12 -> {
                CFreightActivityBean choiceBean = choiceList2.get(position12);
                // The new title is built the same way as in setTabs, from characters 5 and 6 of
                // the chosen title, so that title also needs at least seven characters.
                updateTabs(new TabEntity(context.getResources().getString(R.string.power_rank, choiceBean.getTitle().substring(5, 7)), R.mipmap.btn_up, R.mipmap.btn_up), 1);
                commonTabLayout.setTabData(mTabEntities);
                popupWindow.dismiss();
                EventBus.getDefault().post(new EventBusNotice.AssistanceRankListRefresh("", choiceBean.getId(), position));
            });
            recyclerView.setAdapter(rankChoiceAdapter);
        }

        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
        //是否具有获取焦点的能力
        popupWindow.setOutsideTouchable(true);
        // Focus and outside touches are enabled after construction, so a tap outside closes the
        // popup and fires the dismiss listener.
        popupWindow.setFocusable(true);

        // Without this listener, the window would stay dimmed at 0.5 after the popup closes.
        popupWindow.setOnDismissListener(() -> {
            //Dismiss 的时候恢复背景不透明度
            setBackgroundAlpha(1);
        });
        return popupWindow;
    }

    /**设置背景不透明度*/
    public void setBackgroundAlpha(float alpha) {
        // Casts the context to Activity, so the adapter must be created with an Activity context
        // for dimming to work.
        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(params);
    }

    private String getBannerUrl(String url) {
        String cookieUrl;
        String str = "&";
        // Appends the access token and union id as query parameters. A link that already contains
        // '?' gets them after '&'; any other link gets them after '?'. For example, a link ending
        // in "/page" becomes "/page?accessToken=…&unionId=…".
        if (url.contains("?")){
            cookieUrl = url.concat(str + "accessToken=" + WalletApp.getAccess_token() + str +"unionId=" + WalletApp.getUnionId());
        }else{
            cookieUrl = url.concat("?" + "accessToken=" + WalletApp.getAccess_token() + str +"unionId=" + WalletApp.getUnionId());
        }
        return cookieUrl;
    }

    private void bindPowerRankHolderView(PowerRankHolder holder, final int position) {
        // position here is the list index, already shifted past the header, and it is read from
        // whichever list LIST_TYPE selects.
        final PowerRankBean powerRankBean = LIST_TYPE == 2 ? powerRankList.get(position) : anchorBattleList.get(position);
        // Indices 0 to 2 show medal icons and clear the rank text. Later rows hide the icon and
        // show a one-based rank; for example, index 3 displays "4". Every branch sets both views,
        // so a recycled row never keeps an old icon or number.
        if(position == 0){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_1));
            holder.tvRank.setText("");
        }else if(position == 1){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_2));
            holder.tvRank.setText("");
        }else if(position == 2){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_3));
            holder.tvRank.setText("");
        }else{
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setText(String.valueOf(position + 1));
        }
        // An empty avatar URL is parsed as an empty Uri, so the image call always gets a non-null
        // Uri, sized to 40 by 40 dp.
        Uri imageUrl = Uri.parse(TextUtils.isEmpty(powerRankBean.getAvatar_url())?"":powerRankBean.getAvatar_url());
        AppUtil.showResizeImg(imageUrl, holder.sd_user, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
        holder.tvName.setText(TextUtils.isEmpty(powerRankBean.getName()) ? "" : powerRankBean.getName());
        holder.tvPlatform.setText(TextUtils.isEmpty(powerRankBean.getPlatform_name()) ? "" : powerRankBean.getPlatform_name());
        holder.tvAssistValue.setText(TextUtils.isEmpty(powerRankBean.getHelp_count()) ? "" : powerRankBean.getHelp_count());
        holder.tvAssist.setOnClickListener(view -> {
            if (WalletApp.getInstance().isLogin()){
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null){
                    // An empty host id is sent as "0".
                    UIHelper.showAnchorActivity(context, TextUtils.isEmpty(powerRankBean.getHost_id()) ? "0" : powerRankBean.getHost_id());
                }else{
                    DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                }
            }else{
                UIHelper.showLoginActivity(context);
            }
        });
        // A tap anywhere on the row does the same as the assist button: login, then the MpUserInfo
        // check, then the anchor screen.
        holder.rlRoot.setOnClickListener(view -> {
            if (WalletApp.getInstance().isLogin()){
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null){
                    UIHelper.showAnchorActivity(context, TextUtils.isEmpty(powerRankBean.getHost_id()) ? "0" : powerRankBean.getHost_id());
                }else{
                    DialogUtils.showBindWeixinDialog((Activity) context, context.getResources().getString(R.string.bind_weixin_title));
                }
            }else{
                UIHelper.showLoginActivity(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one for the header. With an empty active list the count is 1, so only the header
        // shows.
        return LIST_TYPE == 2 ? powerRankList.size() + 1 : anchorBattleList.size() + 1;
    }

    /**
     * Holds the header's views, which are looked up once when the holder is created.
     */
    class AssistanceHolder extends RecyclerView.ViewHolder {
        ContentViewPager viewPager;
        Banner banner;
        View tvAssistanceHistory;
        View llSearch;
        CommonTabLayout commonTabLayout;
        /**
         * bannerViewPager is a separate view from banner; the header bind sets its margins and
         * page spacing directly.
         */
        ViewPager bannerViewPager;

        public AssistanceHolder(View view) {
            super(view);
            viewPager = view.findViewById(R.id.viewPager);
            banner = view.findViewById(R.id.banner);
            tvAssistanceHistory = view.findViewById(R.id.tvAssistanceHistory);
            llSearch = view.findViewById(R.id.llSearch);
            commonTabLayout = view.findViewById(R.id.commonTabLayout);
            bannerViewPager = view.findViewById(R.id.bannerViewPager);
        }
    }

    /**
     * Used for both ranking view types, since both inflate item_power_rank.
     */
    class PowerRankHolder extends RecyclerView.ViewHolder{
        View tvAssist;
        TextView tvRank;
        ImageView ivRank;
        SimpleDraweeView sd_user;
        TextView tvName;
        TextView tvPlatform;
        TextView tvAssistValue;
        /**
         * rlRoot is the clickable row container, and tvAssist is a separate clickable view inside
         * it.
         */
        View rlRoot;

        public PowerRankHolder(View view) {
            super(view);
            tvAssist = view.findViewById(R.id.tvAssist);
            tvRank = view.findViewById(R.id.tvRank);
            ivRank = view.findViewById(R.id.ivRank);
            sd_user = view.findViewById(R.id.sd_user);
            tvName = view.findViewById(R.id.tvName);
            tvPlatform = view.findViewById(R.id.tvPlatform);
            tvAssistValue = view.findViewById(R.id.tvAssistValue);
            rlRoot = view.findViewById(R.id.rlRoot);
        }
    }
}

/*
 * A pull-to-refresh list page that shows one header item (banners, followed hosts) followed by one
 * of several ranking or post lists, picked by the header tab. A refresh resets the page counters
 * and "returned" flags, loads the banner, and then request() starts the other requests based on
 * login state and the banner's event. Each reply fills its cached list, sets its flag and calls
 * refreshView(), which rebuilds totalList only once all four gated flags are set. Clicks on list
 * items go to onItemClick and popup buttons go to OnBtnClick. EventBus refresh notices, registered
 * in onCreate and unregistered in onDestroy, scroll to the top and start a fresh refresh.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.base.PostFollowBean;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.BannerBean;
import com.brivatia.wallet_android.model.BannerBean2;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.CFreightListBean;
import com.brivatia.wallet_android.model.FollowHostBean;
import com.brivatia.wallet_android.model.HomePageHeadBean;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AnchorHomeBottomPopup;
import com.brivatia.wallet_android.utils.BottomSelectPopup;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.SortBottomPopup;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssistanceFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, MultiItemTypeAdapter.OnItemClickListener, OnTabSelectListener,
        OnBtnClickListener {
    /**
     * Its listener and footer are set in initView; finishRefresh and finishLoadmore are called
     * from refreshView once a load completes.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built over totalList, so rebuilding that list in place and notifying is enough to update the
     * screen.
     */
    private AnchorHomeAdapter adapter;
    private TextView title;
    private View iv_close;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Raw list shared with the adapter, which receives this same instance; setDatas and
     * setBtnClickDatas clear and refill it so the header bean is always element 0, followed by the
     * rows of the active tab.
     */
    private List totalList;
    /**
     * Rows for tab type 1. Filled by the month ranking, by the selection from refreshRankList2, or
     * by goddessRankList("2") when the event is idol_rank.
     */
    private List<PowerRankBean> powerRankList;
    /**
     * Rows for tab type 0. Filled by the host activity ranking, by the selection from
     * refreshRankList, or by goddessRankList("1") when the event is idol_rank.
     */
    private List<PowerRankBean> anchorBattleList;
    /**
     * Post rows from postList type 2, cleared whenever a page 1 reply arrives.
     */
    private List<PostBean> fansFollowInteractionList;
    /**
     * Post rows from postList type 3, cleared whenever a page 1 reply arrives.
     */
    private List<PostBean> fansNewestInteractionList;
    /**
     * Header row data shared by several replies: the banner sets event and banners, myFollowHosts
     * sets the follow list and flag, and postList type 2 sets follow_hosts.
     */
    private HomePageHeadBean homePageHeadBean;
    /**
     * Selection popup reused by both tabs; setDatas swaps its data between CFreightBattleList and
     * CFreightRankList, and its OK button returns the chosen index to OnBtnClick.
     */
    private BottomSelectPopup popup;
    /**
     * Per-post action popup. Its buttons carry the PostBean as a view tag, which OnBtnClick reads
     * back.
     */
    private AnchorHomeBottomPopup listPopup;
    private SortBottomPopup sortPopup;

    /**
     * Activity choices for tab type 0, as returned by getCFreightActivityList; null until that
     * call succeeds.
     */
    private List<CFreightActivityBean> CFreightBattleList;
    /**
     * Month choices for tab type 1, stored in reverse order of the server list.
     */
    private List<CFreightActivityBean> CFreightRankList;

    /**
     * Page size for the month ranking and for both post lists; refreshRankList2 passes 20 instead.
     */
    private int num = 30;
    /**
     * Only set back to 1 in onRefresh. Month ranking replies clear powerRankList only while it is
     * 1.
     */
    private int page;
    private int rankMalePage = 1;
    private int rankFemalePage = 1;
    private int followListPage = 1;
    private int newestListPage = 1;
    /**
     * Index into CFreightBattleList; -1 means nothing chosen yet, and readers fall back to index
     * 0.
     */
    private int cBattlePosition = -1;
    /**
     * Index into CFreightRankList, with the same -1 fallback to 0.
     */
    private int rankListPosition = -1;

    private int type; // 0方案 1排名
    private int type2_1; // 0方案 1排名
    private int type2_2; // 0关注 1最新互动

    /**
     * Set from host ranking replies. For tab type 0 the question icon opens it in a web view.
     */
    private String rank_rule = "";
    /**
     * Sort order passed to postList; the sort popup sets "2" for its first option and "1" for its
     * second.
     */
    private String orderBy = "1"; // 排序方式

    /**
     * Gate flags. onRefresh clears six of them, and each request callback sets its own flag on
     * success and on failure, so a failed call never blocks the redraw.
     */
    private boolean isGetActivityBannerReturn;
    private boolean isMyFollowHostsReturn;
    private boolean isHostCFreightListReturn;
    private boolean isMonthRankChooseReturn;
    private boolean isFansFollowInteractionDetailsReturn;
    private boolean isFansNewestInteractionDetailsReturn;
    private boolean isGoddessMaleRankList;
    private boolean isGoddessFemaleRankList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistance;
    }

    /**
     * Runs once per view. The lists must exist before the adapter is built, since the adapter
     * keeps the totalList reference.
     */
    @Override
    protected void initView(View rootView) {
        powerRankList = new ArrayList<>();
        anchorBattleList = new ArrayList<>();
        fansFollowInteractionList = new ArrayList<>();
        fansNewestInteractionList = new ArrayList<>();
        homePageHeadBean = new HomePageHeadBean();
        totalList = new ArrayList();
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.assistance));
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadmoreListener(this);
        // Load-more is switched off, so only pull-to-refresh and autoRefresh drive loading.
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableLoadmore(false);

        popup = new BottomSelectPopup(getActivity());
        popup.setOnBtnClickListener(this);
        listPopup = new AnchorHomeBottomPopup(getActivity(), 1);
        listPopup.setOnBtnClickListener(this);
        sortPopup = new SortBottomPopup(getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter is not attached here; refreshView attaches it after the first complete load,
        // so the list does not show while empty.
        adapter = new AnchorHomeAdapter(getActivity(), totalList, "home_page", linearLayoutManager,
                recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnTabSelectListener(this);
        adapter.setFm(getChildFragmentManager());

        recyclerView.setLayoutManager(linearLayoutManager);

        // Triggers onRefresh, which starts the banner → request() chain.
        refreshLayout.autoRefresh();
    }

    /**
     * If the adapter holds a video player view, back goes to that player and the event is
     * consumed; otherwise the host activity is finished.
     */
    @Override
    public boolean onBackPressed() {
        if (adapter.getmAliyunVodPlayerView() != null) {
            adapter.getmAliyunVodPlayerView().onBackClick();
            return true;
        } else {
            getActivity().finish();
            return super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only stores the tab index; callers must rebuild and notify for the screen to change, as
     * onTabSelect does.
     */
    private void setTabType(int type) {
        this.type = type;
    }

    /**
     * Acts only when the banner, followed-hosts, month-choice and host-list flags are all true.
     * For example, after the banner returns, the later replies each call this, and only the last
     * of the four draws the list. The goddess flags are not part of this check.
     */
    private void refreshView() {
        if (isGetActivityBannerReturn && isMyFollowHostsReturn && isMonthRankChooseReturn && isHostCFreightListReturn) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            setDatas();
            // The adapter is attached on the first completed load; later loads reuse it and only
            // notify.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds totalList for the current tab and points the popup at the matching choice list. The
     * title comes from the selected position, with -1 treated as 0, and is "" if the list is null
     * or too short. Example: rankListPosition -1 with three month choices gives the first choice's
     * title.
     */
    private void setDatas() {
        totalList.clear();
        totalList.add(homePageHeadBean);
        if (type == 0) { // 方案
            totalList.addAll(anchorBattleList);
            popup.setDatas(CFreightBattleList);
            // A position left from an earlier, longer list can be out of range here, and the size
            // check then gives an empty title.
            int battlePosition = cBattlePosition != -1 ? cBattlePosition : 0;
            adapter.setTvTitleChoice(CFreightBattleList != null && battlePosition < CFreightBattleList.size() ? CFreightBattleList.get(battlePosition).getTitle() : "");
        } else { // 排名
            totalList.addAll(powerRankList);
            popup.setDatas(CFreightRankList);
            int rankPosition = rankListPosition != -1 ? rankListPosition : 0;
            adapter.setTvTitleChoice(CFreightRankList != null && rankPosition < CFreightRankList.size() ? CFreightRankList.get(rankPosition).getTitle() : "");
        }
    }

    /**
     * Picks the rows from two sub-selectors instead of setDatas' single tab: under type 0, type2_1
     * chooses battle or power rows; otherwise type2_2 chooses followed or newest posts.
     */
    private void setBtnClickDatas() {
        totalList.clear();
        totalList.add(homePageHeadBean);
        if (type == 0) {
            if (type2_1 == 0) {
                totalList.addAll(anchorBattleList);
            } else {
                totalList.addAll(powerRankList);
            }
        } else {
            if (type2_2 == 0) {
                totalList.addAll(fansFollowInteractionList);
            } else {
                totalList.addAll(fansNewestInteractionList);
            }
        }
    }

    /**
     * First step of every refresh. Both callbacks end in request(), so the rest of the page loads
     * whether or not the banner call succeeds, and it runs after event has had a chance to be set.
     */
    private void getActivityBanner() {
        HubRequestHelper.getActivityBanner(getActivity(), new HubRequestHelper.OnDataBack<BannerBean2>() {
            @Override
            public void onData(@NonNull BannerBean2 bean) {
                isGetActivityBannerReturn = true;
                if (bean != null) {
                    homePageHeadBean.setEvent(bean.getEvent());
                    homePageHeadBean.setBannerBeanList(bean.getRealBannerList());
                    // The last shown popup banner is stored locally. The dialog appears only when
                    // there is none stored yet or the server's popup id differs. The new banner is
                    // saved first, so the next refresh with the same id shows nothing.
                    BannerBean bannerBean = Utils.readPopupBanner(getActivity());
                    if (bannerBean == null) {
                        bannerBean = bean.getPopupBanner();
                        Utils.savePopupBanner(getActivity(), bannerBean);
                    } else if (!bannerBean.getId().equals(bean.getPopupBanner().getId())) {
                        bannerBean = bean.getPopupBanner();
                        Utils.savePopupBanner(getActivity(), bannerBean);
                    } else {
                        // Same id as the saved one: nulling the bean skips the dialog below.
                        bannerBean = null;
                    }
                    if (bannerBean != null) {
                        DialogUtils.showPopupDialog(getActivity(), bannerBean);
                    }
                }
                request();
            }

            @Override
            public void onFail(String code, String errMsg) {
                isGetActivityBannerReturn = true;
                ToastHelper.showToast(getActivity(), errMsg);
                request();
            }
        });
    }

    /**
     * type "1" reads rankMalePage and fills anchorBattleList; any other value reads rankFemalePage
     * and fills powerRankList. It always asks for 100 rows, and a reply for page 1 replaces the
     * list instead of adding to it.
     */
    private void goddessRankList(final String type) {
        HubRequestHelper.goddessRankList(getActivity(), String.valueOf(type.equals("1") ? rankMalePage : rankFemalePage), "100", type, new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
            @Override
            public void onData(@NonNull List<PowerRankBean> list) {
                if (type.equals("1")) {
                    isGoddessMaleRankList = true;
                    if (rankMalePage == 1) {
                        anchorBattleList.clear();
                    }
                    if (list != null) {
                        anchorBattleList.addAll(list);
                    }
                } else {
                    isGoddessFemaleRankList = true;
                    if (rankFemalePage == 1) {
                        powerRankList.clear();
                    }
                    if (list != null) {
                        powerRankList.addAll(list);
                    }
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String errMsg) {
                if (type.equals("1")) {
                    isGoddessMaleRankList = true;
                } else {
                    isGoddessFemaleRankList = true;
                }
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    /**
     * postType 2 loads followed-host posts, whose reply also carries the follow_hosts header data;
     * postType 3 loads newest posts as a bare list. Any other postType sends nothing and leaves
     * the flags unchanged.
     */
    private void postList(final int postType, final String followStatus, final String sortsType, final int page, int pageSize) {
        if (postType == 2) {
            HubRequestHelper.postList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), String.valueOf(postType), followStatus, sortsType, page, pageSize, new HubRequestHelper.OnDataBack<PostFollowBean>() {
                @Override
                public void onData(@NonNull PostFollowBean bean) {
                    isFansFollowInteractionDetailsReturn = true;
                    if (bean != null) {
                        if (page == 1) {
                            fansFollowInteractionList.clear();
                        }
                        fansFollowInteractionList.addAll(bean.getDetails());
                        homePageHeadBean.setFollow_hosts(bean.getFollow_hosts());
                    }
                    refreshView();
                }

                @Override
                public void onFail(String code, String errMsg) {
                    isFansFollowInteractionDetailsReturn = true;
                    // Failures with code "106" are silent; any other failure shows its message.
                    if (!code.equals("106")) {
                        ToastHelper.showToast(getActivity(), errMsg);
                    }
                    refreshView();
                }
            });
        } else if (postType == 3) {
            HubRequestHelper.postList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), String.valueOf(postType), followStatus, sortsType, page, pageSize, new HubRequestHelper.OnDataBack<List<PostBean>>() {
                @Override
                public void onData(@NonNull List<PostBean> list) {
                    isFansNewestInteractionDetailsReturn = true;
                    if (list != null) {
                        if (page == 1) {
                            fansNewestInteractionList.clear();
                        }
                        fansNewestInteractionList.addAll(list);
                    }
                    refreshView();
                }

                @Override
                public void onFail(String code, String errMsg) {
                    isFansNewestInteractionDetailsReturn = true;
                    if (!code.equals("106")) {
                        ToastHelper.showToast(getActivity(), errMsg);
                    }
                    refreshView();
                }
            });
        }
    }

    /**
     * Fills the header's followed-host strip; the argument 2 is passed through as is.
     * FollowHostBean gets true when there are no hosts: 0 hosts gives true, 3 gives false, and a
     * null reply is treated like an empty one.
     */
    private void myFollowHosts() {
        HubRequestHelper.myFollowHosts(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), 2, new HubRequestHelper.OnDataBack<List<HostBean>>() {
            @Override
            public void onData(@NonNull List<HostBean> list) {
                isMyFollowHostsReturn = true;
                if (list != null) {
                    homePageHeadBean.setFollowList(list);
                    homePageHeadBean.setFollow_hosts(new FollowHostBean(list.size() > 0 ? false : true));
                } else {
                    homePageHeadBean.setFollowList(new ArrayList<HostBean>());
                    homePageHeadBean.setFollow_hosts(new FollowHostBean(true));
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String errMsg) {
                isMyFollowHostsReturn = true;
                if (!code.equals("106")) {
                    ToastHelper.showToast(getActivity(), errMsg);
                }
                refreshView();
            }
        });
    }

    /**
     * Two chained calls. It first gets the activity choices, then the ranking of the first one
     * (with an empty id if the list is empty). Its flag is set only when the inner call returns,
     * or straight away when the choice list is null or the outer call fails.
     */
    private void hostCFreightList() {
        HubRequestHelper.getCFreightActivityList(getActivity(), new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
            @Override
            public void onData(@NonNull List<CFreightActivityBean> list) {
                if (list != null) {
                    CFreightBattleList = list;
                    // The popup and title are changed only while tab type 0 is shown; otherwise
                    // setDatas applies them when the user switches tabs.
                    if (type == 0) {
                        popup.setDatas(CFreightBattleList);
                        adapter.setTvTitleChoice(list.size() > 0 ? list.get(0).getTitle() : "");
                    }
                    // A refresh always goes back to the first activity, dropping any earlier pick.
                    cBattlePosition = 0;
                    HubRequestHelper.hostCFreightList(getActivity(), list.size() > 0 ? list.get(0).getId() : "", new HubRequestHelper.OnDataBack<CFreightListBean>() {
                        @Override
                        public void onData(@NonNull CFreightListBean bean) {
                            isHostCFreightListReturn = true;
                            if (bean != null && bean.getRank_list() != null) {
                                rank_rule = bean.getRank_rule();
                                // Replaces, not appends, since this ranking is not paged.
                                anchorBattleList.clear();
                                anchorBattleList.addAll(bean.getRank_list());
                            }
                            refreshView();
                        }

                        @Override
                        public void onFail(String code, String errMsg) {
                            isHostCFreightListReturn = true;
                            ToastHelper.showToast(getActivity(), errMsg);
                            refreshView();
                        }
                    });
                } else {
                    isHostCFreightListReturn = true;
                    refreshView();
                }
            }

            @Override
            public void onFail(String code, String errMsg) {
                isHostCFreightListReturn = true;
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    /**
     * Also chained. It gets the month choices, reverses them in place, then loads the ranking of
     * the new first entry using page and num. Example: [A, B, C] is stored as [C, B, A],
     * rankListPosition becomes 0 and C's ranking is fetched. An empty or null list sets the flag
     * without a second call.
     */
    private void month_rank_choose() {
        HubRequestHelper.month_rank_choose(getActivity(), new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
            @Override
            public void onData(@NonNull List<CFreightActivityBean> list) {
                if (list != null && list.size() > 0) {
                    Collections.reverse(list);
                    CFreightRankList = list;
                    rankListPosition = 0;
                    HubRequestHelper.getMonthHelpRank(getActivity(), list.size() > 0 ? list.get(0).getId() : "", page, num, new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
                        @Override
                        public void onData(@NonNull List<PowerRankBean> list) {
                            isMonthRankChooseReturn = true;
                            if (list != null) {
                                if (page == 1) {
                                    powerRankList.clear();
                                }
                                powerRankList.addAll(list);
                            }
                            refreshView();
                        }

                        @Override
                        public void onFail(String code, String errMsg) {
                            isMonthRankChooseReturn = true;
                            ToastHelper.showToast(getActivity(), errMsg);
                            refreshView();
                        }
                    });
                } else {
                    isMonthRankChooseReturn = true;
                    refreshView();
                }
            }

            @Override
            public void onFail(String code, String errMsg) {
                isMonthRankChooseReturn = true;
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    /**
     * Called after the user picks an activity in the popup. position must be a valid index into
     * CFreightBattleList. It does not reset any gate flags, so after a completed first load
     * refreshView redraws right away. On failure the old rows stay.
     */
    private void refreshRankList(final int position) {
        showProgressDialog();
        adapter.setTvTitleChoice(CFreightBattleList.get(position).getTitle());
        HubRequestHelper.hostCFreightList(getActivity(), CFreightBattleList.get(position).getId(), new HubRequestHelper.OnDataBack<CFreightListBean>() {
            @Override
            public void onData(@NonNull CFreightListBean bean) {
                dismissProgressDialog();
                rank_rule = bean.getRank_rule();
                if (bean != null && bean.getRank_list() != null) {
                    anchorBattleList.clear();
                    anchorBattleList.addAll(bean.getRank_list());
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Month counterpart of refreshRankList, but it fetches 20 rows per page instead of num (30).
     * page keeps whatever onRefresh last set, so with page 1 the rows are replaced.
     */
    private void refreshRankList2(final int position) {
        showProgressDialog();
        adapter.setTvTitleChoice(CFreightRankList.get(position).getTitle());
        HubRequestHelper.getMonthHelpRank(getActivity(), CFreightRankList.get(position).getId(), page, 20, new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
            @Override
            public void onData(@NonNull List<PowerRankBean> list) {
                dismissProgressDialog();
                if (list != null) {
                    if (page == 1) {
                        powerRankList.clear();
                    }
                    powerRankList.addAll(list);
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Chooses which lists to fetch. Calls the page does not make have their flags set to true in
     * advance, so refreshView is not left waiting for them. Logged-out users skip the follow
     * requests and get an empty follow list. Events equal to idol_rank load the two goddess
     * rankings; any other event loads the host and month rankings.
     */
    private void request() {
        if (WalletApp.getInstance().isLogin()) {
            myFollowHosts();
            if (homePageHeadBean.getEvent().equals("idol_rank")) {
                isHostCFreightListReturn = true;
                isMonthRankChooseReturn = true;

                goddessRankList("1");
                goddessRankList("2");
            } else {
                isGoddessMaleRankList = true;
                isGoddessFemaleRankList = true;

                hostCFreightList();
                month_rank_choose();
            }
        } else {
            isFansFollowInteractionDetailsReturn = true;
            isMyFollowHostsReturn = true;
            homePageHeadBean.setFollowList(new ArrayList<HostBean>());

            if (homePageHeadBean.getEvent().equals("idol_rank")) {
                isHostCFreightListReturn = true;
                isMonthRankChooseReturn = true;

                goddessRankList("1");
                goddessRankList("2");
            } else {
                isGoddessMaleRankList = true;
                isGoddessFemaleRankList = true;

                hostCFreightList();
                month_rank_choose();
            }
        }
    }

    /**
     * view is the sort label the user tapped; its text is changed to the chosen option. The popup
     * listener is set again on each show, and instance gives the anonymous class a way to reach
     * the fragment.
     */
    private void showSortDialog(final View view) {
        final AssistanceFragment instance = this;
        sortPopup.showPopupDialog();
        sortPopup.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void OnBtnClick(View view1) {
                if (view1.getId() == R.id.tv_type_1) {
                    ((TextView) view).setText(instance.getResources().getString(R.string.show_list_type_1));
                    sortPopup.dismiss();
                    orderBy = "2";
                } else if (view1.getId() == R.id.tv_type_2) {
                    ((TextView) view).setText(instance.getResources().getString(R.string.show_list_type_2));
                    sortPopup.dismiss();
                    orderBy = "1";
                }
                // Runs for any click in the sort popup, even one that matched neither option, so
                // orderBy may be unchanged. It restarts both post lists at page 1.
                followListPage = 1;
                newestListPage = 1;
                // The four gated flags are forced true, so refreshView redraws when each postList
                // reply comes in instead of waiting for a full reload.
                isGetActivityBannerReturn = true;
                isFansFollowInteractionDetailsReturn = false;
                isFansNewestInteractionDetailsReturn = false;
                isMyFollowHostsReturn = true;
                isHostCFreightListReturn = true;
                isMonthRankChooseReturn = true;
                isGoddessMaleRankList = true;
                isGoddessFemaleRankList = true;
                showProgressDialog();
                instance.postList(2, "", orderBy, followListPage, num);
                instance.postList(3, "", orderBy, newestListPage, num);
            }
        });
    }

    /**
     * Does nothing when logged out. On success it posts AssistanceRefresh, which reloads the whole
     * page through onAssistanceRefresh instead of patching the row.
     */
    private void postTop(final String postId, final String topStatus) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.postTop(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, topStatus, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull final JSONObject object) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                }

                @Override
                public void onFail(String code, String errMsg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), errMsg);
                }
            });
        }
    }

    /**
     * Logged-in only. type is sent as given; a success reloads the page through the same refresh
     * event as postTop.
     */
    private void deletePost(final Context context, final String postId, final String type) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, type, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull final JSONObject object) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                }

                @Override
                public void onFail(String code, String errMsg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, errMsg);
                }
            });
        }
    }

    /**
     * Registered here and unregistered in onDestroy, so event delivery lasts the whole fragment
     * lifetime, not just while the view is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before unregistering; adapter is created in initView, so this
        // expects initView to have run.
        if (adapter.getmAliyunVodPlayerView() != null) {
            adapter.getmAliyunVodPlayerView().onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so views can be touched directly. A post or delete from this
     * page lands here and reloads from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssistanceRefresh(EventBusNotice.AssistanceRefresh refresh) {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * EventBus picks the method by its parameter type, so this overload alone receives
     * AssistanceRankListRefresh, and it makes no change to the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssistanceRefresh(EventBusNotice.AssistanceRankListRefresh refresh) {
    }

    /**
     * Routes by the id of the clicked child view. Most actions need a logged-in user and then
     * bound user info; missing login opens the login screen, and missing binding opens the bind
     * dialog.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.rlRoot:
                if (WalletApp.getInstance().isLogin()) {
                    // The row's tag holds its PowerRankBean; an empty host id is sent as "0".
                    PowerRankBean tempBean = (PowerRankBean) view.getTag();
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showAnchorActivity(getActivity(), TextUtils.isEmpty(tempBean.getHost_id()) ? "0" : tempBean.getHost_id());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.tv_choice:
                // Reopens the popup at the current selection for the active tab, using the same -1
                // to 0 fallback as setDatas.
                int position2;
                if (type == 0) {
                    position2 = cBattlePosition != -1 ? cBattlePosition : 0;
                } else {
                    position2 = rankListPosition != -1 ? rankListPosition : 0;
                }
                if (popup != null) {
                    popup.showPopupDialog(position2);
                }
                break;
            case R.id.tv_intimacy:
                DialogUtils.showTitleAndSubtitleDialog(getActivity(), getResources().getString(R.string.intimacy_), getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);
                break;
            case R.id.iv_question:
                // The help target depends on the event and tab: idol_rank gets a fixed page, tab
                // type 0 gets rank_rule from the last host ranking reply, and tab type 1 gets a
                // fixed image.
                if (homePageHeadBean.getEvent().equals("idol_rank")) {
                    UIHelper.showWebViewActivity(getActivity(), "http://h5.example/resource/html/idol/", " ");
                } else {
                    if (type == 0) {
                        UIHelper.showWebViewActivity(getActivity(), rank_rule);
                    } else {
                        UIHelper.showWebViewActivity(getActivity(), "https://static.example/topic/zbsm.jpg", " ");
                    }
                }
                break;
            case R.id.tv_show_list_type:
                showSortDialog(view);
                break;
            case R.id.fl_homepage_follow_root:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        HostBean hostBean = (HostBean) view.getTag();
                        // Type "1" opens the host page; any other type opens the game category
                        // page with the same id.
                        if (hostBean.getType().equals("1")) {
                            UIHelper.showAnchorActivity(getActivity(), hostBean.getHost_id());
                        } else {
                            UIHelper.showGameCategoryActivity(getActivity(), hostBean.getHost_id());
                        }
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.tv_tag:
                // position indexes the adapter data, which is totalList, so the row must be a
                // PostBean.
                PostBean bean = (PostBean) adapter.getDatas().get(position);
                UIHelper.showAnchorActivity(getActivity(), bean.getHost_id());
                break;
            case R.id.tvAllTags:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        String host_id = "";
                        // type2_2 picks which post list position is read from; host_id stays ""
                        // for other values.
                        if (type2_2 == 0) { // 关注
                            host_id = fansFollowInteractionList.get(position).getDetails().getHost_id();
                        } else if (type2_2 == 1) { // 最新
                            host_id = fansNewestInteractionList.get(position).getDetails().getHost_id();
                        }
                        UIHelper.showTagChoiceActivity(getActivity(), host_id);
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.tvAssistanceHistory:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showMyFollowActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.llSearch:
            case R.id.llOkBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showSearchActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.rl_root:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showPostDetailActivity(getActivity(), ((PostBean) adapter.getDatas().get(position)).getId(), ((PostBean) adapter.getDatas().get(position)).getType());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.ivReportBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        final PostBean postBean = (PostBean) adapter.getDatas().get(position);
                        listPopup.showPopupDialog(postBean);
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.ll_comment:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        final PostBean postBean = (PostBean) adapter.getDatas().get(position);
                        UIHelper.showPostDetailActivity(getActivity(), postBean.getId(), postBean.getType());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.ll_favorite:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        final PostBean postBean = (PostBean) adapter.getDatas().get(position);
                        // Sends "2" when the post is already favorited ("1") and "1" otherwise, so
                        // each tap flips the state.
                        favoritePost(postBean, postBean.getIs_favorite().equals("1") ? "2" : "1");
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.ll_follow:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        final PostBean postBean = (PostBean) adapter.getDatas().get(position);
                        // Same flip for collect: "2" when is_collect is "1", else "1".
                        collectPost(postBean, postBean.getIs_collect().equals("1") ? "2" : "1");
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.ll_share:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        final PostBean bean2 = (PostBean) adapter.getDatas().get(position);
                        // The share text depends on post type: "1" uses content, "2" the title,
                        // "3" the detail title, and anything else a fixed prefix plus the first
                        // material entry, or nothing if there is none.
                        DialogUtils.showShareDialog(getActivity(), "示例应用", "https://static.example/resource/mpWet/_v1.3/logo.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", bean2.getType().equals("1") ? bean2.getContent() : bean2.getType().equals("2") ? bean2.getTitle() : bean2.getType().equals("3") ? bean2.getDetail().getTitle() : "表情包：" + (bean2.getDetail().getMaterial().size() > 0 ? (String) bean2.getDetail().getMaterial().get(0) : ""), dialog -> {
                        }, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Logs.loge("debug", "onStart");
                                // The share is reported when sharing starts, so it is counted even
                                // if the user later cancels or it fails.
                                sharePost(bean2.getId());
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Logs.loge("debug", "onResult");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Logs.loge("debug", "onError");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Logs.loge("debug", "onCancel");
                            }
                        });
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
        }
    }

    /**
     * Returning false leaves long presses unhandled.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Logged-in only; shows a toast on success and does not change the list.
     */
    private void forbidUserPost(final String mpUserId, final String hostId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.forbidUserPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), mpUserId, hostId, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull final JSONObject object) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), "屏蔽成功");
                }

                @Override
                public void onFail(String code, String errMsg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), errMsg);
                }
            });
        }
    }

    /**
     * Handles buttons from the post action popup, whose tags hold a PostBean, and the OK button of
     * the selection popup, whose tag holds the chosen index.
     */
    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forbid:
                PostBean postBean = (PostBean) view.getTag();
                forbidUserPost(postBean.getMp_user_id(), postBean.getHost_id());
                listPopup.dismiss();
                break;
            case R.id.tv_edit:
                postBean = (PostBean) view.getTag();
                // Type "3" posts open the vote editor by type_id. Others open the post editor,
                // with its last flag true only for type "5".
                if (postBean.getType().equals("3")) {
                    UIHelper.showVoteActivity(getActivity(), postBean.getType_id());
                } else {
                    UIHelper.showSendPostActivity(getActivity(), postBean.getHost_id(), postBean.getHost_name(), postBean.getId(), postBean.getType().equals("5") ? true : false);
                }
                listPopup.dismiss();
                break;
            case R.id.tv_report:
                postBean = (PostBean) view.getTag();
                userAccusate("5", postBean.getId());
                listPopup.dismiss();
                break;
            case R.id.tv_delete:
                postBean = (PostBean) view.getTag();
                // Posts with identity 10002 or 10004 are deleted right away with type "9"; others
                // go through a confirm dialog.
                if (postBean.getIdentity() == 10002 || postBean.getIdentity() == 10004) {
                    deletePost(getActivity(), postBean.getId(), "9");
                } else {
                    DialogUtils.showDeletePostDialog(getActivity(), postBean.getId());
                }
                listPopup.dismiss();
                break;
            case R.id.tv_set_top:
                postBean = (PostBean) view.getTag();
                // Flips the top state: "1" sends "2", anything else sends "1".
                if (postBean.getTop_status().equals("1")) {
                    postTop(postBean.getId(), "2");
                } else {
                    postTop(postBean.getId(), "1");
                }
                listPopup.dismiss();
                break;
            case R.id.tv_ok:
                // The index is applied to whichever tab is active, then that list is fetched again
                // for the new choice.
                int position = (int) view.getTag();
                if (type == 0) {
                    cBattlePosition = position;
                    refreshRankList(cBattlePosition);
                } else {
                    rankListPosition = position;
                    refreshRankList2(rankListPosition);
                }
                break;
        }
    }

    /**
     * After success the row is updated locally, without a reload: is_collect flips, and the count
     * moves by status, never going below 0. Example: count "5" with status "1" becomes "6"; count
     * "0" with status "2" stays "0".
     */
    private void collectPost(final PostBean postBean, final String status) {
        showProgressDialog();
        HubRequestHelper.collectPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), status, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull final org.json.JSONObject object) {
                dismissProgressDialog();
                if (postBean.getIs_collect().equals("1")) {
                    postBean.setIs_collect("0");
                } else {
                    postBean.setIs_collect("1");
                }
                int collectCount;
                if (status.equals("1")) {
                    collectCount = (Integer.valueOf(postBean.getCollect_count()) + 1);
                } else {
                    collectCount = Integer.valueOf(postBean.getCollect_count()) > 0 ? (Integer.valueOf(postBean.getCollect_count()) - 1) : 0;
                }
                postBean.setCollect_count(String.valueOf(collectCount));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Same local update as collectPost, for favorites: is_favorite flips, and favorite_count goes
     * up for status "1" and down otherwise, with a floor of 0.
     */
    private void favoritePost(final PostBean postBean, final String status) {
        showProgressDialog();
        HubRequestHelper.favoritePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), status, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull final org.json.JSONObject object) {
                dismissProgressDialog();
                if (postBean.getIs_favorite().equals("1")) {
                    postBean.setIs_favorite("0");
                } else {
                    postBean.setIs_favorite("1");
                }
                int favoriteCount;
                if (status.equals("1")) {
                    favoriteCount = Integer.valueOf(postBean.getFavorite_count()) + 1;
                } else {
                    favoriteCount = Integer.valueOf(postBean.getFavorite_count()) > 0 ? (Integer.valueOf(postBean.getFavorite_count()) - 1) : 0;
                }
                postBean.setFavorite_count(String.valueOf(favoriteCount));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * The reply is ignored either way; nothing on screen depends on it.
     */
    private void sharePost(String id) {
        HubRequestHelper.sharePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), id, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull final org.json.JSONObject object) {
            }

            @Override
            public void onFail(String code, String errMsg) {
            }
        });
    }

    /**
     * Used by the report button with reportType "5" and the post id; shows a toast when done and
     * leaves the list as is.
     */
    @Override
    protected void userAccusate(String reportType, String id) {
        showProgressDialog();
        HubRequestHelper.userAccusate(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), reportType, id, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull final org.json.JSONObject object) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.accusate_success));
            }

            @Override
            public void onFail(String code, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Starts a full reload: every page counter goes back to 1 and the six flags are cleared so
     * refreshView waits again. Only the banner call starts here; the rest follows from its
     * callback through request().
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        rankMalePage = 1;
        rankFemalePage = 1;
        followListPage = 1;
        newestListPage = 1;
        isHostCFreightListReturn = false;
        isMonthRankChooseReturn = false;
        isGetActivityBannerReturn = false;
        isFansFollowInteractionDetailsReturn = false;
        isFansNewestInteractionDetailsReturn = false;
        isMyFollowHostsReturn = false;
        // Tells the adapter that its followed-host strip should be reloaded on the next bind.
        adapter.setFollowListRefresh(true);

        getActivityBanner();
    }

    /**
     * Has no effect, and load-more is disabled in initView anyway.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }

    /**
     * Switching tabs makes no network call; it rebuilds from the cached lists and redraws, so it
     * shows whatever the last load fetched.
     */
    @Override
    public void onTabSelect(int position) {
        setTabType(position);
        setDatas();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabReselect(int position) {

    }
}

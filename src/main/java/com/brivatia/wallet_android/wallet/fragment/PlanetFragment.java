/*
 * Builds the main card screen: a pull-to-refresh list whose WalletAdapter shows an information
 * card, a rank list and the user's contribution state, using a gyroscope observer and an animation
 * helper. Each refresh runs a chain of requests: first the information list, then one of two rank
 * lists chosen by the adapter's rank state, then the wallet info for a logged-in user. Every
 * branch of that chain ends by finishing the refresh and calling setWalletUI. For a logged-in
 * user, a contribution check runs beside the chain and redraws item 0. Wallet data is stored in
 * WalletApp, red-point flags are set when balances change, and EventBus events are both posted and
 * received here.
 */
package com.brivatia.wallet_android.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gjiazhe.panoramaimageview.GyroscopeObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.CheckUserContributionBean;
import com.brivatia.wallet_android.model.IndexInformationBean;
import com.brivatia.wallet_android.model.RankBean;
import com.brivatia.wallet_android.model.RedPointBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.AnimationUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.WalletAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 星球界面
 */
public class PlanetFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * Rank rows shared with WalletAdapter; they are cleared and refilled in place when a rank list
     * arrives.
     */
    private List<RankBean> list;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private GyroscopeObserver gyroscopeObserver;//陀螺仪
    private AnimationUtils animationUtils;
    private WalletAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_fragment;
    }

    @Override
    protected void initView(View view) {
        list = new ArrayList<>();
        gyroscopeObserver = new GyroscopeObserver();//陀螺仪
        gyroscopeObserver.setMaxRotateRadian(Math.PI / 4);//陀螺仪
        // Registered with the activity here and unregistered in onDestroy. The maximum rotation of
        // Math.PI / 4 radians is 45 degrees.
        gyroscopeObserver.register(getActivity());//陀螺仪
        animationUtils = new AnimationUtils();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // The adapter is not attached to the RecyclerView here. The first setWalletUI call or
        // contribution result attaches it, so the list stays empty until data arrives.
        adapter = new WalletAdapter(getActivity(), list, gyroscopeObserver, animationUtils);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the first load through onRefresh. The dialog check below covers a receive flag
        // that was already set before this screen opened.
        refreshLayout.autoRefresh();
        showFirstReceiveDialog();
    }

    /**
     * 适配数据更新界面
     */
    private void setWalletUI() {
        if (adapter == null)    return;
        // A null RecyclerView adapter means nothing has been shown yet, so attaching the adapter
        // draws every item. After that, the same adapter is only notified.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both @Subscribe methods receive events
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing pairs with onPageStart in onResume, and the animations are paused while the
        // screen is not visible.
        MobclickAgent.onPageEnd("PlanetFragment");
        if (animationUtils != null) {
            animationUtils.animationPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PlanetFragment");
        if (animationUtils != null) {
            animationUtils.animationResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Stops the adapter's timer and the animation, then releases the gyroscope sensor and
            // the EventBus registration.
            adapter.cancelTimer();
        }
        if (animationUtils != null) {
            animationUtils.endTranslation();
        }
        gyroscopeObserver.unregister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The contribution check does not depend on the chain below and runs only for a logged-in
        // user; the information list loads either way.
        if (WalletApp.getInstance().isLogin()) {
            checkUserContribution(WalletApp.getUnionId(), WalletApp.getAccess_token());
        }
        getIndexInformationList(refreshLayout);
    }

    /**
     * 加载卡片相关的信息
     *
     * @param refreshLayout 刷新布局
     */
    private void getIndexInformationList(RefreshLayout refreshLayout) {
        HubRequestHelper.getIndexInformationList(getActivity(), new HubRequestHelper.OnDataBack<List<IndexInformationBean>>() {
            @Override
            public void onData(@NonNull List<IndexInformationBean> indexInformationBeans) {
                // Only the first entry is used. An empty list keeps the previous card, and the
                // chain still goes on to the rank list.
                if (adapter != null && indexInformationBeans.size() > 0) {
                    adapter.setIndexInformationBean(indexInformationBeans.get(0));
                }
                // Requests page 1 with 50 rows; nothing here loads further pages.
                userSilverRank(refreshLayout, 1, 50);
            }

            @Override
            public void onFail(String error_code, String message) {
                refreshLayout.finishRefresh();
                setWalletUI();
            }
        });

    }

    /**
     * 加载排行榜列表
     *
     * @param refreshLayout 刷新布局
     * @param pageNum       当前页数
     * @param pageSize      每页的数量
     */
    private void userSilverRank(RefreshLayout refreshLayout, int pageNum, int pageSize) {
        // A rank state of 0 selects the silver rank, and any other value selects the
        // received-silver rank. Both sets of callbacks then handle the rows in the same way.
        if (adapter.getRankState() == 0) {
            HubRequestHelper.userSilverRank(getActivity(), pageNum, pageSize, new HubRequestHelper.OnDataBack<List<RankBean>>() {
                @Override
                public void onData(@NonNull List<RankBean> rankBeans) {
                    list.clear();
                    list.addAll(rankBeans);

                    // A logged-in user continues to the wallet-info request, which finishes the
                    // refresh. For a logged-out user, the chain ends here.
                    if (WalletApp.getInstance().isLogin()) {
                        userWalletInfo(refreshLayout, WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", "1");
                    } else {
                        refreshLayout.finishRefresh();
                        setWalletUI();
                    }
                }

                @Override
                public void onFail(String error_code, String message) {
                    refreshLayout.finishRefresh();
                    ToastHelper.showToast(getActivity(), message);
                    setWalletUI();
                }
            });
        } else {
            HubRequestHelper.userReceivedSilverRank(getActivity(), pageNum, pageSize, new HubRequestHelper.OnDataBack<List<RankBean>>() {
                @Override
                public void onData(@NonNull List<RankBean> rankBeans) {
                    list.clear();
                    list.addAll(rankBeans);
                    if (WalletApp.getInstance().isLogin()) {
                        userWalletInfo(refreshLayout, WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", "1");
                    } else {
                        refreshLayout.finishRefresh();
                        setWalletUI();
                    }
                }

                @Override
                public void onFail(String error_code, String message) {
                    refreshLayout.finishRefresh();
                    ToastHelper.showToast(getActivity(), message);
                    setWalletUI();
                }
            });
        }

    }

    /**
     * 加载钱包信息
     *
     * @param refreshLayout 刷新布局
     * @param unionId       用户唯一标识
     * @param access_token  TOKEN
     * @param type          账户类型
     * @param flag          账户请求类型
     */
    private void userWalletInfo(RefreshLayout refreshLayout, String unionId, String access_token, String type, String flag) {
        HubRequestHelper.userWalletInfo(getActivity(), unionId, access_token, type, flag, new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(@NonNull WalletBean walletBean) {
                refreshLayout.finishRefresh();

                // The new wallet is compared with the stored one before it replaces it. A changed
                // silver coin value sets the asset red point. A larger frozen coin value, for
                // example 12.5 after 10, sets the waiting-asset red point. With no stored wallet,
                // neither flag is set.
                WalletBean oldWalletInfo = WalletApp.getInstance().getWalletInfo();
                if (oldWalletInfo != null) {
                    if (!oldWalletInfo.getSilver_coin().equals(walletBean.getSilver_coin())) {
                        RedPointBean redPointBean = WalletApp.getInstance().getRedPointBean();
                        redPointBean.setShowAssetRedPoint(true);
                        WalletApp.getInstance().setRedPointBean(redPointBean);
                    }
                    if (Double.valueOf(walletBean.getUser_forzen_coin()) > Double.valueOf(oldWalletInfo.getUser_forzen_coin())) {
                        RedPointBean redPointBean = WalletApp.getInstance().getRedPointBean();
                        redPointBean.setShowWaitForAssetRedPoint(true);
                        WalletApp.getInstance().setRedPointBean(redPointBean);
                    }
                }
                // A first-login flag of "1" arms the receive dialog. The dialog is shown after the
                // new wallet is stored, so it reads the fresh day frozen coin value.
                if (walletBean.getIsFirstLogin().equals("1")) {
                    WalletApp.getInstance().setShowReceiveDialog(true);
                }
                WalletApp.getInstance().setWalletInfo(walletBean);
                showFirstReceiveDialog();
                setWalletUI();
                // Tells other subscribers that the wallet has changed.
                EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
            }

            @Override
            public void onFail(String error_code, String message) {
                refreshLayout.finishRefresh();
                ToastHelper.showToast(getActivity(), message);
                setWalletUI();
            }
        });
    }

    /**
     * The flag is cleared right after the dialog is shown, so calls from initView and
     * userWalletInfo show it only once for each time it is armed.
     */
    private void showFirstReceiveDialog() {
        if (WalletApp.getInstance().isShowReceiveDialog()) {
            DialogUtils.showGetFanxSuccessDialog(getActivity(), WalletApp.getInstance().getWalletInfo().getDay_forzen_coin(), dialog -> {
            });
            WalletApp.getInstance().setShowReceiveDialog(false);
        }
    }

    /**
     * 检测用户拉贡献信息
     *
     * @param unionId      用户唯一标识
     * @param access_token TOKEN
     */
    private void checkUserContribution(String unionId, String access_token) {
        HubRequestHelper.checkUserContribution(getActivity(), unionId, access_token, new HubRequestHelper.OnDataBack<CheckUserContributionBean>() {
            @Override
            public void onData(@NonNull CheckUserContributionBean checkUserContributionBean) {
                // Only a positive time is acted on; with 0, nothing is stored or redrawn.
                if (checkUserContributionBean.getTime() > 0) {
                    WalletBean oldWalletInfo = WalletApp.getInstance().getWalletInfo();
                    if (oldWalletInfo != null) {
                        // The analytics event is sent unless the stored flag is already "3". The
                        // stored flag is then replaced with the server's release flag.
                        if (!oldWalletInfo.getReceiveFlag().equals("3")) {
                            MobclickAgent.onEvent(getActivity(), "Count_down");
                        }
                        oldWalletInfo.setReceiveFlag(checkUserContributionBean.getReleaseFlag());
                        WalletApp.getInstance().setWalletInfo(oldWalletInfo);
                    }
                    if (adapter != null) {
                        adapter.setCheckUserContributionBean(checkUserContributionBean);
                        // If the list has not been attached yet, attaching it draws everything;
                        // otherwise only item 0 is redrawn.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyItemChanged(0);
                        }
                    }
                }
            }

            // Failures are ignored: no toast is shown and the earlier contribution state stays.
            @Override
            public void onFail(String error_code, String message) {
            }
        });
    }

    /**
     * Redraws from the current data without sending new requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletRefresh(EventBusNotice.WalletRefresh event) {
        setWalletUI();
    }

    /**
     * Lets other screens ask for a fresh contribution check; the request is skipped while the user
     * is logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckUserContribution(EventBusNotice.CheckUserContribution event) {
        if (WalletApp.getInstance().isLogin()) {
            checkUserContribution(WalletApp.getUnionId(), WalletApp.getAccess_token());
        }
    }
}

/*
 * Hosts the footprint screen: a pull-to-refresh list whose adapter shows the daily coin, task
 * list, followed platforms and the footprint of one selected platform, plus a bottom popup for
 * picking a platform. Each refresh runs a chain of requests, each one starting the next from its
 * success callback: daily coin (only when logged in), task list, platform list, then the footprint
 * of one platform; any failure ends the refresh and shows a toast. The popup works in its own
 * index space, which is the platform list shifted by four leading entries. Its OK button stores
 * the pick in popupClickPosition and starts a new refresh, which the platform step reads to choose
 * the footprint to load.
 */
package com.brivatia.wallet_android.footprint.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.footprint.adapter.NewFootprintAdapter;
import com.brivatia.wallet_android.footprint.adapter.PupopAdapter;
import com.brivatia.wallet_android.model.BannerBean;
import com.brivatia.wallet_android.model.DailyCoin;
import com.brivatia.wallet_android.model.FootprintDetailBean;
import com.brivatia.wallet_android.model.TaskListBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.MPopupWindow;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shown again, together with the popup, whenever the child MyFootprintFragment reports a
 * platform-button click; the adapter receives the fragment manager and the two child fragments it
 * displays.
 */
public class NewFootprintFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, NewFootprintAdapter.OnFragmentTabSelectListener, MyFootprintFragment.OnBtnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PopupWindow popupWindow;
    private View iv_close;
    private BaseFragment footprintFragment;
    private BaseFragment taskFragment;
    /**
     * Selected index in the popup's list, not in userVerifyPlatList; -1 means no platform has been
     * chosen from the popup yet, so the refresh falls back to the default platform.
     */
    private int popupClickPosition = -1;
    /**
     * Index in userVerifyPlatList of the platform loaded by the last default-based refresh; the
     * next popup adds 4 to it to preselect that entry, then resets it to -1 so it is used only
     * once.
     */
    private int defaultPopupClickPosition;
    /**
     * Filled in place by each refresh from either the followed-platform request or the public
     * platform list.
     */
    private List<UserVerifyPlatBean> userVerifyPlatList;
    private NewFootprintAdapter adapter;
    private FragmentManager mFragMgr;
    private ArrayList<Fragment> mFragments;
    private List<BannerBean> bannerBeanList;
    /**
     * Popup grid data: index 0 is the all-platforms entry, 1 to 3 are empty beans, and the
     * platforms start at index 4.
     */
    List<UserVerifyPlatBean> popupUserVerifyPlatList;
    PupopAdapter pupopAdapter;

    @Override
    protected void initView(View view) {
        // The same list objects are passed to both adapters and are later cleared and refilled in
        // place rather than replaced.
        popupUserVerifyPlatList = new ArrayList<>();
        userVerifyPlatList = new ArrayList<>();
        bannerBeanList = new ArrayList<>();
        mFragments = new ArrayList<>();
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // Keeps the child fragment's listener on this fragment so its platform button can open the
        // popup through onPlatformBtnClick.
        footprintFragment = new MyFootprintFragment();
        ((MyFootprintFragment) footprintFragment).setOnBtnClickListener(this);
        taskFragment = new MyTaskFragment();
        mFragments.add(footprintFragment);
        mFragments.add(taskFragment);
        mFragMgr = getChildFragmentManager();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        adapter = new NewFootprintAdapter(getActivity(), userVerifyPlatList, bannerBeanList);
        adapter.setOnFragmentTabSelectListener(this);
        adapter.setmFragments(mFragments);
        adapter.setmFragMgr(mFragMgr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        pupopAdapter = new PupopAdapter(getActivity(), popupUserVerifyPlatList);
        // Triggers onRefresh through the listener set above, which starts the first load of the
        // request chain.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                getActivity().finish();
                break;
        }
    }

    /**
     * Attaches the adapter only after the first load finishes; later loads just notify it that the
     * shared lists changed.
     */
    private void refreshView() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the banner list, then continues the chain with the task-list request; both logged-in
     * and guest refreshes pass through here.
     */
    private void getActivityBanner(final RefreshLayout refreshlayout) {
        bannerBeanList.clear();
        userTaskList(refreshlayout);
    }

    /**
     * First step of a logged-in refresh; the coin data is handed to the adapter before moving on,
     * and a failure ends the chain here.
     */
    private void userDailyCoin(final RefreshLayout refreshlayout) {
        HubRequestHelper.userDailyCoin(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<DailyCoin>() {
            @Override
            public void onData(@NonNull DailyCoin dailyCoin) {
                if (dailyCoin != null && adapter != null) {
                    adapter.setDailyCoin(dailyCoin);
                }
                getActivityBanner(refreshlayout);
            }

            @Override
            public void onFail(String code, String message) {
                refreshlayout.finishRefresh();
                ToastHelper.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Stores the task list on the adapter and then loads platforms; the refresh stays running
     * until a later step finishes it.
     */
    private void userTaskList(final RefreshLayout refreshlayout) {
        HubRequestHelper.userTaskList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<TaskListBean>() {
            @Override
            public void onData(@NonNull TaskListBean taskListBean) {
                if (taskListBean != null && adapter != null) {
                    adapter.setTaskListBean(taskListBean);
                }
                getUserVerifyPlatList(refreshlayout);
            }

            @Override
            public void onFail(String code, String message) {
                refreshlayout.finishRefresh();
                ToastHelper.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Last list step: logged-in users get their followed platforms, with the public list as a
     * fallback when the result is null, while guests get only the public list. Only the
     * followed-platform path goes on to load a footprint through myTrack.
     */
    private void getUserVerifyPlatList(final RefreshLayout refreshlayout) {
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.myFollowPlats(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
                @Override
                public void onData(@NonNull ArrayList<UserVerifyPlatBean> userVerifyPlatBeans) {
                    if (userVerifyPlatBeans == null) {
                        // In this fallback no platform is selected and no footprint is requested;
                        // the refresh ends as soon as the list is shown.
                        HubRequestHelper.getUserVerifyPlatList(getActivity(), WalletApp.getUnionId(), new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
                            @Override
                            public void onData(@NonNull ArrayList<UserVerifyPlatBean> userVerifyPlatBeans) {
                                userVerifyPlatList.clear();
                                userVerifyPlatList.addAll(userVerifyPlatBeans);
                                refreshlayout.finishRefresh();
                                refreshView();
                            }

                            @Override
                            public void onFail(String code, String message) {
                                refreshlayout.finishRefresh();
                                ToastHelper.showToast(getActivity(), message);
                            }
                        });
                    } else {
                        userVerifyPlatList.clear();
                        userVerifyPlatList.addAll(userVerifyPlatBeans);
                        // With no popup choice, the saved default platform is used. For example,
                        // if entry 2 of [a, b, c] has is_default set, index 1 is loaded and
                        // remembered for the popup as index 5.
                        if (popupClickPosition == -1) {
                            int defaultPosition = getDefaultUserVerifyPlatBean();
                            defaultPopupClickPosition = defaultPosition;
                            if (defaultPosition != -1) {
                                myTrack(refreshlayout, userVerifyPlatList.get(defaultPosition).getId(), userVerifyPlatList.get(defaultPosition).getPlatUserid());
                                adapter.setPopupClickPosition(defaultPosition);
                            } else {//如果没有有效绑定平台，则不请求更新后的足迹数据
                                adapter.setPopupClickPosition(-1);
                                refreshlayout.finishRefresh();
                                refreshView();
                            }
                        } else {
                            // popupClickPosition indexes the popup list built the last time the
                            // popup opened, so the id comes from that list rather than from
                            // userVerifyPlatList.
                            myTrack(refreshlayout, popupUserVerifyPlatList.get(popupClickPosition).getId(), popupUserVerifyPlatList.get(popupClickPosition).getPlatUserid());
                            // Converts back to a platform-list index. A pick of popup index 6
                            // becomes 2, while the all-platforms entry (0) gives -1, so the
                            // adapter highlights no platform.
                            adapter.setPopupClickPosition(popupClickPosition-4 >= 0 ? popupClickPosition - 4 : -1);
                        }
                    }
                }

                @Override
                public void onFail(String code, String message) {
                    refreshlayout.finishRefresh();
                    ToastHelper.showToast(getActivity(), message);
                }
            });
        } else {
            HubRequestHelper.getUserVerifyPlatList(getActivity(), WalletApp.getUnionId(), new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
                @Override
                public void onData(@NonNull ArrayList<UserVerifyPlatBean> userVerifyPlatBeans) {
                    userVerifyPlatList.clear();
                    userVerifyPlatList.addAll(userVerifyPlatBeans);
                    refreshlayout.finishRefresh();
                    refreshView();
                }
                @Override
                public void onFail(String code, String message) {
                    refreshlayout.finishRefresh();
                    ToastHelper.showToast(getActivity(), message);
                }
            });
        }
    }

    /**
     * Final step of the chain: stores the selected platform's footprint on the adapter, then ends
     * the refresh and redraws the list.
     */
    private void myTrack(final RefreshLayout refreshlayout, final String id, String platUserId) {
        HubRequestHelper.myTrack(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), id, platUserId, new HubRequestHelper.OnDataBack<FootprintDetailBean>() {
            @Override
            public void onData(@NonNull FootprintDetailBean footprintDetailBean) {
                if (adapter != null) {
                    adapter.setFootprintDetailBean(footprintDetailBean);
                }
                refreshlayout.finishRefresh();
                refreshView();
            }

            @Override
            public void onFail(String code, String message) {
                refreshlayout.finishRefresh();
                ToastHelper.showToast(getActivity(), message);
            }
        });
    }

    @Override
    public void onFootprintSelect() {

    }

    @Override
    public void onTaskSelect() {

    }

    /**
     * Returns the index of the first platform marked as default. If none is marked it returns 0,
     * and for an empty list -1. For example, with no default among three platforms the result is
     * 0.
     */
    private int getDefaultUserVerifyPlatBean() {

        for (int i = 0; i < userVerifyPlatList.size(); i++) {

            if (userVerifyPlatList.get(i).isIs_default()) {

                return i;
            }

        }
        return userVerifyPlatList.size() > 0 ? 0 : -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_footprint;
    }

    /**
     * If the layout is still loading, the new refresh is closed at once instead of running a
     * second request chain alongside it.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        if (refreshlayout.isLoading()) {
            refreshlayout.finishRefresh();
            return;
        }
        if (WalletApp.getInstance().isLogin()) {
            userDailyCoin(refreshlayout);
        } else {
            getActivityBanner(refreshlayout);
        }
    }

    /**
     * Posted events scroll back to the top and start a full refresh on the main thread; it only
     * receives events while registered between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootprintRefresh(EventBusNotice.FootprintRefresh event) {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Popup index chosen but not yet confirmed; the OK button copies it into popupClickPosition,
     * and the set-default button uses it to pick the platform id.
     */
    int tempPosition;

    /**
     * Builds a new popup each time, shows it at the bottom of the window and dims the activity to
     * half alpha until it is dismissed.
     */
    public void showPopupWindow(View v) {
        popupWindow = createPopupWindow();
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private PopupWindow createPopupWindow() {
        // Lets the anonymous OnDataBack callback below reach the fragment, because this inside
        // that class refers to the callback.
        final NewFootprintFragment fragment = this;
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_footprint, null, false);
        final MPopupWindow mPopupApplyBuyCouponWindow = new MPopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);

        final View setDefaultView = layout.findViewById(R.id.llSetDefault);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);

        // first entry is "all platforms", followed by three empty placeholders filling the first grid row
        popupUserVerifyPlatList.clear();
        popupUserVerifyPlatList.add(new UserVerifyPlatBean("","全部平台",""));
        popupUserVerifyPlatList.add(new UserVerifyPlatBean());
        popupUserVerifyPlatList.add(new UserVerifyPlatBean());
        popupUserVerifyPlatList.add(new UserVerifyPlatBean());
        // The platform beans are added as references, so the is_default flags set on them later
        // are seen through userVerifyPlatList too.
        popupUserVerifyPlatList.addAll(userVerifyPlatList);
        pupopAdapter.setRecyclerView(recyclerView);
        // A pending default preselects its shifted popup entry. Any earlier popup choice is
        // applied after it, so that choice wins when both are set.
        if (defaultPopupClickPosition != -1) {
            pupopAdapter.setClickPos(defaultPopupClickPosition + 4);
            tempPosition = defaultPopupClickPosition + 4;
            defaultPopupClickPosition = -1;
        }
        if (popupClickPosition != -1) {
            pupopAdapter.setClickPos(popupClickPosition);
            tempPosition = popupClickPosition;
        }
        // The set-default button is disabled and shown as selected while the all-platforms entry
        // is chosen, since that entry cannot become a default.
        if(popupClickPosition == 0){
            setDefaultView.setEnabled(false);
            setDefaultView.setSelected(true);
        }else{
            setDefaultView.setEnabled(true);
            setDefaultView.setSelected(false);
        }
        pupopAdapter.setOnItemClickListener(position -> {
            tempPosition = position;

            if (position == 0) {
                setDefaultView.setEnabled(false);
                setDefaultView.setSelected(true);
            } else {
                setDefaultView.setEnabled(true);
                setDefaultView.setSelected(false);
            }
        });
        // Spacing matches the 4-column grid created above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_10), false));
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(pupopAdapter);
        } else {
            pupopAdapter.notifyDataSetChanged();
        }

        layout.findViewById(R.id.iv_cancel).setOnClickListener(v -> mPopupApplyBuyCouponWindow.dismiss());
        // Confirming stores the pending choice and refreshes, so getUserVerifyPlatList loads that
        // platform's footprint; cancelling leaves the previous choice in place.
        layout.findViewById(R.id.llOkBtn).setOnClickListener(v -> {
            popupClickPosition = tempPosition;
            fragment.refreshLayout.autoRefresh();
            mPopupApplyBuyCouponWindow.dismiss();
        });

        // Sends the id of the pending entry. On success, exactly one popup entry ends up marked as
        // default and the grid is redrawn; the popup stays open.
        layout.findViewById(R.id.llSetDefault).setOnClickListener(v -> {
            fragment.showProgressDialog();
            HubRequestHelper.setDefaultPlat(fragment.getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(),
                    popupUserVerifyPlatList.get(tempPosition).getId(), new HubRequestHelper.OnDataBack<FootprintDetailBean>() {
                @Override
                public void onData(@NonNull FootprintDetailBean footprintDetailBean) {
                    fragment.dismissProgressDialog();
                    for (UserVerifyPlatBean userVerifyPlatBean : fragment.popupUserVerifyPlatList) {
                        userVerifyPlatBean.setIs_default(false);
                    }
                    popupUserVerifyPlatList.get(tempPosition).setIs_default(true);
                    pupopAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String code, String message) {
                    fragment.dismissProgressDialog();
                    ToastHelper.showToast(fragment.getActivity(), message);
                }
            });
        });

        // A background together with outside-touchable lets a tap outside the popup close it, and
        // focus lets it take key events.
        mPopupApplyBuyCouponWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.black));
        mPopupApplyBuyCouponWindow.setOutsideTouchable(true);
        mPopupApplyBuyCouponWindow.setFocusable(true);

        // Every dismissal path, whether cancel, OK or an outside tap, restores full window
        // brightness here.
        mPopupApplyBuyCouponWindow.setOnDismissListener(() -> fragment.setBackgroundAlpha(1.0f));

        return mPopupApplyBuyCouponWindow;
    }
    /**
     * Changes the alpha of the whole activity window, not just this fragment's view.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onPlatformBtnClick(View view) {
        showPopupWindow(view);
    }
}

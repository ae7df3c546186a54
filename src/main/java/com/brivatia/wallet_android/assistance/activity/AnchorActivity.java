/*
 * Shows one host's page: a pull-to-refresh list of monthly support-ranking entries with host
 * details and live-room state, plus a floating header that summarises the current user's own rank.
 * Each refresh fires three independent requests. Each callback sets its own return flag and calls
 * refreshFinish, which stops the refresh animation and binds or updates the adapter only once all
 * three flags are true. EventBus events trigger either a full refresh or a host-info-only reload.
 * The adapter's button callback starts the help flow, which may chain into following the host and
 * retrying the help.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.AnchorAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.AnchorInfoBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.HelpHostBean;
import com.brivatia.wallet_android.model.InteractionBean;
import com.brivatia.wallet_android.model.MonthFansRankBean;
import com.brivatia.wallet_android.model.MyDataBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the refresh listener, as the click listener for the create-card area and the close
 * button, and as the adapter's button callback.
 */
public class AnchorActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, OnBtnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list instance, so getMonthHelpRank refills it in place instead
     * of replacing it.
     */
    private List<PowerRankBean> powerRankList;
    private AnchorAdapter adapter;
    private View llCreateAssistCard;
    private String host_id;   //主播id
    private TextView tvCreateAssistCard, tvName, tvAssistValue, tvRank, tvDate, tvTitle;
    private ImageView ivRank;
    private SimpleDraweeView sd_user;
    private RelativeLayout llAnchorLayout;
    private View ivIcon, llShareLayout;
    /**
     * Completion flags for the three requests of one refresh. onRefresh clears all three, and each
     * callback sets its own flag on success or failure, so refreshFinish acts only after the last
     * response arrives.
     */
    private boolean isGetMonthHelpRankReturn, isHostInfoReturn, isGetRoomInfoReturn;
    /**
     * Null until the first successful host-info response. It then holds that response with its
     * task list already filtered to displayed tasks.
     */
    private AnchorInfoBean anchorInfoBean;
    /**
     * Reused as the transition each time the floating layout is faded in.
     */
    private Fade fade;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        init();
    }

    private void init() {
        powerRankList = new ArrayList<>();
        EventBus.getDefault().register(this);
        host_id = getIntent().getStringExtra("HOST_ID");
        llCreateAssistCard = findViewById(R.id.llCreateAssistCard);
        llCreateAssistCard.setOnClickListener(this);
        llAnchorLayout = findViewById(R.id.llAnchorLayout);
        fade = new Fade();
        tvCreateAssistCard = (TextView) findViewById(R.id.tvCreateAssistCard);
        // Fake bold is applied through the view's paint, so it affects only this TextView's
        // rendering.
        TextPaint paint = tvCreateAssistCard.getPaint();
        paint.setFakeBoldText(true);
        sd_user = findViewById(R.id.sd_user);
        tvName = findViewById(R.id.tvName);
        tvAssistValue = findViewById(R.id.tvAssistValue);
        tvRank = findViewById(R.id.tvRank);
        ivRank = findViewById(R.id.ivRank);
        tvDate = findViewById(R.id.tvDate);
        ivIcon = findViewById(R.id.ivIcon);

        findViewById(R.id.iv_close).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getResources().getString(R.string.history_honour));

        llShareLayout = findViewById(R.id.llShareLayout);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // Every scroll event re-evaluates the floating layout's visibility. The scroll-state
        // override only calls super.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                anchorLayoutController();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);

        // The adapter is created here but not attached. refreshFinish attaches it after the first
        // complete round of requests, so the list stays empty until then.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnchorAdapter(this, powerRankList);
        adapter.setOnBtnClickLisenter(this);
        adapter.setHost_id(host_id);
        // Triggers onRefresh, which starts the first load.
        refreshLayout.autoRefresh();
    }


    /**
     * 更新悬浮布局的显示
     */
    private void anchorLayoutController() {
        // The floating layout appears once the last visible position is index 3 or later. For
        // example, if rows 0–3 are on screen it fades in, but if only rows 0–2 are visible it
        // hides without animation. The isShown checks stop repeated scroll callbacks from
        // restarting the transition.
        if (null != adapter) {
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= 3) {
                if (!llAnchorLayout.isShown()) {
                    TransitionManager.beginDelayedTransition(llAnchorLayout, fade);
                    llAnchorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (llAnchorLayout.isShown()) {
                    llAnchorLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (llAnchorLayout.isShown()) {
                llAnchorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新顶部悬浮布局数据
     */
    private void refreshAnchorView(MonthFansRankBean item) {
        MyDataBean mydata = item.getMydata();
        // When the head image is empty, an empty string is parsed into the Uri handed to the
        // resized image loader at 40dp square.
        AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(mydata.getHead_img()) ? "" : mydata.getHead_img()), sd_user, AppUtil.dip2px(this, 40), AppUtil.dip2px(this, 40));
        tvName.setText(TextUtils.isEmpty(mydata.getUser_name()) ? "" : mydata.getUser_name());
        tvAssistValue.setText(TextUtils.isEmpty(mydata.getHelp_count()) ? "" : mydata.getHelp_count());
        tvDate.setText(TextUtils.isEmpty(item.getDate()) ? "" : item.getDate());
        // Rank "0" shows a dash and ivIcon and hides the medal image. Ranks "1" to "3" show the
        // matching medal and hide the text. Any other rank shows as text with the image hidden.
        // For example, rank "7" sets tvRank to "7" and hides both ivRank and ivIcon.
        tvRank.setVisibility(View.VISIBLE);
        ivRank.setVisibility(View.VISIBLE);
        if (mydata.getRank().equals("0")) {
            tvRank.setText("——");
            ivIcon.setVisibility(View.VISIBLE);
            ivRank.setVisibility(View.GONE);
        } else {
            if (mydata.getRank().equals("1")) {
                ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.icon_1));
                tvRank.setVisibility(View.GONE);
            } else if (mydata.getRank().equals("2")) {
                ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.icon_2));
                tvRank.setVisibility(View.GONE);
            } else if (mydata.getRank().equals("3")) {
                ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.icon_3));
                tvRank.setVisibility(View.GONE);
            } else {
                tvRank.setText(TextUtils.isEmpty(mydata.getRank()) ? "" : mydata.getRank());
                ivRank.setVisibility(View.GONE);
            }
            ivIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 拉取主播详情数据
     */
    private void hostInfo() {
        HubRequestHelper.hostInfo(this, host_id, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<AnchorInfoBean>() {
            @Override
            public void onData(@NonNull AnchorInfoBean item) {
                isHostInfoReturn = true;
                // Closes the dialog shown by onAnchorAssistanceRefresh. A full refresh shows none,
                // so this call has nothing to close then.
                dismissProgressDialog();
                if (null != item) {
                    List<AssistanceTaskBean> taskInfolist = new ArrayList<>();
                    // Builds a new list of only the tasks whose display status is true and stores
                    // it back on the bean before the bean reaches the adapter.
                    for (AssistanceTaskBean task : item.getTask_info()) {
                        //只保留需要显示的任务
                        if (task.isDisplay_status()) {
                            taskInfolist.add(task);
                        }
                    }
                    anchorInfoBean = item;
                    anchorInfoBean.setTask_info(taskInfolist);
                    adapter.setAnchorInfoBean(item);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                isHostInfoReturn = true;
                dismissProgressDialog();
                // Failures with code "106" are not toasted but still count as returned, so the
                // refresh can finish.
                if (!code.equals("106")) {
                    ToastHelper.showToast(AnchorActivity.this, msg);
                }
                refreshFinish();
            }
        });
    }

    /**
     * 拉取月榜数据
     */
    private void getMonthHelpRank(String hostId) {
        HubRequestHelper.monthFansHelpRank(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, "", new HubRequestHelper.OnDataBack<MonthFansRankBean>() {
            @Override
            public void onData(@NonNull MonthFansRankBean item) {
                isGetMonthHelpRankReturn = true;
                if (null != item) {
                    // Replaces the rank entries and refreshes the floating header. The adapter is
                    // notified later, in refreshFinish. Unlike the other two requests, any failure
                    // here is toasted.
                    powerRankList.clear();
                    powerRankList.addAll(item.getData());
                    refreshAnchorView(item);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                isGetMonthHelpRankReturn = true;
                ToastHelper.showToast(AnchorActivity.this, msg);
                refreshFinish();
            }
        });
    }

    /**
     * 拉取直播间状态
     */
    private void getRoomInfo() {
        HubRequestHelper.getRoomInfo(this, host_id, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<InteractionBean>() {
            @Override
            public void onData(@NonNull InteractionBean item) {
                isGetRoomInfoReturn = true;
                if (null != item) {
                    // The room state goes to the adapter only. It is redrawn when refreshFinish
                    // runs.
                    adapter.setInteractionBean(item);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                isGetRoomInfoReturn = true;
                if (!code.equals("106")) {
                    ToastHelper.showToast(AnchorActivity.this, msg);
                }
                refreshFinish();
            }
        });
    }

    /**
     * 刷新完成
     */
    private void refreshFinish() {
        // Does nothing until all three flags are true. For example, if host info and room info
        // have returned but the rank request is still pending, the spinner keeps running. The
        // first complete round attaches the adapter; later rounds only notify it. The share layout
        // becomes visible after the first completed round.
        if (isHostInfoReturn && isGetMonthHelpRankReturn && isGetRoomInfoReturn) {
            refreshLayout.finishRefresh();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (!llShareLayout.isShown()) {
                llShareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cleared before any request starts, so flags left true from the previous round cannot end
        // this refresh early.
        isHostInfoReturn = false;
        isGetMonthHelpRankReturn = false;
        isGetRoomInfoReturn = false;
        getRoomInfo();
        hostInfo();
        getMonthHelpRank(host_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCreateAssistCard:
                // Each field falls back to an empty string while anchorInfoBean is still null.
                UIHelper.showAssistanceCardActivity(this,
                        null == anchorInfoBean ? "" : anchorInfoBean.getAvatar_url(), //主播头像
                        null == anchorInfoBean ? "" : anchorInfoBean.getName(), //主播昵称
                        null == anchorInfoBean ? "" : anchorInfoBean.getHelp_rank(), //我的助力排名
                        null == anchorInfoBean ? "" : anchorInfoBean.getUser_help_count(), //我的助力值
                        null == anchorInfoBean ? "" : anchorInfoBean.getId());
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorAssistanceTotalRefresh(EventBusNotice.AnchorAssistanceTotalRefresh event) {
        // Jumps to the top first, then autoRefresh runs the full three-request onRefresh.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorAssistanceRefresh(EventBusNotice.AnchorAssistanceRefresh event) {
        // Reloads host info only. The other two flags stay true from the last round, so
        // refreshFinish runs as soon as this single response arrives and re-notifies the adapter.
        showProgressDialog();
        hostInfo();
    }

    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.llBtn:
                // A logged-out user is sent to the login screen instead of helping.
                if (WalletApp.getInstance().isLogin()) {
                    helpHost();
                } else {
                    UIHelper.showLoginActivity(this);
                }
                break;
        }
    }

    /**
     * 助力指定主播
     */
    private void helpHost() {
        // Uses anchorInfoBean's id, so it expects host info to have loaded. On success it posts
        // two refresh events and leaves refreshing this screen to whoever handles them.
        showProgressDialog();
        HubRequestHelper.helpHost(this, anchorInfoBean.getId(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack2<HelpHostBean>() {
            @Override
            public void onData(@NonNull HelpHostBean data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
            }

            @Override
            public void onFail(String code, String msg, HelpHostBean data) {
                dismissProgressDialog();
                // Failure codes choose the response. "10020" shows the not-enough-energy dialog.
                // "10014" follows the host and then retries the help. "10038" checks the remaining
                // captcha count from the returned data: 0 shows the verify-failed dialog, and any
                // other count opens the code dialog with that count. Every other code shows the
                // server message as a toast.
                if (code.equals("10020")) {
                    DialogUtils.showAssistEnergyNotEnoughDialog(AnchorActivity.this, getResources().getString(R.string.energy_not_enough));
                } else if (code.equals("10014")) {  //先关注主播再助力
                    hostFollow(anchorInfoBean.getId(), true);
                } else if (code.equals("10038")) {  //需要验证码
                    if (data.getRest_captcha_count() == 0) {
                        DialogUtils.showAssistVerifyFailDialog(AnchorActivity.this);
                    } else {
                        DialogUtils.showAssistanceVerifyCodeDialog(AnchorActivity.this, data.getRest_captcha_count(), anchorInfoBean.getId());
                    }
                } else {
                    ToastHelper.showToast(AnchorActivity.this, msg);
                }
            }
        });
    }

    /**
     * 关注主播
     */
    private void hostFollow(String hostId, boolean needHelp) {
        // Does nothing when the user is not logged in. On success it posts the follow-refresh
        // event and, when needHelp is true, calls helpHost again. Failure only toasts and never
        // retries.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.hostFollow(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject item) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHomeIsFollow(""));
                    if (needHelp) {
                        helpHost();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(AnchorActivity.this, msg);
                }
            });
        }
    }

}

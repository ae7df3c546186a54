/*
 * Drives the account screen. It binds its views once in initView, registers with EventBus, and
 * draws either the logged-in or the logged-out layout depending on the login state held by the
 * WalletApp singleton. The logged-in drawing reads shared app-wide objects from WalletApp: the
 * user, the wallet info, the remind-time bean and the verify-platform list. Each onResume
 * refetches wallet info and the red-dot flags and redraws the wallet texts. That refresh can chain
 * a ticket claim and then another wallet-info call. Logout clears the shared objects and posts
 * refresh events, including MeRefresh, which comes back to onMeRefresh here to redraw the screen.
 */
package com.brivatia.wallet_android.me.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.wallet_android.MainActivity;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.GetFanxBean;
import com.brivatia.wallet_android.model.HostIndexRedDotBean;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.TipBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.HeadImgUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.utils.net.Urls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Views are looked up once in initView. After that they are refilled by setLoginUI or
 * setUnlogingUI whenever the login state or the wallet data changes, and all clicks go through the
 * single onClick switch.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    private TextView title;
    private View iv_close;
    private View rluser;
    private View ivPen;
    private SimpleDraweeView sd_user;
    private TextView tvName, tvExit, tvRedPacketBtn, tvMyFanxBtn, tvMyVerifyBtn, tvMyFollowBtn, tvMyFootprintBtn,
            tvId, tvCopy, tvLogin, tvMyFrozenFanxBtn, tvStrategy;
    private View llUserInfo;
    private View myFollowBtn, redPacketBtn, myVerifyBtn, myFanxBtn, myFrozenFanxBtn, myNotificationBtn, myFianlYearBtn, myFootprintBtn,
            myAnchorBtn, myExpressionBtn, aFanDaBtn, ivAnchorIcon, llAnchorLayout;
    private View massage_red_point, tv_frozen_fanx_tip;
    private TextView tvVersionCode; //版本编号
    private HeadImgUtils headImgUtils;

    private SwitchButton sbChoiceBtn;
    /**
     * Guard set only around the programmatic setChecked(false) in addHelpRemind's failure path.
     * While it is true, the switch listener returns early, so undoing a failed add does not also
     * send delHelpRemind.
     */
    private boolean revertingRemindSwitch;
    private TextView tvAssistCallTime;
    private View rlAssistCallLayout, rlAssistSwitchLayout;

    /**
     * Filled by setLoginUI from getVerifyPlatformCount before setLoginWalletUI reads it. The value
     * changes only when setLoginUI runs, not on the onResume wallet refresh.
     */
    private int verifyCount;

    /**
     * Returns the helper created in initView; it is null until initView has run.
     */
    public HeadImgUtils getHeadImgUtils() {
        return headImgUtils;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy. Registration is what lets onMeRefresh receive
        // MeRefresh events.
        EventBus.getDefault().register(this);//注册eventbus

        // Kept in a field so that clicking the avatar can open its popup anchored to the clicked
        // view.
        headImgUtils = new HeadImgUtils(getActivity());
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.me));
        iv_close = findViewById(R.id.iv_close);
        // The close button of the shared title layout is not used on this screen, so it is hidden.
        iv_close.setVisibility(View.GONE);
        rluser = findViewById(R.id.rluser);
        rluser.setOnClickListener(this);

        ivPen = findViewById(R.id.ivPen);
        ivPen.setOnClickListener(this);
        sd_user = findViewById(R.id.sd_user);
        sd_user.setOnClickListener(this);
        tvName = findViewById(R.id.tvName);
        tvId = findViewById(R.id.tvId);
        tvCopy = findViewById(R.id.tvCopy);
        tvCopy.setOnClickListener(this);
        tvExit = findViewById(R.id.tvExit);
        tvExit.setOnClickListener(this);
        tvLogin = findViewById(R.id.tvLogin);
        llUserInfo = findViewById(R.id.llUserInfo);

        redPacketBtn = findViewById(R.id.redPacketBtn);
        redPacketBtn.setOnClickListener(this);//我的红包
        myFanxBtn = findViewById(R.id.myFanxBtn);
        myFanxBtn.setOnClickListener(this);//我的米票
        myFrozenFanxBtn = findViewById(R.id.myFrozenFanxBtn);
        myFrozenFanxBtn.setOnClickListener(this);//我的冻结米票
        myVerifyBtn = findViewById(R.id.myVerifyBtn);
        myVerifyBtn.setOnClickListener(this);//主播认证
        myFollowBtn = findViewById(R.id.myFollowBtn);
        myFollowBtn.setOnClickListener(this);//我的关注
        myNotificationBtn = findViewById(R.id.myNotificationBtn);
        myNotificationBtn.setOnClickListener(this);//消息通知
        myFianlYearBtn = findViewById(R.id.myFianlYearBtn);
        myFianlYearBtn.setOnClickListener(this);//年度胶囊
        myFootprintBtn = findViewById(R.id.myFootprintBtn);
        myFootprintBtn.setOnClickListener(this);//我的足迹
        myAnchorBtn = findViewById(R.id.myAnchorBtn);
        myAnchorBtn.setOnClickListener(this);//我的主播信息
        ivAnchorIcon = findViewById(R.id.ivAnchorIcon);
        llAnchorLayout = findViewById(R.id.llAnchorLayout);//我的主播区域

        tvRedPacketBtn = findViewById(R.id.tvRedPacketBtn);
        tvMyFanxBtn = findViewById(R.id.tvMyFanxBtn);
        tvMyFrozenFanxBtn = findViewById(R.id.tvMyFrozenFanxBtn);
        tvMyVerifyBtn = findViewById(R.id.tvMyVerifyBtn);
        tvMyFollowBtn = findViewById(R.id.tvMyFollowBtn);
        tvMyFootprintBtn = findViewById(R.id.tvMyFootprintBtn);

        rlAssistCallLayout = findViewById(R.id.rlAssistCallLayout);
        rlAssistSwitchLayout= findViewById(R.id.rlAssistSwitchLayout);
        tvAssistCallTime = findViewById(R.id.tvAssistCallTime);
        sbChoiceBtn = findViewById(R.id.sbChoiceBtn);
        tvStrategy = findViewById(R.id.tvStrategy);
        tvStrategy.setOnClickListener(this);

        massage_red_point = findViewById(R.id.massage_red_point);

        tvVersionCode = findViewById(R.id.tvVersionCode);
        // The version name fills the placeholder in the version_code string resource.
        tvVersionCode.setText(getResources().getString(R.string.version_code, AppUtil.getAppVersionName(getActivity())));//版本信息
        tv_frozen_fanx_tip = findViewById(R.id.tv_frozen_fanx_tip);
        aFanDaBtn = findViewById(R.id.aFanDaBtn);
        aFanDaBtn.setOnClickListener(this);//粉搭
        myExpressionBtn = findViewById(R.id.myExpressionBtn);
        myExpressionBtn.setOnClickListener(this);//我的互动
        // The novice-task row has no field; onClick matches it by its id.
        findViewById(R.id.ll_novice_task).setOnClickListener(this);
        // A single LayoutParams instance, taken from myExpressionBtn, gets a width of one third of
        // the phone width and is then assigned to all seven buttons below. For example, a phone
        // 1080 px wide gives each button 360 px. The cast requires the buttons' parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myExpressionBtn.getLayoutParams();
        layoutParams.width = AppUtil.measurePhoneWidth(getActivity()) / 3;
        myFollowBtn.setLayoutParams(layoutParams);
        aFanDaBtn.setLayoutParams(layoutParams);
        redPacketBtn.setLayoutParams(layoutParams);
        myVerifyBtn.setLayoutParams(layoutParams);
        myFootprintBtn.setLayoutParams(layoutParams);
        myNotificationBtn.setLayoutParams(layoutParams);
        myExpressionBtn.setLayoutParams(layoutParams);
        // 按登录状态设置界面
        if (WalletApp.getInstance().isLogin()) {
            // The saved TipBean records whether the frozen-ticket tip was dismissed. If none is
            // saved, a fresh one is stored so that the myFanxBtn click later finds one to update,
            // and the tip keeps the visibility set in the layout.
            TipBean tipBean = Utils.readTipInfo(getActivity());
            if (tipBean != null) {
                // The tip stays visible until the flag is set, which happens when the myFanxBtn
                // entry is clicked.
                if (tipBean.isFrozenFanxTipClick()) {
                    tv_frozen_fanx_tip.setVisibility(View.GONE);
                } else {
                    tv_frozen_fanx_tip.setVisibility(View.VISIBLE);
                }
            } else {
                Utils.saveTipInfo(getActivity(), new TipBean());
            }
            setLoginUI();

        } else {
            setUnlogingUI();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Redraws the full logged-in state: anchor entry, avatar, name, ID, verify count, wallet texts
     * and the reminder switch. The wallet info, user and remind-time bean from WalletApp are
     * dereferenced without checks, so all of them must be non-null when this runs.
     */
    public void setLoginUI() {

        // A positive event host id shows the anchor entry. Otherwise the icon is GONE, but the
        // button is only INVISIBLE, so it keeps its space in the row.
        if (WalletApp.getInstance().getWalletInfo().getEvent_host_id() > 0) {
            ivAnchorIcon.setVisibility(View.VISIBLE);
            myAnchorBtn.setVisibility(View.VISIBLE);
        } else {
            ivAnchorIcon.setVisibility(View.GONE);
            myAnchorBtn.setVisibility(View.INVISIBLE);
        }

        // The avatar is decoded at a 60 dp square, converted to pixels for the device.
        AppUtil.showResizeImg(Uri.parse(WalletApp.getInstance().getUser_2().getHead_img()), sd_user,
                AppUtil.dip2px(getActivity(), 60), AppUtil.dip2px(getActivity(), 60));
        tvName.setText(WalletApp.getInstance().getUser_2().getUser_name());
        // The prefix "ID: " is exactly four characters, which is what tvCopy's substring(4) strips
        // when copying.
        String id = "ID: ".concat(WalletApp.getInstance().getUser_2().getUnionid());
        tvId.setText(id);
        verifyCount = getVerifyPlatformCount();

        setLoginWalletUI();

        tvLogin.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.VISIBLE);

        tvExit.setVisibility(View.VISIBLE);

        rlAssistSwitchLayout.setVisibility(View.VISIBLE);
        // The switch mirrors the stored is_remind_time_open flag, and the time row below is shown
        // only while it is on.
        if (!WalletApp.getInstance().getRemindTimeBean().isIs_remind_time_open()) {
            sbChoiceBtn.setChecked(false);
        } else {
            sbChoiceBtn.setChecked(true);
        }

        if (sbChoiceBtn.isChecked()) {
            rlAssistCallLayout.setVisibility(View.VISIBLE);
            // The stored time carries seconds; cutting at the last colon leaves hours and minutes
            // for display, so "10:00:00" becomes "10:00".
            try {
                tvAssistCallTime.setText(WalletApp.getInstance().getRemindTimeBean().getRemind_time().substring(0, WalletApp.getInstance().getRemindTimeBean().getRemind_time().
                        lastIndexOf(":")));
            } catch (Exception e) {
                tvAssistCallTime.setText(DateUtils.getRemindTime(WalletApp.getInstance().getRemindTimeBean().getRemind_time().
                        substring(0, WalletApp.getInstance().getRemindTimeBean().getRemind_time().lastIndexOf(":"))));
            }


        } else {
            rlAssistCallLayout.setVisibility(View.GONE);
        }
        // Reads sbChoiceBtn.isChecked() rather than the callback argument. Switching on shows the
        // row and sends the current HH:mm to addHelpRemind. Switching off hides the row and calls
        // delHelpRemind.
        sbChoiceBtn.setOnCheckedChangeListener((view1, isChecked) -> {
            if (revertingRemindSwitch) {
                return;
            }
            if (sbChoiceBtn.isChecked()) {
                // The same trim as the display, for example "21:30:00" becomes "21:30".
                // addHelpRemind appends ":00" back before sending.
                String startTime = WalletApp.getInstance().getRemindTimeBean().getRemind_time().substring(0, WalletApp.getInstance().getRemindTimeBean().getRemind_time().
                        lastIndexOf(":"));
                rlAssistCallLayout.setVisibility(View.VISIBLE);
                tvAssistCallTime.setText(WalletApp.getInstance().getRemindTimeBean().getRemind_time().substring(0, WalletApp.getInstance().getRemindTimeBean().getRemind_time().
                        lastIndexOf(":")));
                addHelpRemind(startTime);


            } else {
                rlAssistCallLayout.setVisibility(View.GONE);
                delHelpRemind();
            }
        });

        // Tapping the displayed time opens the hour picker handled in onClick.
        tvAssistCallTime.setOnClickListener(this);

    }

    // 增加提醒
    private void addHelpRemind(String time) {
        // The server receives the time with seconds re-added, for example "21:30" is sent as
        // "21:30:00". On success, the shared RemindTimeBean is updated in place and stored back,
        // so later redraws show the new time as open.
        HubRequestHelper.addHelpRemind(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), time + ":00", new
                HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject result) {
                        RemindTimeBean remindTimeBean = WalletApp.getInstance().getRemindTimeBean();
                        remindTimeBean.setRemind_time(time + ":00");
                        remindTimeBean.setIs_remind_time_open(true);
                        WalletApp.getInstance().setRemindTimeBean(remindTimeBean);

                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastHelper.showToast(getActivity(), message);
                        // The flag must be set before setChecked and cleared after it. Otherwise
                        // the listener would treat the revert as a user switch-off and call
                        // delHelpRemind.
                        revertingRemindSwitch = true;
                        sbChoiceBtn.setChecked(false);
                        revertingRemindSwitch = false;
                        // The row is hidden by hand because the listener skipped its own hiding
                        // while the flag was set.
                        rlAssistCallLayout.setVisibility(View.GONE);
                    }
                });
    }

    // 删除提醒
    private void delHelpRemind() {
        // On success, the stored bean is reset to 10:00:00 with reminders closed. A failure is
        // silent, and the switch stays off.
        HubRequestHelper.delHelpRemind(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new
                HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject result) {
                        RemindTimeBean remindTimeBean = WalletApp.getInstance().getRemindTimeBean();
                        remindTimeBean.setRemind_time("10:00:00");
                        remindTimeBean.setIs_remind_time_open(false);
                        WalletApp.getInstance().setRemindTimeBean(remindTimeBean);
                    }

                    @Override
                    public void onFail(String code, String message) {

                    }
                });
    }


    /**
     * icon 是否需要显示红点。
     */
    private void hostIndexRedDot() {
        // Two flags from the response drive three dots. messageFlag controls the message dot,
        // host_task_receive controls the task dot, and the bottom-tab dot is lit if either is
        // true. For example, false and true hide the message dot and show the task dot and the tab
        // dot.
        HubRequestHelper.hostIndexRedDot(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<HostIndexRedDotBean>() {

            @Override
            public void onData(@NonNull HostIndexRedDotBean result) {
                if (result != null) {
                    if (result.getMessageFlag()) {
                        massage_red_point.setVisibility(View.VISIBLE);
                    } else {
                        massage_red_point.setVisibility(View.GONE);
                    }
                    if (result.getHost_task_receive()) {
                        findViewById(R.id.task_red_point).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.task_red_point).setVisibility(View.GONE);
                    }

                    //底部主tab红点。
                    if (result.getMessageFlag() || result.getHost_task_receive()) {
                        ((MainActivity) getActivity()).setMeTabRedPoint(true);
                    } else {
                        ((MainActivity) getActivity()).setMeTabRedPoint(false);
                    }

                }
            }

            @Override
            public void onFail(String code, String message) {

            }
        });
    }

    /**
     * Formats the wallet numbers from WalletApp's wallet info. When MpUserInfo is null, the red
     * packet shows "￥0" and the follow count shows 0. The verify line shows verifyCount over the
     * size of the platform list, for example 2 of 5 gives "2/5". The platform list and the task
     * data must be non-null.
     */
    private void setLoginWalletUI() {
        tvRedPacketBtn.setText(getResources().getString(R.string.my_red_packet,
                "￥" + (WalletApp.getInstance().getWalletInfo().getMpUserInfo() == null ? "0" : WalletApp.getInstance().getWalletInfo().getMpUserInfo().getRedpacket())));
        tvMyFanxBtn.setText(getResources().getString(R.string.my_fanx, WalletApp.getInstance().getWalletInfo().getSilver_coin()));
        tvMyVerifyBtn.setText(getResources().getString(R.string.my_verify) + "\n" + verifyCount + "/" + WalletApp.getInstance().getUserVerifyPlatList().getUserVerifyPlatList().size());
        tvMyFollowBtn.setText(getResources().getString(R.string.my_fllow) + "\n" + (WalletApp.getInstance().getWalletInfo().getMpUserInfo() == null ? "0" : WalletApp.getInstance().getWalletInfo().getMpUserInfo().getFollow_count()));
        tvMyFootprintBtn.setText(getResources().getString(R.string.my_live_data_report));
        ((TextView) findViewById(R.id.tv_novice_count)).setText(getResources()
                .getString(R.string.task_data, WalletApp.getInstance().getWalletInfo().getTask_data().getComplete(), WalletApp.getInstance().getWalletInfo().getTask_data().getAll()));//新手任务完成数/总数
    }

    //获取验证主播个数
    private int getVerifyPlatformCount() {
        // Stays 0 when logged out. Otherwise it parses the wallet's platCount string, and a null
        // or non-numeric value throws NumberFormatException.
        int count = 0;
        if (WalletApp.getInstance().isLogin()) {
            count = Integer.valueOf(WalletApp.getInstance().getWalletInfo().getPlatCount());
        }
        return count;
    }

    /**
     * Blanks the wallet values and shows the placeholder avatar and the login prompt. It hides the
     * user info, exit button, reminder rows, anchor entry, task dot and tab dot. Like
     * hostIndexRedDot, it needs a MainActivity host.
     */
    public void setUnlogingUI() {
        tvRedPacketBtn.setText(getResources().getString(R.string.my_red_packet, ""));
        tvMyFanxBtn.setText(getResources().getString(R.string.my_fanx, ""));
        tvMyVerifyBtn.setText(getResources().getString(R.string.my_verify) + "\n");
        tvMyFollowBtn.setText(getResources().getString(R.string.my_fllow) + "\n");
        tvMyFootprintBtn.setText(getResources().getString(R.string.my_live_data_report));

        ivAnchorIcon.setVisibility(View.GONE);
        myAnchorBtn.setVisibility(View.INVISIBLE);

        sd_user.setImageResource(R.mipmap.placeholder_avatar);
        llUserInfo.setVisibility(View.GONE);
        tvLogin.setVisibility(View.VISIBLE);
        tvExit.setVisibility(View.GONE);
        rlAssistSwitchLayout.setVisibility(View.GONE);

        rlAssistCallLayout.setVisibility(View.GONE);

        //如果未登录就隐藏小红点
        ((MainActivity) getActivity()).setMeTabRedPoint(false);
        findViewById(R.id.task_red_point).setVisibility(View.GONE);

    }

    /**
     * Evicts the cached image for the current user's head_img URI, so the next load fetches it
     * again. It does nothing when there is no user or no image URI.
     */
    private void clearHeadImgCache() {
        if (WalletApp.getInstance().getUser_2() != null) {
            if (WalletApp.getInstance().getUser_2().getHead_img() != null) {
                AppUtil.clearSingleCache(Uri.parse(WalletApp.getInstance().getUser_2().getHead_img()));
            }
        }
    }

    //隐藏时清除头像缓存
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a hide while logged in clears the avatar cache; showing the fragment leaves the
        // cache as it is.
        if (hidden) {
            if (WalletApp.getInstance().isLogin()) {
                clearHeadImgCache();
            }
        }
    }

    /**
     * 拆分米票
     *
     * @param day_forzen_coin 冻结米票数
     */
    private void collarRiceTicket(String day_forzen_coin) {
        // On success, the day's frozen coins passed in are added to the tickets returned by the
        // server, for example "1.5" plus 2.0 gives 3.5 in the success dialog. The dialog appears
        // only when the sum is above zero, and the analytics event fires only when the returned
        // amount is above zero. Both strings go through Double.valueOf, which throws on
        // non-numeric input.
        HubRequestHelper.collarRiceTicket(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<GetFanxBean>() {
            @Override
            public void onData(@NonNull GetFanxBean result) {
                Double dayFrozenCoin = Double.valueOf(day_forzen_coin);
                Double getRiceTicket = Double.valueOf(result.getGetRiceTicket());
                if (getRiceTicket > 0) {
                    MobclickAgent.onEvent(getActivity(), "xq_draw");//米票拆分
                }
                double d = dayFrozenCoin + getRiceTicket;//冻结米票与领取米票相加

                if (d > 0) {
                    DialogUtils.showGetFanxSuccessDialog(getActivity(), Utils.getFormatDouble(String.valueOf(d)), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                }


                // setIsFirstLogin runs after every successful claim, whether or not the dialog was
                // shown.
                setIsFirstLogin();
            }

            @Override
            public void onFail(String code, String message) {
                // Only these two codes show the energy dialog and call setIsFirstLogin. Any other
                // failure is silent and skips that call.
                if (code.equals("100308") || code.equals("100309")) {
                    DialogUtils.showAssistEnergyNotEnoughDialog(getActivity(), message);
                    setIsFirstLogin();
                }
            }
        });
    }

    // 设置已经登录
    private void setIsFirstLogin() {

        // Sends the wallet-info request with three "1" arguments, unlike the two used in onResume.
        // Both callbacks are empty, so the response is discarded.
        HubRequestHelper.userWalletInfo(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", "1", "1", new
                HubRequestHelper.OnDataBack<WalletBean>() {
                    @Override
                    public void onData(@NonNull WalletBean result) {

                    }

                    @Override
                    public void onFail(String code, String message) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause, so the two calls stay paired.
        MobclickAgent.onPageStart("MeFragment"); //统计页面
        if (WalletApp.getInstance().isLogin()) {
            // Clearing the avatar cache before any redraw means the avatar is loaded fresh each
            // time the screen resumes while logged in.
            clearHeadImgCache();
            HubRequestHelper.userWalletInfo(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), "1",
                    "1", new HubRequestHelper.OnDataBack<WalletBean>() {
                        @Override
                        public void onData(@NonNull WalletBean result) {
                            // Login is checked again because the user can log out while the
                            // request is in flight. Only the wallet texts are redrawn, and a
                            // returned isFirstLogin of "1" starts the ticket claim with that
                            // response's frozen coin value.
                            if (WalletApp.getInstance().isLogin()) {
                                WalletApp.getInstance().setWalletInfo(result);
                                setLoginWalletUI();
                                if (result.getIsFirstLogin().equals("1")) collarRiceTicket(result.getDay_forzen_coin());
                            }

                        }

                        @Override
                        public void onFail(String code, String message) {

                        }
                    });
            // Runs alongside the wallet request; the code sets no order between the two callbacks.
            hostIndexRedDot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onClick(View view) {
        // Most entries require login and otherwise open the login screen. Several also require the
        // wallet's MpUserInfo and otherwise show the bind dialog.
        switch (view.getId()) {
            case R.id.ivPen:
                DialogUtils.showChangeNameDialog(getActivity());
                break;

            case R.id.sd_user:
                if (WalletApp.getInstance().isLogin()) {
                    if (headImgUtils != null) {
                        headImgUtils.showPopupWindow(view);
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            // The avatar cache is cleared before the request, while the user is still set, because
            // clearHeadImgCache reads the user. On success, four shared objects are nulled and
            // four refresh events are posted. The MeRefresh event returns to onMeRefresh here to
            // redraw this screen.
            case R.id.tvExit://退出登录
                if (WalletApp.getInstance().isLogin()) {
                    clearHeadImgCache();
                    showProgressDialog();
                    HubRequestHelper.userLogOut(getActivity(), WalletApp.getAccess_token(), WalletApp.getUnionId(),
                            new HubRequestHelper.OnDataBack<Object>() {
                                @Override
                                public void onData(@NonNull Object result) {
                                    dismissProgressDialog();
                                    WalletApp.getInstance().setUser(null);
                                    WalletApp.getInstance().setWalletInfo(null);
                                    WalletApp.getInstance().setUserVerifyPlatList(null);
                                    WalletApp.getInstance().setRemindTimeBean(null);
                                    //刷新星图界面
                                    EventBus.getDefault().post(new EventBusNotice.RefreshGalaxyFollowFragment(""));
                                    EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                                }

                                @Override
                                public void onFail(String code, String message) {
                                    dismissProgressDialog();
                                    ToastHelper.showToast(getActivity(), message);
                                }
                            });
                }

                break;
            case R.id.redPacketBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showGoldSsilverBalanceActivity(getContext(), 3);//我的红包
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myFanxBtn://我的米票
                if (WalletApp.getInstance().isLogin()) {
                    // Persists that the tip was clicked, so later initView runs keep it hidden,
                    // then hides it on screen now.
                    TipBean tipBean = Utils.readTipInfo(getActivity());
                    if (tipBean != null) {
                        tipBean.setFrozenFanxTipClick(true);
                        Utils.saveTipInfo(getActivity(), tipBean);
                    }
                    if (tv_frozen_fanx_tip.isShown()) {
                        tv_frozen_fanx_tip.setVisibility(View.GONE);
                    }
                    UIHelper.showMyFanxActivity(getContext());
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myVerifyBtn:
                if (WalletApp.getInstance().isLogin()) {
                    MobclickAgent.onEvent(getActivity(), "xq_attestation_me");
                    UIHelper.showMyVerifyActivity(getActivity());

                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myFollowBtn:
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
            case R.id.aFanDaBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showAfandaBetaActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myFianlYearBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        // The web page receives the access token and the union id as query
                        // parameters.
                        UIHelper.showWebViewActivity(getActivity(), "https://events.example/event/yearCapsule/capsuleAuth?accessToken=" + WalletApp.getAccess_token() + "&unionId=" + WalletApp.getUnionId(), "");
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myNotificationBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showMessageListActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myAnchorBtn:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showMeAnchorActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.tvStrategy:
                MobclickAgent.onEvent(getActivity(), "xq_Strategy");
                UIHelper.showWebViewActivity(getActivity(), Urls.XHL_STRATEGY);
                break;
            case R.id.rluser:
                // The header row acts only while logged out, where it opens login.
                if (!WalletApp.getInstance().isLogin())
                    UIHelper.showLoginActivity(getActivity());
                break;
            case R.id.myFrozenFanxBtn://我的冻结米票

                if (WalletApp.getInstance().isLogin()) {
                    UIHelper.showWelfareActivity(getActivity());
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;

            case R.id.myFootprintBtn://我的足迹
                if (WalletApp.getInstance().isLogin()) {
                    UIHelper.showFootprintActivity(getActivity());

                } else {
                    UIHelper.showLoginActivity(getActivity());
                }

                break;
            case R.id.myExpressionBtn://我的互动
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showMyInteractionActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.tvCopy://id复制
                // Drops the four-character "ID: " prefix set in setLoginUI, so only the union id
                // is copied.
                AppUtil.copyString(getActivity(), tvId.getText().toString().substring(4));
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.copy_ok));
                break;
            case R.id.tvAssistCallTime:
                // The picker starts at the hour before the first colon, so "21:30:00" gives 21.
                // The remind-time bean must be non-null.
                DialogUtils.showTimePickerDialog2(getActivity(), 3, tvAssistCallTime, Integer.valueOf(WalletApp.getInstance().getRemindTimeBean().getRemind_time().substring(0, WalletApp.getInstance().getRemindTimeBean().getRemind_time().indexOf(":"))));

                break;

            case R.id.ll_novice_task:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showNoviceTaskActivity(getActivity());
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
     * Delivered on the main thread, so it can touch views directly. It redraws the full layout
     * that matches the current login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeRefresh(EventBusNotice.MeRefresh eventBusNotice) {
        if (WalletApp.getInstance().isLogin()) {
            setLoginUI();
        } else {
            setUnlogingUI();
        }
    }

}

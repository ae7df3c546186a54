/*
 * Shows the signed-in wallet user's anchor profile and statistics, and sends each tile to another
 * screen. onCreate inflates the layout, registers with EventBus, wires views and click listeners
 * in init, then requests the host's base info. The response is cached in bean and drawn by
 * initView. The bulletin-board action reads that cached bean, and a SetNoticeInfo event posted on
 * the bus keeps its notice text current. Registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.brivatia.wallet_android.me.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.AnchorDetailBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeAnchorActivity extends BaseActivity implements View.OnClickListener{
    private TextView title;
    private View iv_close;
    private View llBoardBtn;
    private View llSearchPointsBtn;
    private View llFansManageBtn;
    private View llVoteBtn;
    private View llPushBtn;
    private View llRedpacketTaskBtn;
    private TextView tvName;
    private TextView tvPlatform;
    private TextView tvXHLIndex;
    private TextView tvGlobalRank;
    private TextView tvDanmuCount;
    private TextView tvGiftCount;
    private TextView tvSuscribeCount;
    private TextView tvAssistDanmuCount;
    private TextView tvAssistGiftCount;
    private SimpleDraweeView sd_user;
    private View llMyIndex;
    private View llXHLDataLayout;
    private TextView tvAssitMonth;
    /**
     * Last successful host-info response; it is null until the request succeeds, and the actions
     * that read it do nothing while it is null.
     */
    private AnchorDetailBean bean;
    /**
     * Text form of the wallet's event host id, set in init; used for the request, the bulletin
     * dialog, the anchor page and the data-index link.
     */
    private String hostId;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_anchor);
        // Registered before the request starts so a SetNoticeInfo event is received from the
        // beginning; the matching unregister in onDestroy keeps the bus from holding on to a
        // finished activity.
        EventBus.getDefault().register(this);
        init();
        // hostId is only assigned inside init, so this call must come after init or it would send
        // null.
        hostBaseInfo(hostId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // String.valueOf turns the numeric id into text, e.g. an id of 1024 becomes "1024".
        hostId = String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id());
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.me_anchor));

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        llBoardBtn = findViewById(R.id.llBoardBtn);
        llBoardBtn.setOnClickListener(this);

        llSearchPointsBtn = findViewById(R.id.llSearchPointsBtn);
        llSearchPointsBtn.setOnClickListener(this);

        llFansManageBtn = findViewById(R.id.llFansManageBtn);
        llFansManageBtn.setOnClickListener(this);

        llVoteBtn = findViewById(R.id.llVoteBtn);
        llVoteBtn.setOnClickListener(this);

        llPushBtn = findViewById(R.id.llPushBtn);
        llPushBtn.setOnClickListener(this);

        tvName = (TextView)findViewById(R.id.tvName);
        tvPlatform = (TextView)findViewById(R.id.tvPlatform);
        tvXHLIndex = (TextView)findViewById(R.id.tvXHLIndex);
        tvGlobalRank = (TextView)findViewById(R.id.tvGlobalRank);
        tvDanmuCount = (TextView)findViewById(R.id.tvDanmuCount);
        tvGiftCount = (TextView)findViewById(R.id.tvGiftCount);
        tvSuscribeCount = (TextView)findViewById(R.id.tvSuscribeCount);
        tvAssistDanmuCount = (TextView)findViewById(R.id.tvAssistDanmuCount);
        tvAssistGiftCount = (TextView)findViewById(R.id.tvAssistGiftCount);
        sd_user = (SimpleDraweeView)findViewById(R.id.sd_user);
        llMyIndex = findViewById(R.id.llMyIndex);
        llMyIndex.setOnClickListener(this);
        tvAssitMonth = (TextView)findViewById(R.id.tvAssitMonth);
        llXHLDataLayout = findViewById(R.id.llXHLDataLayout);
        llXHLDataLayout.setOnClickListener(this);
    }

    /**
     * Copies the response into the header and statistics views; bean and its getBig_data() must
     * both be non-null here. Labels and getters do not match one to one: the subscribe count shows
     * getHelp_rank, the assist danmu count shows getUser_help_count and the assist gift count
     * shows getUser_count.
     */
    private void initView(AnchorDetailBean bean){
        // Uri.parse throws on a null string, so a response without an avatar URL stops the rest of
        // the views from being filled.
        sd_user.setImageURI(Uri.parse(bean.getAvatar_url()));
        tvName.setText(bean.getName());
        tvPlatform.setText(bean.getPlatform_name());
        tvXHLIndex.setText(bean.getBig_data().getBrivatia_index());
        tvGlobalRank.setText(bean.getBig_data().getRank());
        tvDanmuCount.setText(bean.getBig_data().getMsg_count());
        tvGiftCount.setText(bean.getBig_data().getGift_sum_price());
        tvSuscribeCount.setText(bean.getHelp_rank());
        tvAssistDanmuCount.setText(bean.getUser_help_count());
        tvAssistGiftCount.setText(bean.getUser_count());
        // The month label comes from the current date via DateUtils with 月 (month) appended, not
        // from the response.
        tvAssitMonth.setText(DateUtils.getNowMonth2()+"月");
    }

    /**
     * 主播基本信息
     */
    private void hostBaseInfo(String hostId) {
        // Both callbacks dismiss this dialog, so success and failure each close it.
        showProgressDialog();
        HubRequestHelper.hostBaseInfo(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, new HubRequestHelper.OnDataBack<AnchorDetailBean>() {
            @Override
            public void onData(@NonNull AnchorDetailBean object) {
                dismissProgressDialog();
                // A null response leaves bean and the views unchanged, so the bulletin tile stays
                // inert.
                if (object!=null){
                    bean = object;
                    initView(object);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                // Shows the server message as is; bean stays null, and since the request is only
                // made in onCreate, the bulletin tile does nothing for the rest of this screen's
                // life.
                ToastHelper.showToast(MeAnchorActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; the switch on view id picks the action, and
        // unknown ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.llBoardBtn://设置公告板
                // The dialog needs the current notice text, so the tap is ignored until host info
                // has loaded.
                if (bean != null) {
                    DialogUtils.showSetBulletinBoardDialog(this, hostId, bean.getNoticeInfo());
                }
                break;
            case R.id.llFansManageBtn://粉丝管理
                UIHelper.showFansManagerActivity(MeAnchorActivity.this);
                break;
            case R.id.llMyIndex:
                // The anchor page opens only when a linked WeChat user (getMpUserInfo) is present;
                // otherwise a bind-WeChat prompt is shown instead.
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    UIHelper.showAnchorActivity(this, hostId);
                } else {
                    DialogUtils.showBindWeixinDialog(MeAnchorActivity.this, MeAnchorActivity.this.getResources().getString(R.string.bind_weixin_title));
                }
                break;
            case R.id.llPushBtn://一键推广
                UIHelper.showStartPushActivity(this);
                break;
            case R.id.llXHLDataLayout://数据指数
                // The page address is built by appending hostId, the union id and the access token
                // as query parameters, plus a fixed redt=1 flag.
                UIHelper.showWebViewActivity(this, "https://data.example/api/host/dataIndex?hostId="+hostId+"&unionId="+WalletApp.getUnionId()+"&accessToken="+WalletApp.getAccess_token()+"&redt=1");
                break;
            case R.id.llSearchPointsBtn:
                UIHelper.showAccumulatePointsSearchActivity(this);
                break;
            case R.id.llVoteBtn:
                UIHelper.showVoteActivity(this,"");
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; it only updates the cached bean and no view, so the next
     * bulletin dialog opens with the new notice. Events that arrive before host info loads are
     * dropped because bean is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetNoticeInfo(EventBusNotice.SetNoticeInfo notice) {
        if (bean != null)
            bean.setNoticeInfo(notice.getNoticeInfo());
    }
}

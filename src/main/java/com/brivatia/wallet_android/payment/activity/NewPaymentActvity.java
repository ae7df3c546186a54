/*
 * Runs a recharge screen that boosts a host's rank. On creation it fires three independent
 * requests: the host card, the month rank and the recharge tiers. Each request sets its own
 * completion flag whether it succeeds or fails, and refreshView rebuilds the list as head, tiers
 * and footer only once all three flags are true. The user picks a tier and a footer pay type (0
 * goes to AlipayUtil, 1 to WXPayUtil, -1 means none) and confirms. EventBus then delivers the
 * trade id and the pay result, which starts order polling; a paid order reloads the card and the
 * rank.
 */
package com.brivatia.wallet_android.payment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.model.MonthFansRankBean;
import com.brivatia.wallet_android.model.SearchTradeResultBean;
import com.brivatia.wallet_android.payment.AlipayUtil;
import com.brivatia.wallet_android.payment.WXPayUtil;
import com.brivatia.wallet_android.payment.adapter.NewPaymentAdapter;
import com.brivatia.wallet_android.payment.entity.PaymentBean;
import com.brivatia.wallet_android.payment.entity.PaymentFooterBean;
import com.brivatia.wallet_android.payment.entity.PaymentHeadBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPaymentActvity extends BaseRecyclerViewActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Filled by forwardHostHelpCard; its id is sent with both the payment and the rank request.
     */
    private HostHelpCardBean hostHelpCardBean;
    /**
     * Completion flags, one per startup request; refreshView refuses to build the list until all
     * three are true.
     */
    boolean isForwardHostHelpCardReturn;
    boolean isGetMonthHelpRankReturn;
    private boolean isGetCoinRechargeTmpReturn;
    /**
     * Tier sent on confirm; preset to the first tier when tiers load, and confirm is refused while
     * it is null.
     */
    PaymentBean selectedPaymentBean;

    private List<PaymentBean> paymentList;
    private PaymentFooterBean paymentFooterBean;
    private PaymentHeadBean paymentHeadBean;
    /**
     * Same list instance the adapter renders, holding mixed rows: head at index 0, then the tiers,
     * then the footer as the last row.
     */
    private List realData;
    /**
     * Regenerated on every confirm, so each payment attempt carries a new id.
     */
    private String custommer_order_id;
    /**
     * Set only by onGetTradeId and empty until that event arrives; the polling retries read this
     * field rather than their argument.
     */
    String tradeId = "";
    String hostId;

    /**
     * Created on the main thread, so delayed polling retries run there too.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the two Subscribe methods below; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        hostId = getIntent().getStringExtra("HOST_ID");
        paymentList = new ArrayList<>();
        paymentFooterBean = new PaymentFooterBean();
        paymentHeadBean = new PaymentHeadBean();

        setEnableLoadmore(false);
        setEnableRefresh(false);

        setBackgroundColor(getResources().getColor(R.color.white));

        setActionBar(R.layout.activity_title);

        ((TextView) getActionBarLayout().findViewById(R.id.title)).setText("冲榜");
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);

        setBottomLayout(R.layout.activity_new_payment_bottom);
        getBottomLayout().findViewById(R.id.tv_sure).setOnClickListener(this);

        ((NewPaymentAdapter)getAdapter()).setOnItemClickListener(this);

        // One dialog covers all three requests; refreshView dismisses it once the last one
        // finishes.
        showProgressDialog();
        // The three requests finish in any order, which is why each sets a flag instead of
        // updating the list directly.
        forwardHostHelpCard(hostId);
        getMonthHelpRank();
        getCoinRechargeTmp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void refreshView() {
        // For example, if the card and the tiers have returned but the rank has not, this returns
        // and the dialog stays up.
        if(!isGetMonthHelpRankReturn || !isGetCoinRechargeTmpReturn || !isForwardHostHelpCardReturn) {
            return;
        }
        dismissProgressDialog();
        // Clearing before adding lets refreshView run again after a payment reload without
        // duplicating rows.
        realData.clear();
        realData.add(paymentHeadBean);
        realData.addAll(paymentList);
        realData.add(paymentFooterBean);
        notifyAdapter();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Adapter and activity share this list, so refreshView edits it in place and notifyAdapter
        // redraws it.
        realData = new ArrayList();
        return new NewPaymentAdapter(this, realData);
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        // Three-column grid for the tier cells.
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_sure:
                // Both a tier and a pay type must be chosen before any payment starts.
                if(selectedPaymentBean == null) {
                    ToastHelper.showToast(this, "请选择支付金额");
                    return;
                }
                if(paymentFooterBean.getPaymentType() == -1) {
                    ToastHelper.showToast(this, "请选择支付方式");
                    return;
                }
                custommer_order_id = AppUtil.getUUID();
                if(paymentFooterBean.getPaymentType() == 0) {
                    // The Alipay and WeChat calls differ only in the util class and the channel
                    // string ("4" here, "3" below). Both send the tier id rather than an amount,
                    // plus the host card id.
                    new AlipayUtil(this).genPayEvent(selectedPaymentBean.getId(), WalletApp.getUnionId(), WalletApp.getAccess_token(), "4", "1012", custommer_order_id, hostHelpCardBean.getId());
                } else {
                    new WXPayUtil(this).genPayEvent(selectedPaymentBean.getId(),WalletApp.getUnionId(), WalletApp.getAccess_token(), "3", "1012", custommer_order_id, hostHelpCardBean.getId());
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.flRoot:
                // position indexes realData, where 0 is the head row, so position 1 is the first
                // tier; the cast relies on flRoot being a tier-cell view.
                PaymentBean paymentBean = (PaymentBean) realData.get(position);
                // Clearing every tier before marking the tapped one keeps exactly one tier
                // selected.
                for (PaymentBean bean: paymentList
                     ) {
                    bean.setSelected(false);
                }
                paymentBean.setSelected(true);
                selectedPaymentBean = paymentBean;
                ((TextView) getBottomLayout().findViewById(R.id.tv_price)).setText("￥" + selectedPaymentBean.getMoney());
                notifyAdapter();
                break;
            case R.id.llAlipay:
                // Only redraws when the pay type actually changes.
                if(paymentFooterBean.getPaymentType() != 0) {
                    paymentFooterBean.setPaymentType(0);
                    notifyAdapter();
                }
                break;
            case R.id.llWechatPay:
                if(paymentFooterBean.getPaymentType() != 1) {
                    paymentFooterBean.setPaymentType(1);
                    notifyAdapter();
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    final void forwardHostHelpCard(String hostId) {
        HubRequestHelper.forwardHostHelpCard(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", new HubRequestHelper.OnDataBack<HostHelpCardBean>() {
            @Override
            public void onData(@NonNull HostHelpCardBean data) {
                isForwardHostHelpCardReturn = true;
                if (data != null) {
                    hostHelpCardBean = data;
                    paymentHeadBean.setHostHelpCardBean(hostHelpCardBean);
                } else {
                    hostHelpCardBean = new HostHelpCardBean();
                    hostHelpCardBean.setId(hostId);
                    paymentHeadBean.setHostHelpCardBean(hostHelpCardBean);
                }
                refreshView();
            }

            @Override
            public void onFail(String errCode, String msg) {
                // Failure also sets the flag, so the dialog can still close and the list can still
                // build.
                isForwardHostHelpCardReturn = true;
                if (hostHelpCardBean == null) {
                    hostHelpCardBean = new HostHelpCardBean();
                    hostHelpCardBean.setId(hostId);
                    paymentHeadBean.setHostHelpCardBean(hostHelpCardBean);
                }
                ToastHelper.showToast(NewPaymentActvity.this,msg);
                refreshView();
            }
        });
    }

    private void getCoinRechargeTmp() {
        showProgressDialog();
        HubRequestHelper.getCoinRechargeTmp(this, new HubRequestHelper.OnDataBack<List<PaymentBean>>() {
            @Override
            public void onData(@NonNull List<PaymentBean> data) {
                isGetCoinRechargeTmpReturn = true;
                // New tiers are appended and the first is preselected, so confirm works without a
                // tap and the price label shows at once.
                if (data != null && data.size() > 0) {
                    paymentList.addAll(data);
                    paymentList.get(0).setSelected(true);
                    selectedPaymentBean = data.get(0);
                    ((TextView) getBottomLayout().findViewById(R.id.tv_price)).setText("￥" + selectedPaymentBean.getMoney());
                }
                refreshView();
            }

            @Override
            public void onFail(String errCode, String msg) {
                isGetCoinRechargeTmpReturn = true;
                ToastHelper.showToast(NewPaymentActvity.this,msg);
                refreshView();
            }
        });
    }

    final void getMonthHelpRank() {
        HubRequestHelper.month_rank_choose(this, new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
            @Override
            public void onData(@NonNull List<CFreightActivityBean> data) {
                // Two steps: this call only chooses a rank date, and the flag is set by the
                // follow-up request, or here when no dates came back.
                if (data != null && data.size() > 0) {
                    // newest rank date comes last, so reverse to take it first
                    Collections.reverse(data);
                    getMonthHelpRank(data.get(0).getRank_date());
                } else {
                    isGetMonthHelpRankReturn = true;
                    refreshView();
                }
            }

            @Override
            public void onFail(String errCode, String msg) {
                isGetMonthHelpRankReturn = true;
                ToastHelper.showToast(NewPaymentActvity.this,msg);
                refreshView();
            }
        });
    }

    private void getMonthHelpRank(String rank_date) {
        // Asks for the rank of the host on the chosen date.
        HubRequestHelper.monthFansHelpRank(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, rank_date, new HubRequestHelper.OnDataBack<MonthFansRankBean>() {
            @Override
            public void onData(@NonNull MonthFansRankBean data) {
                isGetMonthHelpRankReturn = true;
                if (data != null) {
                    paymentHeadBean.setMonthFansRankBean(data);
                }
                refreshView();
            }

            @Override
            public void onFail(String errCode, String msg) {
                isGetMonthHelpRankReturn = true;
                ToastHelper.showToast(NewPaymentActvity.this,msg);
                refreshView();
            }
        });
    }

    // Polls the order every second until its status is "2" (paid)
    final void getUserRechargeOrderByTradeid(String tradeid) {
        HubRequestHelper.getUserRechargeOrderByTradeid(this,tradeid, new HubRequestHelper.OnDataBack<SearchTradeResultBean>() {
            @Override
            public void onData(@NonNull SearchTradeResultBean data) {
                if (data != null) {
                    // On paid, only the card and rank flags are reset, so refreshView waits for
                    // those two reloads while the tiers flag stays true.
                    if (data.getStatus().equals("2")) {
                        dismissProgressDialog();
                        isForwardHostHelpCardReturn = false;
                        isGetMonthHelpRankReturn = false;
                        forwardHostHelpCard(hostId);
                        getMonthHelpRank();
                        DialogUtils.showPaySuccessDialog(NewPaymentActvity.this,selectedPaymentBean);
                    } else {
                        // Any other status retries after 1000 ms; only status "2" ends the loop.
                        handler.postDelayed(() -> {
                            getUserRechargeOrderByTradeid(tradeId);
                        }, 1000);
                    }
                } else {
                    handler.postDelayed(() -> {
                        getUserRechargeOrderByTradeid(tradeId);
                    }, 1000);
                }
            }

            @Override
            public void onFail(@NonNull String errCode, String msg) {
                // A failed lookup keeps polling on the same 1000 ms interval.
                handler.postDelayed(() -> {
                    getUserRechargeOrderByTradeid(tradeId);
                }, 1000);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentCallBack(EventBusNotice.PaymentCallBack event) {
        // Only result 1 is acted on; type 1 marks Alipay, anything else WeChat.
        if (event.getResult() == 1) {
            if (event.getType() == 1) {
                Logs.loge("payment", "alipay success");
            } else {
                Logs.loge("payment", "wechat success");
            }
            showProgressDialog(false);
            getUserRechargeOrderByTradeid(tradeId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTradeId(EventBusNotice.GetTradeId event) {
        // Stores the id that the next polling cycle will query.
        tradeId = event.getTradeId();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}

/*
 * Shows one wallet account, gold (type 1), silver (2) or red packet (3), as a list whose position
 * 0 is a balance header built from WalletApp's wallet info and whose later positions are records
 * from tradeDetailBeanList offset by one. The header's action area opens the tip page for types up
 * to 2 or starts a red packet withdrawal request for type 3. The silver cash-back claim button
 * forwards taps to the OnBtnClickListener set through setOnBtnClickListener. Records whose
 * has_details is "1" show a detail link routed by type.
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.TradeDetailBean;
import com.brivatia.wallet_android.model.WithdrawDetailBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.List;

public class DealListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private int type; //item的页面类型 1金币：2银币；3红包
    private List<TradeDetailBean> tradeDetailBeanList;
    /**
     * May stay null; taps on the claim button are then ignored.
     */
    private OnBtnClickListener onBtnClickListener;
    private Drawable goldIcon;
    private Drawable silverIcon;

    public DealListAdapter(Context mContext, List<TradeDetailBean> tradeDetailBeanList, int type) {
        this.mContext = mContext;
        this.type = type;
        this.tradeDetailBeanList = tradeDetailBeanList;
        // Bounds are set once because setCompoundDrawables draws with existing bounds; both sides
        // use getMinimumWidth, so the icons are square.
        goldIcon = mContext.getResources().getDrawable(R.mipmap.icon_goldcoin_big);
        goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumWidth());

        silverIcon = mContext.getResources().getDrawable(R.mipmap.icon_ssilvercoin_big);
        silverIcon.setBounds(0, 0, silverIcon.getMinimumWidth(), silverIcon.getMinimumWidth());

    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //有头部item
        if (viewType == 1) {
            // View type 1 comes only from position 0 and gets the balance header; type 2 is every
            // other position.
            return new DealHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.balance_recycle_item, parent, false));
        } else if (viewType == 2) {
            return new DealListItemHolder(LayoutInflater.from(mContext).inflate(R.layout.deal_recycle_item, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Records are offset by the header, so adapter position 3 binds tradeDetailBeanList index
        // 2.
        int viewType = getItemViewType(position);

        if (viewType == 1) {//余额部分head
            bindHeadData((DealHeadViewHolder) holder);
        } else if (viewType == 2) {//交易列表
            //由于有头部数据 position要减去1
            bindDealListData((DealListItemHolder) holder, position - 1);
        }
    }

    /**
     * The header's look depends on the fixed adapter type; a type outside 1 to 3 leaves the views
     * as inflated but still wires both listeners below.
     */
    private void bindHeadData(DealHeadViewHolder holder) {
        if (type == 1) {//金币账户头部
            //头部领取反现红包不显示
            holder.rl_get_fanx.setVisibility(View.GONE);
            holder.tv_balance.setText(mContext.getResources().getString(R.string.gold_title));
            holder.ll_reward.setVisibility(View.GONE);
            holder.tv_goldcoin.setCompoundDrawables(null, null, goldIcon, null);
            // The gold balance string is shown as stored, with the gold icon at the right.
            holder.tv_goldcoin.setText(WalletApp.getInstance().getWalletInfo().getGold_coin());
        } else if (type == 2) {//银币账户头部
            //领取反现红包区域
            holder.rl_get_fanx.setVisibility(View.VISIBLE);
            //累计银币反现红包额
            Double silver_fanx = Double.valueOf(WalletApp.getInstance().getWalletInfo().getTotal_silver_amount());
            //未领取显示50高，已领取显示35高
            RelativeLayout.LayoutParams heightParam = (RelativeLayout.LayoutParams) holder.ll_get_fanx.getLayoutParams();
            // silver_fanx, parsed from total_silver_amount, picks the claim state: 0 means already
            // claimed, giving a 35dp-high, disabled, deselected button whose label has no bottom
            // margin; any other value, e.g. 12.5, gives a 50dp-high, enabled, selected button with
            // an 8dp margin. Width is 80dp either way.
            LinearLayout.LayoutParams marginParam = (LinearLayout.LayoutParams) holder.tv_get_fanx.getLayoutParams();
            if (silver_fanx == 0) {//已领取
                RelativeLayout.LayoutParams heightParam1 = (RelativeLayout.LayoutParams) holder.ll_get_fanx.getLayoutParams();
                heightParam1.height = AppUtil.dip2px(mContext, 35);
                heightParam1.width = AppUtil.dip2px(mContext, 80);
                holder.ll_get_fanx.setLayoutParams(heightParam1);
                holder.ll_get_fanx.setSelected(false);
                holder.ll_get_fanx.setEnabled(false);
                marginParam.bottomMargin = AppUtil.dip2px(mContext, 0);
                holder.tv_get_fanx.setLayoutParams(marginParam);
                holder.tv_get_fanx.setText(mContext.getResources().getString(R.string.has_received));
            } else {//未领取
                heightParam.height = AppUtil.dip2px(mContext, 50);
                heightParam.width = AppUtil.dip2px(mContext, 80);
                holder.ll_get_fanx.setLayoutParams(heightParam);
                holder.ll_get_fanx.setSelected(true);
                holder.ll_get_fanx.setEnabled(true);
                marginParam.bottomMargin = AppUtil.dip2px(mContext, 8);
                holder.tv_get_fanx.setLayoutParams(marginParam);
                holder.tv_get_fanx.setText(mContext.getResources().getString(R.string.can_received));
            }
            // Uses Double's string form, so 12.5 shows as "12.5银葫芦" and a claimed 0 shows as
            // "0.0银葫芦".
            holder.tv_fanx.setText(silver_fanx + "银葫芦");
            holder.tv_balance.setText(mContext.getResources().getString(R.string.silver_title));
            holder.ll_reward.setVisibility(View.GONE);
            // The silver branch reuses tv_goldcoin, swapping in the silver icon and the silver
            // balance.
            holder.tv_goldcoin.setCompoundDrawables(null, null, silverIcon, null);
            holder.tv_goldcoin.setText(WalletApp.getInstance().getWalletInfo().getSilver_coin());
        } else if (type == 3) {//红包账户头部
            //头部领取反现红包不显示
            holder.rl_get_fanx.setVisibility(View.GONE);
            holder.tv_balance.setText(mContext.getResources().getString(R.string.redpacket_title));
            // Only the red packet header shows the action area, labelled withdraw, with the amount
            // prefixed by the yuan sign and no icon.
            holder.ll_reward.setVisibility(View.VISIBLE);//受控领取按钮
            holder.tv_reward.setText(mContext.getResources().getString(R.string.withdraw_cash));//提现文案
            holder.tv_goldcoin.setCompoundDrawables(null, null, null, null);
            holder.tv_goldcoin.setText("￥" + WalletApp.getInstance().getWalletInfo().getMpUserInfo().getRedpacket());
        }
        // The listener reads the adapter's type: values up to 2 open the tip page with that type,
        // and 3 starts the withdrawal.
        holder.ll_reward.setOnClickListener(v -> {
                    if (type <= 2) {
                        UIHelper.showTipActivity(mContext, type);
                    }else if(type == 3){
                        //执行提现逻辑
                        withdrwaRedpacket();
                    }
                });

        // A disabled view does not fire click listeners, so taps reach the callback only while the
        // claim button is enabled, i.e. while silver_fanx is not 0.
        holder.ll_get_fanx.setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.OnBtnClick(v);
            }
        });
    }

    /**
     * 产生提现记录  提现到账户
     */
    private void withdrwaRedpacket(){
        // A progress dialog is shown before the request and dismissed in both callbacks; the
        // failure path casts mContext to Activity, so that path needs an Activity context.
        DialogUtils.showProgressDialog(mContext);
        HubRequestHelper.withdrawRedpacket(mContext, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<WithdrawDetailBean>() {
            @Override
            public void onData(@NonNull WithdrawDetailBean withdrawDetailBean) {
                DialogUtils.dismissProgressDialog(mContext);
                // On success the withdraw success page opens for the redpacket_id returned by the
                // request.
                UIHelper.showWithdrawCashSuccessActivity(mContext,withdrawDetailBean.getRedpacket_id());
            }

            @Override
            public void onFail(String errorcode, String errorMessage) {
                DialogUtils.dismissProgressDialog(mContext);
                // An error code of "10019" gets its own dialog; any other failure shows the
                // server's message as a toast.
                if(errorcode.equals("10019"))
                    DialogUtils.showGetRedPacketFailDialog((Activity) mContext);
                else
                    ToastHelper.showToast(mContext, errorMessage);
            }
        });
    }

    /**
     * position is already the list index, not the adapter position.
     */
    private void bindDealListData(DealListItemHolder holder, int position) {
        // ll_deal is shown only above the first record; both branches are set because recycled
        // holders may have either state.
        if (position == 0) {
            holder.llDeal.setVisibility(View.VISIBLE);
        } else {
            holder.llDeal.setVisibility(View.GONE);
        }
        holder.tv_content.setText(tradeDetailBeanList.get(position).getComment());
        holder.tv_date.setText(tradeDetailBeanList.get(position).getCreated_at());
        // Red packet amounts go through Utils.getFormatDouble2, while gold and silver amounts show
        // the coin string unchanged.
        if(type == 3){
            holder.tv_money.setText(Utils.getFormatDouble2(tradeDetailBeanList.get(position).getCoin()));
        }else{
            holder.tv_money.setText(tradeDetailBeanList.get(position).getCoin());
        }
        // has_details is compared as the string "1"; any other value hides the link.
        if (tradeDetailBeanList.get(position).getHas_details().equals("1")) {
            //显示查看明细
            holder.tv_detail.setVisibility(View.VISIBLE);
            // The listener captures this row's index: gold and silver records open the interaction
            // reward page, and red packet records open the withdraw success page, both with the
            // record id.
            holder.tv_detail.setOnClickListener(v -> {
                if(type != 3) { //金币与银币账户的明细交互奖励页
                    UIHelper.showInteractionRewardActivity(mContext, tradeDetailBeanList.get(position).getId());
                } else {//红包的：提现成功页
                    UIHelper.showWithdrawCashSuccessActivity(mContext, tradeDetailBeanList.get(position).getId());
                }
            });
        } else {
            //不显示查看明细
            holder.tv_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty record list still shows the header alone.
        return tradeDetailBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; this must stay in step with the minus-one offset in
        // onBindViewHolder.
        if (position == 0) {
            return 1;//有head
        } else {
            return 2;
        }
    }

    class DealHeadViewHolder extends RecyclerView.ViewHolder {
        //金币or银币数额
        private TextView tv_goldcoin;
        //余额title
        private TextView tv_balance;
        //发红包title
        private TextView tv_reward;
        //发红包按钮
        private View ll_reward;
        //领取反现红包部分
        private View rl_get_fanx;
        //可领取文字
        private View tv_could_gain;
        //反现红包钱数文字
        private TextView tv_fanx;
        //领取反现红包按钮
        private View ll_get_fanx;
        //已领取文字
        private TextView tv_get_fanx;

        public DealHeadViewHolder(View itemView) {
            super(itemView);
            tv_balance = itemView.findViewById(R.id.tv_balance);
            tv_goldcoin = itemView.findViewById(R.id.tv_goldcoin);
            tv_reward = itemView.findViewById(R.id.tv_reward);
            ll_reward = itemView.findViewById(R.id.ll_reward);

            rl_get_fanx = itemView.findViewById(R.id.rl_get_fanx);
            tv_could_gain = itemView.findViewById(R.id.tv_could_gain);
            tv_fanx = itemView.findViewById(R.id.tv_fanx);
            ll_get_fanx = itemView.findViewById(R.id.ll_get_fanx);
            tv_get_fanx = itemView.findViewById(R.id.tv_get_fanx);
        }
    }

    /**
     * Holds the views of one trade record row.
     */
    class DealListItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout llDeal;
        private TextView tv_content;
        private TextView tv_date;
        private TextView tv_money;
        private TextView tv_detail;

        public DealListItemHolder(View itemView) {
            super(itemView);
            llDeal = itemView.findViewById(R.id.ll_deal);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }
    }

}

/*
 * Lists MallBean goods in item_mall_list rows with a resized image, name, coin cost, limit text,
 * remaining stock and an exchange button. While binding, each row's exchange_status, exchange
 * counts, limit and stock choose a button state. That state is written back into the bean as
 * exchangeType (0 exchangeable, 1 already exchanged, 2 out of stock, 3 ended, 4 not yet open) and
 * also sets the button text, selection, enabled flag and height. The click handler later reads
 * exchangeType: the out-of-stock state shows a supply dialog, and otherwise the user goes to the
 * goods detail screen or, when not logged in, to login.
 */
package com.brivatia.wallet_android.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.MallBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MallBean> mallList;

    public MallAdapter(Context context, List<MallBean> mallList) {
        this.context = context;
        this.mallList = mallList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MallHolder(LayoutInflater.from(context).inflate(R.layout.item_mall_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMallData((MallHolder) holder, position);
    }

    private void bindMallData(final MallHolder holder, final int position) {
        final MallBean bean = mallList.get(position);
        // The image is decoded at 100 by 75 dp, converted to pixels for this screen.
        AppUtil.showResizeImg(Uri.parse(bean.getGoods_img()),holder.sd_img,AppUtil.dip2px(context,100),AppUtil.dip2px(context,75));
        holder.tvExchangeName.setText(bean.getName());
        holder.tvExchangeFanxCount.setText(bean.getCoin());
        holder.tvExchangeLimit.setText("兑换限制："+bean.getLimit());
        // Remaining stock is storage minus get_num, so storage "50" with get_num "12" gives "38";
        // both must parse as integers or Integer.valueOf throws.
        String leftStorage = (Integer.valueOf(bean.getStorage()) - Integer.valueOf(bean.getGet_num())) + "";
        // A storage of -1 marks stock without a limit, and the row then shows a fixed "100"
        // instead of the computed difference.
        if (Integer.valueOf(bean.getStorage()) == -1) {
            holder.tvLeftStorage.setText(context.getResources().getString(R.string.left_supply, "100"));
        } else {
            holder.tvLeftStorage.setText(context.getResources().getString(R.string.left_supply, leftStorage));
        }

        //默认都可兑换
        if (bean.getExchange_status().equals("2")) {
            // Starts as exchangeable with a 50 dp button; the checks below may override this, and
            // the one that runs last wins.
            bean.setExchangeType(0);
            holder.tvExchangeBtn.setText("兑换");
            holder.lltvExchangeBtn.setSelected(true);
            holder.lltvExchangeBtn.setEnabled(true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.lltvExchangeBtn.getLayoutParams();
            lp.height = AppUtil.dip2px(context,50);
            holder.lltvExchangeBtn.setLayoutParams(lp);
            // equals on the boxed values compares the numbers themselves, so counts outside the
            // small Integer cache still match correctly.
            if (Integer.valueOf(bean.getExchange_num()).equals(Integer.valueOf(bean.getOrder_num()))) { //已兑换该商品
                bean.setExchangeType(1);
                holder.tvExchangeBtn.setText("已兑换");
                holder.lltvExchangeBtn.setSelected(false);
                holder.lltvExchangeBtn.setEnabled(false);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)holder.lltvExchangeBtn.getLayoutParams();
                lp1.height = AppUtil.dip2px(context,35);
                holder.lltvExchangeBtn.setLayoutParams(lp1);
                // An exchange_limit of "4" undoes the already-exchanged state and restores the
                // enabled 50 dp button.
                if (bean.getExchange_limit().equals("4")) {  //如果不限制 改为可兑换
                    bean.setExchangeType(0);
                    holder.tvExchangeBtn.setText("兑换");
                    holder.lltvExchangeBtn.setSelected(true);
                    holder.lltvExchangeBtn.setEnabled(true);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)holder.lltvExchangeBtn.getLayoutParams();
                    lp2.height = AppUtil.dip2px(context,50);
                    holder.lltvExchangeBtn.setLayoutParams(lp2);
                }
            }
            // This stock check runs after the exchanged checks, so zero remaining stock overrides
            // both; storage 10 with get_num 10 gives type 2 even when the user has already
            // exchanged.
            if (!bean.getStorage().equals("-1")) { //有库存限制
                if ((Integer.valueOf(bean.getStorage()) - Integer.valueOf(bean.getGet_num())) == 0) {  //无库存
                    bean.setExchangeType(2);
                    holder.tvExchangeBtn.setText("补货中");
                    holder.lltvExchangeBtn.setSelected(false);
                    // Unlike the other inactive states the button stays enabled, because a click
                    // on it is what shows the supply dialog.
                    holder.lltvExchangeBtn.setEnabled(true);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)holder.lltvExchangeBtn.getLayoutParams();
                    lp2.height = AppUtil.dip2px(context,35);
                    holder.lltvExchangeBtn.setLayoutParams(lp2);
                }
            }
        } else if (bean.getExchange_status().equals("3")) { //已结束
            bean.setExchangeType(3);
            holder.tvExchangeBtn.setText("已结束");
            holder.lltvExchangeBtn.setSelected(false);
            holder.lltvExchangeBtn.setEnabled(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.lltvExchangeBtn.getLayoutParams();
            lp.height = AppUtil.dip2px(context,35);
            holder.lltvExchangeBtn.setLayoutParams(lp);
        } else if (bean.getExchange_status().equals("1")) { //即将开启
            bean.setExchangeType(4);
            // The button text is a countdown built from the seconds derived from
            // exchange_start_time, followed by a second line of text.
            holder.tvExchangeBtn.setText(DateUtils.getLeftTimeStr(DateUtils.getSeconds(bean.getExchange_start_time()))+"\n可兑换");
            holder.lltvExchangeBtn.setSelected(false);
            holder.lltvExchangeBtn.setEnabled(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.lltvExchangeBtn.getLayoutParams();
            lp.height = AppUtil.dip2px(context,35);
            holder.lltvExchangeBtn.setLayoutParams(lp);
        }
        // A status other than "1", "2" or "3" changes nothing above, so the button and
        // exchangeType keep the values set by earlier binds.
        holder.lltvExchangeBtn.setOnClickListener(v -> {
            // Disabled views do not fire click listeners, so only types 0 and 2 reach this
            // handler; showSupplyDialog casts context to Activity, so the adapter needs an
            // Activity context.
            if (bean.getExchangeType() == 2) { //补货中
                DialogUtils.showSupplyDialog((Activity) context);
            } else {   //兑换
                if (WalletApp.getInstance().isLogin()) {
                    UIHelper.showGoodDetailActivityActivity(context,bean.getId());
                } else {
                    UIHelper.showLoginActivity(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mallList.size();
    }

    class MallHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_img;
        TextView tvExchangeFanxCount;
        TextView tvExchangeLimit;
        TextView tvExchangeName;
        TextView tvExchangeBtn;
        View lltvExchangeBtn;
        TextView tvLeftStorage;

        public MallHolder(View itemView) {
            super(itemView);
            sd_img = itemView.findViewById(R.id.sd_img);
            tvExchangeFanxCount = itemView.findViewById(R.id.tvExchangeFanxCount);
            tvExchangeLimit = itemView.findViewById(R.id.tvExchangeLimit);
            tvExchangeName = itemView.findViewById(R.id.tvExchangeName);
            tvExchangeBtn = itemView.findViewById(R.id.tvExchangeBtn);
            lltvExchangeBtn = itemView.findViewById(R.id.lltvExchangeBtn);
            tvLeftStorage = itemView.findViewById(R.id.tvLeftStorage);
        }
    }
}

/*
 * Shows the coin entries of one reward detail as a RecyclerView list, one row per coin detail,
 * reusing a transaction row layout. The caller supplies the reward through setBean, and every bind
 * reads from that current bean. The reward's own create time becomes each row's title, and the
 * coin detail fills the rest of the row.
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.CoinDetailBean;
import com.brivatia.wallet_android.model.RewardDetailBean;

/**
 * 互动奖励
 */

public class InteractionRewardAdapter extends RecyclerView.Adapter {
    private Context context;
    private RewardDetailBean bean;
    public InteractionRewardAdapter(Context context){
        this.context = context;
        bean = new RewardDetailBean();
    }

    /**
     * Replacing the bean does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards for the new rows to appear.
     */
    public void setBean(RewardDetailBean bean) {
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardViewHolder(LayoutInflater.from(context).inflate(R.layout.deal_recycle_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder rewardHolder = (RewardViewHolder) holder;
        // This local bean shadows the field: this.bean is the whole reward, while bean is the coin
        // detail for this row.
        CoinDetailBean bean = this.bean.getCoin_details().get(position);

        // Only row 0 shows the ll_deal block, so it appears once at the top; recycled holders must
        // be hidden again explicitly.
        if(position==0){
            rewardHolder.llDeal.setVisibility(View.VISIBLE);
        }else{
            rewardHolder.llDeal.setVisibility(View.GONE);
        }
        // Every row gets the same title, built from the reward's create time with a "领取" suffix.
        rewardHolder.tv_title.setText(this.bean.getCreate_time()+"领取");
        rewardHolder.tv_content.setText(bean.getSource_name());
        rewardHolder.tv_date.setText(bean.getTime());
        rewardHolder.tv_money.setText(bean.getCoin());
        // The detail text is hidden for every row of this list.
        rewardHolder.tv_detail.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count follows the coin_details list, which must not be null here, or size()
        // throws.
        return bean.getCoin_details().size();
    }

    class RewardViewHolder extends RecyclerView.ViewHolder{
        View llDeal;
        TextView tv_title,tv_content,tv_date,tv_money,tv_detail;

        public RewardViewHolder(View itemView) {
            super(itemView);
            llDeal = (View) itemView.findViewById(R.id.ll_deal);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }
}

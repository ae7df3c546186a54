/*
 * Renders one GoodsDetail as a single item_goods_detail row: a square banner image as wide as the
 * screen, plus name, coin cost, exchange window, exchanged count and description. The screen width
 * is measured once in the constructor and reused on each bind. The detail itself comes from
 * setGoodsDetail, which must run before the first bind because the item count is fixed at one and
 * binding reads the field without a null check.
 */
package com.brivatia.wallet_android.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.GoodsDetail;
import com.brivatia.wallet_android.utils.AppUtil;

public class GoodsDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private GoodsDetail goodsDetail;
    /**
     * Holds the banner's layout params from the latest bind; it is overwritten on every bind and
     * read nowhere else.
     */
    private LinearLayout.LayoutParams  bannerParams;
    private int phoneWidth;

    public GoodsDetailAdapter(Context context) {
        this.context = context;
        // Measured once here, so the banner size does not follow later width changes while this
        // adapter lives.
        this.phoneWidth = AppUtil.measurePhoneWidth(context);
    }

    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoodsDetailData((GoodsDetailHolder) holder, position);
    }

    private void bindGoodsDetailData(final GoodsDetailHolder holder, int position) {
        // The cast needs sd_img's parent to be a LinearLayout; width and height both take
        // phoneWidth, so a phoneWidth of 1080 gives a 1080 by 1080 image.
        bannerParams = (LinearLayout.LayoutParams) holder.sd_img.getLayoutParams();
        bannerParams.width = bannerParams.height = phoneWidth;
        holder.sd_img.setLayoutParams(bannerParams);
        // An empty or null image URL is turned into an empty string before parsing, so setImageURI
        // always receives a Uri object.
        holder.sd_img.setImageURI(Uri.parse(TextUtils.isEmpty(goodsDetail.getDetail_img())?"":goodsDetail.getDetail_img()));
        holder.tvName.setText(TextUtils.isEmpty(goodsDetail.getName())?"":goodsDetail.getName());
        holder.tvCoin.setText(TextUtils.isEmpty(goodsDetail.getCoin())?"":goodsDetail.getCoin());
        // Unlike the other fields, start and end times get no emptiness check; each is cut to its
        // first ten characters and the two are joined by a separator, so both must be at least ten
        // characters long.
        holder.tvTime.setText(goodsDetail.getExchange_start_time().substring(0,10)+"至"+goodsDetail.getExchange_end_time().substring(0,10));
        holder.tvExchangeCount.setText(TextUtils.isEmpty(goodsDetail.getGet_num())?"":goodsDetail.getGet_num());
        holder.tvExchangeDiscribe.setText(TextUtils.isEmpty(goodsDetail.getDesc())?"":goodsDetail.getDesc());
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class GoodsDetailHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_img;
        TextView tvName;
        TextView tvCoin;
        TextView tvTime;
        TextView tvExchangeCount;
        TextView tvExchangeDiscribe;

        public GoodsDetailHolder(View itemView) {
            super(itemView);
            sd_img = itemView.findViewById(R.id.sd_img);
            tvName = itemView.findViewById(R.id.tvName);
            tvCoin = itemView.findViewById(R.id.tvCoin);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvExchangeCount = itemView.findViewById(R.id.tvExchangeCount);
            tvExchangeDiscribe = itemView.findViewById(R.id.tvExchangeDiscribe);
        }
    }
}

/*
 * Drives a RecyclerView with one wallet header row followed by ranking rows taken from the shared
 * list. Position 0 is view type 1 and is bound by bindHeadData; every later position is view type
 * 2 and reads list entry position - 1. The header's look depends on the WalletApp singleton's
 * login state and wallet info, whose receive flag picks which of three header layouts is shown;
 * flags outside 0, 1 and 2 start a one-second countdown on the adapter's single Timer. Tapping
 * tvSeeRank fetches the other ranking, refills list in place, flips rankState and calls
 * notifyDataSetChanged, which also rebinds the header.
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjiazhe.panoramaimageview.GyroscopeObserver;
import com.gjiazhe.panoramaimageview.PanoramaImageView;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.CheckUserContributionBean;
import com.brivatia.wallet_android.model.GetFanxBean;
import com.brivatia.wallet_android.model.IndexInformationBean;
import com.brivatia.wallet_android.model.RankBean;
import com.brivatia.wallet_android.utils.AnimationUtils;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.MarqueeTextView;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.utils.net.Urls;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WalletAdapter extends RecyclerView.Adapter {
    Context context;
    List<RankBean> list;
    /**
     * Rank icons for the first three rows, loaded once in the constructor and shared by every
     * RankHolder.
     */
    private Drawable first;
    private Drawable second;
    private Drawable third;
    /**
     * Screen width, used to size rank row columns in fifths.
     */
    private int phoneWidth;
    /**
     * Adapter-wide flag, so the planet animation and gyroscope hookup run on the first header bind
     * only, not on each rebind.
     */
    private boolean isInited;
    private GyroscopeObserver gyroscopeObserver;
    private AnimationDrawable animationDrawable;
    private IndexInformationBean indexInformationBean;
    /**
     * Read by the tvSeeRank click to choose which ranking to fetch, and flipped only after that
     * fetch succeeds.
     */
    int rankState;//0 富豪榜，1 领取榜

    public int getRankState() {
        return rankState;
    }

    /**
     * Blocks repeated claim requests: false from a claim tap until the startScale callback runs or
     * the request fails.
     */
    boolean clickable = true;
    AnimationUtils animationUtils;
    private CheckUserContributionBean checkUserContributionBean;
    /**
     * Starts as a Timer, but the first header bind calls cancelTimer, so from then on it is null
     * except while a countdown runs.
     */
    private Timer timer = new Timer();

    /**
     * Read only when the header binds in the countdown branch; setting it does not rebind by
     * itself.
     */
    public void setCheckUserContributionBean(CheckUserContributionBean checkUserContributionBean) {
        this.checkUserContributionBean = checkUserContributionBean;
    }

    /**
     * Read on each header bind to start the tvTop marquee; setting it does not rebind by itself.
     */
    public void setIndexInformationBean(IndexInformationBean indexInformationBean) {
        this.indexInformationBean = indexInformationBean;
    }

    /**
     * The list reference is kept, not copied, and the tvSeeRank handlers clear and refill that
     * same list.
     */
    public WalletAdapter(Context context, List<RankBean> list, GyroscopeObserver gyroscopeObserver, AnimationUtils animationUtils) {
        this.context = context;
        this.list = list;
        phoneWidth = AppUtil.measurePhoneWidth(context);
        first = context.getResources().getDrawable(R.mipmap.icon_1);
        // setCompoundDrawables draws nothing without bounds; each icon is made square using its
        // minimum width for both sides.
        first.setBounds(0, 0, first.getMinimumWidth(), first.getMinimumWidth());
        second = context.getResources().getDrawable(R.mipmap.icon_2);
        second.setBounds(0, 0, second.getMinimumWidth(), second.getMinimumWidth());
        third = context.getResources().getDrawable(R.mipmap.icon_3);
        third.setBounds(0, 0, third.getMinimumWidth(), third.getMinimumWidth());
        this.gyroscopeObserver = gyroscopeObserver;
        this.animationUtils = animationUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the header layout and type 2 a rank row, matching getItemViewType.
        if (viewType == 1) {
            return new WalletHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false));
        } else if (viewType == 2) {
            return new RankHolder(LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rank rows are shifted by one for the header, so adapter position 3 reads list index 2.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            bindHeadData((WalletHolder) holder);
        } else if (viewType == 2) {
            bindRankListData((RankHolder) holder, position - 1);
        }
    }

    private int getVerifyPlatformCount() {
        // getPlatCount is parsed as an integer, so a non-numeric value throws
        // NumberFormatException; a logged-out user counts as 0.
        return WalletApp.getInstance().isLogin() ? Integer.valueOf(WalletApp.getInstance().getWalletInfo().getPlatCount()) : 0;
    }


    /**
     * Picks the header state in order: no verified platform shows flFanxLayout with the bind text;
     * flag 0 shows flFanxLayout with the amount; flags 1 and 2 show flFanxLayout2; any other flag
     * shows the countdown layout flFanxLayout3.
     */
    private void setWalletLoginUI(final WalletHolder holder) {
        holder.tv_ssilvercoin.setText(WalletApp.getInstance().getWalletInfo().getSilver_coin()); //总稻粒
        // Replaces the login-opening listener that setWalletLogoutUI may have set on this holder,
        // so a tap no longer opens login.
        holder.tv_ssilvercoin.setOnClickListener((v) -> {

        });
        // The receive flag is parsed as an integer here, while the flFanxLayout click compares it
        // as the strings "0" and "1".
        int riceTicket = Integer.valueOf(WalletApp.getInstance().getWalletInfo().getReceiveFlag());
        String fx = "";
        // Any running countdown is stopped first, so only the countdown branch can leave a timer
        // running after this bind.
        cancelTimer();
        if (getVerifyPlatformCount() == 0) {//未认证
            fx = context.getResources().getString(R.string.bind_platform);
            holder.tvReceiveDetail.setVisibility(View.GONE);
            holder.flFanxLayout.setVisibility(View.VISIBLE);
            holder.flFanxLayout2.setVisibility(View.GONE);
            holder.flFanxLayout3.setVisibility(View.GONE);
            animationUtils.startTranslation(holder.flFanxLayout);
        } else {
            if (riceTicket == 0) {//未领取
                // Example: an amount of 20 gives the text "20" followed by a space and the fanX
                // string.
                fx = WalletApp.getInstance().getWalletInfo().getSilver_amount() + " " + context.getResources().getString(R.string.fanX);
                holder.tvReceiveDetail.setVisibility(View.GONE);
                holder.flFanxLayout.setVisibility(View.VISIBLE);
                holder.flFanxLayout2.setVisibility(View.GONE);
                holder.flFanxLayout3.setVisibility(View.GONE);
                animationUtils.startTranslation(holder.flFanxLayout);
            } else if (riceTicket == 1) {//已领取
                holder.tvReceiveDetail.setVisibility(View.VISIBLE);
                holder.flFanxLayout.setVisibility(View.GONE);
                holder.flFanxLayout2.setVisibility(View.VISIBLE);
                holder.flFanxLayout3.setVisibility(View.GONE);
                animationUtils.startTranslation(holder.flFanxLayout2);
            } else if (riceTicket == 2) {
                holder.tvReceiveDetail.setVisibility(View.GONE);
                holder.flFanxLayout.setVisibility(View.GONE);
                holder.flFanxLayout2.setVisibility(View.VISIBLE);
                holder.flFanxLayout3.setVisibility(View.GONE);
                animationUtils.startTranslation(holder.flFanxLayout2);
            } else {//倒计时
                // Flag 3 hides the detail button; any other countdown flag shows it.
                if (riceTicket == 3) {
                    holder.tvReceiveDetail.setVisibility(View.GONE);
                } else {
                    holder.tvReceiveDetail.setVisibility(View.VISIBLE);
                }
                holder.flFanxLayout.setVisibility(View.GONE);
                holder.flFanxLayout2.setVisibility(View.GONE);
                holder.flFanxLayout3.setVisibility(View.VISIBLE);
                // Without a contribution bean the countdown layout still shows, but tvTimer is
                // neither set nor ticking.
                if (checkUserContributionBean != null) {
                    holder.tvTimer.setText(DateUtils.getTime(checkUserContributionBean.getTime()));
                    // Always true here because cancelTimer ran above, so each bind in this branch
                    // starts a fresh timer from the bean's remaining time.
                    if (timer == null) {
                        timer = new Timer();
                        // The task cancels this captured instance, not the field, so a later
                        // cancelTimer or new timer does not affect which timer stops.
                        final Timer countdownTimer = timer;
                        countdownTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The remaining time lives in the bean, so a rebind resumes from
                                // it. Example: time 2 shows 1 after one second and 0 after two; on
                                // the third tick time is -1 and the timer cancels.
                                int time = checkUserContributionBean.getTime() - 1;
                                if (time >= 0) {
                                    // The task runs on the Timer's background thread, so the view
                                    // update is posted to the UI thread, which needs context to be
                                    // an Activity or the cast throws.
                                    checkUserContributionBean.setTime(time);
                                    ((Activity) context).runOnUiThread(() -> holder.tvTimer.setText(DateUtils.getTime(time)));

                                } else {
                                    countdownTimer.cancel();
                                }
                            }
                        }, 1000, 1000);
                    }
                }
                animationUtils.startTranslation(holder.flFanxLayout3);
            }
        }
        // fx stays empty for flags other than the unverified and flag 0 cases, which clears any
        // text left from an earlier bind.
        holder.tvReceiveCoinCount.setText(fx);
    }

    /**
     * Logged-out header: the coin text opens login and flFanxLayout shows the unlogin text.
     */
    private void setWalletLogoutUI(final WalletHolder holder) {
        //未登录的情况
        cancelTimer();
        holder.flFanxLayout.setVisibility(View.GONE);
        holder.tv_ssilvercoin.setText(context.getResources().getString(R.string.no_fanX));
        holder.tv_ssilvercoin.setOnClickListener((v) -> UIHelper.showLoginActivity(context));
        holder.tvReceiveDetail.setVisibility(View.GONE);
        holder.flFanxLayout.setVisibility(View.VISIBLE);
        holder.flFanxLayout2.setVisibility(View.GONE);
        holder.flFanxLayout3.setVisibility(View.GONE);
        animationUtils.startTranslation(holder.flFanxLayout);
        holder.tvReceiveCoinCount.setText(context.getResources().getString(R.string.unlogin));
    }

    /**
     * Cancels and purges the timer and drops it; calling again does nothing because the field is
     * then null.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Example: a 1080-pixel width gives a 216-pixel rank column and 432-pixel name and coin
     * columns; division happens first, so any remainder of width / 5 is dropped.
     */
    private void bindRankListData(RankHolder holder, int position) {
        holder.tvName.setText(list.get(position).getUser_name());
        holder.tvCoin.setText(list.get(position).getSilver_coin());
        ViewGroup.LayoutParams params = holder.llRank.getLayoutParams();
        params.width = phoneWidth / 5 * 1;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.llRank.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = holder.tvName.getLayoutParams();
        params2.width = phoneWidth / 5 * 2;
        params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.tvName.setLayoutParams(params2);

        // The coin view reuses the name view's params object, so both share the same width and
        // height.
        holder.tvCoin.setLayoutParams(params2);
        // The first three rows show an icon and no text; later rows clear any icon left on a
        // recycled holder and show a 1-based rank, so index 3 shows "4".
        if (position == 0) {
            holder.tvRank.setCompoundDrawables(null, null, first, null);
            holder.tvRank.setText("");
        } else if (position == 1) {
            holder.tvRank.setCompoundDrawables(null, null, second, null);
            holder.tvRank.setText("");
        } else if (position == 2) {
            holder.tvRank.setCompoundDrawables(null, null, third, null);
            holder.tvRank.setText("");
        } else {
            holder.tvRank.setCompoundDrawables(null, null, null, null);
            holder.tvRank.setText(String.valueOf(position + 1));
        }
    }

    /**
     * Views are looked up once per holder, and the adapter reads these fields directly when
     * binding and setting listeners.
     */
    public class WalletHolder extends RecyclerView.ViewHolder {
        private TextView tv_ssilvercoin;//稻粒
        TextView tvReceiveCoinCount;
        private View ivReceiveCoin;
        private TextView tvReceiveDetail;
        private View tvStrategyBtn;
        private View tvActivityBtn;
        View flFanxLayout;
        private View flFanxLayout2;
        private View flFanxLayout3;//倒计时
        private PanoramaImageView ivBg;
        private View ivPlanetIcon;
        private MarqueeTextView tvTop;
        private ImageView ivPlanetIcon2;
        TextView tvRankName;
        TextView tvSeeRank;
        private TextView tvTimer;//倒计时


        public WalletHolder(View itemView) {
            super(itemView);
            tv_ssilvercoin = itemView.findViewById(R.id.tv_ssilvercoin);
            tvReceiveCoinCount = itemView.findViewById(R.id.tvReceiveCoinCount);
            ivReceiveCoin = itemView.findViewById(R.id.ivReceiveCoin);
            tvReceiveDetail = itemView.findViewById(R.id.tv_receive_coin);
            tvStrategyBtn = itemView.findViewById(R.id.tvStrategyBtn);
            tvActivityBtn = itemView.findViewById(R.id.tvActivityBtn);
            flFanxLayout = itemView.findViewById(R.id.flFanxLayout);
            flFanxLayout2 = itemView.findViewById(R.id.flFanxLayout2);
            flFanxLayout3 = itemView.findViewById(R.id.flFanxLayout3);
            ivBg = itemView.findViewById(R.id.ivBg);
            ivPlanetIcon = itemView.findViewById(R.id.ivPlanetIcon);
            tvTop = itemView.findViewById(R.id.tvTop);
            ivPlanetIcon2 = itemView.findViewById(R.id.ivPlanetIcon2);
            tvRankName = itemView.findViewById(R.id.tvRankName);
            tvSeeRank = itemView.findViewById(R.id.tvSeeRank);
            tvTimer = itemView.findViewById(R.id.tvTimer);
        }
    }

    /**
     * Runs on every header bind, including those caused by notifyDataSetChanged, so all listeners
     * are set again each time.
     */
    private void bindHeadData(WalletHolder holder) {
        if (WalletApp.getInstance().isLogin()) {
            setWalletLoginUI(holder);
        } else {
            setWalletLogoutUI(holder);
        }
        holder.tvSeeRank.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(context);
            if (rankState == 0) {//点击状态变为近期领取榜
                // Both rankings are requested with arguments 1 and 50; the progress dialog is
                // dismissed in both callbacks.
                HubRequestHelper.userReceivedSilverRank(context, 1, 50, new HubRequestHelper.OnDataBack<List<RankBean>>() {
                    @Override
                    public void onData(@NonNull List<RankBean> data) {
                        DialogUtils.dismissProgressDialog(context);
                        holder.tvRankName.setText(context.getResources().getString(R.string.lingqu_rank));
                        holder.tvSeeRank.setText(context.getResources().getString(R.string.see_rank, context.getResources().getString(R.string.tuhao_rank)));
                        // Set only on success, so a failed fetch leaves the current ranking and
                        // state unchanged. notifyDataSetChanged rebinds the header too, which
                        // restarts any countdown.
                        rankState = 1;
                        list.clear();
                        list.addAll(data);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorCode, String errMsg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, errMsg);
                    }
                });
            } else {//点击状态变为土豪榜
                HubRequestHelper.userSilverRank(context, 1, 50, new HubRequestHelper.OnDataBack<List<RankBean>>() {
                    @Override
                    public void onData(@NonNull List<RankBean> data) {
                        DialogUtils.dismissProgressDialog(context);
                        holder.tvRankName.setText(context.getResources().getString(R.string.tuhao_rank));
                        holder.tvSeeRank.setText(context.getResources().getString(R.string.see_rank, context.getResources().getString(R.string.lingqu_rank)));
                        rankState = 0;
                        list.clear();
                        list.addAll(data);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorCode, String errMsg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, errMsg);
                    }
                });

            }
        });

        if (indexInformationBean != null) {
            // The marquee is set up and started on each header bind while a bean is present;
            // without one tvTop is left as it was.
            holder.tvTop.initScrollTextView(((Activity) context).getWindowManager(), indexInformationBean.getContent(), 3.0f);
            holder.tvTop.starScroll();
        }
        if (!isInited) {
            // The ivPlanetIcon2 background is cast to AnimationDrawable, which throws if the
            // layout gives it another drawable type.
            animationDrawable = (AnimationDrawable) holder.ivPlanetIcon2.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            holder.ivBg.setGyroscopeObserver(gyroscopeObserver);
            isInited = true;
        }

        holder.tvActivityBtn.setOnClickListener((v) -> {//活动吧
            MobclickAgent.onEvent(context,"xq_activity");
            // Sends the union id and access token as query parameters of the activity page URL.
            UIHelper.showWebViewActivity(context, "https://xq.wallet-host.example" + Urls.ACTIVITY + "?unionId=" + WalletApp.getUnionId() + "&accessToken=" + WalletApp.getAccess_token() + "&platform=android");

        });

        holder.tvStrategyBtn.setOnClickListener((v) -> {//攻略
            MobclickAgent.onEvent(context,"xq_Strategy");
            UIHelper.showWebViewActivity(context, Urls.XHL_STRATEGY);
        });


        // Checks in order: not logged in opens login, no verified platform opens verification,
        // flag "0" claims, flag "1" opens the reward page; any other flag does nothing.
        holder.flFanxLayout.setOnClickListener((v) -> {
            if (!WalletApp.getInstance().isLogin()) {//登陆
                UIHelper.showLoginActivity(context);
            } else if (getVerifyPlatformCount() == 0) {//绑定
                MobclickAgent.onEvent(context,"xq_attestation_1");
                UIHelper.showMyVerifyActivity(context);
            } else if (WalletApp.getInstance().getWalletInfo().getReceiveFlag().equals("0")) {//领取
                // Only one claim request runs at a time; taps while clickable is false are
                // ignored.
                if (clickable) {
                    clickable = false;
                    DialogUtils.showProgressDialog(context);
                    HubRequestHelper.collarRiceTicket(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<GetFanxBean>() {
                        @Override
                        public void onData(@NonNull GetFanxBean riceTicketBean) {
                            DialogUtils.dismissProgressDialog(context);
                            MobclickAgent.onEvent(context,"xq_draw");
                            // The idle animation stops before the scale animation, and clickable
                            // is reset only in the callback given to startScale.
                            animationUtils.endTranslation();
                            animationUtils.startScale(context, riceTicketBean.getGetRiceTicket(), holder.flFanxLayout, (dialog) -> {
                                clickable = true;
                            });
                            // Only this label changes on success; the header layout switches only
                            // when the header is bound again.
                            holder.tvReceiveCoinCount.setText(context.getResources().getString(R.string.has_received));
                        }

                        @Override
                        public void onFail(String errorCode, String errMsg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, errMsg);
                            clickable = true;
                        }
                    });

                }
            } else if (WalletApp.getInstance().getWalletInfo().getReceiveFlag().equals("1")) {
                //查看互动奖励页
                UIHelper.showInteractionRewardActivity(context, "");
            }
        });
        // flFanxLayout2 and flFanxLayout3 both log the same event and open the same screen.
        holder.flFanxLayout2.setOnClickListener((v) -> {
            MobclickAgent.onEvent(context,"interact_button");
            UIHelper.showMyAnchorActivity(context);
        });
        holder.tvReceiveDetail.setOnClickListener((v) -> {
            // The reward page needs login; a logged-out tap opens login and returns.
            if (!WalletApp.getInstance().isLogin()) {
                UIHelper.showLoginActivity(context);
                return;
            }
            UIHelper.showInteractionRewardActivity(context, "");
        });
        holder.flFanxLayout3.setOnClickListener((v) -> {
            MobclickAgent.onEvent(context,"interact_button");
            UIHelper.showMyAnchorActivity(context);
        });
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a rank row.
        if (position == 0) {
            return 1;
        } else return 2;
    }

    /**
     * Holds one rank row's views; bindRankListData resizes llRank, tvName and tvCoin on every
     * bind.
     */
    class RankHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvName;
        TextView tvCoin;
        LinearLayout llRank;

        public RankHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvName = itemView.findViewById(R.id.tvName);
            tvCoin = itemView.findViewById(R.id.tvCoin);
            llRank = itemView.findViewById(R.id.llRank);
        }
    }

}

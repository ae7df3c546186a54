/*
 * Runs an eight-slot prize draw. The slots show goods fetched from the server, the start button
 * asks the server for a result, and a background thread moves a highlight around the slots until
 * it stops on the won prize and shows a dialog for that prize's goods type. initView binds the
 * views, creates the scrolling news helper over the ViewFlipper, and starts a Timer that refreshes
 * the news feed every 20 seconds; initData then loads the goods. The three view lists share one
 * index order, so slot i pairs imageList i, textViewList i and viewGroupList i, and getGoodsIndex
 * maps a result to that index. Both timers stop in onDestroy.
 */
package com.brivatia.wallet_android.me.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.GoodsBean;
import com.brivatia.wallet_android.anchor_home.entity.ScrollTextBean;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.model.PopDescBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.LayoutTransitionUtils2;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LotteryDrawActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Goods in server order. Position i is drawn into slot i by setGoodsList and searched by
     * getGoodsIndex.
     */
    private List<GoodsBean> goodsList;
    private List<SimpleDraweeView> imageList;
    private List<TextView> textViewList;
    /**
     * Frames whose background marks the highlighted slot during a roll, ordered fl1 to fl8 by
     * init.
     */
    List<ViewGroup> viewGroupList;
    private SimpleDraweeView iv1;
    private SimpleDraweeView iv2;
    private SimpleDraweeView iv3;
    private SimpleDraweeView iv4;
    private SimpleDraweeView iv5;
    private SimpleDraweeView iv6;
    private SimpleDraweeView iv7;
    private SimpleDraweeView iv8;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private ViewGroup fl1;
    private ViewGroup fl2;
    private ViewGroup fl3;
    private ViewGroup fl4;
    private ViewGroup fl5;
    private ViewGroup fl6;
    private ViewGroup fl7;
    private ViewGroup fl8;
    private ViewGroup flStart;
    private TextView tvMyHulu;

    /**
     * Set in the drawGift callback before a roll starts, cleared by the roll thread at its end,
     * and read in the drawGift callback. A result that arrives while it is true is dropped
     * without any animation.
     */
    volatile boolean isThreadRunning;

    @Override
    public int intiLayout() {
        return R.layout.activity_lottery_draw;
    }

    @Override
    public void initView() {
        goodsList = new ArrayList<>();
        imageList = new ArrayList<>();
        textViewList = new ArrayList<>();
        viewGroupList = new ArrayList<>();
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        iv4 = findViewById(R.id.iv_4);
        iv5 = findViewById(R.id.iv_5);
        iv6 = findViewById(R.id.iv_6);
        iv7 = findViewById(R.id.iv_7);
        iv8 = findViewById(R.id.iv_8);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);
        tv5 = findViewById(R.id.tv_5);
        tv6 = findViewById(R.id.tv_6);
        tv7 = findViewById(R.id.tv_7);
        tv8 = findViewById(R.id.tv_8);
        fl1 = findViewById(R.id.fl_1);
        fl2 = findViewById(R.id.fl_2);
        fl3 = findViewById(R.id.fl_3);
        fl4 = findViewById(R.id.fl_4);
        fl5 = findViewById(R.id.fl_5);
        fl6 = findViewById(R.id.fl_6);
        fl7 = findViewById(R.id.fl_7);
        fl8 = findViewById(R.id.fl_8);
        flStart = findViewById(R.id.fl_start);
        flStart.setOnClickListener(this);
        tvMyHulu = findViewById(R.id.tv_my_hulu);
        // The silver coin value is converted to a Double and truncated toward zero by intValue, so
        // 12.9 shows as 12.
        tvMyHulu.setText(String.valueOf(Double.valueOf(WalletApp.getInstance().getWalletInfo().getSilver_coin()).intValue()));

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("抽奖");
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);

        // The null check makes sure the news helper and its timer are created only once.
        if (utils == null) {
            utils = new LayoutTransitionUtils2(this, (ViewFlipper) findViewById(R.id.filpper));
            startTimer();
        }
        // init fills the three lists after all views are found. It must run before setGoodsList or
        // a roll reads them.
        init();
    }

    @Override
    public void initData() {
        getGoodsList();
    }

    private void init() {
        imageList.add(iv1);
        imageList.add(iv2);
        imageList.add(iv3);
        imageList.add(iv4);
        imageList.add(iv5);
        imageList.add(iv6);
        imageList.add(iv7);
        imageList.add(iv8);
        textViewList.add(tv1);
        textViewList.add(tv2);
        textViewList.add(tv3);
        textViewList.add(tv4);
        textViewList.add(tv5);
        textViewList.add(tv6);
        textViewList.add(tv7);
        textViewList.add(tv8);
        viewGroupList.add(fl1);
        viewGroupList.add(fl2);
        viewGroupList.add(fl3);
        viewGroupList.add(fl4);
        viewGroupList.add(fl5);
        viewGroupList.add(fl6);
        viewGroupList.add(fl7);
        viewGroupList.add(fl8);
    }

    private Timer timer;
    private LayoutTransitionUtils2 utils;

    private void getGoodsList() {
        // Goods are requested only for a logged-in user; otherwise the slots keep their layout
        // content.
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.getGoodsList(this, new HubRequestHelper.OnDataBack<List<GoodsBean>>() {
                @Override
                public void onData(@NonNull List<GoodsBean> bean) {
                    if (bean != null) {
                        goodsList.clear();
                        goodsList.addAll(bean);
                        // setGoodsList then copies each good's image and name into the slot with
                        // the same index.
                        setGoodsList();
                    }
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    ToastHelper.showToast(LotteryDrawActivity.this, resultMsg);
                }
            });
        }

    }

    private void setGoodsList() {
        // The loop runs over the goods count, so with fewer than eight goods the remaining slots
        // keep their previous content.
        for (int i = 0; i < goodsList.size(); i++) {
            imageList.get(i).setImageURI(goodsList.get(i).getGoods_img());
            textViewList.get(i).setText(goodsList.get(i).getName());
        }
    }

    private void rollOneTurn(ScrollTextBean bean) {
        // One fast lap over all prizes, then a slow lap that stops on the won prize
        new Thread() {
            @Override
            public void run() {
                super.run();
                isThreadRunning = true;
                // The target slot is resolved once, before either lap starts.
                int index = getGoodsIndex(bean);
                for (int i = 0; i < viewGroupList.size(); i++) {
                    final ViewGroup view2 = viewGroupList.get(i);
                    // The previous slot loses its highlight; the first step has no previous slot
                    // to clear.
                    final ViewGroup view = (i != 0) ? viewGroupList.get(i - 1) : null;
                    runOnUiThread(() -> {
                        if (view != null) {
                            view.setBackgroundResource(R.mipmap.bg_prize_normal);
                        }
                        view2.setBackgroundResource(R.mipmap.bg_prize_selected);
                    });

                    try {
                        // Fast lap: 8 slots at 200 ms each takes 1.6 s.
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The slow lap starts only when the fast lap reaches its last slot. It
                    // therefore runs inside the final outer iteration, and the outer loop ends
                    // right after it.
                    if (i == viewGroupList.size() - 1) {
                        for (int j = 0; j < viewGroupList.size(); j++) {
                            final ViewGroup view3 = viewGroupList.get(j);
                            // For j equal to 0, the slot to clear is the last one left highlighted
                            // by the fast lap, so the index wraps to the end of the list.
                            final ViewGroup view4 = (j == 0) ? viewGroupList.get(viewGroupList.size() - 1) : viewGroupList.get(j - 1);
                            runOnUiThread(() -> {
                                if (view4 != null) {
                                    view4.setBackgroundResource(R.mipmap.bg_prize_normal);
                                }
                                view3.setBackgroundResource(R.mipmap.bg_prize_selected);
                            });
                            try {
                                // Slow lap: 400 ms per slot. With index 2 the highlight visits
                                // slots 0, 1 and 2, taking 1.2 s, so the whole roll takes about
                                // 2.8 s.
                                sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // After the pause on the won slot, its highlight is cleared and the
                            // prize dialog is shown; break ends the slow lap.
                            if (j == index) {
                                runOnUiThread(() -> {
                                    view3.setBackgroundResource(R.mipmap.bg_prize_normal);
                                    // The goods type selects the dialog. Type 1 shows the virtual
                                    // card dialog, type 2 first fetches a description through
                                    // getPopDesc, and types 4 and 5 show a success dialog with the
                                    // prize name. Any other type shows nothing.
                                    if (bean.getGoods_type().equals("1")) {
                                        DialogUtils.showGetVirtualCardDialog(LotteryDrawActivity.this, bean);
                                    } else if (bean.getGoods_type().equals("2")) {
                                        getPopDesc(bean);
                                    } else if (bean.getGoods_type().equals("4")) {
                                        DialogUtils.showSuccessDialog(LotteryDrawActivity.this, R.mipmap.pop_icon_check, "恭喜你获得" + bean.getName(), "我知道了");
                                    } else if (bean.getGoods_type().equals("5")) {
                                        DialogUtils.showSuccessDialog(LotteryDrawActivity.this, R.mipmap.pop_icon_check, "恭喜你获得" + bean.getName(), "我知道了");
                                    }
                                });
                                break;
                            }
                        }

                    }

                }
                // Reached after the slow lap ends, so the next draw result is allowed to animate.
                isThreadRunning = false;
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_record:
                UIHelper.showExchangeHistoryActivity(this);
                break;
            case R.id.tv_rule:
                DialogUtils.showAssistanceRuleDialog(this, "规则", getResources().getString(R.string.lottery_draw_rule));
                break;
            case R.id.fl_start:
                // Each tap sends a drawGift request; whether anything animates depends on the
                // result and on isThreadRunning.
                drawGift();
                break;
            default:
                break;
        }
    }

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // The TimerTask runs on the Timer's own thread, first immediately and then every 20000
            // ms. drawNews only starts a request, and its result is passed to utils.setData in the
            // callback.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    drawNews();
                }
            }, 0, 20000);
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            // Setting the field to null after cancel lets startTimer create a fresh Timer later.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Fetches the description list for the won order by its order id, then shows the confirmation
     * dialog with the prize name and order id.
     */
    final void getPopDesc(ScrollTextBean scrollTextBean) {
        HubRequestHelper.getPopDesc(this, scrollTextBean.getOrder_id(), new HubRequestHelper.OnDataBack<List<PopDescBean>>() {
            @Override
            public void onData(@NonNull List<PopDescBean> bean) {
                if (bean != null) {
                    DialogUtils.showConfirmExchangeInfo3Dialog(LotteryDrawActivity.this, bean, scrollTextBean.getName(), scrollTextBean.getOrder_id());
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                // A failure with code "106" shows no toast; every other code shows the server
                // message.
                if (!resultCode.equals("106")) {
                    ToastHelper.showToast(LotteryDrawActivity.this, resultMsg);
                }
            }
        });
    }


    private void drawNews() {
        HubRequestHelper.drawNews(this, new HubRequestHelper.OnDataBack<List<ScrollTextBean>>() {
            @Override
            public void onData(@NonNull List<ScrollTextBean> bean) {
                utils.setData(bean);
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                if (!resultCode.equals("106")) {
                    ToastHelper.showToast(LotteryDrawActivity.this, resultMsg);
                }
            }
        });
    }


    private void drawGift() {
        HubRequestHelper.drawGift(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<ScrollTextBean>() {
            @Override
            public void onData(@NonNull ScrollTextBean bean) {
                if (bean != null) {
                    // A result that arrives while a roll is running is ignored rather than queued.
                    if (!isThreadRunning) {
                        isThreadRunning = true;
                        rollOneTurn(bean);
                    }
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                if (!resultCode.equals("106")) {
                    ToastHelper.showToast(LotteryDrawActivity.this, resultMsg);
                }
            }
        });
    }


    /**
     * Linear search on the goods id that returns the first matching position. When nothing
     * matches, or the list is empty, it returns 0, so the roll stops on the first slot.
     */
    final int getGoodsIndex(ScrollTextBean bean) {
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).getId().equals(bean.getGoods_id())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers: this activity's news Timer and the helper's own timer.
        cancelTimer();
        utils.cancelTimer();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}

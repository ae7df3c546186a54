/*
 * Collects a tip amount for the recipient passed in the serialized WALLET extra, in gold coins
 * when TYPE is 1 (also the default when TYPE is missing) and in silver coins for any other TYPE.
 * init reads the extras, prepares the coin icons, finds the views and wires the listeners;
 * initView then fills in the recipient's avatar, name and ID and, when logged in, the current
 * balance, so init must run first. A text watcher enables the next button only while the amount is
 * non-blank. On click the amount is subtracted from the wallet balance, and a non-negative result
 * opens a confirm dialog whose completion closes the page and posts two EventBus notices.
 */
package com.brivatia.wallet_android.wallet.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入打赏金额页面, bind:activity_tipcount
 */

public class TipCountActivity extends BaseActivity implements View.OnClickListener {

    private View btn_next;
    private View back;
    private SimpleDraweeView sd_user;
    private TextView user_id;
    private TextView user_name;
    private EditText tip_count;
    private TextView tv_balance;

    /**
     * Recipient shown in the header and passed to the confirm dialog; it is null when the WALLET
     * extra is absent, and then initView leaves the header unfilled.
     */
    private WalletBean walletBean;
    //1 金币打赏；2 银币打赏
    private int type;
    /**
     * Big icons go at the left of the amount field and small ones at the right of the balance
     * text; the field set depends on type.
     */
    private Drawable goldBIcon;
    private Drawable goldSIcon;
    private Drawable silverBIcon;
    private Drawable silverSIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tipcount);
        init();
        initView();
    }

    private void init(){
        type = getIntent().getIntExtra("TYPE",1);
        walletBean = (WalletBean) getIntent().getSerializableExtra("WALLET");
        // setCompoundDrawables draws with each drawable's existing bounds, so every icon gets
        // bounds here; width and height both come from getMinimumWidth, which makes the icons
        // square.
        goldBIcon = getResources().getDrawable(R.mipmap.icon_goldcoin_big);
        goldBIcon.setBounds(0, 0, goldBIcon.getMinimumWidth(), goldBIcon.getMinimumWidth());
        goldSIcon = getResources().getDrawable(R.mipmap.icon_goldcoin_s);
        goldSIcon.setBounds(0, 0, goldSIcon.getMinimumWidth(), goldSIcon.getMinimumWidth());

        silverBIcon = getResources().getDrawable(R.mipmap.icon_ssilvercoin_big);
        silverBIcon.setBounds(0, 0, silverBIcon.getMinimumWidth(), silverBIcon.getMinimumWidth());
        silverSIcon = getResources().getDrawable(R.mipmap.icon_ssilvercoin_s);
        silverSIcon.setBounds(0, 0, silverSIcon.getMinimumWidth(), silverSIcon.getMinimumWidth());

        back = findViewById(R.id.iv_close);//返回
        back.setOnClickListener(this);
        btn_next = findViewById(R.id.btn_next);//下一步按钮 高亮逻辑在下方textchange
        btn_next.setOnClickListener(this);

        user_name = (TextView) findViewById(R.id.user_name);
        user_id = (TextView) findViewById(R.id.user_id);
        sd_user = (SimpleDraweeView) findViewById(R.id.sd_user);
        tip_count = (EditText) findViewById(R.id.tip_count);
        tv_balance = (TextView) findViewById(R.id.tv_balance);

        // Only 1 selects gold; a TYPE of 2 or any other value falls to the silver branch.
        if(type==1){//金币打赏
            tip_count.setCompoundDrawables(goldBIcon,null,null,null);
            tv_balance.setCompoundDrawables(null,null,goldSIcon,null);
        }else{//银币打赏
            tip_count.setCompoundDrawables(silverBIcon,null,null,null);
            tv_balance.setCompoundDrawables(null,null,silverSIcon,null);
        }

        tip_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, e.g. "  " disables and deselects the
                // button with the default background, while " 5 " enables it with the selected
                // background.
                if(!s.toString().trim().isEmpty()){
                    btn_next.setEnabled(true);
                    btn_next.setSelected(true);
                    btn_next.setBackground(getResources().getDrawable(R.drawable.login_btn_selected_color));
                }else{
                    btn_next.setEnabled(false);
                    btn_next.setSelected(false);
                    btn_next.setBackground(getResources().getDrawable(R.drawable.login_btn_defult_color));
                }
            }
        });
    }

    private void initView() {
        // Avatar is loaded resized to 70dp square; every header field is skipped when walletBean
        // is null.
        if (walletBean != null) {
            AppUtil.showResizeImg(Uri.parse(walletBean.getHead_img()), sd_user, AppUtil.dip2px(this, 70), AppUtil.dip2px(this, 70));
            user_name.setText(walletBean.getUser_name());
            user_id.setText("ID：" + walletBean.getUnionid());
            // The balance is appended to the current_balance label and shown only for a logged-in
            // user; otherwise tv_balance keeps the text from the layout.
            if(WalletApp.getInstance().isLogin()){
                if(type==1) {
                    tv_balance.setText(getResources().getString(R.string.current_balance) + WalletApp.getInstance().getWalletInfo().getGold_coin());
                }else{
                    tv_balance.setText(getResources().getString(R.string.current_balance) + WalletApp.getInstance().getWalletInfo().getSilver_coin());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_next:
                // Guards the click even though the watcher disables the button; a blank amount
                // shows a toast and stops here.
                if(TextUtils.isEmpty(tip_count.getText().toString().trim())){
                    ToastHelper.showToast(TipCountActivity.this, "打赏金额为空！");
                    return;
                }
                // When not logged in the click does nothing beyond the blank check.
                if(WalletApp.getInstance().isLogin()){
                    // left = balance minus amount, both parsed as double from their strings; e.g.
                    // balance "100" and amount "30.5" give 69.5 and open the dialog, while amount
                    // "150" gives -50 and shows the not-enough-balance toast.
                    double left = 0;
                    try {
                        if(type==1){
                            left = Double.valueOf(WalletApp.getInstance().getWalletInfo().getGold_coin())-Double.valueOf(tip_count.getText().toString().trim());
                        }else{
                            left = Double.valueOf(WalletApp.getInstance().getWalletInfo().getSilver_coin())-Double.valueOf(tip_count.getText().toString().trim());
                        }
                    }catch (Exception e){
                        ToastHelper.showToast(TipCountActivity.this, "打赏金额无效！");
                        return;
                    }
                    // The remaining balance is sent to the dialog with five decimal places when
                    // Utils.isDouble accepts left, otherwise as String.valueOf(left); the first
                    // dialog callback does nothing.
                    if(left>=0){
                        //弹窗
                        DialogUtils.showConfirmRewardDialog(this,
                                tip_count.getText().toString().trim(),
                                walletBean.getUser_name(),
                                walletBean.getUnionid(),
                                Utils.isDouble(left) ?String.format("%.5f",left):String.valueOf(left),
                                type,
                                dialog1 -> {},
                                dialog2 -> {
                                    // The page finishes first, then the notices tell subscribers
                                    // elsewhere to finish the tip flow and refresh trade details.
                                    finish();
                                    EventBus.getDefault().post(new EventBusNotice.FinishTipActivity(""));
                                    EventBus.getDefault().post(new EventBusNotice.TradeDetailRefresh(""));
                                });

                    }else{
                        // Reached only when the amount exceeds the current balance.
                        ToastHelper.showToast(TipCountActivity.this, getResources().getString(R.string.not_enough_balance));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}

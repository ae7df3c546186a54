/*
 * Process-wide holder for jsbridge callbacks that wait for the results of login, share and payment
 * flows. Login callbacks build up in a list until the finish method clears them all. Share and
 * payment each hold a single callback: a new set replaces the old one, and finish resets it to
 * null.
 */
package com.brivatia.wallet_android.utils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

public class WebCallBacks {

    /*需要登录时异步回调*/
    private List<CallBackFunction> loginCallBackFunctionList;

    private CallBackFunction shareCallBackFunction;

    private CallBackFunction paymentCallBackFunction;

    /**
     * The volatile field plus the double check in getInstance lets only one instance be created,
     * while later calls skip the lock.
     */
    private static volatile WebCallBacks instance = null;
    private WebCallBacks(){
        loginCallBackFunctionList = new ArrayList<>();
    }

    public static WebCallBacks getInstance() {
        if (instance == null) {
            synchronized (WebCallBacks.class) {
                if (instance == null) {
                    instance = new WebCallBacks();
                }
            }
        }
        return instance;
    }

    public List<CallBackFunction> getLoginCallBackFunction() {
        // Returns the live list, so any change the caller makes alters the stored callbacks.
        return loginCallBackFunctionList;
    }

    // 每次新增
    public void setLoginCallBackFunction(CallBackFunction callBackFunction) {
        this.loginCallBackFunctionList.add(callBackFunction);
    }

    public void callLoginCallBackFunctionFinish() {
        // Drops all queued login callbacks without invoking them; running them is left to code
        // that uses the getter.
        this.loginCallBackFunctionList.clear();
    }

    // 是否有即将需要处理的回调
    public boolean hasLoginCallBackFunction() {
        return this.loginCallBackFunctionList.size() != 0;
    }

    public CallBackFunction getShareCallBackFunction() {
        return shareCallBackFunction;
    }

    public void setShareCallBackFunction(CallBackFunction shareCallBackFunction) {
        // A second set overwrites the earlier share callback, so only the most recent one remains
        // reachable.
        this.shareCallBackFunction = shareCallBackFunction;
    }

    public void callSahreCallBackFunctionFinish() {
        this.shareCallBackFunction = null;
    }

    public CallBackFunction getPaymentCallBackFunction() {
        return paymentCallBackFunction;
    }

    public void setPaymentCallBackFunction(CallBackFunction paymentCallBackFunction) {
        this.paymentCallBackFunction = paymentCallBackFunction;
    }

    public void callPaymentCallBackFunctionFinish() {
        this.paymentCallBackFunction = null;
    }
}

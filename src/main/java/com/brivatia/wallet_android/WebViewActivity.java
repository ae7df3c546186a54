/*
 * Hosts a bridged WebView that loads the address from the launching intent, shows the page title
 * and loading progress, and lets page script call native actions through registered bridge
 * handlers. Login, share and payment handlers store their reply function in the shared
 * WebCallBacks instance, so another screen can answer the page later. The login handlers hand out
 * user data only while the current page's host matches the host of the address first opened.
 * MyWebViewClient routes navigation: bridge URLs go to the bridge, some http(s) markers open
 * native screens, other http(s) pages stay in the view, and other schemes are launched as intents.
 * The activity is registered with the default EventBus from onCreate until onDestroy.
 */
package com.brivatia.wallet_android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.JSPayGoldBean;
import com.brivatia.wallet_android.model.ShareBean;
import com.brivatia.wallet_android.model.WebBindPlatformBean;
import com.brivatia.wallet_android.model.WebShareBean;
import com.brivatia.wallet_android.model.WebUserBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.WebCallBacks;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {

    private BridgeWebView webView;
    private View iv_back;
    private View iv_close;
    private LinearLayout llWebViewRootLayout;
    private EditText etInput;
    private Button okBtn;
    private ProgressBar progressView;
    private View rlInputLayout;
    private View rlTitle;
    private TextView tvTitle;
    private String titleName;
    /**
     * Comes from the NEED_FINISH extra; when true, onRestart closes this screen instead of showing
     * it again.
     */
    private boolean needFinish;
    /**
     * Holds the WEB_URL extra; it is loaded once in onCreate and is the reference host for
     * isOwnPage.
     */
    private String webViewUrl = "";

    /**
     * Shared holder of pending bridge reply functions, so a login, share or payment finished
     * elsewhere can still answer the page.
     */
    WebCallBacks callBacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventBus.getDefault().register(this);
        needFinish = getIntent().getBooleanExtra("NEED_FINISH", false);
        webViewUrl = getIntent().getStringExtra("WEB_URL");
        titleName = getIntent().getStringExtra("SHOW_TITLE");


        callBacks = WebCallBacks.getInstance();

        progressView=(ProgressBar)findViewById(R.id.progressView);
        // WebChromeClient reports progress from 0 to 100, so a max of 100 lets newProgress be set
        // directly.
        progressView.setMax(100);

        llWebViewRootLayout = (LinearLayout) findViewById(R.id.llWebViewRootLayout);

        rlTitle = findViewById(R.id.rlTitle);
        tvTitle =(TextView) findViewById(R.id.tvTitle);
        // With no SHOW_TITLE extra the title stays empty, and onPageFinished fills it from the
        // page title instead.
        if (titleName != null) {
            tvTitle.setText(titleName);
        }

        iv_close = findViewById(R.id.iv_close);
        // Close ends the activity whatever the web history holds, while back first steps back
        // through the pages.
        iv_close.setOnClickListener(v ->{
            finish();
        });

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> {
            onBackPressed();
        });
        // The match is an exact string comparison, so the same address without the trailing slash
        // keeps the title bar.
        if(webViewUrl.equals("https://h5.app-host.example/")){
            rlTitle.setVisibility(View.GONE);
        }
        webView =(BridgeWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends to the default user agent so pages can tell they run inside the app; with no
        // leading space, "android" is joined directly onto the end of the default string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+"android"+" "+"xhl_app_android");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Compatibility mode lets some http resources load on https pages; the check is a strict
        // greater-than, so API 21 itself keeps the default.
        if (Build.VERSION.SDK_INT > 21){
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //图片加载完成
        webView.getSettings().setBlockNetworkImage(false);

        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(webViewUrl);

        webView.setWebViewClient(new MyWebViewClient(webView));

        // Replaces the plain chrome client set above, so progress updates now drive progressView.
        webView.setWebChromeClient(new MyWebCromeClient());

        // Three outcomes: a foreign host gets a logged-out bean with no user; a logged-in user
        // gets a bean with the user; otherwise the reply function is stored and the login screen
        // opens, leaving the reply to whoever reads it from WebCallBacks.
        webView.registerHandler("loginAction", (data, function) -> {
            if (!isOwnPage()) {
                function.onCallBack(JSONObject.toJSONString(new WebUserBean(false,"",null)));
            } else if (WalletApp.getInstance().isLogin){
                function.onCallBack(JSONObject.toJSONString(new WebUserBean(true,"",WalletApp.getInstance().getUser_2())));
            }else {
                callBacks.setLoginCallBackFunction(function);
                UIHelper.showLoginActivity(WebViewActivity.this);
            }
        });

        // Never opens the login screen; it answers at once, with user data only when logged in and
        // on the opened host, otherwise with the logged-out bean built above.
        webView.registerHandler("loginState", (data, function) -> {
            WebUserBean webUserBean = new WebUserBean(false,"",null);
            function.onCallBack(JSONObject.toJSONString(WalletApp.getInstance().isLogin && isOwnPage()?new WebUserBean(true,"",WalletApp.getInstance().getUser_2()):webUserBean));
        });

        // Parses the payload into a ShareBean and stores the reply before showing the dialog.
        // Dismissing the dialog, an error or a cancel each reply with success false and code 2; a
        // share result replies with success true and code 3. Each path first checks that a reply
        // function is stored, then calls callSahreCallBackFunctionFinish after answering.
        webView.registerHandler("shareAction", (data, function) -> {
            Log.d("debug",data.toString());
            ShareBean shareBean = JSONObject.parseObject(data.toString(),ShareBean.class);
            callBacks.setShareCallBackFunction(function);
            DialogUtils.showShareDialog(WebViewActivity.this, shareBean.getTitle(), shareBean.getImageURL(), shareBean.getWebURL(), shareBean.getSummary(), dialog -> {
                //分享取消
                if (callBacks.getShareCallBackFunction() != null){
                    WebShareBean bean = new WebShareBean(false,"",2);
                    callBacks.getShareCallBackFunction().onCallBack(JSONObject.toJSONString(bean));
                    callBacks.callSahreCallBackFunctionFinish();
                }

            }, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    // Start only logs; the page gets no reply until a result, error, cancel or
                    // dialog dismissal.
                    Log.e("debug","onStart");

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.e("debug","onResult");
                    //分享成功
                    if (callBacks.getShareCallBackFunction() != null){
                        WebShareBean bean = new WebShareBean(true,"",3);
                        callBacks.getShareCallBackFunction().onCallBack(JSONObject.toJSONString(bean));
                        callBacks.callSahreCallBackFunctionFinish();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.e("debug","onError");
                    if (callBacks.getShareCallBackFunction() != null){
                        WebShareBean bean = new WebShareBean(false,"",2);
                        callBacks.getShareCallBackFunction().onCallBack(JSONObject.toJSONString(bean));
                        callBacks.callSahreCallBackFunctionFinish();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.e("debug","onCancel");
                    if (callBacks.getShareCallBackFunction() != null){
                        WebShareBean bean = new WebShareBean(false,"",2);
                        callBacks.getShareCallBackFunction().onCallBack(JSONObject.toJSONString(bean));
                        callBacks.callSahreCallBackFunctionFinish();
                    }
                }
            });
        });

        // Replies success as soon as the verify screen is started, without waiting for what
        // happens on it.
        webView.registerHandler("bindPlatform", (data, function) -> {
            UIHelper.showMyVerifyActivity(WebViewActivity.this);
            function.onCallBack(JSONObject.toJSONString(new WebBindPlatformBean(true,"")));
        });

        // The reply function is stored before the payment screen opens; this handler itself never
        // answers the page.
        webView.registerHandler("payCash", (data, function) -> {
            Log.d("debug",data.toString());
            callBacks.setPaymentCallBackFunction(function);

            JSPayGoldBean bean = JSONObject.parseObject(data.toString(),JSPayGoldBean.class);
            UIHelper.showPaymentActivity(WebViewActivity.this,bean.getAmount(),bean.getClient_id(),bean.getOrderNo());

        });
    }

    /**
     * 用户信息只交给本页打开的站点：当前页与打开的地址是同一主机
     */
    private boolean isOwnPage() {
        String host = Uri.parse(webViewUrl).getHost();
        return host != null && webView.getUrl() != null && host.equals(Uri.parse(webView.getUrl()).getHost());
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this screen comes back after being stopped, for example after a
        // login or payment screen closes.
        if (needFinish){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history, and only leaves the activity when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 清除缓存
     */
    public void clearWebViewCache() {

        // Clears history, form data and the cache, with true also removing files on disk.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        // CookieManager is shared by the whole app, so removing cookies here affects every WebView
        // in the process; accepting cookies stays on for later views.
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.removeSessionCookie();
        mCookieManager.removeAllCookie();;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears cache and cookies, unregisters the EventBus subscriber added in onCreate, and
        // detaches the view from its layout before destroying it.
        clearWebViewCache();
        EventBus.getDefault().unregister(this);
        llWebViewRootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewRefresh(EventBusNotice.WebViewRefresh refresh) {
    }

    /**
     * Delivered on the main thread; finishing here lets another screen close this one through
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishGameActivity(EventBusNotice.FinishGameActivity activity) {
        finish();
    }

    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the bridge's "yy:" scheme go to BridgeWebViewClient, which handles the
            // messages exchanged with page script.
            if (url.startsWith("yy:")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {

                // This check must come before the "appurl/eventhost" one, because share links also
                // contain that shorter text and would otherwise open the anchor screen.
                if (url.contains("appurl/eventhostshare")){
                    if (WalletApp.getInstance().isLogin){
                        // Example: "...?id=42&x=1" splits on "id=" into "...?" and "42&x=1", then
                        // on & or # into "42". Without "id=" the id is null, nothing opens, and
                        // the link is still consumed.
                        String[] urlParts = url.split("id=");
                        String hostId = urlParts.length > 1 ? urlParts[1].split("[&#]")[0] : null;
                        if (hostId!=null){
                            // Opening the card screen also needs wallet user info from the
                            // platform binding; without it, the bind dialog is shown instead.
                            if (null != WalletApp.getInstance().getWalletInfo().getMpUserInfo()) {
                                UIHelper.showAssistanceCardActivity(WebViewActivity.this,hostId,"");
                            }else {
                                DialogUtils.showBindWeixinDialog(WebViewActivity.this,getResources().getString(R.string.bind_weixin_title));
                            }
                        }
                    }else {
                        UIHelper.showLoginActivity(WebViewActivity.this);
                    }
                    return true;
                }
                if (url.contains("appurl/eventhost")){
                    if (WalletApp.getInstance().isLogin){
                        String[] urlParts = url.split("id=");
                        String hostId = urlParts.length > 1 ? urlParts[1].split("[&#]")[0] : null;
                        if (hostId!=null){
                            if (null != WalletApp.getInstance().getWalletInfo().getMpUserInfo()) {
                                UIHelper.showAnchorActivity(WebViewActivity.this,hostId);
                            }else {
                                DialogUtils.showBindWeixinDialog(WebViewActivity.this,getResources().getString(R.string.bind_weixin_title));
                            }
                        }
                    }else {
                        UIHelper.showLoginActivity(WebViewActivity.this);
                    }
                    return true;
                }
                // Same login and binding gate as above, but with no id to extract.
                if (url.contains("lotteryHistoryUrl")){
                    if (WalletApp.getInstance().isLogin){
                        if (null!=WalletApp.getInstance().getWalletInfo().getMpUserInfo()) {
                            UIHelper.showExchangeHistoryActivity(WebViewActivity.this);
                        }else {
                            DialogUtils.showBindWeixinDialog(WebViewActivity.this,getResources().getString(R.string.bind_weixin_title));
                        }
                    }else {
                        UIHelper.showLoginActivity(WebViewActivity.this);
                    }
                    return true;
                }
                // Authentication links open the native verify screen and activityFail links open
                // login; neither loads in the view.
                if (url.contains("fe/authentication")){
                    UIHelper.showMyVerifyActivity(WebViewActivity.this);
                    return true;

                }
                if (url.contains("activityFail")){
                    UIHelper.showLoginActivity(WebViewActivity.this);
                    return true;
                }
                // Any other http(s) link loads in this same view, and returning true stops the
                // system from opening a browser.
                view.loadUrl(url);
                return true;
            } else {
                Intent intent;
                try {
                    // Any other scheme is parsed as an intent URI; if it cannot be parsed, false
                    // lets the WebView handle the URL itself.
                    intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    return false;
                }
                // 防 止 没 有 安 装 的 情 况
                intent.setComponent(null);
                // Clearing the component and selector and adding BROWSABLE means the intent can
                // only resolve to activities that accept browsable links, not to a component named
                // in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setSelector(null);
                ResolveInfo info = getPackageManager().resolveActivity(intent,
                        0);
                // When no activity resolves, a toast asks the user to install the app and the link
                // is consumed.
                if (info == null) {
                    ToastHelper.showToast(WebViewActivity.this,getResources().getString(R.string.install_app));
                    return true;
                } else {
                    try {
                        // Returns true whether or not the launch succeeds, so the WebView never
                        // tries to load the non-web URL.
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        // Do nothing - let the user deal with it in
                        // the webview activity.
                        return true;
                    }

                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String requestUrl, Bitmap bitmap) {
            super.onPageStarted(webView, requestUrl, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String loadUrl) {
            super.onPageFinished(view, loadUrl);

            // After every page finishes, script text from WalletApp is run in the page, whatever
            // its host, and the result is ignored.
            String newJs = WalletApp.getInstance().getJsStr();
            webView.evaluateJavascript("javascript:"+newJs, value -> {
            });

            String title = view.getTitle();
            // The title is only filled while empty, so the first page title found stays, and later
            // pages do not change it.
            if (tvTitle.getText().toString().equals("") && !TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }

        }
    }

    private class MyWebCromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar; any lower value shows it and updates its level.
            if (newProgress==100){
                progressView.setVisibility(View.GONE);//加载完网页进度条消失
            }else{
                progressView.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressView.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}

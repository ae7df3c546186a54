/*
 * Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd, not served by a registry): the
 * WebViewClient of a BridgeWebView. When a page has loaded it puts the bridge object into it, and
 * it keeps the WebView from navigating to the bridge's own "yy:" URLs.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("yy:")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}

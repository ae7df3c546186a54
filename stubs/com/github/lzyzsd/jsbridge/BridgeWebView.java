/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd, not served by a registry): a WebView
 * on which Java handlers are registered by name. The page calls one with
 *   WebViewJavascriptBridge.callHandler(name, data, function (answer) { ... })
 * (the object is put into each page when it has loaded, and the document then gets a
 * "WebViewJavascriptBridgeReady" event); the call reaches Java through a JavaScript interface,
 * the handler runs on the main thread, and what it passes to its CallBackFunction goes back to
 * the page's callback as a string.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},next=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var id='';"
            + "if(callback){id='cb_'+(++next);callbacks[id]=callback;}"
            + "if(data!==undefined&&data!==null&&typeof data!=='string'){data=JSON.stringify(data);}"
            + NATIVE_NAME + ".send(name,data===undefined?null:data,id);},"
            + "_answer:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Puts the page-side bridge object into the loaded page. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    /** Runs the named handler for a call from the page; an unknown name answers null. */
    void dispatch(String handlerName, String data, final String callbackId) {
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(final String answer) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                                + (answer == null ? "null" : JSONObject.quote(answer)) + ");", null);
                    }
                });
            }
        };
        BridgeHandler handler = handlers.get(handlerName);
        if (handler != null) {
            handler.handler(data, function);
        } else {
            function.onCallBack(null);
        }
    }

    /** What the page's script calls; calls come on a background thread. */
    private class NativeBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }
    }
}

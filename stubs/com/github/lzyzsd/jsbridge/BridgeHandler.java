/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd, not served by a registry): a named
 * handler of a BridgeWebView, called with the data the page sent and the function that answers.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

/*
 * Uses an enum singleton to build one Volley queue lazily on the first call; getRequestQueue is
 * synchronized, so two concurrent first calls cannot create two queues, and the context passed on
 * later calls is ignored.
 */
package com.brivatia.wallet_android.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列，用 application context 创建，所有接口请求都加到这里。
 */
public enum HubRequestQueue {
    INSTANCE;

    private RequestQueue requestQueue;

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}

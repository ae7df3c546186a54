/*
 * Sends a Volley GET request, decodes the raw response bytes as UTF-8, and hands them to the
 * listener as one string.
 */
package com.brivatia.wallet_android.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * GET 请求，参数已拼在 uri 里；服务器返回的 UTF-8 JSON 原样作为字符串交给 listener。
 */
public class HubStringGetRequest extends StringRequest {

    public HubStringGetRequest(String uri, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, uri, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes as UTF-8 whatever charset the response header names, and keeps Volley's cache
        // headers so the response may be cached, unlike the POST requests, which pass no cache
        // entry.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}

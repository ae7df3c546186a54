/*
 * Sends form POST requests, both directly and as the base of the multipart request. The params map
 * is kept as passed and is copied, with nulls replaced, each time Volley asks for it.
 */
package com.brivatia.wallet_android.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POST 表单请求：params 以 application/x-www-form-urlencoded (UTF-8) 放在请求体里。
 * 不重试、不缓存应答，同一个提交不会发两次，也不会拿旧应答冒充新结果。
 */
public class HubStringPostRequest extends StringRequest {

    private final Map<String, String> params;

    public HubStringPostRequest(String uri, Map<String, String> params, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(Method.POST, uri, listener, errorListener);
        this.params = params;
        // Sets a 15000 ms timeout, 0 retries and a backoff multiplier of 1, so a timed-out
        // submission fails with an error rather than being sent again.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley 编码时遇到 null 值会崩溃，空值按空串发送
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return map;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Passing null as the cache entry means Volley stores nothing for this response.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
    }
}

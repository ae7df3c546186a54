/*
 * Builds request URLs from one base address that is read from a JVM system property on every
 * getBaseUrl call, so changing the property affects the next request. GET URLs carry encoded query
 * pairs; POST URLs are the bare path because the request body carries the parameters.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口地址。服务器地址是一个设置：系统属性 wallet.server（例如 http://127.0.0.1:8080），
 * 未设置时为 https://app.example。
 */
public class Constants {

    private static final String SERVER_PROPERTY = "wallet.server";
    private static final String DEFAULT_SERVER = "https://app.example";

    /**
     * 服务器地址，不带结尾的 "/"。
     */
    public static String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * GET 地址：服务器地址 + path + "?" + 参数。params 是 "&k=v&k2=v2" 形式的原始串，
     * 每个值在这里做 UTF-8 的 URL 编码（调用方拼的都是未编码的原文，例如中文或空格）。
     */
    public static String makeGetUri(Context context, String path, String params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String pair : params.split("&")) {
                // Empty pieces from the leading "&" or from "&&" are dropped; for "&a=1&b=x y" the
                // query becomes "a=1&b=x+y".
                if (pair.isEmpty()) continue;
                if (query.length() > 0) query.append('&');
                // Only the first "=" splits key from value, so "k=a=b" keeps "a=b" as the value,
                // sent as "a%3Db".
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    query.append(encode(pair));
                } else {
                    query.append(encode(pair.substring(0, eq))).append('=')
                            .append(encode(pair.substring(eq + 1)));
                }
            }
        }
        return getBaseUrl() + path + "?" + query;
    }

    /**
     * POST 地址：服务器地址 + path，参数由请求放在请求体里。
     */
    public static String makeUri(Context context, String path, Map<String, String> params) {
        return getBaseUrl() + path;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}

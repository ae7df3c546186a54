/*
 * Static client for the wallet app's HTTP API. Each public method gathers the parameters for one
 * endpoint and passes them to one of a few private senders built on Volley and fastjson. The
 * senders queue the request on the shared HubRequestQueue, read the JSON envelope of code, msg and
 * data, treat code 100 as success and convert 'data' into the type argument declared by the
 * caller's OnDataBack, OnDataBack2 or OnDataBack3 class. Any other code goes to onFail with the
 * server's message. Codes 104 and 106 also cause shared side effects on WalletApp, EventBus and a
 * dialog. Responses that arrive after the calling Activity starts finishing are dropped, except on
 * the push-id success path.
 */
package com.brivatia.wallet_android.utils.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.RequestFuture;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.net.HubRequestQueue;
import com.brivatia.wallet_android.net.HubStringGetRequest;
import com.brivatia.wallet_android.net.HubStringMultiPostRequest;
import com.brivatia.wallet_android.net.HubStringPostRequest;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.Constants;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no instance state: every member is static, and the only things shared between calls are
 * the HubRequestQueue singleton, the WalletApp singleton and the default EventBus, all of which
 * the senders touch from their listeners.
 */
public class HubRequestHelper {

    /**
     * Tag for the debug-only response logging in all of the senders, including the blocking one.
     */
    private static final String TAG = "HubRequestHelper";

    // 生成图片或文件的名称
    public static String genUUID() {
        // A random UUID string has 36 characters. Its four dashes are removed, leaving 32 hex
        // characters, and '.jpg' is appended, so every generated name is 36 characters long and
        // collisions are negligibly unlikely.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "").toLowerCase() + ".jpg";
        return uuid;
    }

    public static String genUUID2() {
        // Produces the same 32-hex-character random name as genUUID but adds no extension.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "").toLowerCase();
        return uuid;
    }

    /**
     * Asynchronous GET sender used by most wrappers. It queues a cached HubStringGetRequest,
     * unwraps the code/msg/data envelope in the listener, and calls at most one of onData or
     * onFail. It calls neither when the context is null or the Activity is finishing.
     */
    private static <T> void doGetRequest(@NonNull Context context, @NonNull final String uri,
                                         @NonNull final OnDataBack<T> onDataBack) {
        // A null context ends the call at once. No request is queued and the callback is never
        // invoked, so the caller gets no failure signal either.
        if (context == null) return;
        // The application context is used only for the debuggable check inside the listener. The
        // passed context is still needed for the Activity cast, the dialog on code 106, and the
        // queue lookup.
        final Context mContext = context.getApplicationContext();
        // Volley calls this listener with the raw response body. The steps below parse the
        // envelope and choose between the success and failure callbacks.
        HubStringGetRequest request = new HubStringGetRequest(uri, response -> {
            // Raw response bodies are written to the log only in debuggable builds.
            if (AppUtil.isApkDebugable(mContext)) {
                Logs.loge(TAG, response);
            }
            // The context must be an Activity for this cast. Once that Activity is finishing, the
            // response is discarded without any callback, so no callback runs against a screen
            // that is being torn down.
            if (context == null || ((Activity) context).isFinishing()) return;
            JSONObject jsonObject;
            try {
                // A body that is not valid JSON throws here. It is reported as '-200' with the
                // generic network-error text, the same result the error listener gives.
                jsonObject = JSON.parseObject(response);
            } catch (Exception e) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            // A null parse result, as fastjson returns for an empty body, is also reported as
            // '-200'.
            if (jsonObject == null) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            // getIntValue yields 0 when 'code' is absent, so such a response takes the failure
            // branch and onFail receives "0".
            int code = jsonObject.getIntValue("code");

            // Only code 100 counts as success. Every other value, including 0, goes to the failure
            // branch below.
            if (code == 100) {
                //成功
                Object obj = jsonObject.get("data");
                // The target type is read from the callback's class. For new
                // OnDataBack<JSONObject>() {...} the first generic interface is
                // OnDataBack<JSONObject>, so clas becomes JSONObject. A raw anonymous class gives
                // a plain Class instead of a ParameterizedType, and the else branch then sends
                // null. The callback class must list OnDataBack as its first implemented
                // interface.
                Type type = onDataBack.getClass().getGenericInterfaces()[0];
                if (type instanceof ParameterizedType && obj != null) {
                    Type clas = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // JSON objects and arrays are both fastjson JSON subclasses. They are
                    // re-serialized and parsed into clas, so a JSON array paired with a List<...>
                    // type argument becomes a typed list.
                    if (obj instanceof JSON) {
                        T parsed;
                        try {
                            // If the payload does not fit clas, the exception is caught here and
                            // turned into a '-200' failure rather than reaching onData.
                            parsed = JSONObject.parseObject(((JSON) obj).toJSONString(), clas);
                        } catch (Exception e) {
                            onDataBack.onFail("-200", "网络连接错误");
                            return;
                        }
                        onDataBack.onData(parsed);
                    } else {
                        // Scalar data such as a string, number or boolean goes to onData as the
                        // object fastjson produced, whichever branch runs. It passes through an
                        // unchecked cast, so T is not checked against it.
                        if (obj instanceof String) {
                            @SuppressWarnings("unchecked") OnDataBack<Object> cb = (OnDataBack<Object>) onDataBack;
                            cb.onData(jsonObject.get("data"));
                        } else {
                            @SuppressWarnings("unchecked") OnDataBack<Object> cb = (OnDataBack<Object>) onDataBack;
                            cb.onData(jsonObject.get("data"));
                        }
                    }
                } else {
                    // Reached when data is null or absent, or when the callback's type argument
                    // cannot be read. onData then receives null despite its annotation, so
                    // implementations must accept null.
                    onDataBack.onData(null);
                }
            } else {
                //失败
                if (code == 104) {
                    // Code 104 sets the user, wallet info, verified platform list and remind-time
                    // entries on the WalletApp singleton to null.
                    WalletApp.getInstance().setUser(null);
                    WalletApp.getInstance().setWalletInfo(null);
                    WalletApp.getInstance().setUserVerifyPlatList(null);
                    WalletApp.getInstance().setRemindTimeBean(null);

                    // Four refresh notices are posted on the default EventBus so subscribed
                    // screens can reload from the cleared state. onFail still runs afterwards with
                    // "104".
                    EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                } else if (code == 106) {
                    // Code 106 shows the WeChat binding dialog on the calling Activity, with its
                    // title from string resources. onFail still runs afterwards.
                    DialogUtils.showBindWeixinDialog((Activity) context,
                            context.getResources().getString(R.string.bind_weixin_title));
                }
                // The message is taken from 'msg' unchanged and may be null on this path. The POST
                // senders substitute the generic text instead.
                String msg = jsonObject.getString("msg");
                // The numeric code is turned into text for the callback; for example, 104 becomes
                // "104".
                onDataBack.onFail(code + "", msg);
            }
        }, error -> {
            // Network, timeout and HTTP errors all become '-200' with the generic message. The
            // stack trace is printed, but the VolleyError is not passed to the caller. The same
            // finishing-Activity check applies first.
            if (context == null || ((Activity) context).isFinishing()) return;
            error.printStackTrace();
            onDataBack.onFail("-200", "网络连接错误");
        });
        // Allows Volley to store and reuse this GET response under its usual cache rules.
        request.setShouldCache(true);
        // The request joins the shared queue from HubRequestQueue, and the listeners run later.
        // The wrapper returns before any callback fires.
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
    }

    /**
     * GET sender for OnDataBack2. Its onFail also receives a payload, so failure responses that
     * carry 'data' still hand it to the caller, converted the same way as on success.
     */
    private static <T> void doGetRequest2(@NonNull Context context, @NonNull final String uri,
                                          @NonNull final OnDataBack2<T> onDataBack) {
        if (context == null) return;
        final Context mContext = context.getApplicationContext();
        HubStringGetRequest request = new HubStringGetRequest(uri, response -> {
            if (AppUtil.isApkDebugable(mContext)) {
                Logs.loge(TAG, response);
            }
            if (context == null || ((Activity) context).isFinishing()) return;
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(response);
            } catch (Exception e) {
                // Local failures, meaning an unparseable or empty body or a Volley error, pass
                // null as the third onFail argument.
                onDataBack.onFail("-200", "网络连接错误", null);
                return;
            }
            if (jsonObject == null) {
                onDataBack.onFail("-200", "网络连接错误", null);
                return;
            }
            int code = jsonObject.getIntValue("code");
            // 'msg' is read once here. The success branch ignores it, and the failure branch
            // passes it to onFail unchanged, possibly null.
            String message = jsonObject.getString("msg");

            if (code == 100) {
                //成功
                Object obj = jsonObject.get("data");
                // Same type lookup as in doGetRequest: the first generic interface of the
                // callback's class must be OnDataBack2 with a concrete argument.
                Type type = onDataBack.getClass().getGenericInterfaces()[0];
                if (type instanceof ParameterizedType && obj != null) {
                    Type clas = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (obj instanceof JSON) {
                        // This conversion has no try block. A payload that does not match clas
                        // throws from the listener instead of being reported through onFail.
                        onDataBack.onData(JSONObject.parseObject(((JSON) obj).toJSONString(), clas));
                    } else {
                        // Non-JSON scalar data is handed over as fastjson produced it, through an
                        // unchecked cast.
                        @SuppressWarnings("unchecked") OnDataBack2<Object> cb = (OnDataBack2<Object>) onDataBack;
                        cb.onData(jsonObject.get("data"));
                    }
                } else {
                    // No readable type argument, or no data, gives onData(null).
                    onDataBack.onData(null);
                }
            } else {
                //失败
                if (code == 104) {
                    // Same session teardown as in doGetRequest: WalletApp entries are cleared and
                    // four refresh notices are posted before onFail runs.
                    WalletApp.getInstance().setUser(null);
                    WalletApp.getInstance().setWalletInfo(null);
                    WalletApp.getInstance().setUserVerifyPlatList(null);
                    WalletApp.getInstance().setRemindTimeBean(null);
                    EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                } else if (code == 106) {
                    // Code 106 opens the WeChat binding dialog, as in the other senders.
                    DialogUtils.showBindWeixinDialog((Activity) context,
                            context.getResources().getString(R.string.bind_weixin_title));
                }
                // On failure, 'data' goes through the same conversion as on success, so onFail's
                // third argument is typed as T when the payload is JSON.
                Object obj = jsonObject.get("data");
                Type type = onDataBack.getClass().getGenericInterfaces()[0];
                if (type instanceof ParameterizedType && obj != null) {
                    Type clas = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (obj instanceof JSON) {
                        T t = JSONObject.parseObject(((JSON) obj).toJSONString(), clas);
                        // The failure code travels as text together with the server message and
                        // the converted payload.
                        onDataBack.onFail(code + "", message, t);
                    } else {
                        @SuppressWarnings("unchecked") OnDataBack2<Object> cb = (OnDataBack2<Object>) onDataBack;
                        // A scalar payload on failure is passed as-is through an unchecked cast.
                        cb.onFail(code + "", message, jsonObject.get("data"));
                    }
                } else {
                    // Without a readable type or without data, onFail gets a null payload.
                    onDataBack.onFail(code + "", message, null);
                }
            }
        }, error -> {
            if (context == null || ((Activity) context).isFinishing()) return;
            error.printStackTrace();
            // Volley errors become '-200' with a null payload.
            onDataBack.onFail("-200", "网络连接错误", null);
        });
        // Response caching is enabled, as for the other GET senders.
        request.setShouldCache(true);
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
    }

    /**
     * GET sender for OnDataBack3. It passes the server's 'msg' to onData together with the data,
     * so a successful call can show the server's text. Failure handling matches doGetRequest,
     * including the 104 and 106 side effects.
     */
    private static <T> void doGetRequest3(@NonNull Context context, @NonNull final String uri,
                                          @NonNull final OnDataBack3<T> onDataBack) {
        if (context == null) return;
        final Context mContext = context.getApplicationContext();
        HubStringGetRequest request = new HubStringGetRequest(uri, response -> {
            if (AppUtil.isApkDebugable(mContext)) {
                Logs.loge(TAG, response);
            }
            // The context must be an Activity. Responses after it starts finishing are dropped
            // without a callback.
            if (context == null || ((Activity) context).isFinishing()) return;
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(response);
            } catch (Exception e) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            if (jsonObject == null) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            int code = jsonObject.getIntValue("code");
            // The message read here is handed to onData on success; the failure branch reads 'msg'
            // again below.
            String message = jsonObject.getString("msg");

            if (code == 100) {
                //成功
                Object obj = jsonObject.get("data");
                // Reads the concrete T from the callback's first generic interface, as the other
                // senders do.
                Type type = onDataBack.getClass().getGenericInterfaces()[0];
                if (type instanceof ParameterizedType && obj != null) {
                    Type clas = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (obj instanceof JSON) {
                        T parsed;
                        try {
                            // Conversion errors are caught and reported as '-200', so onData only
                            // sees a value that parsed into clas.
                            parsed = JSONObject.parseObject(((JSON) obj).toJSONString(), clas);
                        } catch (Exception e) {
                            onDataBack.onFail("-200", "网络连接错误");
                            return;
                        }
                        // The success callback receives both the converted data and the server
                        // message.
                        onDataBack.onData(parsed, message);
                    } else {
                        // Scalar data reaches onData as fastjson produced it; both branches below
                        // do the same thing.
                        if (obj instanceof String) {
                            @SuppressWarnings("unchecked") OnDataBack3<Object> cb = (OnDataBack3<Object>) onDataBack;
                            cb.onData(jsonObject.get("data"), message);
                        } else {
                            @SuppressWarnings("unchecked") OnDataBack3<Object> cb = (OnDataBack3<Object>) onDataBack;
                            cb.onData(jsonObject.get("data"), message);
                        }
                    }
                } else {
                    // A null or absent payload, or an unreadable type, gives onData(null,
                    // message).
                    onDataBack.onData(null, message);
                }
            } else {
                if (code == 104) {
                    // Code 104 clears the same WalletApp entries and posts the same four refresh
                    // notices as the other senders.
                    WalletApp.getInstance().setUser(null);
                    WalletApp.getInstance().setWalletInfo(null);
                    WalletApp.getInstance().setUserVerifyPlatList(null);
                    WalletApp.getInstance().setRemindTimeBean(null);
                    EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                } else if (code == 106) {
                    DialogUtils.showBindWeixinDialog((Activity) context,
                            context.getResources().getString(R.string.bind_weixin_title));
                }
                // 'msg' is read again here and is the same value as message above. It may be null.
                String msg = jsonObject.getString("msg");
                onDataBack.onFail(code + "", msg);
            }
        }, error -> {
            if (context == null || ((Activity) context).isFinishing()) return;
            error.printStackTrace();
            // Any Volley error is reported as '-200' with the generic text.
            onDataBack.onFail("-200", "网络连接错误");
        });
        // Caching is enabled for this GET, as in doGetRequest.
        request.setShouldCache(true);
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
    }

    /**
     * Blocking GET: a RequestFuture serves as both listener and error listener, and the caller
     * waits for the body. It must run on a thread other than the one Volley delivers responses on,
     * otherwise get blocks the delivery it is waiting for and ends in a TimeoutException. It
     * returns the raw envelope with no code handling and no type conversion.
     */
    private static JSONObject doSyncRequest(@NonNull Context context, @NonNull String uri)
            throws InterruptedException, ExecutionException, TimeoutException {
        RequestFuture<String> future = RequestFuture.newFuture();
        HubStringGetRequest request = new HubStringGetRequest(uri, future, future);
        // Caching is off, so every call goes to the server.
        request.setShouldCache(false);
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
        // Waits at most 30 seconds and then throws TimeoutException. A Volley failure comes back
        // as ExecutionException, and interrupting the waiting thread gives InterruptedException.
        String response = future.get(30, TimeUnit.SECONDS);

        // Logs through android.util.Log with the passed context, unlike the async senders, which
        // use Logs and the application context.
        if (AppUtil.isApkDebugable(context))
            Log.d(TAG, response);
        // Returns null for an empty body and throws on invalid JSON. The caller interprets 'code'
        // itself.
        return JSON.parseObject(response);
    }

    /**
     * POST sender: params become the form body of HubStringPostRequest, and uri carries whatever
     * the wrapper put in its query. The envelope handling follows doGetRequest, with a push-id
     * exemption and a non-null failure message.
     */
    private static <T> void doPostRequest(@NonNull Context context, @NonNull final String uri,
                                          @NonNull final OnDataBack<T> onDataBack, @Nullable Map<String, String> params) {
        if (context == null) return;
        // A null map is replaced by an empty ArrayMap, so the request always has a body map,
        // possibly empty.
        if (params == null) params = new ArrayMap<>();

        // The application context is kept only for the debuggable check in the listener.
        final Context mContext = context.getApplicationContext();
        HubStringPostRequest request = new HubStringPostRequest(uri, params, response -> {
            if (AppUtil.isApkDebugable(mContext)) {
                Logs.loge(TAG, response);
            }
            // For the push-id endpoint the success path skips the Activity cast and the finishing
            // check, so that response is processed whatever state the screen is in. For every
            // other endpoint the response is dropped once the Activity is finishing.
            if (!uri.contains(Urls.PUSH_ID_RECORD)) {
                if (context == null || ((Activity) context).isFinishing()) return;
            }

            JSONObject jsonObject;
            try {
                // Unparseable bodies become a '-200' failure, as in the GET senders.
                jsonObject = JSON.parseObject(response);
            } catch (Exception e) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            if (jsonObject == null) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            // An absent 'code' reads as 0 and takes the failure branch.
            int code = jsonObject.getIntValue("code");

            if (code == 100) {
                //成功
                Object obj = jsonObject.get("data");
                Type type = onDataBack.getClass().getGenericInterfaces()[0];
                // Unlike doGetRequest, null data is handled inside the typed branch. The JSON
                // conversion here is not wrapped in a try block, so a payload that does not fit
                // clas throws from the listener.
                if (type instanceof ParameterizedType) {
                    Type clas = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (obj instanceof JSON)
                        onDataBack.onData(JSON.parseObject(((JSON) obj).toJSONString(), clas));
                    else if (obj == null)
                        onDataBack.onData(null);
                    else {
                        // A scalar payload such as a string or number is handed over as fastjson
                        // produced it, through an unchecked cast.
                        @SuppressWarnings("unchecked") OnDataBack<Object> cb = (OnDataBack<Object>) onDataBack;
                        cb.onData(obj);
                    }
                } else {
                    // A callback class without a readable type argument always receives
                    // onData(null).
                    onDataBack.onData(null);
                }
            } else {
                //失败
                if (code == 104) {
                    // Code 104 clears the WalletApp session entries and then posts four refresh
                    // notices before onFail runs.
                    WalletApp.getInstance().setUser(null);
                    WalletApp.getInstance().setWalletInfo(null);
                    WalletApp.getInstance().setUserVerifyPlatList(null);
                    WalletApp.getInstance().setRemindTimeBean(null);

                    EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                } else if (code == 106) {
                    // Code 106 casts the context to Activity to show the binding dialog, even for
                    // the push-id endpoint.
                    DialogUtils.showBindWeixinDialog((Activity) context,
                            context.getResources().getString(R.string.bind_weixin_title));
                }
                String msg = jsonObject.getString("msg");
                // A missing msg is replaced with the generic text, so onFail always receives a
                // non-null message on this path.
                onDataBack.onFail(code + "", msg == null ? "网络连接错误" : msg);
            }
        }, error -> {
            // The error path always applies the Activity check, including for the push-id
            // endpoint.
            if (context == null || ((Activity) context).isFinishing()) return;
            error.printStackTrace();
            onDataBack.onFail("-200", "网络连接错误");
        });
        // The caching flag is set the same way as for the GET senders.
        request.setShouldCache(true);
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
    }

    /**
     * Multipart POST sender: string params and File parts go to HubStringMultiPostRequest.
     * Response handling matches doPostRequest, including the push-id exemption and the fallback
     * message.
     */
    @SuppressWarnings("unchecked")
    private static <T> void doMultiPostRequest(@NonNull Context context, @NonNull final String uri,
                                               @NonNull final OnDataBack<T> onDataBack,
                                               @Nullable Map<String, String> params,
                                               @Nullable Map<String, File> files) {
        if (context == null) return;
        if (params == null) params = new ArrayMap<>();
        // A null file map becomes empty, so the multipart request is still sent with only its text
        // fields.
        if (files == null) files = new ArrayMap<>();

        final Context mContext = context.getApplicationContext();

        HubStringMultiPostRequest request = new HubStringMultiPostRequest(uri, params, files, response -> {
            if (AppUtil.isApkDebugable(mContext)) {
                Logs.loge(TAG, response);
            }

            // As in doPostRequest, only non-push-id endpoints are subject to the
            // finishing-Activity check on success.
            if (!uri.contains(Urls.PUSH_ID_RECORD)) {
                if (context == null || ((Activity) context).isFinishing()) return;
            }
            JSONObject jsonObject;
            try {
                // A body that is not valid JSON is reported as '-200'.
                jsonObject = JSON.parseObject(response);
            } catch (Exception e) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            if (jsonObject == null) {
                onDataBack.onFail("-200", "网络连接错误");
                return;
            }
            int code = jsonObject.getIntValue("code");

            if (code == 100) {
                //成功
                Object obj = jsonObject.get("data");
                // The callback's first generic interface supplies the target type.
                Type type = onDataBack.getClass().getGenericInterfaces()[0];
                if (type instanceof ParameterizedType) {
                    Type clas = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // Null data gives onData(null). Otherwise JSON is converted to clas without a
                    // try block, and scalars pass through unchanged.
                    if (obj != null) {
                        if (obj instanceof JSON) {
                            onDataBack.onData(JSON.parseObject(((JSON) obj).toJSONString(), clas));
                        } else {
                            @SuppressWarnings("unchecked") OnDataBack<Object> cb = (OnDataBack<Object>) onDataBack;
                            cb.onData(obj);
                        }
                    } else {
                        onDataBack.onData(null);
                    }
                } else {
                    // A raw callback class receives null whatever the response holds.
                    onDataBack.onData(null);
                }
            } else {
                //失败
                if (code == 104) {
                    // Code 104 triggers the same WalletApp teardown and EventBus notices as the
                    // other senders.
                    WalletApp.getInstance().setUser(null);
                    WalletApp.getInstance().setWalletInfo(null);
                    WalletApp.getInstance().setUserVerifyPlatList(null);
                    WalletApp.getInstance().setRemindTimeBean(null);

                    EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                } else if (code == 106) {
                    DialogUtils.showBindWeixinDialog((Activity) context,
                            context.getResources().getString(R.string.bind_weixin_title));
                }
                String msg = jsonObject.getString("msg");
                // A null msg falls back to the generic text.
                onDataBack.onFail(code + "", msg == null ? "网络连接错误" : msg);
            }
        }, error -> {
            // Volley errors are dropped if the Activity is finishing; otherwise they are reported
            // as '-200'.
            if (context == null || ((Activity) context).isFinishing()) return;
            error.printStackTrace();
            onDataBack.onFail("-200", "网络连接错误");
        });
        request.setShouldCache(true);
        // The multipart request joins the same shared queue as every other call.
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
    }

    //密码放在 POST 请求体里，不进 URL（缓存、日志里看不到）
    private static Map<String, String> passwordBody(String password) {
        // Builds a new single-entry map on each call, so every request owns its body. A null
        // password is stored as a null value under the 'password' key.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("password", password);
        return params;
    }

    //登录接口
    public static void mobileLogin(@NonNull Context context, String mobile, String password,
                                   @NonNull OnDataBack callBack) {
        // Only the mobile number goes into the '&'-prefixed query fragment for
        // Constants.makeGetUri. The password travels in the POST body produced by passwordBody.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile);
        String uri = Constants.makeGetUri(context, Urls.MOBILE_LOGIN, params.toString());
        // Sends through doPostRequest, so a missing server msg turns into the generic text in
        // onFail.
        doPostRequest(context, uri, callBack, passwordBody(password));
    }

    //用户信息接口
    public static void userWalletInfo(@NonNull Context context, String unionId, String accessToken,
                                      String receiveFlag, String frozenCoinFlag, @NonNull OnDataBack onDataBack) {
        // Values are appended as given, without URL encoding. A null argument is written as the
        // text null, for example '&receiveFlag=null', instead of being omitted.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&receiveFlag=").append(receiveFlag)
                .append("&frozenCoinFlag=").append(frozenCoinFlag);
        String uri = Constants.makeGetUri(context, Urls.USER_WALLET_INFO, params.toString());
        // The result arrives through doGetRequest, typed by the callback's declared type argument.
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Same endpoint as the four-flag overload, with updateTimeFlag appended as a fifth query
     * value.
     */
    public static void userWalletInfo(@NonNull Context context, String unionId, String accessToken,
                                      String receiveFlag, String frozenCoinFlag, String updateTimeFlag, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&receiveFlag=").append(receiveFlag)
                .append("&frozenCoinFlag=").append(frozenCoinFlag)
                .append("&updateTimeFlag=").append(updateTimeFlag);
        // Both overloads build their URI from Urls.USER_WALLET_INFO and differ only in the
        // fragment.
        String uri = Constants.makeGetUri(context, Urls.USER_WALLET_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取用户已绑定平台帐号列表接口
    public static void getUserVerifyPlatList(@NonNull Context context, String unionId, @NonNull OnDataBack onDataBack) {
        // Built with plain string concatenation instead of a StringBuffer, giving a fragment such
        // as '&unionId=' followed by the id.
        String pms = "&unionId=" + unionId;
        String uri = Constants.makeGetUri(context, Urls.GET_USER_VERIFY_PLAT_LIST, pms);
        // A GET through doGetRequest; a code 104 reply clears the session as described there.
        doGetRequest(context, uri, onDataBack);
    }

    //注册接口
    public static void mobileRegister(@NonNull Context context, String mobile, String verify_code,
                                      String password, String nick_name, String invite_code,
                                      @NonNull OnDataBack callBack) {
        // mobile, verify_code, nick_name and invite_code go into the query unencoded, while the
        // password stays in the POST body.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile)
                .append("&verify_code=").append(verify_code)
                .append("&nick_name=").append(nick_name)
                .append("&invite_code=").append(invite_code);
        String uri = Constants.makeGetUri(context, Urls.MOBILE_REGISTER, params.toString());
        // Uses doPostRequest with the single-entry password body.
        doPostRequest(context, uri, callBack, passwordBody(password));
    }

    //获取用户信息接口
    public static void getRewardUserInfo(@NonNull Context context, String unionId,
                                         String accessToken, String targetUnionId,
                                         @NonNull OnDataBack callBack) {
        // targetUnionId is the first key in the fragment, followed by the caller's own unionId and
        // accessToken.
        StringBuffer params = new StringBuffer();
        params.append("&targetUnionId=").append(targetUnionId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.GET_REWARD_USER_INFO, params.toString());
        // The reply is handled by doGetRequest, which drops it if the Activity is already
        // finishing.
        doGetRequest(context, uri, callBack);
    }

    //打赏金赏钻
    public static void rewardGoldCoin(@NonNull Context context, String accessToken, String unionId,
                                      String to_user, String coin, @NonNull OnDataBack callBack) {
        // to_user and coin are sent as given, with no range or format check on coin here.
        StringBuffer params = new StringBuffer();
        params.append("&accessToken=").append(accessToken)
                .append("&unionId=").append(unionId)
                .append("&to_user=").append(to_user)
                .append("&coin=").append(coin);
        String uri = Constants.makeGetUri(context, Urls.REWARD_GOLD_COIN, params.toString());
        // A GET request; its response may be served from Volley's cache because doGetRequest
        // enables caching.
        doGetRequest(context, uri, callBack);
    }

    //打赏银赏钻
    public static void rewardSilverCoin(@NonNull Context context, String accessToken,
                                        String unionId, String to_user, String coin,
                                        @NonNull OnDataBack callBack) {
        // Builds the same four keys as rewardGoldCoin but targets Urls.REWARD_SILVER_COIN.
        StringBuffer params = new StringBuffer();
        params.append("&accessToken=").append(accessToken)
                .append("&unionId=").append(unionId)
                .append("&to_user=").append(to_user)
                .append("&coin=").append(coin);
        String uri = Constants.makeGetUri(context, Urls.REWARD_SILVER_COIN, params.toString());
        // Sent through doGetRequest like the gold variant.
        doGetRequest(context, uri, callBack);
    }

    //金赏钻银赏钻详情接口
    public static void coinDetails(@NonNull Context context, String accessToken,
                                   String unionId, String coinType, @NonNull OnDataBack callBack) {
        // The Java parameter coinType is sent under the key 'coin_type'.
        StringBuffer params = new StringBuffer();
        params.append("&accessToken=").append(accessToken)
                .append("&unionId=").append(unionId)
                .append("&coin_type=").append(coinType);
        String uri = Constants.makeGetUri(context, Urls.COIN_DETAILS, params.toString());
        // The data is converted to the callback's declared type in doGetRequest.
        doGetRequest(context, uri, callBack);
    }

    //获取校验码接口
    public static void getUserPlatformCheckCode(@NonNull Context context, String pid,
                                                String unionId, String changeFlag, @NonNull OnDataBack onDataBack) {
        // Sends pid, unionId and changeFlag to Urls.GET_CHECK_CODE.
        StringBuffer params = new StringBuffer();
        params.append("&pid=").append(pid)
                .append("&unionId=").append(unionId)
                .append("&changeFlag=").append(changeFlag);
        String uri = Constants.makeGetUri(context, Urls.GET_CHECK_CODE, params.toString());
        // Asynchronous GET; the callback fires only while the Activity is still active.
        doGetRequest(context, uri, onDataBack);
    }

    //获取校验码接口
    public static void getUserPlatformCheckCodeV2(@NonNull Context context, String pid,
                                                String unionId, String changeFlag, @NonNull OnDataBack onDataBack) {
        // Identical fragment to getUserPlatformCheckCode; only the endpoint constant differs
        // (GET_CHECK_CODE_V2).
        StringBuffer params = new StringBuffer();
        params.append("&pid=").append(pid)
                .append("&unionId=").append(unionId)
                .append("&changeFlag=").append(changeFlag);
        String uri = Constants.makeGetUri(context, Urls.GET_CHECK_CODE_V2, params.toString());
        // Handled by the same GET sender as the first version.
        doGetRequest(context, uri, onDataBack);
    }

    //检测用户绑定状态
    public static void checkUserBindStatus(@NonNull Context context, String pid, String unionId, @NonNull OnDataBack onDataBack) {
        // A two-value fragment, for example '&pid=3&unionId=abc' for pid "3" and unionId "abc".
        StringBuffer params = new StringBuffer();
        params.append("&pid=").append(pid)
                .append("&unionId=").append(unionId);
        String uri = Constants.makeGetUri(context, Urls.CHECK_USER_BIND_STATUS, params.toString());
        // The reply is parsed by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //领取稻穗接口
    public static void collarRiceTicket(@NonNull Context context, String unionId,
                                        String accessToken, @NonNull OnDataBack callBack) {
        // The session pair unionId and accessToken is the only input.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.COLLAR_RICE_TICKET, params.toString());
        // Sent as a cached GET through doGetRequest.
        doGetRequest(context, uri, callBack);
    }

    //退出登录接口
    public static void userLogOut(@NonNull Context context, String accessToken,
                                  String unionId, @NonNull OnDataBack callBack) {
        // The token goes under 'access_token' here, whereas most other endpoints use
        // 'accessToken'.
        StringBuffer params = new StringBuffer();
        params.append("&access_token=").append(accessToken)
                .append("&unionId=").append(unionId);
        String uri = Constants.makeGetUri(context, Urls.LOGOUT, params.toString());
        // Logout uses the normal GET sender; a 104 reply would also clear the WalletApp state
        // there.
        doGetRequest(context, uri, callBack);
    }

    //短信签名接口
    public static void genSmsSign(@NonNull Context context, String mobile, @NonNull OnDataBack callBack) {
        // Only the mobile number is sent.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile);
        String uri = Constants.makeGetUri(context, Urls.GEN_SMS_SIGN, params.toString());
        // The reply data is delivered to the callback typed by its declared argument.
        doGetRequest(context, uri, callBack);
    }

    //获取token接口
    public static void refreshToken(@NonNull Context context, String refreshToken,
                                    String unionId, @NonNull OnDataBack callBack) {
        // refreshToken and unionId are the only query values.
        StringBuffer params = new StringBuffer();
        params.append("&refreshToken=").append(refreshToken)
                .append("&unionId=").append(unionId);
        String uri = Constants.makeGetUri(context, Urls.REFRESH_TOKEN, params.toString());
        // Goes through doGetRequest, so a 104 reply also clears the session before onFail.
        doGetRequest(context, uri, callBack);
    }

    //发送注册验证码接口
    public static void verificationCode(@NonNull Context context, String mobile, String signStr,
                                        @NonNull OnDataBack callBack) {
        // signStr is appended next to the mobile number, unencoded.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile)
                .append("&signStr=").append(signStr);
        String uri = Constants.makeGetUri(context, Urls.VERIFICATION_CODE, params.toString());
        // Sent as an asynchronous GET.
        doGetRequest(context, uri, callBack);
    }

    //发送找回密码验证码接口
    public static void searchPws(@NonNull Context context, String mobile, @NonNull OnDataBack callBack) {
        // Only the mobile number is sent to Urls.SEARCH_PWS.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile);
        String uri = Constants.makeGetUri(context, Urls.SEARCH_PWS, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, callBack);
    }

    //找回密码接口
    public static void resetpw(@NonNull Context context, String mobile, String verify_code,
                               String password, @NonNull OnDataBack callBack) {
        // mobile and verify_code go in the query, while the new password goes in the POST body
        // built by passwordBody.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile)
                .append("&verify_code=").append(verify_code);
        String uri = Constants.makeGetUri(context, Urls.RESET_PW, params.toString());
        // Uses doPostRequest, so a null server msg on failure becomes the generic text.
        doPostRequest(context, uri, callBack, passwordBody(password));
    }

    //稻花香详情
    public static void getStockCoinDetails(@NonNull Context context, String unionId,
                                           String accessToken, String log_id, @NonNull OnDataBack callBack) {
        // The Java parameter log_id is sent under the key 'logId'.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&logId=").append(log_id);
        String uri = Constants.makeGetUri(context, Urls.GET_STOCK_COIN_DETAILS, params.toString());
        // Asynchronous GET through doGetRequest.
        doGetRequest(context, uri, callBack);
    }

    //第三方充值接口
    public static void thirdRecharge(@NonNull Context context, String unionId,
                                     String accessToken, String coin, String custommer_order_id,
                                     String client_id, String comment, @NonNull OnDataBack callBack) {
        // Six values are appended, including custommer_order_id spelled as it stands. comment is
        // not URL encoded, so an '&' or '=' inside it would split the value.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&coin=").append(coin)
                .append("&custommer_order_id=").append(custommer_order_id)
                .append("&client_id=").append(client_id)
                .append("&comment=").append(comment);
        String uri = Constants.makeGetUri(context, Urls.THIRD_RECHARGE, params.toString());
        // The response is delivered through doGetRequest.
        doGetRequest(context, uri, callBack);
    }

    //查询订单详情
    public static void coinOrderDetails(@NonNull Context context, String unionId,
                                        String accessToken, String order_id, @NonNull OnDataBack callBack) {
        // The order is identified by order_id, with the caller's session pair alongside.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&order_id=").append(order_id);
        String uri = Constants.makeGetUri(context, Urls.COIN_ORDER_DETAIL, params.toString());
        // Sent as a GET.
        doGetRequest(context, uri, callBack);
    }

    //第三方充值成功通知
    public static void thirdRechargeFinish(@NonNull Context context, String unionId,
                                           String accessToken, String order_id, @NonNull OnDataBack callBack) {
        // Same three keys as coinOrderDetails, sent to Urls.THIRD_RECHARGE_FINISH.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&order_id=").append(order_id);
        String uri = Constants.makeGetUri(context, Urls.THIRD_RECHARGE_FINISH, params.toString());
        // Asynchronous GET.
        doGetRequest(context, uri, callBack);
    }

    //解绑平台接口
    public static void userUnBindPlat(@NonNull Context context, String unionId,
                                      String accessToken, String pid, @NonNull OnDataBack callBack) {
        // pid selects the entry to unbind and is sent with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&pid=").append(pid);
        String uri = Constants.makeGetUri(context, Urls.USER_UNBIND_PLAT, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, callBack);
    }

    //用户登录
    public static void userLogin(@NonNull Context context, String type, String openId,
                                 String access_token, @NonNull OnDataBack onDataBack) {
        // openId is sent under the lowercase key 'openid', and the token under 'access_token'.
        StringBuffer params = new StringBuffer();
        params.append("&type=").append(type)
                .append("&access_token=").append(access_token)
                .append("&openid=").append(openId);
        String uri = Constants.makeGetUri(context, Urls.USER_LOGIN, params.toString());
        // All userLogin overloads call the same Urls.USER_LOGIN endpoint and differ only in the
        // extra keys.
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Adds mobile and smsCode to the three base keys.
     */
    public static void userLogin(@NonNull Context context, String type, String openId,
                                 String access_token, String mobile,
                                 String smsCode, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&type=").append(type)
                .append("&access_token=").append(access_token)
                .append("&openid=").append(openId)
                .append("&mobile=").append(mobile)
                .append("&smsCode=").append(smsCode);
        // Sent through doGetRequest.
        String uri = Constants.makeGetUri(context, Urls.USER_LOGIN, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Adds invite_code to the base keys, but no mobile or smsCode.
     */
    public static void userLogin(@NonNull Context context, String type, String openId,
                                 String access_token, String inviteCode,
                                 @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&type=").append(type)
                .append("&access_token=").append(access_token)
                .append("&openid=").append(openId)
                .append("&invite_code=").append(inviteCode);
        String uri = Constants.makeGetUri(context, Urls.USER_LOGIN, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Sends all six keys, or delegates when the invite code is empty.
     */
    public static void userLogin(@NonNull Context context, String type, String openId,
                                 String access_token, String mobile,
                                 String smsCode, String inviteCode,
                                 @NonNull OnDataBack onDataBack) {
        // inviteCode must be non-null because equals is called on it. An empty code falls back to
        // the overload without invite_code, so no '&invite_code=' with an empty value is ever
        // sent.
        if (inviteCode.equals("")) {
            HubRequestHelper.userLogin(context, type, openId,
                    access_token, mobile, smsCode, onDataBack);
            return;
        }
        StringBuffer params = new StringBuffer();
        params.append("&type=").append(type)
                .append("&access_token=").append(access_token)
                .append("&openid=").append(openId)
                .append("&mobile=").append(mobile)
                .append("&smsCode=").append(smsCode)
                .append("&invite_code=").append(inviteCode);
        String uri = Constants.makeGetUri(context, Urls.USER_LOGIN, params.toString());
        // Reached only with a non-empty invite code.
        doGetRequest(context, uri, onDataBack);
    }

    //发送绑定验证码
    public static void getBindMobileSms(@NonNull Context context, String mobile,
                                        String signStr, @NonNull OnDataBack onDataBack) {
        // Sends mobile and signStr to Urls.GET_BIND_SMS.
        StringBuffer params = new StringBuffer();
        params.append("&mobile=").append(mobile)
                .append("&signStr=").append(signStr);
        String uri = Constants.makeGetUri(context, Urls.GET_BIND_SMS, params.toString());
        // Asynchronous GET.
        doGetRequest(context, uri, onDataBack);
    }

    //绑定账户接口
    public static void connectAccount(@NonNull Context context, String vcode,
                                      String mobile, @NonNull OnDataBack onDataBack) {
        // vcode and mobile are the only values.
        StringBuffer params = new StringBuffer();
        params.append("&vcode=").append(vcode)
                .append("&mobile=").append(mobile);
        String uri = Constants.makeGetUri(context, Urls.CONNECT_ACCOUNT, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //设置绑定密码
    public static void setBindAccountPwd(@NonNull Context context, String accessToken,
                                         String unionId, String password, @NonNull OnDataBack onDataBack) {
        // The session pair goes in the query and the password in the POST body from passwordBody.
        StringBuffer params = new StringBuffer();
        params.append("&accessToken=").append(accessToken)
                .append("&unionId=").append(unionId);
        String uri = Constants.makeGetUri(context, Urls.SET_BIND_PWD, params.toString());
        // Uses doPostRequest.
        doPostRequest(context, uri, onDataBack, passwordBody(password));
    }

    //银赏钻收入排行榜
    public static void userSilverRank(@NonNull Context context, int page, int num, @NonNull OnDataBack onDataBack) {
        // int arguments are appended as decimal text; for example, page 2 and num 20 give
        // '&page=2&num=20'.
        StringBuffer params = new StringBuffer();
        params.append("&page=").append(page)
                .append("&num=").append(num);
        String uri = Constants.makeGetUri(context, Urls.USER_SILVER_RANK, params.toString());
        // A cached GET, so repeated pages may come from Volley's cache.
        doGetRequest(context, uri, onDataBack);
    }

    //验证微信推荐码
    public static void judgeCode(@NonNull Context context, String unionId, String code, @NonNull OnDataBack onDataBack) {
        // unionId and code are sent together.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&code=").append(code);
        String uri = Constants.makeGetUri(context, Urls.JUDGE_CODE, params.toString());
        // Asynchronous GET through doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Sends nickName under the key 'nick_name' to Urls.EDIT_USER_INFO. It is appended unencoded,
     * so a space or '&' in a nickname goes into the URI as it is.
     */
    public static void editUserName(@NonNull Context context, String userId, String unionId,
                                    String accessToken, String nickName, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&userId=").append(userId);
        params.append("&unionId=").append(unionId);
        params.append("&accessToken=").append(accessToken);
        params.append("&nick_name=").append(nickName);
        String uri = Constants.makeGetUri(context, Urls.EDIT_USER_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Shares Urls.EDIT_USER_INFO with editUserName and sends headImg under 'head_img' instead of a
     * nickname.
     */
    public static void editUserHeadImg(@NonNull Context context, String userId, String unionId,
                                       String accessToken, String headImg, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&userId=").append(userId);
        params.append("&unionId=").append(unionId);
        params.append("&accessToken=").append(accessToken);
        params.append("&head_img=").append(headImg);
        String uri = Constants.makeGetUri(context, Urls.EDIT_USER_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //首页信息播报
    public static void getIndexInformationList(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty StringBuffer gives an empty fragment, so only the endpoint itself is passed.
        StringBuffer params = new StringBuffer();
        String uri = Constants.makeGetUri(context, Urls.GET_INDEX_INFORMATION, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Passes an empty fragment directly, the same as the empty StringBuffer used elsewhere.
     */
    public static void getAndroidVersion(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        String uri = Constants.makeGetUri(context, Urls.GET_VER, "");
        doGetRequest(context, uri, onDataBack);
    }

    //推送id记录到服务器
    public static void pushIdRecord(@NonNull Context context, String accessToken, String unionId,
                                    String pushId, @NonNull OnDataBack onDataBack) {
        // The keys are 'accessToken', 'unionid' and 'pushid', the last two in lower case.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("accessToken", accessToken);
        params.put("unionid", unionId);
        params.put("pushid", pushId);

        // The same map feeds Constants.makeUri and the POST body, so the values can reach the
        // server both ways.
        String uri = Constants.makeUri(context, Urls.PUSH_ID_RECORD, params);

        // This endpoint is the one that doPostRequest exempts from the finishing-Activity check on
        // success.
        doPostRequest(context, uri, onDataBack, params);
    }

    //钱包页面银赏钻收入排行榜
    public static void userReceivedSilverRank(@NonNull Context context, int page, int num, @NonNull OnDataBack onDataBack) {
        // Same page and num pattern as userSilverRank, sent to Urls.USER_RECEIVED_SLIVER_RANK.
        StringBuffer params = new StringBuffer();
        params.append("&page=").append(page)
                .append("&num=").append(num);
        String uri = Constants.makeGetUri(context, Urls.USER_RECEIVED_SLIVER_RANK, params.toString());
        // A cached GET.
        doGetRequest(context, uri, onDataBack);
    }

    //获取用户冻结金赏钻列表
    public static void getUserForzenList(@NonNull Context context, String unionId, String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair is the only input.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.GET_USER_FROZEN_LIST, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //判断用户是否贡献过
    public static void checkUserContribution(@NonNull Context context, String unionId, String accessToken, @NonNull OnDataBack onDataBack) {
        // Sends the session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.CHECK_USER_CONTRIBUTION, params.toString());
        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }

    //我的订阅列表
    public static void getUserSelfHosts(@NonNull Context context, String unionId, String accessToken, @NonNull OnDataBack onDataBack) {
        // unionId and accessToken identify the user.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.GET_USER_SELF_HOSTS, params.toString());
        // The result is typed by the callback's declared argument.
        doGetRequest(context, uri, onDataBack);
    }

    //获取平台用户数据
    public static void getPlatformUserData(@NonNull Context context, String platformId, String fromId, @NonNull OnDataBack onDataBack) {
        // platformId and fromId are sent under 'platform_id' and 'from_id'.
        StringBuffer params = new StringBuffer();
        params.append("&platform_id=").append(platformId)
                .append("&from_id=").append(fromId);
        String uri = Constants.makeGetUri(context, Urls.GET_PLATFORM_USER_DATA, params.toString());
        // Asynchronous GET.
        doGetRequest(context, uri, onDataBack);
    }

    //商城，充值接口
    public static void userRechargeOrder(@NonNull Context context, String amount,
                                         String unionId, String accessToken, String pay_type,
                                         String client_id, String client_order_id, @NonNull OnDataBack onDataBack) {
        // A map-based POST: the same map is given to Constants.makeUri and used as the request
        // body.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("accessToken", accessToken);
        params.put("unionId", unionId);
        params.put("amount", amount);
        params.put("pay_type", pay_type);
        params.put("client_id", client_id);
        params.put("client_order_id", client_order_id);

        // Builds the URI from Urls.USER_RECHARGE_ORDER, which the purchase overload below also
        // uses.
        String uri = Constants.makeUri(context, Urls.USER_RECHARGE_ORDER, params);

        // Handled by doPostRequest, which substitutes the generic text when msg is absent.
        doPostRequest(context, uri, onDataBack, params);
    }

    //商城，购买接口
    public static void userRechargeOrder(@NonNull Context context, String tmpid, String unionId,
                                         String accessToken, String pay_type, String client_id,
                                         String client_order_id, String host_id,
                                         @NonNull OnDataBack onDataBack) {
        // The purchase overload sends tmpid and host_id instead of amount, to the same endpoint.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("accessToken", accessToken);
        params.put("unionId", unionId);
        params.put("tmpid", tmpid);
        params.put("pay_type", pay_type);
        params.put("client_id", client_id);
        params.put("client_order_id", client_order_id);
        params.put("host_id", host_id);

        String uri = Constants.makeUri(context, Urls.USER_RECHARGE_ORDER, params);

        // POST through doPostRequest.
        doPostRequest(context, uri, onDataBack, params);
    }

    //查询充值订单
    public static void getUserRechargeOrderByTradeid(@NonNull Context context, String tradeid,
                                                     @NonNull OnDataBack onDataBack) {
        // The single tradeid argument is sent under 'trade_id'.
        StringBuffer params = new StringBuffer();
        params.append("&trade_id=").append(tradeid);

        String uri = Constants.makeGetUri(context, Urls.GET_USER_ORDER, params.toString());

        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }

    //任务中心接口
    public static void userTaskList(@NonNull Context context, String unionId,
                                    String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.USER_TASK_LIST, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //每日赏钻
    public static void userDailyCoin(@NonNull Context context, String unionId,
                                     String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.USER_DAILY_COIN, params.toString());
        // Sent as a cached GET.
        doGetRequest(context, uri, onDataBack);
    }

    //检测condeid是否关注状态
    public static void checkBarcodeFollowService(@NonNull Context context, String unionId,
                                                 String accessToken, String code, @NonNull OnDataBack onDataBack) {
        // The code value is sent as given, unencoded.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&code=").append(code);
        String uri = Constants.makeGetUri(context, Urls.CHECK_BARCODE_SERVICE, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }


    //我的足迹
    public static void myTrack(@NonNull Context context, String unionId,
                               String accessToken, String platId, String fromId,
                               @NonNull OnDataBack onDataBack) {
        // Four values, platId and fromId included, are appended in this order.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&platId=").append(platId)
                .append("&fromId=").append(fromId);
        String uri = Constants.makeGetUri(context, Urls.MY_TRACK, params.toString());
        // Asynchronous GET.
        doGetRequest(context, uri, onDataBack);
    }

    //我的弹幕
    public static void myDanmakuList(@NonNull Context context, String unionId,
                                     String accessToken, String dataDate, String platId,
                                     String roomId, String fromId, int page, int limit,
                                     @NonNull OnDataBack onDataBack) {
        // Eight values; the ints page and limit become decimal text, and a null string value is
        // written as 'null'.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&dataDate=").append(dataDate)
                .append("&platId=").append(platId)
                .append("&roomId=").append(roomId)
                .append("&fromId=").append(fromId)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        String uri = Constants.makeGetUri(context, Urls.MY_DANMU_LIST, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //我的礼物
    public static void myGiftList(@NonNull Context context, String unionId,
                                  String accessToken, String dataDate, String platId,
                                  String roomId, String fromId, int page, int limit,
                                  @NonNull OnDataBack onDataBack) {
        // Same eight keys as myDanmakuList, sent to Urls.MY_GIFT_LIST.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&dataDate=").append(dataDate)
                .append("&platId=").append(platId)
                .append("&roomId=").append(roomId)
                .append("&fromId=").append(fromId)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        String uri = Constants.makeGetUri(context, Urls.MY_GIFT_LIST, params.toString());
        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }

    //我的关注平台列表
    public static void myFollowPlats(@NonNull Context context, String unionId,
                                     String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.MY_FOLLOW_PLATS, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //金赏钻商城banner接口
    public static void getActivityBanner(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // No parameters: an empty fragment.
        String uri = Constants.makeGetUri(context, Urls.GET_ACTIVITY_BANNER, "");
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Adds the int type as '&type=' followed by its decimal text.
     */
    public static void getActivityBanner(@NonNull Context context, int type, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&type=").append(type);
        String uri = Constants.makeGetUri(context, Urls.GET_ACTIVITY_BANNER, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //商城兑换物品列表
    public static void goodsList(@NonNull Context context, String unionId,
                                 String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.GOODS_LIST, params.toString());
        // Asynchronous GET.
        doGetRequest(context, uri, onDataBack);
    }

    //金赏钻商城兑换记录
    public static void exchangeHistory(@NonNull Context context, String unionId,
                                       String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.EXCHANGE_HISTORY, params.toString());
        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }


    //设置默认充值平台接口
    public static void setDefaultPlat(@NonNull Context context, String unionId,
                                      String accessToken, String platId, @NonNull OnDataBack onDataBack) {
        // platId is sent with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&platId=").append(platId);
        String uri = Constants.makeGetUri(context, Urls.SET_DEFAULT_PLAT, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //商城，兑换详情接口
    public static void goodsDetail(@NonNull Context context, String goods_id,
                                   @NonNull OnDataBack onDataBack) {
        // A single key, 'goods_id'.
        StringBuffer params = new StringBuffer();
        params.append("&goods_id=").append(goods_id);
        String uri = Constants.makeGetUri(context, Urls.GOODS_DETAIL, params.toString());
        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }

    //商城，发起兑换接口
    public static void exchange(@NonNull Context context, String unionId, String accessToken,
                                String goods_id, @NonNull OnDataBack onDataBack) {
        // Sends goods_id with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&goods_id=").append(goods_id);
        String uri = Constants.makeGetUri(context, Urls.EXCHANGE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Same endpoint as the three-key overload, adding account_number and exchange_judge.
     */
    public static void exchange(@NonNull Context context, String unionId, String accessToken,
                                String goods_id, String exchange_judge, String account_number,
                                @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&goods_id=").append(goods_id)
                .append("&account_number=").append(account_number)
                .append("&exchange_judge=").append(exchange_judge);
        // Both exchange overloads build their URI from Urls.EXCHANGE.
        String uri = Constants.makeGetUri(context, Urls.EXCHANGE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //商城兑换订单详情
    public static void orderDetail(@NonNull Context context, String order_id,
                                   @NonNull OnDataBack onDataBack) {
        // A single key, 'order_id'.
        StringBuffer params = new StringBuffer();
        params.append("&order_id=").append(order_id);
        String uri = Constants.makeGetUri(context, Urls.ORDER_DETAIL, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Sends the caller's type string with the session pair.
     */
    public static void getTaskPrize(@NonNull Context context, String unionId, String accessToken,
                                    String type, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&type=").append(type);
        String uri = Constants.makeGetUri(context, Urls.GET_TASK_PRIZE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的助力列表
    public static void myHelpList(@NonNull Context context, String unionId,
                                  String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.MY_HELP_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的红包列表
    public static void userRedpacketList(@NonNull Context context, String unionId,
                                         String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.USER_REDPACKET_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //提现接口
    public static void withdrawRedpacket(@NonNull Context context, String unionId,
                                         String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only; the request carries no amount.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.WITHDRAW_REDPACKET, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //房间关注接口
    public static void hostFollow(@NonNull Context context, String hostId, String unionId,
                                  String accessToken, @NonNull OnDataBack onDataBack) {
        // A map-based POST with hostId, unionId and accessToken.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("hostId", hostId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);

        String uri = Constants.makeUri(context, Urls.HOST_FOLLOW, params);

        // doPostRequest sends the same map in the body.
        doPostRequest(context, uri, onDataBack, params);
    }

    //助力
    public static void helpHost(@NonNull Context context, String hostId, String unionId,
                                String accessToken, @NonNull OnDataBack2 onDataBack) {
        // Uses OnDataBack2, so a failure reply can still deliver its 'data' to onFail.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.HELP_HOST, params.toString());
        // Routed through doGetRequest2, the sender that converts failure payloads too.
        doGetRequest2(context, uri, onDataBack);
    }

    //助力2
    public static void helpHost(@NonNull Context context, String hostId, String unionId,
                                String accessToken, String tn_r, @NonNull OnDataBack2 onDataBack) {
        // Same endpoint as the other helpHost overload, with tn_r placed first in the fragment.
        StringBuffer params = new StringBuffer();
        params.append("&tn_r=").append(tn_r)
                .append("&hostId=").append(hostId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.HELP_HOST, params.toString());
        // Also routed through doGetRequest2.
        doGetRequest2(context, uri, onDataBack);
    }

    //搜索房间
    public static void searchHost(@NonNull Context context, String keyword, String unionId,
                                  String accessToken, int page, int num, @NonNull OnDataBack onDataBack) {
        // page and num are turned into strings for the map, for example 1 becomes "1". keyword
        // goes into the POST body as well as into whatever makeUri builds.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("keyword", keyword);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        String uri = Constants.makeUri(context, Urls.SEARCH_HOST, params);
        // Handled by doPostRequest.
        doPostRequest(context, uri, onDataBack, params);
    }

    // * host info
    public static void hostInfo(@NonNull Context context, String hostId, String unionId,
                                String accessToken, @NonNull OnDataBack onDataBack) {
        // hostId with the session pair, as a GET.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.HOST_INFO, params.toString());
        // Asynchronous GET through doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //获取助力红包
    public static void getRedpacket(@NonNull Context context, String hostId, String unionId,
                                    String accessToken, String type, @NonNull OnDataBack onDataBack) {
        // A map-based POST carrying hostId, the session pair and type.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("hostId", hostId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("type", type);
        String uri = Constants.makeUri(context, Urls.GET_REDPACKET, params);
        // Handled by doPostRequest.
        doPostRequest(context, uri, onDataBack, params);
    }

    //获取助力分享卡片调用信息接口
    public static void forwardHostHelpCard(@NonNull Context context, String hostId, String unionId,
                                           String accessToken, @NonNull OnDataBack onDataBack) {
        // A map-based POST without groupFlag.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("hostId", hostId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        String uri = Constants.makeUri(context, Urls.FORWARD_HELP_CARD, params);
        doPostRequest(context, uri, onDataBack, params);
    }

    /**
     * The groupFlag overload uses a GET with a query fragment instead of the POST map used by the
     * other overload.
     */
    public static void forwardHostHelpCard(@NonNull Context context, String hostId, String unionId,
                                           String accessToken, String groupFlag, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&groupFlag=").append(groupFlag);
        String uri = Constants.makeGetUri(context, Urls.FORWARD_HELP_CARD, params.toString());
        // Same endpoint, Urls.FORWARD_HELP_CARD, as the POST overload.
        doGetRequest(context, uri, onDataBack);
    }

    //分享助力卡片接口
    public static void shareHelpCard(@NonNull Context context, String hostId, String unionId,
                                     String accessToken, @NonNull OnDataBack onDataBack) {
        // A map-based POST with hostId and the session pair.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("hostId", hostId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        String uri = Constants.makeUri(context, Urls.SHARE_HELP_CARD, params);
        // Handled by doPostRequest.
        doPostRequest(context, uri, onDataBack, params);
    }

    // * my help host list
    public static void myHelpHosts(@NonNull Context context, String unionId,
                                   String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.MY_HELP_HOSTS, params.toString());
        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }

    // * get room info
    public static void getRoomInfo(@NonNull Context context, String hostId, String unionId,
                                   String accessToken, @NonNull OnDataBack onDataBack) {
        // A map-based POST; the map serves as both URI input and body.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("hostId", hostId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        String uri = Constants.makeUri(context, Urls.GET_ROOM_INFO, params);
        // Handled by doPostRequest.
        doPostRequest(context, uri, onDataBack, params);
    }

    // * my follow hosts
    public static void myFollowHosts(@NonNull Context context, String unionId,
                                     String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.MY_FOLLOW_HOSTS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Adds the int rankFlag as decimal text to the same endpoint.
     */
    public static void myFollowHosts(@NonNull Context context, String unionId,
                                     String accessToken, int rankFlag, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&rankFlag=").append(rankFlag);
        String uri = Constants.makeGetUri(context, Urls.MY_FOLLOW_HOSTS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //联合登录的合并账号接口
    public static void bindThirdByUnionid(@NonNull Context context, String unionId, String third_access_token,
                                          String openid, String accessToken, @NonNull OnDataBack onDataBack) {
        // Two tokens are sent: third_access_token under 'access_token' and the app token under
        // 'accessToken'.
        java.lang.StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&access_token=").append(third_access_token)
                .append("&openid=").append(openid)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.BIND_THIRD_BY_UNIONID, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * redpacketid is sent under 'redpacketId'.
     */
    public static void getUserRedpacketDetails(@NonNull Context context, String unionId, String accessToken,
                                               String redpacketid, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&redpacketId=").append(redpacketid);
        String uri = Constants.makeGetUri(context, Urls.GET_USER_REDPACKET_DETAILS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取助力组队的人气排行榜
    public static void hostCFreightList(@NonNull Context context, String freight_id,
                                        @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        // The fragment always starts with the fixed pair 'rspType=interface' before freight_id.
        params.append("&rspType=interface&freight_id=").append(freight_id);
        String uri = Constants.makeGetUri(context, Urls.HOST_C_FREIGHT_LIST, params.toString());
        // A GET request.
        doGetRequest(context, uri, onDataBack);
    }

    //房间通知控制接口
    public static void hostNotice(@NonNull Context context, String unionId, String accessToken,
                                  String hostId, String content, String displayStatus,
                                  String noticeId, @NonNull OnDataBack onDataBack) {
        // content is appended unencoded, so any '&' in the text starts a new query key.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&content=").append(content)
                .append("&displayStatus=").append(displayStatus)
                .append("&noticeId=").append(noticeId);

        String uri = Constants.makeGetUri(context, Urls.HOST_NOTICE, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //房间通知请求
    public static void hostNoticeDetails(@NonNull Context context, String unionId,
                                         String accessToken, String hostId,
                                         @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.HOST_NOTICE_DETAILS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //房间信息接口
    public static void hostBaseInfo(@NonNull Context context, String unionId,
                                    String accessToken, String hostId,
                                    @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.HOST_BASE_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取房间亲密度
    public static void getHostIntimacy(@NonNull Context context, String unionId,
                                       String accessToken, String hostId,
                                       @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_HOST_INTIMACY, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取某个主播的历史图文数据
    public static void getTemHistory(@NonNull Context context, String hostId,
                                     int page, int size,
                                     @NonNull OnDataBack onDataBack) {
        // The size argument is sent under the key 's', and hostId under 'host_id'.
        StringBuffer params = new StringBuffer();
        params.append("&host_id=").append(hostId)
                .append("&page=").append(page)
                .append("&s=").append(size);

        String uri = Constants.makeGetUri(context, Urls.GET_TEM_HISTORY, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //用户主播投票详情接口
    public static void hostVoteHistory(@NonNull Context context, String unionId,
                                       String accessToken, String hostId,
                                       int joinStatus, int page, int num, String beginType,
                                       @NonNull OnDataBack onDataBack) {
        // joinStatus, page and num are ints appended as decimal text; beginType is a string.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&joinStatus=").append(joinStatus)
                .append("&page=").append(page)
                .append("&num=").append(num)
                .append("&beginType=").append(beginType);

        String uri = Constants.makeGetUri(context, Urls.HOST_VOTE_HISTORY, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //首页拉取房间数据接口
    public static void index(@NonNull Context context, String host_id,
                             String show_time, String unionId,
                             String accessToken, @NonNull OnDataBack onDataBack) {
        // host_id and show_time are sent as given with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&host_id=").append(host_id)
                .append("&show_time=").append(show_time)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.INDEX, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取某个主播最近的3场投票
    public static void getLastThreeVoteByHost(@NonNull Context context, String unionId,
                                              String accessToken, String hostId,
                                              @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_LAST_THREE_VOTE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //发起主播投票
    public static void establishHostVote(@NonNull Context context, String unionId,
                                         String accessToken, String hostId,
                                         String title, String content,
                                         String options, String beginTime,
                                         String endTime, String moreCheck,
                                         String voteId, String clientSource,
                                         @NonNull OnDataBack onDataBack) {
        // Eleven values are appended unencoded, including title, content and options, so these
        // must not contain '&' or '='.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&title=").append(title)
                .append("&content=").append(content)
                .append("&options=").append(options)
                .append("&beginTime=").append(beginTime)
                .append("&endTime=").append(endTime)
                .append("&moreCheck=").append(moreCheck)
                .append("&voteId=").append(voteId)
                .append("&clientSource=").append(clientSource);

        String uri = Constants.makeGetUri(context, Urls.ESTABLISH_VOTE, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //投票详情
    public static void voteDetails(@NonNull Context context, String voteId,
                                   String unionId, String accessToken,
                                   @NonNull OnDataBack onDataBack) {
        // voteId comes first, then the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&voteId=").append(voteId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.VOTE_DETAILS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //参与主播投票
    public static void toJoinVote(@NonNull Context context, String voteId, String unionId,
                                  String accessToken, String optionStr,
                                  String hostId, @NonNull OnDataBack onDataBack) {
        // optionStr is sent as one value, in whatever form the caller built it.
        StringBuffer params = new StringBuffer();
        params.append("&voteId=").append(voteId)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&optionStr=").append(optionStr)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.JOIN_VOTE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播月粉助力排行榜
    public static void monthFansHelpRank(@NonNull Context context, String unionId, String accessToken,
                                         String hostId, String rankDate, @NonNull OnDataBack onDataBack) {
        // rankDate is sent as given, with no format check here.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&rankDate=").append(rankDate);

        String uri = Constants.makeGetUri(context, Urls.MONTH_FANS_HELP_RANK, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取某个主播的推送信息
    public static void getPushInfo(@NonNull Context context, String host_id,
                                   @NonNull OnDataBack onDataBack) {
        // A single key, 'host_id'.
        StringBuffer params = new StringBuffer();
        params.append("&host_id=").append(host_id);

        String uri = Constants.makeGetUri(context, Urls.GET_PUSH_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取提醒助力详情
    public static void getHelpRemindInfo(@NonNull Context context, String unionId,
                                         String accessToken,
                                         @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.GET_HELP_REMIND_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //添加提醒助力
    public static void addHelpRemind(@NonNull Context context, String unionId,
                                     String accessToken, String remindTime,
                                     @NonNull OnDataBack onDataBack) {
        // Adds remindTime plus a fixed '&tag=2' to every request.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&remindTime=").append(remindTime)
                .append("&tag=2");

        String uri = Constants.makeGetUri(context, Urls.ADD_HELP_REMIND, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //删除提醒助力
    public static void delHelpRemind(@NonNull Context context, String unionId,
                                     String accessToken,
                                     @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.DEL_HELP_REMIND, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取助力组队活动列表
    public static void getCFreightActivityList(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty fragment.
        StringBuffer params = new StringBuffer();
        String uri = Constants.makeGetUri(context, Urls.GET_CFREIGHT_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //检测验证码
    public static void captchaCheck(@NonNull Context context, String unionId, String accessToken,
                                    @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.CAPTCHA_CHECK, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //验证码回调
    public static void check_code(@NonNull Context context, String tn_r,
                                  String unionId, String accessToken,
                                  @NonNull OnDataBack onDataBack) {
        // This fragment starts with 'tn_r=' rather than '&'; how it joins the endpoint depends on
        // Constants.makeGetUri.
        StringBuffer params = new StringBuffer();
        params.append("tn_r=").append(tn_r)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.CAPTCHA_CHECK_END, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //问答列表(弹幕)
    public static void questionList(@NonNull Context context, String hostId,
                                    int question_type, int page, int size,
                                    String unionId, String accessToken,
                                    @NonNull OnDataBack onDataBack) {
        // Ints page, size and question_type are appended as decimal text.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId)
                .append("&page=").append(page)
                .append("&size=").append(size)
                .append("&question_type=").append(question_type)
                .append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.QUESTION_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取二级回复界面问题及回复详情
    public static void getReplyDetail(@NonNull Context context, String unionId, String accessToken,
                                      String replyId, @NonNull OnDataBack onDataBack) {
        // replyId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&replyId=").append(replyId);

        String uri = Constants.makeGetUri(context, Urls.GET_REPLY_DETAIL, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取我的回复数据
    public static void myReply(@NonNull Context context, String unionId, String accessToken,
                               String hostId, int page, int size,
                               @NonNull OnDataBack onDataBack) {
        // Five values; page and size are ints.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.MY_REPLY, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //粉丝互动明细请求
    public static void fansInteractionDetails(@NonNull Context context, String unionId, String accessToken,
                                              String hostId, int page, int num,
                                              @NonNull OnDataBack onDataBack) {
        // The hostId overload; it sends no type key.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&page=").append(page)
                .append("&num=").append(num);

        String uri = Constants.makeGetUri(context, Urls.FANS_INTERACTION_DETAILS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * This overload sends the int type instead of hostId, to the same endpoint.
     */
    public static void fansInteractionDetails(@NonNull Context context, String unionId,
                                              String accessToken, int type, int page, int num,
                                              @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(page)
                .append("&num=").append(num)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.FANS_INTERACTION_DETAILS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //点击弹出评论详情，开始获取相关主播是否设置了简短问题，并将其发送到评论页面
    public static void getHostQuestionInfo(@NonNull Context context, String unionId, String accessToken,
                                           String hostId, @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_HOST_QUESTION_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //app端上传图片(主播管理等图文编辑上传图片)
    public static void appImageUpload(@NonNull Context context, String unionId, String accessToken,
                                      String hostId, String file,
                                      @NonNull OnDataBack onDataBack) {
        // file is a String, not a File, so this is a plain form POST with no multipart part.
        ArrayMap<String, String> params = new ArrayMap();
        params.put("file", file);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("hostId", hostId);

        String uri = Constants.makeUri(context, Urls.APP_IMAGE_UPLOAD, params);

        // The map is both URI input and body in doPostRequest.
        doPostRequest(context, uri, onDataBack, params);
    }

    /****************
     * 主播管理界面
     **************/
    //主播管理界面管理码列表接口
    public static void manageList(@NonNull Context context, String unionId, String accessToken,
                                  String hostId, @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.MANAGE_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播管理详情页接口
    public static void getHostManageInfo(@NonNull Context context, String unionId, String accessToken,
                                         String hostId, @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_HOST_MANAGE_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //提交管理码
    public static void updateManageInfo(@NonNull Context context, String unionId, String accessToken,
                                        String hostId, String remind,
                                        @NonNull OnDataBack onDataBack) {
        // remind is appended unencoded.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&remind=").append(remind);

        String uri = Constants.makeGetUri(context, Urls.UPDATE_MANAGE_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //删除管理码
    public static void delManageCode(@NonNull Context context, String unionId, String accessToken,
                                     String id, @NonNull OnDataBack onDataBack) {
        // The record is chosen by id.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&id=").append(id);

        String uri = Constants.makeGetUri(context, Urls.DEL_MANAGE_CODE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    // 点赞, 点踩, 取消点赞, 取消点踩
    public static void favorite(@NonNull Context context, String unionId, String accessToken, String replyId, String type,
                                @NonNull OnDataBack onDataBack) {
        // type is passed as given for the like and dislike actions.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&replyId=").append(replyId)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.FAVORITE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取回复列表
    public static void replyList(@NonNull Context context, String unionId, String accessToken, String questionId,
                                 String type, int page, int size, @NonNull OnDataBack3 onDataBack) {
        // Uses OnDataBack3, so onData also receives the server msg.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&questionId=").append(questionId)
                .append("&type=").append(type)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.REPLY_LIST, params.toString());
        // Routed through doGetRequest3.
        doGetRequest3(context, uri, onDataBack);
    }

    //获取二级评论列表
    public static void replyList2(@NonNull Context context, String unionId, String accessToken,
                                  String questionId, String replyId, int page, int size,
                                  @NonNull OnDataBack onDataBack) {
        // Same endpoint as replyList, adding replyId and dropping type, with the plain OnDataBack
        // sender.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&questionId=").append(questionId)
                .append("&replyId=").append(replyId)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.REPLY_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播发起评论
    public static void addComment(@NonNull Context context, String unionId, String accessToken,
                                  String questionId, String reply,
                                  @NonNull OnDataBack onDataBack) {
        // The plain overload, without a reply_id key.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&questionId=").append(questionId)
                .append("&reply=").append(reply);

        String uri = Constants.makeGetUri(context, Urls.ADD_COMMENT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Adds replyId under 'reply_id'.
     */
    public static void addComment(@NonNull Context context, String unionId, String accessToken,
                                  String questionId, String replyId, String reply,
                                  @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&questionId=").append(questionId)
                .append("&reply=").append(reply)
                .append("&reply_id=").append(replyId);

        String uri = Constants.makeGetUri(context, Urls.ADD_COMMENT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * The multipart overload: duration is turned into text (15 becomes "15") and file becomes the
     * only file part, under the key 'file'.
     */
    public static void addComment(@NonNull Context context, String unionId, String accessToken,
                                  String questionId, String replyId, String reply,
                                  int duration, File file,
                                  @NonNull OnDataBack onDataBack) {
        ArrayMap<String, String> params = new ArrayMap();
        params.put("accessToken", accessToken);
        params.put("unionId", unionId);
        params.put("questionId", questionId);
        params.put("reply_id", replyId);
        params.put("reply", reply);
        params.put("duration", String.valueOf(duration));
        ArrayMap<String, File> files = new ArrayMap();
        files.put("file", file);
        // The text map feeds both makeUri and the multipart fields.
        String uri = Constants.makeUri(context, Urls.ADD_COMMENT, params);
        // Sent through doMultiPostRequest; a null file is put in the map unchanged.
        doMultiPostRequest(context, uri, onDataBack, params, files);
    }

    //获取主播管理码
    public static void getHostCode(@NonNull Context context, String unionId, String accessToken,
                                   String hostId, String code_id,
                                   @NonNull OnDataBack onDataBack) {
        // code_id is sent as given.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&code_id=").append(code_id);

        String uri = Constants.makeGetUri(context, Urls.GET_HOST_CODE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //用户举报接口
    public static void userAccusate(@NonNull Context context, String unionId, String accessToken,
                                    String type, String relationId,
                                    @NonNull OnDataBack onDataBack) {
        // type and relationId identify the report.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&type=").append(type)
                .append("&relationId=").append(relationId);

        String uri = Constants.makeGetUri(context, Urls.USER_ACCUSATE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取排行榜类型
    public static void month_rank_choose(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty fragment.
        StringBuffer params = new StringBuffer();
        String uri = Constants.makeGetUri(context, Urls.MONTH_RANK_CHOOSE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Sends the int interactionShow under the key 'type'.
     */
    public static void month_rank_choose(@NonNull Context context, int interactionShow,
                                         @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&type=").append(interactionShow);
        String uri = Constants.makeGetUri(context, Urls.MONTH_RANK_CHOOSE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //粉丝/主播扫码
    public static void scanCode(@NonNull Context context, String unionId, String accessToken,
                                String hostId, String code_id, @NonNull OnDataBack onDataBack) {
        // hostId and code_id with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&code_id=").append(code_id);

        String uri = Constants.makeGetUri(context, Urls.SCAN_CODE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播上传图文
    public static void uploadMemeImg(@NonNull Context context, String unionId, String accessToken, String hostId, String file,
                                     long tag, @NonNull OnDataBack onDataBack) {
        // The long tag is appended as decimal text, and file is a string value in the query, not
        // an upload.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&file=").append(file)
                .append("&tag=").append(tag);

        String uri = Constants.makeGetUri(context, Urls.UPLOAD_MEMEIMG, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取用户或者主播上传过的历史图文
    public static void getMemeList(@NonNull Context context, String hostId, String type, int page, int size,
                                   @NonNull OnDataBack onDataBack) {
        // hostId, type, page and size; the ints become decimal text.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId)
                .append("&type=").append(type)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.GET_MEME_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取某条图文的详情
    public static void getMemeDetail(@NonNull Context context, String unionId, String accessToken,
                                     String id, @NonNull OnDataBack onDataBack) {
        // id with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&id=").append(id);

        String uri = Constants.makeGetUri(context, Urls.GET_MEME_DETAIL, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //点赞图文、取消图文点赞
    public static void favoriteExpression(@NonNull Context context, String unionId, String accessToken, String id, String type,
                                          @NonNull OnDataBack onDataBack) {
        // type is passed as given for liking and unliking.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&id=").append(id)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.FAVORITE_EXPRESSION, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取所有的印象标签类型
    public static void getAllImpressions(@NonNull Context context, String hostId,
                                         @NonNull OnDataBack onDataBack) {
        // A single key, 'hostId'.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_ALL_IMPRESSIONS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //添加个性化印象标签
    public static void addImpressionTag(@NonNull Context context, String unionId, String accessToken, String impression, String hostId,
                                        @NonNull OnDataBack onDataBack) {
        // impression is appended unencoded.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&impression=").append(impression)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.ADD_IMPRESSION_TAG, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //添加印象标签
    public static void confirmHostImpression(@NonNull Context context, String unionId, String accessToken, String impressionIds, String hostId,
                                             @NonNull OnDataBack onDataBack) {
        // impressionIds is sent as one string value.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&impressionIds=").append(impressionIds)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.CONFIRM_HOST_IMPRESSION_TAG, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取当前房间主播标签
    public static void hostIndexImpression(@NonNull Context context, String unionId, String accessToken, String hostId,
                                           @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.HOST_INDEX_IMPRESSION, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //智能印记点赞
    public static void timelineFavorite(@NonNull Context context, String unionId, String accessToken,
                                        String detailsId, String hostId, String type, String action,
                                        @NonNull OnDataBack onDataBack) {
        // type and action are both passed through as given.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&detailsId=").append(detailsId)
                .append("&hostId=").append(hostId)
                .append("&type=").append(type)
                .append("&action=").append(action);

        String uri = Constants.makeGetUri(context, Urls.TIMELINE_FAVORITE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //智能印记详情
    public static void detailsInfo(@NonNull Context context, String unionId, String accessToken,
                                   String detailsId, String hostId, String type,
                                   @NonNull OnDataBack onDataBack) {
        // Same keys as timelineFavorite, without action.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&detailsId=").append(detailsId)
                .append("&hostId=").append(hostId)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.DETAILS_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //检测是否有未回复红点
    public static void hostIndexRedDot(@NonNull Context context, String unionId, String accessToken,
                                       String hostId,
                                       @NonNull OnDataBack onDataBack) {
        // The hostId overload.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.HOST_INDEX_RED_DOT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //检测是否有未回复红点
    public static void hostIndexRedDot(@NonNull Context context, String unionId, String accessToken,
                                       @NonNull OnDataBack onDataBack) {
        // This overload sends no hostId and always appends '&page=2'.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(2);

        String uri = Constants.makeGetUri(context, Urls.HOST_INDEX_RED_DOT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取房间首页附加信息
    public static void hostIndexExtraInfo(@NonNull Context context, String unionId, String accessToken, String hostId,
                                          @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.HOST_INDEX_EXTRA_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取房间分类类型列表
    public static void getCategoryList(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty fragment.
        StringBuffer params = new StringBuffer();
        String uri = Constants.makeGetUri(context, Urls.GET_CATEGORY_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取月榜列表
    public static void getMonthHelpRank(@NonNull Context context, String categoryId, String rankDate,
                                        int page, int num, @NonNull OnDataBack onDataBack) {
        // category_id, rankDate, page and num.
        StringBuffer params = new StringBuffer();
        params.append("&category_id=").append(categoryId)
                .append("&rankDate=").append(rankDate)
                .append("&page=").append(page)
                .append("&num=").append(num);

        String uri = Constants.makeGetUri(context, Urls.GET_MONTH_HELP_RANK, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Omits category_id and uses the endpoint constant GET_MONTH_HLEP_RANK.
     */
    public static void getMonthHelpRank(@NonNull Context context, String rankDate,
                                        int page, int num, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&page=").append(page)
                .append("&num=").append(num)
                .append("&rankDate=").append(rankDate);

        String uri = Constants.makeGetUri(context, Urls.GET_MONTH_HLEP_RANK, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * hostId with the session pair.
     */
    public static void impressionHistory(@NonNull Context context, String unionId, String accessToken,
                                         String hostId, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.IMPRESSION_HISTORY, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //添加评论图片
    public static void addCommentImage(@NonNull Context context, String commentId,
                                       String file, @NonNull OnDataBack onDataBack) {
        // Sends file as a string value in the query, not as an uploaded part.
        StringBuffer params = new StringBuffer();
        params.append("&comment_id=").append(commentId)
                .append("&file=").append(file);

        String uri = Constants.makeGetUri(context, Urls.ADD_COMMENT_IAMGE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //换头像商城
    public static void avatarList(@NonNull Context context, String unionid, String access_token,
                                  int page, int num,
                                  @NonNull OnDataBack onDataBack) {
        // The unionid argument is sent under 'unionId', access_token under 'accessToken', and num
        // under 'size'.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionid)
                .append("&accessToken=").append(access_token)
                .append("&page=").append(page)
                .append("&size=").append(num);

        String uri = Constants.makeGetUri(context, Urls.AVATAR_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的订阅列表【最新关注】
    public static void getHostList(@NonNull Context context, String unionId,
                                   String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.GET_HOST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //购买头像
    public static void buyAvatar(@NonNull Context context, String unionId,
                                 String accessToken, String avatarId,
                                 @NonNull OnDataBack onDataBack) {
        // avatarId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&avatarId=").append(avatarId);

        String uri = Constants.makeGetUri(context, Urls.BUY_AVATAR, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //使用换头像
    public static void getUseAvatar(@NonNull Context context, String unionId,
                                    String accessToken, String avatarId,
                                    @NonNull OnDataBack onDataBack) {
        // Same keys as buyAvatar, sent to Urls.BUY_USER_AVATAR.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&avatarId=").append(avatarId);

        String uri = Constants.makeGetUri(context, Urls.BUY_USER_AVATAR, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取单个头像示例详情接口
    public static void getAvatarInfo(@NonNull Context context, String avatarId, @NonNull OnDataBack onDataBack) {
        // A single key, 'avatarId'.
        StringBuffer params = new StringBuffer();
        params.append("&avatarId=").append(avatarId);

        String uri = Constants.makeGetUri(context, Urls.GET_AVATAR_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    // 绑定备注昵称
    public static void bindNickName(@NonNull Context context, String unionId,
                                    String accessToken, String nickName,
                                    String platformId, String hostId,
                                    @NonNull OnDataBack onDataBack) {
        // nickName is appended unencoded, with platformId and hostId sent under snake_case keys.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&nickName=").append(nickName)
                .append("&platform_id=").append(platformId)
                .append("&host_id=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.BIND_NICK_NAME, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取粉丝助力POP列表
    public static void getCFightRiseList(@NonNull Context context, String fightId,
                                         String date, int page, int size,
                                         @NonNull OnDataBack onDataBack) {
        // Builds its URI from Urls.GET_CFIGHT_RICE_LIST; page and size are ints.
        StringBuffer params = new StringBuffer();
        params.append("&fightId=").append(fightId)
                .append("&date=").append(date)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.GET_CFIGHT_RICE_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //请求主播的便签战况数据
    public static void getHostGlory(@NonNull Context context, String unionId, String accessToken, String hostId, @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_HOST_GLORY, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取上传图片的详情
    public static void memeExtraInfo(@NonNull Context context, String unionId, String accessToken,
                                     String memeExtraId, @NonNull OnDataBack onDataBack) {
        // memeExtraId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&memeExtraId=").append(memeExtraId);

        String uri = Constants.makeGetUri(context, Urls.MEME_EXTRA_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取上传图片列表
    public static void memeExtraList(@NonNull Context context, String unionId, String accessToken,
                                     String memeId, int type, @NonNull OnDataBack onDataBack) {
        // The int type is appended as decimal text.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&memeId=").append(memeId)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.MEME_EXTRA_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取我的素材
    public static void getMaterialList(@NonNull Context context, String memeId, @NonNull OnDataBack onDataBack) {
        // A single key, 'memeId'.
        StringBuffer params = new StringBuffer();
        params.append("&memeId=").append(memeId);

        String uri = Constants.makeGetUri(context, Urls.GET_MATERIAL_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //添加表情（提交）
    public static void addMeme(@NonNull Context context, String unionId, String accessToken,
                               String memeId, String hostId, String file,
                               String material, long tag, @NonNull OnDataBack onDataBack) {
        // The long tag becomes decimal text; file and material are string values.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&memeId=").append(memeId)
                .append("&hostId=").append(hostId)
                .append("&file=").append(file)
                .append("&tag=").append(tag)
                .append("&material=").append(material);

        String uri = Constants.makeGetUri(context, Urls.ADD_MEME, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的表情
    public static void myMeme(@NonNull Context context, String unionId, String accessToken, String type, @NonNull OnDataBack onDataBack) {
        // type with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.MY_MEME, params.toString());
        doGetRequest(context, uri, onDataBack);
    }


    //女神榜
    public static void goddessRankList(@NonNull Context context, String page, String size, String type, @NonNull OnDataBack onDataBack) {
        // page and size are strings here, not ints, and are appended as given.
        StringBuffer params = new StringBuffer();
        params.append("&page=").append(page)
                .append("&size=").append(size)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.GODDESS_RANK_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //闪屏
    public static void appScreenInfo(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        // Always sends the fixed int 1 as the platform value.
        params.append("&platform=").append(1);

        String uri = Constants.makeGetUri(context, Urls.APP_SCREEN_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取金赏钻充值模板
    public static void getCoinRechargeTmp(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        // Always sends a fixed client_id value; the method takes no arguments besides the context
        // and callback.
        params.append("&client_id=1012");
        String uri = Constants.makeGetUri(context, Urls.GET_COIN_RECHARGE_TMP, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取用户点射列表
    public static void getUserHelpPayList(@NonNull Context context, String unionId, String accessToken, String hostId,
                                          @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);
        String uri = Constants.makeGetUri(context, Urls.GET_USER_HELP_PAY_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * id with the session pair.
     */
    public static void getRedPackage(@NonNull Context context, String unionId, String accessToken, String id, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&id=").append(id);
        String uri = Constants.makeGetUri(context, Urls.GET_REDPACKAGE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //帖子列表
    public static void postList(@NonNull Context context, String unionId, String accessToken,
                                String type, String hostId, String orderby,
                                int page, int num, @NonNull OnDataBack onDataBack) {
        // Always appends needCommentFlag "1"; the other overload takes this flag as an argument.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&type=").append(type)
                .append("&hostId=").append(hostId)
                .append("&orderby=").append(orderby)
                .append("&page=").append(page)
                .append("&num=").append(num)
                .append("&needCommentFlag=").append("1");

        String uri = Constants.makeGetUri(context, Urls.POST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Adds postType and a caller-chosen needCommentFlag to the same endpoint.
     */
    public static void postList(@NonNull Context context, String unionId, String accessToken, String type, String hostId, String orderby,
                                String postType, String needCommentFlag,
                                int page, int num, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&type=").append(type)
                .append("&hostId=").append(hostId)
                .append("&orderby=").append(orderby)
                .append("&page=").append(page)
                .append("&num=").append(num)
                .append("&postType=").append(postType)
                .append("&needCommentFlag=").append(needCommentFlag);

        String uri = Constants.makeGetUri(context, Urls.POST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //发帖
    public static void sendPost(@NonNull Context context, String unionId, String accessToken,
                                String hostId, String title, String content, String imgs,
                                @NonNull OnDataBack onDataBack) {
        // imgs and the ids go in unencoded.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&imgs=").append(imgs);

        // Only title and content pass through Uri.encode, and they are appended after the URI is
        // built, so spaces, '&' and non-ASCII text in them stay inside their values.
        String uri = Constants.makeGetUri(context, Urls.SEND_POST, params.toString())
                + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * The video overload adds aliyunVideoId, videoPaths and duration, plus a fixed type "5".
     */
    public static void sendPost(@NonNull Context context, String unionId, String accessToken,
                                String hostId, String title, String content,
                                String aliyunVideoId, String videoPaths,
                                String duration, String imgs,
                                @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&aliyunVideoId=").append(aliyunVideoId)
                .append("&videoPaths=").append(videoPaths)
                .append("&duration=").append(duration)
                .append("&imgs=").append(imgs)
                .append("&type=").append("5");

        // Encodes title and content after the URI is built, as the image overload does.
        String uri = Constants.makeGetUri(context, Urls.SEND_POST, params.toString())
                + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
        doGetRequest(context, uri, onDataBack);
    }

    //最近十天助力列表
    public static void lastTenHelpList(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty fragment.
        StringBuffer params = new StringBuffer();
        String uri = Constants.makeGetUri(context, Urls.LAST_TEN_HELP_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取帖子详情
    public static void postDetails(@NonNull Context context, String unionId, String accessToken, String postId,
                                   @NonNull OnDataBack onDataBack) {
        // postId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId);

        String uri = Constants.makeGetUri(context, Urls.POST_DETAILS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取帖子评论列表
    public static void getPostCommentList(@NonNull Context context, String unionId, String accessToken,
                                          String postId, String sort, int page, int size,
                                          @NonNull OnDataBack onDataBack) {
        // sort is passed as given; page and size are ints.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&sort=").append(sort)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.GET_POST_COMMENT_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //评论列表页更多评论接口
    public static void getCommentsMore(@NonNull Context context, String unionId, String accessToken,
                                       String commentId,
                                       @NonNull OnDataBack onDataBack) {
        // Always requests a fixed size of "10".
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&commentId=").append(commentId)
                .append("&size=").append("10");

        String uri = Constants.makeGetUri(context, Urls.GET_COMMENT_MORE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //编辑帖子
    public static void editPost(@NonNull Context context, String unionId, String accessToken, String postId, String title, String content,
                                String imgs, String removeImgsFlag,
                                @NonNull OnDataBack onDataBack) {
        // Always sends editFlag "2". imgs and removeImgsFlag go in unencoded.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&imgs=").append(imgs)
                .append("&removeImgsFlag=").append(removeImgsFlag)
                .append("&editFlag=").append("2");

        // As in sendPost, only title and content are encoded and appended.
        String uri = Constants.makeGetUri(context, Urls.EDIT_POST, params.toString())
                + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * The video overload adds aliyunVideoId, videoPaths and duration, with the same fixed
     * editFlag.
     */
    public static void editPost(@NonNull Context context, String unionId, String accessToken,
                                String postId, String title, String content,
                                String aliyunVideoId, String videoPaths,
                                String removeImgsFlag, String duration,
                                String imgs, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&aliyunVideoId=").append(aliyunVideoId)
                .append("&videoPaths=").append(videoPaths)
                .append("&removeImgsFlag=").append(removeImgsFlag)
                .append("&editFlag=").append("2")
                .append("&duration=").append(duration)
                .append("&imgs=").append(imgs);

        // title and content are encoded after the URI is built.
        String uri = Constants.makeGetUri(context, Urls.EDIT_POST, params.toString())
                + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
        doGetRequest(context, uri, onDataBack);
    }

    //帖子置顶
    public static void postTop(@NonNull Context context, String unionId, String accessToken, String postId, String type,
                               @NonNull OnDataBack onDataBack) {
        // type is passed as given.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&type=").append(type);

        String uri = Constants.makeGetUri(context, Urls.POST_TOP, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //删除帖子
    public static void deletePost(@NonNull Context context, String unionId, String accessToken,
                                  String postId, String deleteType,
                                  @NonNull OnDataBack onDataBack) {
        // deleteType is passed as given.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&deleteType=").append(deleteType);

        String uri = Constants.makeGetUri(context, Urls.DELETE_POST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //删除评论（二级评论，以下）
    public static void deletePostComment(@NonNull Context context, String unionId, String accessToken,
                                         String commentId, String deleteType,
                                         @NonNull OnDataBack onDataBack) {
        // Same keys as deletePost, with commentId in place of postId.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&commentId=").append(commentId)
                .append("&deleteType=").append(deleteType);

        String uri = Constants.makeGetUri(context, Urls.DELETE_POST_COMMENT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //收藏、取消收藏帖子
    public static void collectPost(@NonNull Context context, String unionId, String accessToken,
                                   String postId, String action,
                                   @NonNull OnDataBack onDataBack) {
        // action is passed as given for collecting and uncollecting.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&action=").append(action);

        String uri = Constants.makeGetUri(context, Urls.COLLECT_POST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //点赞、取消点赞帖子
    public static void favoritePost(@NonNull Context context, String unionId, String accessToken,
                                    String postId, String action,
                                    @NonNull OnDataBack onDataBack) {
        // Same keys as collectPost, sent to Urls.FAVORITE_POST.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&action=").append(action);

        String uri = Constants.makeGetUri(context, Urls.FAVORITE_POST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }


    //评论接口
    public static void postReply(@NonNull Context context, String unionId, String accessToken, String postId,
                                 String content, String imgUrl, String toUserId, String commentId,
                                 @NonNull OnDataBack onDataBack) {
        // content is appended unencoded here, unlike sendPost, so an '&' in a reply splits the
        // value.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&content=").append(content)
                .append("&imgUrl=").append(imgUrl)
                .append("&toUserId=").append(toUserId)
                .append("&commentId=").append(commentId);

        String uri = Constants.makeGetUri(context, Urls.POST_REPLY, params.toString());
        // Handled by doGetRequest.
        doGetRequest(context, uri, onDataBack);
    }

    //点赞评论接口
    public static void favoriteComment(@NonNull Context context, String unionId, String accessToken,
                                       String commentId,
                                       @NonNull OnDataBack onDataBack) {
        // commentId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&commentId=").append(commentId);

        String uri = Constants.makeGetUri(context, Urls.FAVORITE_COMMENT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //二级评论列表页接口
    public static void getSecondCommentsList(@NonNull Context context, String unionId, String accessToken,
                                             String postId, String commentId, int page, int size,
                                             @NonNull OnDataBack onDataBack) {
        // postId and commentId, with int page and size.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId)
                .append("&commentId=").append(commentId)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.GET_SECOND_COMMENTS_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //分享帖子接口
    public static void sharePost(@NonNull Context context, String unionId, String accessToken, String postId,
                                 @NonNull OnDataBack onDataBack) {
        // postId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&postId=").append(postId);

        String uri = Constants.makeGetUri(context, Urls.SHARE_POST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取消息通知列表
    public static void getMessageList(@NonNull Context context, String unionId, String accessToken,
                                      int type, int page, int size,
                                      @NonNull OnDataBack onDataBack) {
        // type, page and size are ints appended as decimal text.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&type=").append(type)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.GET_MESSAGE_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //设置消息已读接口
    public static void updateMessageStatus(@NonNull Context context, String unionId, String accessToken,
                                           String ids,
                                           @NonNull OnDataBack onDataBack) {
        // ids is sent as one string value.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&ids=").append(ids);

        String uri = Constants.makeGetUri(context, Urls.UPDATE_MESSAGE_STATUS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的评论列表
    public static void myCommentList(@NonNull Context context, String unionId, String accessToken,
                                     int page, int num,
                                     @NonNull OnDataBack onDataBack) {
        // page and num are ints.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(page)
                .append("&num=").append(num);

        String uri = Constants.makeGetUri(context, Urls.MY_COMMENT_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的帖子列表
    public static void myPostList(@NonNull Context context, String unionId, String accessToken,
                                  int page, int num,
                                  @NonNull OnDataBack onDataBack) {
        // Same keys as myCommentList, sent to Urls.MY_POST_LIST.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(page)
                .append("&num=").append(num);

        String uri = Constants.makeGetUri(context, Urls.MY_POST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的收藏列表
    public static void myCollectPost(@NonNull Context context, String unionId, String accessToken,
                                     int page, int num,
                                     @NonNull OnDataBack onDataBack) {
        // Same keys, sent to Urls.MY_COLLECT_LIST.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(page)
                .append("&num=").append(num);

        String uri = Constants.makeGetUri(context, Urls.MY_COLLECT_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //粉丝印象标签展示列表
    public static void fansImpressionList(@NonNull Context context, String hostId,
                                          int page, int size,
                                          @NonNull OnDataBack onDataBack) {
        // hostId with int page and size.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId)
                .append("&page=").append(page)
                .append("&size=").append(size);

        String uri = Constants.makeGetUri(context, Urls.FANS_IMPRESSION_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //禁言接口
    public static void forbidUserPost(@NonNull Context context, String unionId, String accessToken,
                                      String forbidUserId, String hostId,
                                      @NonNull OnDataBack onDataBack) {
        // forbidUserId and hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&forbidUserId=").append(forbidUserId)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.FORBID_USER_POST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取STS信息
    public static void createStsInfo(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty fragment.
        StringBuffer params = new StringBuffer();

        String uri = Constants.makeGetUri(context, Urls.CREATE_STS_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取视频信息
    public static void getVideoInfo(@NonNull Context context, String videoId, @NonNull OnDataBack onDataBack) {
        // A single key, 'videoId'.
        StringBuffer params = new StringBuffer();
        params.append("&videoId=").append(videoId);

        String uri = Constants.makeGetUri(context, Urls.GET_VIDEO_INFO, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //PostsDataDialog弹窗数据获取接口
    public static void recordPostData(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // An empty fragment.
        StringBuffer params = new StringBuffer();

        String uri = Constants.makeGetUri(context, Urls.RECORD_POST_DATA, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播任务列表
    public static void getTaskList(@NonNull Context context, String unionId, String accessToken,
                                   String hostId,
                                   @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_TASK_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //领取主播周榜周星奖励
    public static void getUserRecAward(@NonNull Context context, String unionId, String accessToken, String hostId,
                                       @NonNull OnDataBack onDataBack) {
        // hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_USER_REC_AWARD, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取队排行榜头像
    public static void getQueueList(@NonNull Context context, String hostId, @NonNull OnDataBack onDataBack) {
        // A single key, 'hostId'.
        StringBuffer params = new StringBuffer();
        params.append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GET_QUEUE_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播任务分享
    public static void taskShare(@NonNull Context context, String unionId, String accessToken,
                                 String hostId, String taskId,
                                 @NonNull OnDataBack onDataBack) {
        // taskId and hostId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&taskId=").append(taskId);

        String uri = Constants.makeGetUri(context, Urls.HOST_TASK_SHARE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //帖子内推帖子
    public static void recommendPostList(@NonNull Context context, String unionId, String accessToken,
                                         int page, int num,
                                         @NonNull OnDataBack onDataBack) {
        // Always appends wxFlag "0".
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(page)
                .append("&num=").append(num)
                .append("&wxFlag=").append("0");

        String uri = Constants.makeGetUri(context, Urls.RECOMMEND_POST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //帖子内推房间
    public static void getRecommendHostList(@NonNull Context context, String unionId, String accessToken,
                                            @NonNull OnDataBack onDataBack) {
        // Always appends wxFlag "0" after the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&wxFlag=").append("0");

        String uri = Constants.makeGetUri(context, Urls.GET_RECOMMEND_HOST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取所有房间分类
    public static void getAllCategoryList(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        // Only the fixed wxFlag "0" is sent.
        StringBuffer params = new StringBuffer();
        params.append("&wxFlag=").append("0");

        String uri = Constants.makeGetUri(context, Urls.GET_ALL_CATEGORY_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //根据房间分类获取对应房间
    public static void categoryHostList(@NonNull Context context, String unionId, String accessToken,
                                        String categoryId, int page, int num,
                                        @NonNull OnDataBack onDataBack) {
        // categoryId is appended last, after page and num.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&page=").append(page)
                .append("&num=").append(num)
                .append("&categoryId=").append(categoryId);

        String uri = Constants.makeGetUri(context, Urls.CATEGORY_HOST_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //我的包裹
    public static void myPackage(@NonNull Context context, String unionId, String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);

        String uri = Constants.makeGetUri(context, Urls.MY_PACKAGE, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //获取礼物列表
    public static void getGoodsList(@NonNull Context context, String goods_type, @NonNull OnDataBack onDataBack) {
        // goods_type is sent as given.
        StringBuffer params = new StringBuffer();
        params.append("&goods_type=").append(goods_type);

        String uri = Constants.makeGetUri(context, Urls.GET_GOOD_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * An empty fragment, to the same endpoint as the filtered overload.
     */
    public static void getGoodsList(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();

        String uri = Constants.makeGetUri(context, Urls.GET_GOOD_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //赠送礼物
    public static void giveGift(@NonNull Context context, String unionId, String accessToken, String goods_json,
                                String hostId,@NonNull OnDataBack onDataBack) {
        // goods_json is appended unencoded, so JSON text in it goes into the URI as it is.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&goods_json=").append(goods_json)
                .append("&hostId=").append(hostId);

        String uri = Constants.makeGetUri(context, Urls.GIVE_GIFT, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //新手任务
    public static void getNewTaskList(@NonNull Context context, String unionId, String accessToken, @NonNull OnDataBack onDataBack) {
        // Always appends wxFlag "0".
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&wxFlag=").append("0");
        String uri = Constants.makeGetUri(context, Urls.GET_NEW_TASK_LIST, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //主播动态列表
    public static void hostDynamic(@NonNull Context context, String unionId, String accessToken, String hostId, int page, int num,
                                   @NonNull OnDataBack onDataBack) {
        // hostId with int page and num.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&hostId=").append(hostId)
                .append("&page=").append(page)
                .append("&num=").append(num);

        String uri = Constants.makeGetUri(context, Urls.HOST_DYAMIC, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //领取任务奖励
    public static void receiveTaskAward(@NonNull Context context, String unionId, String accessToken, String taskId,
                                        @NonNull OnDataBack onDataBack) {
        // taskId with the session pair.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken)
                .append("&taskId=").append(taskId);

        String uri = Constants.makeGetUri(context, Urls.RECEIVE_TASK_AWARD, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * An empty fragment.
     */
    public static void drawNews(@NonNull Context context, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();

        String uri = Constants.makeGetUri(context, Urls.GOODS_DRAW_NEWS, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    //抽取礼物
    public static void drawGift(@NonNull Context context, String unionId, String accessToken, @NonNull OnDataBack onDataBack) {
        // The session pair only.
        StringBuffer params = new StringBuffer();
        params.append("&unionId=").append(unionId)
                .append("&accessToken=").append(accessToken);
        String uri = Constants.makeGetUri(context, Urls.DRAW_GIFT, params.toString());
        doGetRequest(context, uri, onDataBack);

    }

    /**
     * A single key, 'order_id'.
     */
    public static void getPopDesc(@NonNull Context context, String order_id, @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&order_id=").append(order_id);
        String uri = Constants.makeGetUri(context, Urls.GET_POP_DESC, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * order_id and account_number are sent unencoded.
     */
    public static void saveAccountMsg(@NonNull Context context, String order_id, String account_number,
                                      @NonNull OnDataBack onDataBack) {
        StringBuffer params = new StringBuffer();
        params.append("&order_id=").append(order_id)
                .append("&account_number=").append(account_number);
        String uri = Constants.makeGetUri(context, Urls.SAVE_ACCOUNT_MSG, params.toString());
        doGetRequest(context, uri, onDataBack);
    }

    /**
     * Callback for doGetRequest3. Implement it as an anonymous class with a concrete type
     * argument, since the sender reads T from the implementing class; a raw implementation always
     * receives null data.
     */
    public interface OnDataBack3<T> {
        /**
         * data is null when the response has no data or T cannot be read. message is the server's
         * 'msg', which may be null.
         */
        void onData(@NonNull T data, String message);

        /**
         * code is the server's code as text, or "-200" for parse and network failures.
         */
        void onFail(String code, String message);
    }

    /**
     * Callback for doGetRequest2. Failure responses also deliver their 'data', converted to T when
     * it is JSON.
     */
    public interface OnDataBack2<T> {
        /**
         * Receives null when data is absent or the implementing class gives no concrete type
         * argument.
         */
        void onData(@NonNull T data);

        /**
         * data is null for local failures and for responses without a payload.
         */
        void onFail(String code, String message, T data);
    }

    /**
     * Callback used by most wrappers. With two abstract methods it cannot be a lambda, and an
     * anonymous class with a concrete T is what lets the senders convert 'data'.
     */
    public interface OnDataBack<T> {
        /**
         * May receive null when the response has no data or the class is raw.
         */
        void onData(@NonNull T data);

        /**
         * code is "-200" for local failures, otherwise the server's code as text. message is the
         * server's text, replaced by the generic text only in the POST senders.
         */
        void onFail(String code, String message);
    }
}

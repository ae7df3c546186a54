package com.brivatia.wallet_android.utils.ali_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brivatia.wallet_android.model.StsInfo;
import com.brivatia.wallet_android.utils.Constants;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.net.URI;

/**
 * 上传文件到阿里云 OSS：先向服务器取 STS 临时凭证（Urls.CREATE_STS_INFO），再用 OSS SDK 上传到
 * 服务器地址（Constants.getBaseUrl()）上的 bucket；同一个实例后续的上传沿用这份凭证。
 * 对象名为 目录/随机的 uuid（图片在 image/ 下）。OSSCompletedCallback 在 SDK 的线程回调；
 * PutImageCallBack 在主线程回调。
 * context 须是 Activity（取凭证的请求在其结束时不再回调）。
 */
public class AliYunPutClient {

    private static final String BUCKET = "big-data-api";
    static final String IMAGE_DIR = "image/";

    private final Context context;
    private OSS oss;
    private OSSAsyncTask task;
    private boolean canceled;
    private int generation;

    public AliYunPutClient(Context context) {
        this.context = context;
    }

    /**
     * 上传图片，对象名为 "image/" + uuid + ".jpg"，结果交给 SDK 的回调。
     */
    public void putImage(String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        putFile(path, IMAGE_DIR + HubRequestHelper.genUUID(), null, callback);
    }

    /**
     * 上传图片，成功时在主线程给出图片地址。
     */
    public void putImage(String path, PutImageCallBack callBack) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        putImage(path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = getObjectUrl(request.getObjectKey());
                mainHandler.post(() -> callBack.onPutImageSuccess(url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                mainHandler.post(callBack::onPutImageFail);
            }
        });
    }

    /**
     * 上传 path 的文件为对象 objectKey；progress 可为 null。
     */
    void putFile(String path, String objectKey, OSSProgressCallback<PutObjectRequest> progress,
                 OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, path);
        if (progress != null) {
            request.setProgressCallback(progress);
        }
        final int gen;
        synchronized (this) {
            canceled = false;
            gen = generation;
        }
        if (oss != null) {
            start(request, callback);
            return;
        }
        HubRequestHelper.createStsInfo(context, new HubRequestHelper.OnDataBack<StsInfo>() {
            @Override
            public void onData(@NonNull StsInfo stsInfo) {
                if (stsInfo == null) {
                    callback.onFailure(request, new ClientException("no sts info"), null);
                    return;
                }
                oss = createClient(stsInfo);
                synchronized (AliYunPutClient.this) {
                    if (gen != generation) {
                        callback.onFailure(request, new ClientException("upload canceled", null, true), null);
                        return;
                    }
                    start(request, callback);
                }
            }

            @Override
            public void onFail(String code, String message) {
                callback.onFailure(request, new ClientException(message), null);
            }
        });
    }

    private OSS createClient(StsInfo stsInfo) {
        ClientConfiguration conf = new ClientConfiguration();
        // 不用 HttpDNS。地址按 IP 访问时，SDK 用这里的值作 Host 头，请求路径为 "/" + bucket + "/" + 对象名
        conf.setHttpDnsEnable(false);
        conf.setIpWithHeader(URI.create(Constants.getBaseUrl()).getAuthority());
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                stsInfo.getAccessKeyId(), stsInfo.getAccessKeySecret(), stsInfo.getSecurityToken());
        return new OSSClient(context.getApplicationContext(), Constants.getBaseUrl(), credentialProvider, conf);
    }

    private synchronized void start(PutObjectRequest request,
                                    OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        if (canceled) {
            callback.onFailure(request, new ClientException("upload canceled", null, true), null);
            return;
        }
        task = oss.asyncPutObject(request, callback);
    }

    /**
     * 取消正在进行的上传，回调收到取消的 ClientException。
     */
    synchronized void cancel() {
        canceled = true;
        generation++;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 对象的地址：服务器地址/bucket/对象名。
     */
    public String getObjectUrl(String objectKey) {
        return Constants.getBaseUrl() + "/" + BUCKET + "/" + objectKey;
    }

    public interface PutImageCallBack {
        void onPutImageSuccess(String imageUrl);

        void onPutImageFail();
    }
}

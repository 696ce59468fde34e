/*
 * Uploads local files to OSS through one lazily built client. Every public call only queues a
 * task, so credential loading and uploads share the oss and bucketName fields without locks. A
 * queued upload sees whatever the earlier loadOssInfo left there. initAliOss is optional, because
 * upload loads credentials itself while oss is still null. Each file reports its progress through
 * the listener, then reports its outcome through onSuccess or onFailure.
 */
package com.obnoria.communitymall.utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.entity.OssKeyEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads local files to Aliyun OSS. Credentials, bucket and endpoint come from the server
 * (HttpService.getOssInfo). All work runs one task at a time on a background thread, so the
 * listener is called off the UI thread, once per file, in the order the files were given.
 */
public class OssUtils {
    private static final String TAG = "OssUtils";
    /**
     * The one shared instance. getInstance is synchronized so two threads can't each create one;
     * two instances would mean two executors, and the one-at-a-time order would be lost.
     */
    private static OssUtils instance;

    /**
     * A single worker thread. It orders loadOssInfo before the uploads queued behind it. The oss
     * and bucketName fields are touched only on this thread, since loadOssInfo and upload run only
     * from tasks queued here.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until a credentials fetch succeeds. upload checks it to decide whether to fetch again.
     */
    private OSS oss;
    private String bucketName;

    public static synchronized OssUtils getInstance() {
        if (instance == null) {
            instance = new OssUtils();
        }
        return instance;
    }

    /**
     * Fetches the upload credentials ahead of the first upload. Uploads queued meanwhile wait for
     * it; if it fails, the next upload asks again.
     */
    public void initAliOss() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadOssInfo();
            }
        });
    }

    /**
     * type 1 = video, 2 = voice, anything else = image; it picks the object key's folder.
     */
    public void uploadFile(final String localPath, final int type, final OssCallbackListener<PutObjectRequest, PutObjectResult> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(localPath, type, listener);
            }
        });
    }

    /**
     * The same as type 0, so the key goes into the image folder.
     */
    public void uploadFile(String localPath, OssCallbackListener<PutObjectRequest, PutObjectResult> listener) {
        uploadFile(localPath, 0, listener);
    }

    /**
     * Queues one task per path, so n paths give n separate outcome callbacks in list order, and an
     * empty list never calls the listener. onProgress gets no request, so with several files a
     * listener can't tell whose progress it is. onSuccess and onFailure do carry the request.
     */
    public void uploadMultiFile(List<String> localPaths, OssCallbackListener<PutObjectRequest, PutObjectResult> listener) {
        for (String path : localPaths) {
            uploadFile(path, 0, listener);
        }
    }

    private void loadOssInfo() {
        try {
            // blockingFirst waits for the reply on this executor thread. Uploads queued behind it
            // wait too, and the UI thread is never blocked by it.
            HttpResult<OssKeyEntity> result = NetWorkManager.getInstance(MyApplication.getInstance).retrofit
                    .create(HttpService.class).getOssInfo().blockingFirst();
            OssKeyEntity key = result.getData();
            // On a failed or empty reply, oss stays null, so the next upload calls this method
            // again.
            if (!result.isSuccess() || key == null) {
                LogUtil.e(TAG, "====" + result.getMsg());
                return;
            }
            OSSCredentialProvider provider;
            // With an STS token the key pair is temporary and must be sent with the token. Without
            // a token the pair is used directly.
            if (TextUtils.isEmpty(key.getSecurityToken())) {
                provider = new OSSPlainTextAKSKCredentialProvider(key.getAccessKeyId(), key.getAccessKeySecret());
            } else {
                provider = new OSSStsTokenCredentialProvider(key.getAccessKeyId(), key.getAccessKeySecret(), key.getSecurityToken());
            }
            // Both fields are written in one task on the executor thread. No upload can run
            // between the two writes, so none sees one field set without the other.
            oss = new OSSClient(MyApplication.getInstance, key.getEndpoint(), provider);
            bucketName = key.getBucketName();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "====" + e.toString());
        }
    }

    private void upload(String localPath, int type, final OssCallbackListener<PutObjectRequest, PutObjectResult> listener) {
        // The first upload, or any upload after a failed fetch, loads credentials here, inline on
        // the same thread.
        if (oss == null) {
            loadOssInfo();
        }
        // The request is built before the second check, so onFailure can still be handed it, with
        // its object key, when no credentials came.
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey(localPath, type), localPath);
        if (oss == null) {
            listener.onFailure(request, new ClientException("no OSS credentials"), null);
            return;
        }
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Reports the percent of bytes sent: 512 of 2048 gives 25. A zero or unknown total
                // reports 0 instead of dividing by zero. currentSize * 100 is computed in long, so
                // large files don't overflow an int.
                listener.onProgress(totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0);
            }
        });
        try {
            // putObject is the blocking upload, so the next queued file starts only after this one
            // ends.
            PutObjectResult result = oss.putObject(request);
            listener.onSuccess(request, result);
        } catch (ClientException e) {
            // A ClientException, from the local or network side, goes in the first slot.
            listener.onFailure(request, e, null);
        } catch (ServiceException e) {
            // A ServiceException, an error reply from OSS, goes in the second slot.
            listener.onFailure(request, null, e);
        }
    }

    /**
     * A new unique name in the type's folder, keeping the file's extension,
     * e.g. "image/3f2c….jpg". It holds no '_': callers append "_<seconds>" to a voice URL and
     * readers split it off at the first '_'.
     */
    private static String objectKey(String localPath, int type) {
        // type 1 maps to video/ and 2 to voice/. Anything else, including 0, maps to image/.
        String folder = type == 1 ? "video/" : type == 2 ? "voice/" : "image/";
        int dot = localPath.lastIndexOf('.');
        // The dot must come after the last '/', so a dot in a folder name isn't taken as the
        // extension: "/a.b/file" gives no extension, while "/x/p.png" gives ".png".
        String ext = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "";
        // Stripping the dashes leaves 32 hex characters, which is what keeps '_' out of the key.
        return folder + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /**
     * Generic so the same listener shape fits other request and result types; OssUtils uses it
     * with PutObjectRequest and PutObjectResult.
     */
    public interface OssCallbackListener<Request, Result> {
        /**
         * Percent sent, 0 to 100.
         */
        void onProgress(int progress);

        void onSuccess(Request request, Result result);

        /**
         * One of the two exceptions is null.
         */
        void onFailure(Request request, ClientException clientException, ServiceException serviceException);
    }
}

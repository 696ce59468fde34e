/*
 * Builds one OkHttp client and one Retrofit at construction from values the subclass supplies. The
 * client has three interceptors, in order: the first adds shared headers and query parameters, the
 * second reads each reply's JSON code and broadcasts a session action, and the third is the
 * subclass's logger. getBaseUrl and getLogInterceptor are called from this constructor, before
 * subclass fields are set, so they must not depend on those fields. headers() and params() are
 * called on every request, so their values may change over time.
 */
package com.common.myapplibrary.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's Retrofit. Every request carries headers() and params(); a reply whose code says
 * the user is signed out, signed in elsewhere or frozen sends that action as a local broadcast.
 */
public abstract class QyNetworkManager {
    public Retrofit retrofit;
    private final Context context;

    protected QyNetworkManager(Context ctx) {
        // The application context is kept so that broadcasts after a request hold no screen.
        context = ctx.getApplicationContext();
        // Timeouts are 15 seconds to connect and 30 seconds between reads.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(addCommon)
                .addInterceptor(checkLogin)
                .addInterceptor(getLogInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private final Interceptor addCommon = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            Map<String, String> headers = headers();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // header() replaces any header of the same name the request already has.
                    builder.header(header.getKey(), header.getValue());
                }
            }
            Map<String, String> params = params();
            if (params != null) {
                // Built from the original request URL; addQueryParameter appends, so a name the
                // request already carries is sent twice.
                HttpUrl.Builder url = chain.request().url().newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.url(url.build());
            }
            return chain.proceed(builder.build());
        }
    };

    private final Interceptor checkLogin = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Proceeds first, so the check runs on the reply to a request that has already passed
            // through addCommon.
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            MediaType type = body.contentType();
            // string() reads and closes the whole body, and a body can be read only once, so a new
            // one is made from the text on return.
            String text = body.string();
            int code;
            try {
                // Text that is not a JSON object, or an object without a code, gives 0.
                code = new JSONObject(text).optInt("code", 0);
            } catch (JSONException e) {
                code = 0;
            }
            String action = null;
            // The checks run in this order, so if two codes are equal the first match wins; the
            // other-device code counts only while isSingleLogin() is true.
            if (code == unLoginCode()) {
                action = unLoginAction();
            } else if (isSingleLogin() && code == otherDevicesLoginCode()) {
                action = otherDevicesLoginAction();
            } else if (code == accountFrozenCode()) {
                action = accountFrozenAction();
            }
            if (action != null) {
                final Intent intent = new Intent(action);
                // Interceptors run on OkHttp's threads, so the broadcast is posted to the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                });
            }
            // The reply is always rebuilt with the read text and the original content type,
            // whether or not an action was sent, so Retrofit's converter still gets a body.
            return response.newBuilder().body(ResponseBody.create(type, text)).build();
        }
    };

    protected abstract String getBaseUrl();

    protected abstract Interceptor getLogInterceptor();

    protected abstract Map<String, String> headers();

    protected abstract Map<String, String> params();

    protected abstract String sslName();

    protected abstract boolean isSingleLogin();

    protected abstract int unLoginCode();

    protected abstract String unLoginAction();

    protected abstract int otherDevicesLoginCode();

    protected abstract String otherDevicesLoginAction();

    protected abstract int accountFrozenCode();

    protected abstract String accountFrozenAction();
}

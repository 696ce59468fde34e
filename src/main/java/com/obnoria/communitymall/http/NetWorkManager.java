/*
 * Configures the shared network client by overriding QyNetworkManager's hooks: HOST as base URL,
 * request-line logging, the headers to attach, and the status and action used when a session ends.
 * All three session cases (frozen account, login elsewhere, not logged in) return 401 and the same
 * action string, so these values cannot tell the cases apart.
 */
package com.obnoria.communitymall.http;

import android.content.Context;
import android.text.TextUtils;

import com.common.myapplibrary.network.QyNetworkManager;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetWorkManager extends QyNetworkManager {
    private static volatile NetWorkManager instance;

    private NetWorkManager(Context application) {
        super(application);
    }

    /**
     * Double-checked locking. volatile makes the fully built instance visible to other threads.
     * Only the first caller's Context is used, and later ones are ignored.
     */
    public static NetWorkManager getInstance(Context application) {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager(application);
                }
            }
        }
        return instance;
    }

    @Override
    protected int accountFrozenCode() {
        return 401;
    }

    @Override
    protected String accountFrozenAction() {
        return "com.scys.exit";
    }


    @Override
    protected Interceptor getLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Headers carry the token and signature, so only request lines are logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    @Override
    protected String getBaseUrl() {
        return Api.HOST;
    }

    @Override
    protected String sslName() {
        return null;
    }

    @Override
    protected boolean isSingleLogin() {
        return true;
    }

    @Override
    protected int otherDevicesLoginCode() {
        return 401;
    }

    @Override
    protected String otherDevicesLoginAction() {
        return "com.scys.exit";
    }

    @Override
    protected int unLoginCode() {
        return 401;
    }

    @Override
    protected String unLoginAction() {
        return "com.scys.exit";
    }

    @Override
    protected HashMap<String, String> headers() {
        // Read each time headers() runs, so a token saved after login is used without rebuilding
        // the client. An empty token leaves the header out.
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("api-version", "1");
        // One stamp feeds both the signature and the timestamp header, so the two always match.
        long stamp = System.currentTimeMillis();
        // Request signature: double MD5 of the timestamp plus a shared salt
        map.put("apiSecret", MD5Utils.MD5(MD5Utils.MD5(stamp + "YOUR_API_SALT")));
        map.put("timestamp", stamp + "");
        return map;
    }

    @Override
    protected HashMap<String, String> params() {
        return null;
    }
}

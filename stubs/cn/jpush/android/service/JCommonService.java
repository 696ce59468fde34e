/*
 * Stand-in for JPush's JCommonService (cn.jpush.android.service), the service JPush keeps alive
 * for its connection; the app's receiver.PushService extends it and the manifest declares it.
 * JPush is not served by any registry here and its push server can't be reached, so this is a
 * plain Service that binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

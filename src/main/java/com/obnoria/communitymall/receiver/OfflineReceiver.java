/*
 * Opens OfflineActivity when a broadcast arrives while UserInfoUtil.hashUserLoginStatus() returns
 * true, and does nothing otherwise.
 */
package com.obnoria.communitymall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnoria.communitymall.activity.OfflineActivity;
import com.obnoria.communitymall.utils.UserInfoUtil;

public class OfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(UserInfoUtil.hashUserLoginStatus()){
            Intent mintent = new Intent(context, OfflineActivity.class);
            // A receiver's context is not an activity, so the activity can only be started from it
            // with FLAG_ACTIVITY_NEW_TASK.
            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mintent);
        }
    }
}

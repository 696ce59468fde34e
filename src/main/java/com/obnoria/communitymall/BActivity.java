/*
 * Base activity for the app's screens: it locks every screen to portrait and skips both launch
 * helpers when FastDoubleClick.isFastDoubleClick() returns true. It also exposes public defaults
 * defNum = 1 and defSize = 20 for subclasses.
 */
package com.obnoria.communitymall;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.utils.FastDoubleClick;

public abstract class BActivity extends BaseCommonActivity {
    public int defNum = 1;
    public int defSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void mystartActivity(Class<?> activity, Bundle extras) {
        // Both launch paths share this guard: when it reports a repeat, the method returns without
        // calling the base class, so no activity is started.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        super.mystartActivity(activity, extras);
    }

    @Override
    protected void mystartActivityForResult(Class<?> activity, Bundle extras, int requestCode) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        super.mystartActivityForResult(activity, extras, requestCode);
    }
}

/*
 * Fragment base class that mirrors BActivity. Both activity-launch helpers return early without
 * calling the base implementation whenever FastDoubleClick.isFastDoubleClick() is true, and it
 * carries the same public defaults defNum = 1 and defSize = 20.
 */
package com.obnoria.communitymall;

import android.os.Bundle;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.utils.FastDoubleClick;

public abstract class BFragment extends BaseFrament {
    public int defNum = 1;
    public int defSize = 20;

    @Override
    protected void mystartActivity(Class<?> activity, Bundle extras) {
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

/*
 * Stand-in for Android-PickerView's option listener (com.bigkoo.pickerview), which no registry
 * serves here. Only the method the app implements; OrdinaryPickerUtils calls it with the chosen
 * indexes.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

/*
 * Stand-in for Android-PickerView's date listener (com.bigkoo.pickerview), which no registry
 * serves here. Only the method the app implements; OrdinaryPickerUtils calls it with the chosen
 * date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

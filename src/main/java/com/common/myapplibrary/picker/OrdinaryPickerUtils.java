/*
 * Shows one- or two-column option pickers built from NumberPicker inside an AlertDialog, and a
 * date picker in a DatePickerDialog, reporting the choice through the pickerview listener
 * interfaces. setItems fills every NumberPicker and fixes its range, and the confirm button added
 * by showOptions reads the current values. In the two-column picker, changing the first column
 * refills the second from level2.
 */
package com.common.myapplibrary.picker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Calendar;
import java.util.List;

/**
 * Option and date pickers in Android's own dialogs. The choice is handed over when the user
 * confirms; items show getPickerViewText() when they implement IPickerViewData, else toString().
 */
public class OrdinaryPickerUtils {

    public static <T> void showOnePickerView(Context context, String title, List<T> items, int selected,
                                             final OnOptionsSelectListener listener) {
        final NumberPicker picker = new NumberPicker(context);
        setItems(picker, items);
        // Wrapping is already off from setItems, so NumberPicker clamps the value into range: with
        // three items, 5 selects index 2 and -1 selects 0.
        picker.setValue(selected);
        showOptions(context, title, picker, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first index is meaningful here; the other two are passed as 0, and the
                // View argument is the confirm button.
                listener.onOptionsSelect(picker.getValue(), 0, 0, ((AlertDialog) dialog).getButton(which));
            }
        });
    }

    /**
     * The second column shows the children of the item chosen in the first.
     */
    public static <T> void showTwoPickerView(Context context, String title, List<T> level1,
                                             final List<List<T>> level2, int selected1, int selected2,
                                             final OnOptionsSelectListener listener) {
        final NumberPicker picker1 = new NumberPicker(context);
        final NumberPicker picker2 = new NumberPicker(context);
        setItems(picker1, level1);
        picker1.setValue(selected1);
        // Uses picker1's value after clamping, so level2 needs an entry at every index picker1 can
        // show, including 0 when level1 is empty.
        setItems(picker2, level2.get(picker1.getValue()));
        picker2.setValue(selected2);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setItems(picker2, level2.get(newVal));
                // The old second-column index may not exist in the new list, so the second column
                // restarts at its first item.
                picker2.setValue(0);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        // Width 0 with weight 1 on both pickers splits the row into two equal halves.
        layout.addView(picker1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(picker2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        showOptions(context, title, layout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0,
                        ((AlertDialog) dialog).getButton(which));
            }
        });
    }

    /**
     * Picks a day; the time of day is kept from selected.
     */
    public static void showTimePickerView(Context context, String title, final Calendar selected,
                                          final OnTimeSelectListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Works on a copy so the caller's Calendar is not changed; set keeps hour, minute
                // and second, and month is 0-based on both sides.
                Calendar chosen = (Calendar) selected.clone();
                chosen.set(year, month, dayOfMonth);
                listener.onTimeSelect(chosen.getTime(), view);
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * The cancel button only closes the dialog; onConfirm runs on confirm, and the dialog then
     * closes.
     */
    private static void showOptions(Context context, String title, View content,
                                    DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", onConfirm)
                .show();
    }

    /**
     * An empty or missing list leaves one blank row at index 0.
     */
    private static <T> void setItems(NumberPicker picker, List<T> items) {
        int size = items == null ? 0 : items.size();
        // At least one slot, so texts[0] exists even for an empty list; with items, the loop
        // overwrites it.
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        // Cleared before the range changes, so a previous, shorter array is not looked up with the
        // new, larger range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Without wrapping, the wheel stops at both ends and later setValue calls clamp instead of
        // wrapping around.
        picker.setWrapSelectorWheel(false);
        // Keeps the inner text field from taking focus, so the values cannot be edited with the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
}

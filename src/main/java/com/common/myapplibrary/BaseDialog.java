/*
 * All three creatDialog overloads pass to show(), which shows the dialog first and only then swaps
 * in the caller's layout, a transparent background, the gravity and the size. Callers must
 * therefore look views up on the returned dialog instead of inflating the layout themselves. The
 * themed overload differs only in its theme, in its outside-touch rule and in always spanning the
 * full width.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds and shows dialogs whose whole content is a layout of the caller. The returned dialog is
 * already showing, so its views can be looked up at once with dialog.findViewById.
 */
public class BaseDialog {

    /**
     * A dialog sized to its layout.
     */
    public static AlertDialog creatDialog(Context context, int layoutId, int gravity) {
        return creatDialog(context, layoutId, gravity,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A dialog of the given size in pixels (or a ViewGroup.LayoutParams size constant).
     */
    public static AlertDialog creatDialog(Context context, int layoutId, int gravity, int width, int height) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        show(dialog, layoutId, gravity, width, height);
        return dialog;
    }

    /**
     * A full-width dialog with the given theme.
     *
     * @param canceledOnTouchOutside whether a touch outside the dialog closes it
     */
    public static AlertDialog creatDialog(Context context, int layoutId, int gravity, int styleId,
                                          boolean canceledOnTouchOutside) {
        AlertDialog dialog = new AlertDialog.Builder(context, styleId).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        show(dialog, layoutId, gravity,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static void show(AlertDialog dialog, int layoutId, int gravity, int width, int height) {
        // show() must come first: AlertDialog installs its own content when first shown, and that
        // would replace the layout set below.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutId);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // AlertDialog blocks the soft keyboard when it has no input field of its own; the
        // layout may hold one.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(gravity);
        // Sizes are pixels or MATCH_PARENT / WRAP_CONTENT; for example, width 600 with
        // Gravity.BOTTOM gives a dialog 600 pixels wide at the bottom of the screen.
        window.setLayout(width, height);
    }
}

/*
 * Base dialog that inflates the given layout, sizes its window to full width with content height,
 * and passes the views to the subclass through onBindView. Subclasses give the theme and layout to
 * the constructor and implement onBindView. setGravity works on the dialog's window directly, so
 * it can be called before or after showing.
 */
package com.obnoria.communitymall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's own dialogs: shows layoutRes full width, and lets the subclass fill it in
 * onBindView. onBindView runs on the first show(), so subclass fields set after super(...) are
 * ready by then.
 */
public abstract class QyBaseDialog extends Dialog {
    protected Context context;
    private int layoutRes;

    public QyBaseDialog(Context context, int themeRes, int layoutRes) {
        super(context, themeRes);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null root, the layout's root params are dropped; the window size set below
        // decides the dialog size instead.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        // Must come after setContentView so that it overrides the default window size: full width,
        // and height wrapped to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The subclass receives a QyViewHolder over the inflated root view.
        onBindView(new QyViewHolder(context, view));
    }

    /**
     * Where the dialog sits on the screen, e.g. Gravity.BOTTOM.
     */
    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public abstract void onBindView(QyViewHolder holder);
}

/*
 * Binds DiscountVolumeTypeActivity's title bar and hooks three clickable views (the back button,
 * rvGoods and rvService) to the shared target.myClick through debouncing listeners. The three
 * views are kept in fields so unbind can remove the listeners, and unbind is allowed only once.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class DiscountVolumeTypeActivity_ViewBinding implements Unbinder {
    private DiscountVolumeTypeActivity target;

    /**
     * titleBar is the only bound field; these three references exist solely so unbind can remove
     * the listeners.
     */
    private View view7f090096;
    private View view7f0902a1;
    private View view7f0902aa;

    public DiscountVolumeTypeActivity_ViewBinding(DiscountVolumeTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DiscountVolumeTypeActivity_ViewBinding(final DiscountVolumeTypeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        View view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view7f090096 = view;
        // Debouncing means a fast double tap on rvGoods or rvService calls myClick only once,
        // since a second click arriving before the main thread runs again is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rvGoods, "method 'myClick'");
        view7f0902a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rvService, "method 'myClick'");
        view7f0902aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiscountVolumeTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.titleBar = null;

        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f0902a1.setOnClickListener(null);
        view7f0902a1 = null;
        view7f0902aa.setOnClickListener(null);
        view7f0902aa = null;
    }
}

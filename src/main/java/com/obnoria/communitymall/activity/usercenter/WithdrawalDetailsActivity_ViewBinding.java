/*
 * Binds WithdrawalDetailsActivity's views. The constructor looks up eleven required display views
 * under the given root and stores them in the activity's fields. It then wires the title bar's
 * back button through a debouncing listener to the activity's myClick. unbind nulls those fields
 * and removes the listener, and it may be called only once.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class WithdrawalDetailsActivity_ViewBinding implements Unbinder {
    private WithdrawalDetailsActivity target;

    /**
     * Only the back button needs a listener, so it is the only view this binding keeps for itself.
     */
    private View btnTitleLeftView;

    public WithdrawalDetailsActivity_ViewBinding(WithdrawalDetailsActivity target) {
        // Uses the decor view as the search root, so this needs the activity's layout to be
        // inflated already.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalDetailsActivity_ViewBinding(final WithdrawalDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class, naming
        // the field in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
        target.rlVerify = Utils.findRequiredViewAsType(source, R.id.rlVerify, "field 'rlVerify'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = view;
        // The debounced listener drops repeat taps delivered before the first is handled, so back
        // is processed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawalDetailsActivity target = this.target;
        // Clearing target first means a second unbind fails fast here instead of part-way through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvOrderNo = null;
        target.tvStatus = null;
        target.tvPrice = null;
        target.tvBank = null;
        target.tvAccount = null;
        target.tvUserName = null;
        target.tvPhone = null;
        target.tvVerify = null;
        target.tvReason = null;
        target.rlVerify = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
    }
}

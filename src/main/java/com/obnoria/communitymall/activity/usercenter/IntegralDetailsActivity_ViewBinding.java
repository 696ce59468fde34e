/*
 * Connects IntegralDetailsActivity's annotated view fields to views found under a root view. It
 * also attaches a debouncing click listener to the back button, which forwards clicks to myClick.
 * unbind nulls every bound field and detaches the listener. It may run only once per binding.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class IntegralDetailsActivity_ViewBinding implements Unbinder {
    private IntegralDetailsActivity target;

    private View btnTitleLeft;

    public IntegralDetailsActivity_ViewBinding(IntegralDetailsActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralDetailsActivity_ViewBinding(final IntegralDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted description names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvBackPrice = Utils.findRequiredViewAsType(source, R.id.tvBackPrice, "field 'tvBackPrice'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvSettlementTime = Utils.findRequiredViewAsType(source, R.id.tvSettlementTime, "field 'tvSettlementTime'", TextView.class);

        // The button is kept in a field so that unbind can remove its listener later.
        btnTitleLeft = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // call onBackPressed twice.
        btnTitleLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvUsername = null;
        target.tvNickname = null;
        target.tvOrderNo = null;
        target.tvPrice = null;
        target.tvBackPrice = null;
        target.tvCreateTime = null;
        target.tvSettlementTime = null;

        // Clearing the listener drops the anonymous class's captured reference to the activity.
        btnTitleLeft.setOnClickListener(null);
        btnTitleLeft = null;
    }
}

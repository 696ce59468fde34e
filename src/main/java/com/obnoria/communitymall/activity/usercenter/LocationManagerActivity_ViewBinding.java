/*
 * Connects LocationManagerActivity's list, title bar and refresh layout fields to views found
 * under a root view. It attaches debouncing click listeners to both title buttons, and each
 * forwards to myClick. unbind nulls the fields and detaches both listeners. It may run only once.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class LocationManagerActivity_ViewBinding implements Unbinder {
    private LocationManagerActivity target;

    private View btnTitleLeft;
    private View btnTitleRight;

    public LocationManagerActivity_ViewBinding(LocationManagerActivity target) {
        // The decor view is the root, so the activity's layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public LocationManagerActivity_ViewBinding(final LocationManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
        // field name appears in that error.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        btnTitleLeft = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        // Both buttons forward to the same myClick, which tells them apart by view id.
        btnTitleRight = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
        btnTitleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LocationManagerActivity target = this.target;
        // Clearing target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.titleBar = null;
        target.refreshLayout = null;

        // Detaching the listeners drops their captured reference to the activity.
        btnTitleLeft.setOnClickListener(null);
        btnTitleLeft = null;
        btnTitleRight.setOnClickListener(null);
        btnTitleRight = null;
    }
}

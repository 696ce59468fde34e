/*
 * Binds a WithdrawalApplyActivity's views and clicks. The constructor looks up six required views
 * by id under the given root and stores them in the activity's fields. It then attaches a
 * debouncing click listener to four more views, each forwarding to the activity's myClick, which
 * tells them apart by id. unbind reverses this by nulling the activity's fields and removing the
 * listeners. It works once per binding: a second call finds the target cleared and throws.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class WithdrawalApplyActivity_ViewBinding implements Unbinder {
    private WithdrawalApplyActivity target;

    /**
     * The four clickable views are held here rather than on the activity, so that unbind can
     * remove their listeners later.
     */
    private View btnTitleLeftView;
    private View tvAllView;
    private View reBankView;
    private View btnReleaseView;

    public WithdrawalApplyActivity_ViewBinding(WithdrawalApplyActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalApplyActivity_ViewBinding(final WithdrawalApplyActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'editText'", EditText.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
        target.editNo = Utils.findRequiredViewAsType(source, R.id.editNo, "field 'editNo'", EditText.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
        // ButterKnife's findRequiredView throws when the id is missing under source; the quoted
        // text only names the binding in that error message.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = view;
        // DebouncingOnClickListener swallows repeat clicks that arrive before the current click
        // has been dispatched, so a quick double tap reaches myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAll, "method 'myClick'");
        tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reBank, "method 'myClick'");
        reBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
        btnReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawalApplyActivity target = this.target;
        // The target is copied locally before this.target is cleared, so the null check turns a
        // repeated unbind into an explicit error rather than a later NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.editText = null;
        target.tvBank = null;
        target.editNo = null;
        target.editName = null;
        target.editPhone = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // anonymous classes pointing back at the activity.
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        reBankView.setOnClickListener(null);
        reBankView = null;
        btnReleaseView.setOnClickListener(null);
        btnReleaseView = null;
    }
}

/*
 * Wires the settings screen's three fields and seven clickable rows to SetingsActivity. Every row
 * forwards to the same myClick, which branches on the view id. Each clickable view is also kept in
 * its own field so that unbind can remove exactly the listeners the constructor added. Each
 * binding is made once by its constructor and released by one unbind call.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class SetingsActivity_ViewBinding implements Unbinder {
    private SetingsActivity target;

    /**
     * There is one field for each clickable view. Each is held only so unbind can clear its
     * listener, and the names are used as they stand.
     */
    private View view7f090096;
    private View view7f0902a0;
    private View view7f090260;
    private View view7f090298;
    private View view7f090265;
    private View view7f0902a6;
    private View view7f090194;

    @UiThread
    public SetingsActivity_ViewBinding(SetingsActivity target) {
        // This constructor searches the window's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetingsActivity_ViewBinding(final SetingsActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        // viewRed is bound as a plain View with no type check, because the activity only toggles
        // its visibility.
        target.viewRed = Utils.findRequiredView(source, R.id.viewRed, "field 'viewRed'");
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view7f090096 = view;
        // Each tap is debounced before it reaches myClick, so a quick double tap does not, for
        // example, open two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // The local view variable is reused for every row. The field assignment just before each
        // listener is what keeps a reference for unbind.
        view = Utils.findRequiredView(source, R.id.rvFeedBack, "method 'myClick'");
        view7f0902a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reHelpCenter, "method 'myClick'");
        view7f090260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rvAbout, "method 'myClick'");
        view7f090298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reUserTip, "method 'myClick'");
        view7f090265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rvPrivacy, "method 'myClick'");
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutUpdata, "method 'myClick'");
        view7f090194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetingsActivity target = this.target;
        // The first call nulls target, so calling unbind again throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops later code from reaching views of a released layout
        // without noticing.
        target.titleBar = null;
        target.tvVersion = null;
        target.viewRed = null;

        // Each listener is cleared before its field is nulled. After unbind, the binding holds no
        // views and the views hold no listener that points back to the activity.
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f0902a0.setOnClickListener(null);
        view7f0902a0 = null;
        view7f090260.setOnClickListener(null);
        view7f090260 = null;
        view7f090298.setOnClickListener(null);
        view7f090298 = null;
        view7f090265.setOnClickListener(null);
        view7f090265 = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f090194.setOnClickListener(null);
        view7f090194 = null;
    }
}

/*
 * Binds the location-selection screen's search box, title bar and list into the activity's fields,
 * and sends taps on the title bar's left button to the activity's myClick. The constructor looks
 * up every view by id and fails at once if one is missing from the layout. unbind reverses all of
 * it and may run only once; after it, the activity's bound fields are null.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
    private SelectLocationActivity target;

    private View view7f090096;

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
        // This constructor searches the window's whole decor view, so the activity's content view
        // must already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
        this.target = target;

        View view;
        target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.reContent = Utils.findRequiredViewAsType(source, R.id.reContent, "field 'reContent'", MyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view7f090096 = view;
        // DebouncingOnClickListener calls doClick once per tap and ignores a repeat tap that
        // arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectLocationActivity target = this.target;
        // The first unbind clears target, so a second call fails here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSerch = null;
        target.titleBar = null;
        target.reContent = null;

        // Removing the listener means the view no longer refers to the activity through the
        // anonymous class.
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
    }
}

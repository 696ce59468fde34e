/*
 * Links EvaluateActivity's view fields and its click handler to views found under a root view, and
 * later detaches them. The constructor finds each required view by id, assigns it to the matching
 * activity field, and routes the back and release buttons to myClick through debouncing listeners.
 * unbind nulls every field and removes both listeners, and a binding can be unbound only once.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.QyImageView;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the binding as cleared.
     */
    private EvaluateActivity target;

    /**
     * The button views are kept only so unbind can remove their listeners.
     */
    private View btnTitleLeftView;
    private View btnReleaseView;

    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // Without an explicit root, the window's decor view is searched, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has the wrong
        // type, so the layout must contain all these ids.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", MyRecyclerView.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", QyImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", ScaleRatingBar.class);
        target.ratingBarServer = Utils.findRequiredViewAsType(source, R.id.ratingBarServer, "field 'ratingBarServer'", ScaleRatingBar.class);
        target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layoutShop, "field 'layoutShop'", LinearLayout.class);
        target.layoutServer = Utils.findRequiredViewAsType(source, R.id.layoutServer, "field 'layoutServer'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = view;
        // Both buttons call the same myClick, which branches on the view id; the debouncing
        // listener drops a click that arrives before the previous one has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
        btnReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvImage = null;
        target.editContent = null;
        target.imgHead = null;
        target.tvNickname = null;
        target.ratingBar = null;
        target.ratingBarServer = null;
        target.layoutShop = null;
        target.layoutServer = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
        btnReleaseView.setOnClickListener(null);
        btnReleaseView = null;
    }
}

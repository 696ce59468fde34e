/*
 * Connects the activity's view fields and its back-button click to views found under a root view,
 * and releases them again. The one-argument constructor uses the window's decor view as that root.
 * The two-argument one looks up each view by id, stores it in the activity's fields, and attaches
 * a debouncing listener that forwards back-button taps to myClick. unbind clears those fields and
 * the listener, and may run only once.
 */
package com.obnoria.communitymall.activity.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;

public class ServiceClassifActivity_ViewBinding implements Unbinder {
  private ServiceClassifActivity target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  private View btnTitleLeft;

  @UiThread
  public ServiceClassifActivity_ViewBinding(ServiceClassifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceClassifActivity_ViewBinding(final ServiceClassifActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when the id is not found or
    // has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.recyclerLeft, "field 'recyclerLeft'", MyRecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.recyclerRight, "field 'recyclerRight'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceClassifActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerLeft = null;
    target.recyclerRight = null;

    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}

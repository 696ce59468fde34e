/*
 * Connects LogActivity's annotated fields to views found under a root view and sends back-button
 * clicks to myClick through a debouncing listener. unbind clears those references and the
 * listener, and it may be called only once.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  private View viewBtnTitleLeft;

  public LogActivity_ViewBinding(LogActivity target) {
    // With no root given, the activity window's decor view is searched, so every view id in the
    // content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public LogActivity_ViewBinding(final LogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing or the view has a different type,
    // so a layout without these ids cannot bind.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;

    // Detaching the listener drops the anonymous class's reference to the activity held by the
    // button.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}

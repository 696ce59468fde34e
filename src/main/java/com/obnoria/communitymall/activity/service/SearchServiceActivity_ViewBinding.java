/*
 * Binds SearchServiceActivity's six view fields from the layout and routes taps on the back button
 * and the clear button to the activity's myClick, which tells them apart by id. Those two views
 * are also kept in view127f and view16f8 so that unbind can detach their listeners. unbind nulls
 * every bound field and throws if called a second time.
 */
package com.obnoria.communitymall.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.obnoria.communitymall.R;

/**
 * 获取资源注解
 *
 */
public class SearchServiceActivity_ViewBinding implements Unbinder {
  private SearchServiceActivity target;

  private View view127f;

  private View view16f8;

  @UiThread
  public SearchServiceActivity_ViewBinding(SearchServiceActivity target) {
    // Lookups run against the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchServiceActivity_ViewBinding(final SearchServiceActivity target, View source) {
    this.target = target;

    View view;
    // btn_title_left is needed both as the btnTitleLeft field and as a click target, so one lookup
    // is cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'myClick'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageView.class);
    view127f = view;
    // The debounced listener suppresses a repeat tap that arrives before the main thread has
    // handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
    target.tagHot = Utils.findRequiredViewAsType(source, R.id.tagHot, "field 'tagHot'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'myClick'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
    view16f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tagHistory = Utils.findRequiredViewAsType(source, R.id.tagHistory, "field 'tagHistory'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceActivity target = this.target;
    // Guards against a second unbind, when the listener fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.etSerch = null;
    target.layoutTitle = null;
    target.tagHot = null;
    target.btnClear = null;
    target.tagHistory = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    view127f.setOnClickListener(null);
    view127f = null;
    view16f8.setOnClickListener(null);
    view16f8 = null;
  }
}

/*
 * Binds WebActivity's title bar and WebView fields from the layout and forwards debounced clicks
 * on the left title button to myClick; unbind clears those fields, removes the listener and throws
 * if called a second time.
 */
package com.obnoria.communitymall.activity.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept only so unbind can remove its click listener; the activity has no field for this view.
   */
  private View btnTitleLeftView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the whole window view tree, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wvContent = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

/*
 * Connects IntegralActivity's six view fields, and its back-button handler, to views found under a
 * root view. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup is required, so a missing id or a view of the wrong type fails during binding instead of
 * leaving a null field. unbind clears every field and the click listener, and calling it twice
 * throws.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private IntegralActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnTitleLeftView;

  public IntegralActivity_ViewBinding(IntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.reHead = Utils.findRequiredViewAsType(source, R.id.reHead, "field 'reHead'", RelativeLayout.class);
    target.nvScroll = Utils.findRequiredViewAsType(source, R.id.nvScroll, "field 'nvScroll'", NestedScrollView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.reHead = null;
    target.nvScroll = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.tvIntegral = null;

    // Removing the listener stops a late click from calling into an activity whose fields are
    // already null.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

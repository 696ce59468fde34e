/*
 * Connects ServiceOrderDetailsActivity's annotated fields to views looked up in a source view and
 * sends clicks on tvCancel, tvConfirm, btn_title_left and tvLog to its myClick method. The
 * constructor keeps each clickable view so that unbind can later remove its listener and drop
 * every reference. unbind may run only once per instance.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.OrderDetailsStatusView;

public class ServiceOrderDetailsActivity_ViewBinding implements Unbinder {
  private ServiceOrderDetailsActivity target;

  private View view7f090096;

  private View view7f090365;

  private View view7f090346;

  private View view7f09034a;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public ServiceOrderDetailsActivity_ViewBinding(ServiceOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceOrderDetailsActivity_ViewBinding(final ServiceOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws an exception naming this field instead of
    // leaving it null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", OrderDetailsStatusView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'myClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    // Kept only so unbind can remove this view's click listener.
    view7f090346 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap runs myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'myClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btn_title_left and tvLog get a click route but no activity field.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLog, "method 'myClick'");
    view7f090365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceOrderDetailsActivity target = this.target;
    // The target reference is cleared first, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.orderStatus = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    view7f090346.setOnClickListener(null);
    view7f090346 = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
  }
}

/*
 * Wires an order-details screen to its layout through Butter Knife's Unbinder contract. The
 * constructor looks up each required view in a source view and stores six of them into the
 * activity's fields. It also attaches a debounced click listener to five views, and each listener
 * forwards every tap to the activity's myClick. The clickable views are kept in this object's own
 * fields so that unbind can detach their listeners later. Construction runs on the UI thread after
 * the layout is set, and unbind works only once.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.OrderDetailsStatusView;

/**
 * 获取资源注解
 *
 */
public class UnusualOrderDetailsActivity_ViewBinding implements Unbinder {
  private UnusualOrderDetailsActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; these fields are set
   * in the constructor and cleared in unbind.
   */
  private View view1068;

  private View view723;

  private View view17ab;

  private View view127f;

  private View view1365;

  @UiThread
  public UnusualOrderDetailsActivity_ViewBinding(UnusualOrderDetailsActivity target) {
    // With no source given, lookups search the window's decor view, so the content view must
    // already be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnusualOrderDetailsActivity_ViewBinding(final UnusualOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", OrderDetailsStatusView.class);
    // The description string only appears in the exception message when the id is missing;
    // tvCancel is both stored as a field and made clickable, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'myClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view1068 = view;
    // The debounced listener suppresses a repeat tap that arrives before the main thread has
    // finished handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'myClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.nineGridview = Utils.findRequiredViewAsType(source, R.id.nineGridview, "field 'nineGridview'", NineGridView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'myClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    view17ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button and tvLog have no field on the activity; they are looked up only to route
    // their taps to myClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view127f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLog, "method 'myClick'");
    view1365 = view;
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
    UnusualOrderDetailsActivity target = this.target;
    // A second unbind fails here instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.orderStatus = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.nineGridview = null;
    target.tvPay = null;

    // Removing the listeners drops each anonymous listener's reference to the activity, so the
    // views no longer keep the finished activity reachable.
    view1068.setOnClickListener(null);
    view1068 = null;
    view723.setOnClickListener(null);
    view723 = null;
    view17ab.setOnClickListener(null);
    view17ab = null;
    view127f.setOnClickListener(null);
    view127f = null;
    view1365.setOnClickListener(null);
    view1365 = null;
  }
}

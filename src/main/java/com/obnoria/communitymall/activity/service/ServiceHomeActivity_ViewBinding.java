/*
 * Connects ServiceHomeActivity's annotated fields to views in the given layout and sends clicks on
 * btnSerch, ivCoupon and btn_title_left to the activity's myClick. Each click goes through a
 * DebouncingOnClickListener. The three clicked views are kept in fields so that unbind can remove
 * their listeners after clearing the activity's view fields. A second unbind throws, because
 * target is already null.
 */
package com.obnoria.communitymall.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communitymall.R;

public class ServiceHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ServiceHomeActivity target;

  /**
   * Clicked views are stored so unbind can detach their listeners even though the activity's own
   * fields are cleared first.
   */
  private View view2131296381;

  private View view2131296618;

  private View view2131296406;

  public ServiceHomeActivity_ViewBinding(ServiceHomeActivity target) {
    // The single-argument form looks up every view under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceHomeActivity_ViewBinding(final ServiceHomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // A required lookup: a layout missing this id fails here instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btnSerch, "field 'btnSerch' and method 'myClick'");
    target.btnSerch = Utils.castView(view, R.id.btnSerch, "field 'btnSerch'", TextView.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.listNav = Utils.findRequiredViewAsType(source, R.id.listNav, "field 'listNav'", MyRecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.listShop = Utils.findRequiredViewAsType(source, R.id.listShop, "field 'listShop'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCoupon, "field 'ivCoupon' and method 'myClick'");
    target.ivCoupon = Utils.castView(view, R.id.ivCoupon, "field 'ivCoupon'", ImageView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    // The back button has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceHomeActivity target = this.target;
    // Guards against a second unbind, after which target and the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnSerch = null;
    target.listNav = null;
    target.banner = null;
    target.listShop = null;
    target.refreshLayout = null;
    target.ivCoupon = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}

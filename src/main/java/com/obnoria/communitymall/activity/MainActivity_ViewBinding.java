/*
 * Binds MainActivity's view fields to views looked up by id under a root view, and sends clicks on
 * ten of them to the activity's single myClick(View) handler. The constructor finds each id, casts
 * the view to the field's type and stores it in the activity. For each clickable view it also
 * keeps the raw View in a field here. unbind() reverses this: it nulls the activity's fields,
 * detaches the listeners and clears the kept views. It may run only once per instance, because the
 * cleared target marks the binding as done.
 */
package com.obnoria.communitymall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.communitymall.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value here is what makes a second unbind() throw.
   */
  private MainActivity target;

  /**
   * Only views that get a click listener are kept, so unbind() can detach exactly those;
   * display-only views such as ivMountain or ivHouse are not stored.
   */
  private View tvLocationView;
  private View btnScannerView;
  private View btnPersonalView;
  private View btnReleaseView;
  private View btnNewsView;
  private View btnOrderView;
  private View ivSignView;
  private View ivMallView;
  private View ivServiceView;
  private View ivDiscussView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups fail with an exception naming the missing field.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // need no listener, so no raw reference is kept.
    target.ivMountain = Utils.findRequiredViewAsType(source, R.id.ivMountain, "field 'ivMountain'", ImageView.class);
    // The description names both the field and myClick, so a failed lookup or cast reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'myClick'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    // Every listener here calls the same myClick, so the activity must tell the source apart by
    // clicked.getId(); the debouncing listener drops further clicks until it re-enables itself on
    // a later main-thread pass, so a quick double tap runs myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScanner, "field 'btnScanner' and method 'myClick'");
    target.btnScanner = Utils.castView(view, R.id.btnScanner, "field 'btnScanner'", RelativeLayout.class);
    btnScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPersonal, "field 'btnPersonal' and method 'myClick'");
    target.btnPersonal = Utils.castView(view, R.id.btnPersonal, "field 'btnPersonal'", ImageView.class);
    btnPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.ivCloud = Utils.findRequiredViewAsType(source, R.id.ivCloud, "field 'ivCloud'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRelease, "field 'btnRelease' and method 'myClick'");
    target.btnRelease = Utils.castView(view, R.id.btnRelease, "field 'btnRelease'", ImageView.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNews, "field 'btnNews' and method 'myClick'");
    target.btnNews = Utils.castView(view, R.id.btnNews, "field 'btnNews'", ImageView.class);
    btnNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrder, "field 'btnOrder' and method 'myClick'");
    target.btnOrder = Utils.castView(view, R.id.btnOrder, "field 'btnOrder'", ImageView.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.ivHouse = Utils.findRequiredViewAsType(source, R.id.ivHouse, "field 'ivHouse'", ImageView.class);
    target.ivLting = Utils.findRequiredViewAsType(source, R.id.ivLting, "field 'ivLting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSign, "field 'ivSign' and method 'myClick'");
    target.ivSign = Utils.castView(view, R.id.ivSign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMall, "field 'ivMall' and method 'myClick'");
    target.ivMall = Utils.castView(view, R.id.ivMall, "field 'ivMall'", ImageView.class);
    ivMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivService, "field 'ivService' and method 'myClick'");
    target.ivService = Utils.castView(view, R.id.ivService, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDiscuss, "field 'ivDiscuss' and method 'myClick'");
    target.ivDiscuss = Utils.castView(view, R.id.ivDiscuss, "field 'ivDiscuss'", ImageView.class);
    ivDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind() twice is a usage error and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any view access in the activity after unbind() sees null instead of
    // a stale view.
    target.ivMountain = null;
    target.tvLocation = null;
    target.btnScanner = null;
    target.layoutTitle = null;
    target.btnPersonal = null;
    target.ivCloud = null;
    target.btnRelease = null;
    target.btnNews = null;
    target.btnOrder = null;
    target.ivHouse = null;
    target.ivLting = null;
    target.ivSign = null;
    target.ivMall = null;
    target.ivService = null;
    target.ivDiscuss = null;

    // Each anonymous listener captures target, so clearing them keeps the views from holding the
    // activity alive after unbinding.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    btnScannerView.setOnClickListener(null);
    btnScannerView = null;
    btnPersonalView.setOnClickListener(null);
    btnPersonalView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    btnNewsView.setOnClickListener(null);
    btnNewsView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    ivMallView.setOnClickListener(null);
    ivMallView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    ivDiscussView.setOnClickListener(null);
    ivDiscussView = null;
  }
}

/*
 * Binds ShopDetailsActivity's views and clicks. The constructor finds each required view by id in
 * the source tree and stores it in the activity's field. For the five clickable views, it installs
 * a debouncing listener that forwards to myClick. The clickable views are also kept here so that
 * unbind can detach their listeners and null every activity field; unbind may run only once.
 */
package com.obnoria.communitymall.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.VerticalTextview;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.itheima.roundedimageview.RoundedImageView;
import com.lihang.ShadowLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  private ShopDetailsActivity target;

  private View shopCarClickView;
  private View accountsClickView;
  private View titleLeftClickView;
  private View titleRightClickView;
  private View reDetailClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups fail.
   */
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailsActivity_ViewBinding(final ShopDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the tree, naming the field in its
    // message, so a layout that lacks any of these views fails at bind time.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", ScaleRatingBar.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagContainerLayout.class);
    target.rivLogo = Utils.findRequiredViewAsType(source, R.id.rivLogo, "field 'rivLogo'", RoundedImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", VerticalTextview.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.layoutCar = Utils.findRequiredViewAsType(source, R.id.layoutCar, "field 'layoutCar'", ShadowLayout.class);
    // btnShopCar is both a field and a click target, so it is found once, cast for the field, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btnShopCar, "field 'btnShopCar' and method 'myClick'");
    target.btnShopCar = Utils.castView(view, R.id.btnShopCar, "field 'btnShopCar'", ImageView.class);
    shopCarClickView = view;
    // The debouncing listener ignores rapid repeat taps, so one press does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAccounts, "field 'btnAccounts' and method 'myClick'");
    target.btnAccounts = Utils.castView(view, R.id.btnAccounts, "field 'btnAccounts'", Button.class);
    accountsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title buttons and reDetail are click-only: no activity field holds them, only this class
    // does.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    titleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reDetail, "method 'myClick'");
    reDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailsActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.titleBar = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tag = null;
    target.rivLogo = null;
    target.tvNotice = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.appbar = null;
    target.layoutCar = null;
    target.btnShopCar = null;
    target.tvTotalPrice = null;
    target.btnAccounts = null;

    // Listeners are removed as well as references, so these views no longer point back at the
    // activity.
    shopCarClickView.setOnClickListener(null);
    shopCarClickView = null;
    accountsClickView.setOnClickListener(null);
    accountsClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    reDetailClickView.setOnClickListener(null);
    reDetailClickView = null;
  }
}

/*
 * Wires ServiceShopDetailsActivity to its layout. The constructor finds each required view by id,
 * stores it in the matching activity field, and attaches click listeners to the back button, the
 * detail row and the right title button; all three forward to myClick, which switches on the view
 * id. unbind reverses this by clearing the fields and detaching the listeners, and it may run only
 * once.
 */
package com.obnoria.communitymall.activity.service;

import android.view.View;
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
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceShopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private ServiceShopDetailsActivity target;

  /**
   * Views that carry click listeners, kept so that unbind can detach them.
   */
  private View view7f090096;

  private View view7f09025e;

  private View view7f090097;

  public ServiceShopDetailsActivity_ViewBinding(ServiceShopDetailsActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceShopDetailsActivity_ViewBinding(final ServiceShopDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // string names the field in that error.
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
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f090096 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps do
    // not call myClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reDetail, "method 'myClick'");
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceShopDetailsActivity target = this.target;
    // A second call throws, because the first call already cleared target.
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

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}

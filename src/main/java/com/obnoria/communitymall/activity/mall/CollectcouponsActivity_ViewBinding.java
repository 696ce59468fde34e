/*
 * Connects a CollectcouponsActivity to its title bar, indicator and pager under a root view, and
 * sends taps on btn_title_left to myClick. unbind() clears those fields and the listener, and may
 * run only once per binding.
 */
package com.obnoria.communitymall.activity.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectcouponsActivity_ViewBinding implements Unbinder {
  private CollectcouponsActivity target;

  private View btnTitleLeftView;

  /**
   * The decor-view root requires the content view to be set already, or the required lookups
   * throw.
   */
  public CollectcouponsActivity_ViewBinding(CollectcouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectcouponsActivity_ViewBinding(final CollectcouponsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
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
    CollectcouponsActivity target = this.target;
    // A second unbind() finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listener stops the back button from keeping the activity reachable after
    // unbinding.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

/*
 * Binds CollectcouponsServiceActivity's title bar, tab indicator and view pager from the layout,
 * and routes taps on the title-bar back button to the activity's myClick. The back button is
 * stored only in view127f so that unbind can remove its listener. unbind clears the three activity
 * fields and may run once; a second call throws.
 */
package com.obnoria.communitymall.activity.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 获取资源注解
 *
 */
public class CollectcouponsServiceActivity_ViewBinding implements Unbinder {
  private CollectcouponsServiceActivity target;

  private View view127f;

  @UiThread
  public CollectcouponsServiceActivity_ViewBinding(CollectcouponsServiceActivity target) {
    // Lookups search the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectcouponsServiceActivity_ViewBinding(final CollectcouponsServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view127f = view;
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
    CollectcouponsServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Detaching the listener drops its reference to the activity.
    view127f.setOnClickListener(null);
    view127f = null;
  }
}

/*
 * Connects BusinessInformationActivity's annotated view fields and its back-button handler to the
 * views of its layout, and reverses that on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each required view by id and type,
 * failing with the given field or method description if one is absent. unbind clears the fields
 * and the click listener and may run only once.
 */
package com.obnoria.communitymall.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BusinessInformationActivity_ViewBinding implements Unbinder {
  private BusinessInformationActivity target;

  private View btnTitleLeftView;

  public BusinessInformationActivity_ViewBinding(BusinessInformationActivity target) {
    // Uses the activity's whole window as the search root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessInformationActivity_ViewBinding(final BusinessInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    // The back button has no field of its own; it is kept in btnTitleLeftView only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener collapses rapid repeated taps into a single call to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessInformationActivity target = this.target;
    // A second unbind fails, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listener releases the anonymous class that holds the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

/*
 * Binds MyForumActivity's title bar, tab indicator and pager fields to views in its layout, and
 * sends clicks on the back and send buttons to myClick. unbind clears those fields and detaches
 * both listeners, and may run only once.
 */
package com.obnoria.communitymall.activity.forum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyForumActivity_ViewBinding implements Unbinder {
  private MyForumActivity target;

  private View btnTitleLeftClickView;

  private View imSendBtnClickView;

  public MyForumActivity_ViewBinding(MyForumActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyForumActivity_ViewBinding(final MyForumActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    // The back and send buttons have no fields in the activity. The stored view exists only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imSendBtn, "method 'myClick'");
    imSendBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyForumActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching the
    // cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    btnTitleLeftClickView.setOnClickListener(null);
    btnTitleLeftClickView = null;
    imSendBtnClickView.setOnClickListener(null);
    imSendBtnClickView = null;
  }
}

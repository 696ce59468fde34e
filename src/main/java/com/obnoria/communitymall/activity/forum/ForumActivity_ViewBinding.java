/*
 * Connects ForumActivity's annotated fields to views found under a root view and routes clicks on
 * rdMy, btn_title_left and imSendBtn to myClick. Views are looked up by id with required checks,
 * so a missing id or wrong type fails during construction. The three clicked views are kept so
 * unbind can detach their listeners.
 */
package com.obnoria.communitymall.activity.forum;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.communitymall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ForumActivity_ViewBinding implements Unbinder {
  private ForumActivity target;

  private View rdMyView;
  private View btnTitleLeftView;
  private View imSendBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public ForumActivity_ViewBinding(ForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumActivity_ViewBinding(final ForumActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.mrType = Utils.findRequiredViewAsType(source, R.id.mrType, "field 'mrType'", MyRecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rdMy, "field 'rdMy' and method 'myClick'");
    target.rdMy = Utils.castView(view, R.id.rdMy, "field 'rdMy'", RoundedImageView.class);
    rdMyView = view;
    // Debounced listener: rapid repeat taps are dropped before reaching myClick, which limits
    // double launches of an activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imSendBtn, "method 'myClick'");
    imSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForumActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.mrType = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.rdMy = null;

    // Detaches each listener so the views no longer call into the activity after unbinding.
    rdMyView.setOnClickListener(null);
    rdMyView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    imSendBtnView.setOnClickListener(null);
    imSendBtnView = null;
  }
}

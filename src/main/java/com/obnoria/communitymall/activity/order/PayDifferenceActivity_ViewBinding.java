/*
 * Connects PayDifferenceActivity's four annotated fields to views under a root view. It routes
 * clicks on the back button, tvPay and tvTip through debouncing listeners to the single myClick,
 * which tells them apart by view id. unbind nulls the fields, removes all three listeners and
 * throws if it is called again.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class PayDifferenceActivity_ViewBinding implements Unbinder {
  private PayDifferenceActivity target;

  private View viewBtnTitleLeft;

  private View viewTvPay;

  private View viewTvTip;

  public PayDifferenceActivity_ViewBinding(PayDifferenceActivity target) {
    // The window's decor view serves as the root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  public PayDifferenceActivity_ViewBinding(final PayDifferenceActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required and typed, so a missing id or a mismatched view class throws during
    // binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rgPayType, "field 'rgPayType'", RadioGroup.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.imHead, "field 'imHead'", ImageView.class);
    target.nvScroll = Utils.findRequiredViewAsType(source, R.id.nvScroll, "field 'nvScroll'", NestedScrollView.class);
    // All three click views share myClick, so adding a clickable id needs a matching case in its
    // switch.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "method 'myClick'");
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTip, "method 'myClick'");
    viewTvTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayDifferenceActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rgPayType = null;
    target.imHead = null;
    target.nvScroll = null;

    // Each stored view has its listener removed so that none keeps the activity reachable after
    // unbinding.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewTvTip.setOnClickListener(null);
    viewTvTip = null;
  }
}

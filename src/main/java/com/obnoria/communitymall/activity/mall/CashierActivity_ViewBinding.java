/*
 * Connects a CashierActivity to the views under a root view and sends taps from four of those
 * views to the activity's myClick. The constructor looks up fourteen views by id and stores them
 * in the activity's fields; cbSelect is both stored and clickable. The views for btn_title_left,
 * tvPay and tvTip are only listened to. unbind() reverses all of this and may be called only once
 * per binding.
 */
package com.obnoria.communitymall.activity.mall;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class CashierActivity_ViewBinding implements Unbinder {
  private CashierActivity target;

  /**
   * These hold the clickable views so that unbind() can remove their listeners; three of them have
   * no matching field on the activity, and cbSelect's field is cleared before its listener is
   * removed.
   */
  private View cbSelectClickView;

  private View btnTitleLeftView;

  private View tvPayView;

  private View tvTipView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or every required lookup below fails.
   */
  public CashierActivity_ViewBinding(CashierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashierActivity_ViewBinding(final CashierActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong class; the quoted text names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rgPayType, "field 'rgPayType'", RadioGroup.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.imHead, "field 'imHead'", ImageView.class);
    target.nvScroll = Utils.findRequiredViewAsType(source, R.id.nvScroll, "field 'nvScroll'", NestedScrollView.class);
    target.linIntegral = Utils.findRequiredViewAsType(source, R.id.linIntegral, "field 'linIntegral'", LinearLayout.class);
    target.linPaid = Utils.findRequiredViewAsType(source, R.id.linPaid, "field 'linPaid'", LinearLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountPrice, "field 'tvDiscountPrice'", TextView.class);
    target.tvPaidPrice = Utils.findRequiredViewAsType(source, R.id.tvPaidPrice, "field 'tvPaidPrice'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderTotalPrice, "field 'tvOrderTotalPrice'", TextView.class);
    // cbSelect is looked up once as a plain View and then cast, so the same instance is stored on
    // the activity and receives the click listener.
    view = Utils.findRequiredView(source, R.id.cbSelect, "field 'cbSelect' and method 'myClick'");
    target.cbSelect = Utils.castView(view, R.id.cbSelect, "field 'cbSelect'", CheckedTextView.class);
    cbSelectClickView = view;
    // The debouncing listener drops rapid repeat taps until the main thread re-enables clicks, so
    // a double tap reaches myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.rvDifference = Utils.findRequiredViewAsType(source, R.id.rvDifference, "field 'rvDifference'", RecyclerView.class);
    target.rlScheme = Utils.findRequiredViewAsType(source, R.id.rlScheme, "field 'rlScheme'", RelativeLayout.class);
    // The back button is needed only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "method 'myClick'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTip, "method 'myClick'");
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind() sees null
    // and throws instead of clearing twice.
    CashierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rgPayType = null;
    target.imHead = null;
    target.nvScroll = null;
    target.linIntegral = null;
    target.linPaid = null;
    target.tvIntegral = null;
    target.tvDiscountPrice = null;
    target.tvPaidPrice = null;
    target.tvOrderTotalPrice = null;
    target.cbSelect = null;
    target.tvInfo = null;
    target.rvDifference = null;
    target.rlScheme = null;

    // Setting the listeners to null stops these views from keeping the activity reachable through
    // the anonymous listeners after unbinding.
    cbSelectClickView.setOnClickListener(null);
    cbSelectClickView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
  }
}

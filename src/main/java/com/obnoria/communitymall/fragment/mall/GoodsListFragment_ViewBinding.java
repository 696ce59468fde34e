/*
 * Assigns GoodsListFragment's view fields from the given layout root and sends taps on the cart
 * and checkout buttons to myClick. It keeps those two button views so unbind can remove their
 * listeners. unbind then clears every field; calling it a second time throws.
 */
package com.obnoria.communitymall.fragment.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses that null to detect repeated calls.
   */
  private GoodsListFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view7f09007f;

  private View view7f090069;

  public GoodsListFragment_ViewBinding(final GoodsListFragment target, View source) {
    this.target = target;

    View view;
    // Fails immediately when the layout lacks the view or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.recyclerLeft, "field 'recyclerLeft'", MyRecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.recyclerRight, "field 'recyclerRight'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnShopCar, "field 'btnShopCar' and method 'myClick'");
    target.btnShopCar = Utils.castView(view, R.id.btnShopCar, "field 'btnShopCar'", ImageView.class);
    view7f09007f = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap cannot open the cart screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAccounts, "field 'btnAccounts' and method 'myClick'");
    target.btnAccounts = Utils.castView(view, R.id.btnAccounts, "field 'btnAccounts'", Button.class);
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }
  @Override
  public void unbind() {
    GoodsListFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerLeft = null;
    target.recyclerRight = null;
    target.btnShopCar = null;
    target.tvTotalPrice = null;
    target.btnAccounts = null;

    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}

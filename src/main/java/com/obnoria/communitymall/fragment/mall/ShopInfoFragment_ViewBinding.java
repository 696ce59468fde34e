/*
 * Uses Butterknife to wire ShopInfoFragment to its layout. The constructor looks up each annotated
 * view by id in source and assigns it to the fragment's fields, then routes clicks on the call and
 * address rows to myClick. unbind reverses this, clearing the fields and listeners so the binding
 * no longer ties the fragment to its views.
 */
package com.obnoria.communitymall.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;

public class ShopInfoFragment_ViewBinding implements Unbinder {
  private ShopInfoFragment target;

  /**
   * The two row views are kept so that unbind can detach their listeners.
   */
  private View viewLinCall;

  private View viewLinAddress;

  /**
   * Each required lookup fails if its id is missing from source or the view has a different type.
   */
  public ShopInfoFragment_ViewBinding(final ShopInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
    // Both rows call the same myClick; the debouncing listener drops a click that arrives before
    // the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.linCall, "method 'myClick'");
    viewLinCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAddress, "method 'myClick'");
    viewLinAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShopInfoFragment target = this.target;
    // A second unbind is rejected because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvAddress = null;
    target.btnCall = null;
    target.tvNotice = null;
    target.recyclerList = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewLinCall.setOnClickListener(null);
    viewLinCall = null;
    viewLinAddress.setOnClickListener(null);
    viewLinAddress = null;
  }
}

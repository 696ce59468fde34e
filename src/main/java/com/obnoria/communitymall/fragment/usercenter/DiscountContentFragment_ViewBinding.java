/*
 * Connects the two view fields of DiscountContentFragment to views in its inflated layout and
 * clears them again. The constructor looks up rvContent and refreshLayout by id and fails if
 * either is missing or of another type. unbind nulls both fields and the stored target, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.obnoria.communitymall.fragment.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class DiscountContentFragment_ViewBinding implements Unbinder {
  private DiscountContentFragment target;

  public DiscountContentFragment_ViewBinding(DiscountContentFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscountContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
  }
}

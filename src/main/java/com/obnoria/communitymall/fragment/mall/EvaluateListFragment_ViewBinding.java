/*
 * Fills the three view fields of EvaluateListFragment from its root view, and clears them on
 * unbind. The target is set to null first, so a second unbind throws IllegalStateException.
 */
package com.obnoria.communitymall.fragment.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class EvaluateListFragment_ViewBinding implements Unbinder {
  private EvaluateListFragment target;

  public EvaluateListFragment_ViewBinding(EvaluateListFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks that id or the view is of another type.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.statusView = null;
    target.refreshLayout = null;
  }
}

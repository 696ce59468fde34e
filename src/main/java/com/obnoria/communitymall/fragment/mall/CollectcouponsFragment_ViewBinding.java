/*
 * Looks up the three views that CollectcouponsFragment declares with @BindView in the given root
 * view and assigns them to its fields. unbind clears those fields again.
 */
package com.obnoria.communitymall.fragment.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class CollectcouponsFragment_ViewBinding implements Unbinder {
  private CollectcouponsFragment target;

  public CollectcouponsFragment_ViewBinding(CollectcouponsFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from source or the view has a
    // different type.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectcouponsFragment target = this.target;
    // Unbinding can happen only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the fragment from holding on to views it no longer shows.
    target.recyclerList = null;
    target.statusView = null;
    target.refreshLayout = null;
  }
}

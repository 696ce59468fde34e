/*
 * Butter Knife binding for ServiceListFragment: the constructor looks up the category strip, the
 * service list and the refresh layout by id and assigns them to the fragment, and unbind clears
 * them.
 */
package com.obnoria.communitymall.fragment.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class ServiceListFragment_ViewBinding implements Unbinder {
  private ServiceListFragment target;

  public ServiceListFragment_ViewBinding(ServiceListFragment target, View source) {
    this.target = target;

    // Lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type.
    target.recyclerListType = Utils.findRequiredViewAsType(source, R.id.recyclerListType, "field 'recyclerListType'", MyRecyclerView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceListFragment target = this.target;
    // A second unbind throws, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerListType = null;
    target.recyclerList = null;
    target.refreshLayout = null;
  }
}

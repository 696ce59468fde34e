/*
 * Connects the fragment's rvContent and refreshLayout fields to views found by id in the given
 * root view, failing if either view is missing or of the wrong type, and clears both fields again
 * in unbind.
 */
package com.obnoria.communitymall.fragment.forum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class ForumContentFragment_ViewBinding implements Unbinder {
  private ForumContentFragment target;

  public ForumContentFragment_ViewBinding(ForumContentFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ForumContentFragment target = this.target;
    // Calling unbind a second time throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
  }
}

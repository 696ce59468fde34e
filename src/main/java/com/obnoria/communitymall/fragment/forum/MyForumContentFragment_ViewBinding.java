/*
 * Connects the fragment's two view fields to the inflated layout. The constructor looks up
 * rvContent and refreshLayout and fails if either id is missing or has the wrong type. unbind
 * clears both fields.
 */
package com.obnoria.communitymall.fragment.forum;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class MyForumContentFragment_ViewBinding implements Unbinder {
  private MyForumContentFragment target;

  @UiThread
  public MyForumContentFragment_ViewBinding(MyForumContentFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyForumContentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
  }
}

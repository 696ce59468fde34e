/*
 * Connects CommunityMsgActivity's four annotated view fields and its back-button handler to the
 * views of its layout, and reverses that on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each required view by id and type,
 * failing with the given description if one is absent. unbind nulls the fields, detaches the click
 * listener and may run only once.
 */
package com.obnoria.communitymall.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class CommunityMsgActivity_ViewBinding implements Unbinder {
  private CommunityMsgActivity target;

  private View btnTitleLeftView;

  public CommunityMsgActivity_ViewBinding(CommunityMsgActivity target) {
    // Uses the activity's whole window as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMsgActivity_ViewBinding(final CommunityMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent, so their order does not matter; the field names match the
    // activity's @BindView fields.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back button has no field of its own; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener collapses rapid repeated taps into a single myClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityMsgActivity target = this.target;
    // A second unbind fails, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerList = null;
    target.statusView = null;
    target.refreshLayout = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

/*
 * Connects ConversationActivity's view fields and its myClick handler to views found in a source
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the source. Required lookups fail at bind time if an id is missing from the layout. The back and
 * send buttons both route to myClick through debouncing listeners, and both are kept in fields so
 * unbind can detach them.
 */
package com.obnoria.communitymall.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which lets a second unbind be detected.
   */
  private ConversationActivity target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view7f090096;

  /**
   * Kept so unbind can remove the send button's click listener.
   */
  private View view7f090148;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.imHead, "field 'imHead'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imSendBtn, "method 'myClick'");
    view7f090148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.imHead = null;
    target.tvIntro = null;
    target.refreshLayout = null;

    // Detaching the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090148.setOnClickListener(null);
    view7f090148 = null;
  }
}

/*
 * Connects ShopClassifActivity's title bar and both lists to their views by id, and sends clicks
 * on the title's left button to myClick through a debouncing listener. unbind clears those
 * references and removes the listener again.
 */
package com.obnoria.communitymall.activity.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;

public class ShopClassifActivity_ViewBinding implements Unbinder {
  private ShopClassifActivity target;

  private View btnTitleLeftView;

  /**
   * Looks views up in the activity's decor view, so it must run after the content view has been
   * set.
   */
  public ShopClassifActivity_ViewBinding(ShopClassifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopClassifActivity_ViewBinding(final ShopClassifActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from source, and the quoted text names
    // the field or method in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.recyclerLeft, "field 'recyclerLeft'", MyRecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.recyclerRight, "field 'recyclerRight'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopClassifActivity target = this.target;
    // Because target is set to null first, a second unbind call throws instead of quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerLeft = null;
    target.recyclerRight = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

/*
 * Fills ReplyListActivity's view fields from a layout and routes clicks on the delete, back and
 * send views to its myClick method. The one-argument constructor searches the activity's window
 * decor view. unbind clears every field and listener it set, and it may be called only once.
 */
package com.obnoria.communitymall.activity.forum;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.QyImageView;

public class ReplyListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; it is set to null afterwards, which marks the
   * bindings as cleared.
   */
  private ReplyListActivity target;

  /**
   * The clickable views are held so unbind can detach their listeners.
   */
  private View rvDelView;
  private View btnTitleLeftView;
  private View llSendBtnView;

  public ReplyListActivity_ViewBinding(ReplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted text
   * names the field in that error.
   */
  public ReplyListActivity_ViewBinding(ReplyListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.reRootView = Utils.findRequiredViewAsType(source, R.id.reRootView, "field 'reRootView'", RelativeLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", QyImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // rvDel is both a field and a click target, so it is looked up once, cast for the field and
    // given a listener.
    target.rvDel = Utils.castView(view = Utils.findRequiredView
        (source, R.id.rvDel, "field 'rvDel' and method 'myClick'"),
        R.id.rvDel, "field 'rvDel'", RelativeLayout.class);
    rvDelView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSendBtn, "method 'myClick'");
    llSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReplyListActivity target = this.target;
    // A second unbind fails immediately instead of clearing an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.reRootView = null;
    target.tvEvaluate = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.refreshLayout = null;
    target.rvDel = null;

    // Removing the listeners keeps the views from holding on to the activity through their click
    // callbacks.
    rvDelView.setOnClickListener(null);
    rvDelView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    llSendBtnView.setOnClickListener(null);
    llSendBtnView = null;
  }
}

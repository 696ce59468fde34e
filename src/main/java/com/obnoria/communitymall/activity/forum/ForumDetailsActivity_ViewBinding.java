/*
 * Connects a ForumDetailsActivity to its layout by finding each view by id, storing it in the
 * activity's fields, and sending clicks on five views to the activity's myClick. The constructor
 * does all lookups and listener wiring at once. unbind undoes both, so it must follow construction
 * and may run only once.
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
import com.itheima.roundedimageview.RoundedImageView;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.QyImageView;

public class ForumDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ForumDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener. Each of the five clickable views gets one
   * such field.
   */
  private View rvVideoClickView;

  private View tvLikeNumClickView;

  private View btnTitleLeftClickView;

  private View rvReportClickView;

  private View llSendBtnClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups fail.
   */
  public ForumDetailsActivity_ViewBinding(ForumDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumDetailsActivity_ViewBinding(final ForumDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.reRootView = Utils.findRequiredViewAsType(source, R.id.reRootView, "field 'reRootView'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", QyImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // rvVideo is both stored in a field and given a click handler, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.rvVideo, "field 'rvVideo' and method 'myClick'");
    target.rvVideo = Utils.castView(view, R.id.rvVideo, "field 'rvVideo'", RelativeLayout.class);
    rvVideoClickView = view;
    // The debouncing listener ignores further clicks until a runnable posted on the first click
    // re-enables it, so rapid repeat taps reach myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", RoundedImageView.class);
    target.nineGridview = Utils.findRequiredViewAsType(source, R.id.nineGridview, "field 'nineGridview'", NineGridView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tvEvaluateNum, "field 'tvEvaluateNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLikeNum, "field 'tvLikeNum' and method 'myClick'");
    target.tvLikeNum = Utils.castView(view, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
    tvLikeNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", TextView.class);
    // The back button, rvReport and llSendBtn only get click handlers. The activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvReport, "method 'myClick'");
    rvReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSendBtn, "method 'myClick'");
    llSendBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every click listener set in the constructor, so
   * the views no longer reach the activity through the anonymous listeners.
   */
  @Override
  public void unbind() {
    ForumDetailsActivity target = this.target;
    // A repeat call finds target already null and throws here, before touching the click views
    // that were set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.reRootView = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.rvVideo = null;
    target.imgCover = null;
    target.nineGridview = null;
    target.tvEvaluateNum = null;
    target.tvLikeNum = null;
    target.refreshLayout = null;
    target.editContent = null;

    rvVideoClickView.setOnClickListener(null);
    rvVideoClickView = null;
    tvLikeNumClickView.setOnClickListener(null);
    tvLikeNumClickView = null;
    btnTitleLeftClickView.setOnClickListener(null);
    btnTitleLeftClickView = null;
    rvReportClickView.setOnClickListener(null);
    rvReportClickView = null;
    llSendBtnClickView.setOnClickListener(null);
    llSendBtnClickView = null;
  }
}

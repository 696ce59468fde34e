package com.obnoria.communitymall.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class MsgActivty_ViewBinding implements Unbinder {
  private MsgActivty target;

  private View btnTitleLeftView;
  private View rlPlatformMsgView;
  private View rlCommunityMsgView;
  private View rlBusinessMsgView;

  public MsgActivty_ViewBinding(MsgActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgActivty_ViewBinding(final MsgActivty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvPlatformNum = Utils.findRequiredViewAsType(source, R.id.tvPlatformNum, "field 'tvPlatformNum'", TextView.class);
    target.tvCommunityNum = Utils.findRequiredViewAsType(source, R.id.tvCommunityNum, "field 'tvCommunityNum'", TextView.class);
    target.tvBusinessNum = Utils.findRequiredViewAsType(source, R.id.tvBusinessNum, "field 'tvBusinessNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPlatformMsg, "method 'myClick'");
    rlPlatformMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCommunityMsg, "method 'myClick'");
    rlCommunityMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBusinessMsg, "method 'myClick'");
    rlBusinessMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPlatformNum = null;
    target.tvCommunityNum = null;
    target.tvBusinessNum = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    rlPlatformMsgView.setOnClickListener(null);
    rlPlatformMsgView = null;
    rlCommunityMsgView.setOnClickListener(null);
    rlCommunityMsgView = null;
    rlBusinessMsgView.setOnClickListener(null);
    rlBusinessMsgView = null;
  }
}

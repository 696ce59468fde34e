/*
 * Connects a UserCenterActivity to its view tree. The constructor looks up each required view by
 * resource id and stores nine of them in the activity's fields. It also attaches a debounced click
 * listener to ten views, and every one of those listeners forwards to the activity's single
 * myClick handler. The clickable views are also kept in this object's own fields so unbind can
 * detach their listeners later. A missing id or wrong view type makes the lookup throw, and unbind
 * may run only once, undoing both the field assignments and the listeners.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.QyImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserCenterActivity target;

  /**
   * This and the following View fields hold the clickable views, so that unbind can remove their
   * listeners without searching the hierarchy again.
   */
  private View llVipView;

  private View btnTitleLeftView;

  private View llHeadContentView;

  private View reWallView;

  private View rvDiscountView;

  private View rvCollectionView;

  private View reLocationView;

  private View reAddView;

  private View reCallPhoneView;

  private View rvSetView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found, including the title bar's back button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view; the quoted description is used only in
    // the exception message when the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.imHeadBg = Utils.findRequiredViewAsType(source, R.id.imHeadBg, "field 'imHeadBg'", ImageView.class);
    target.nvScroll = Utils.findRequiredViewAsType(source, R.id.nvScroll, "field 'nvScroll'", NestedScrollView.class);
    target.qiUserHead = Utils.findRequiredViewAsType(source, R.id.qiUserHead, "field 'qiUserHead'", QyImageView.class);
    // llVip is both a field and a click target, so the view is fetched untyped once, cast for the
    // field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.llVip, "field 'llVip' and method 'myClick'");
    target.llVip = Utils.castView(view, R.id.llVip, "field 'llVip'", LinearLayout.class);
    llVipView = view;
    // The debouncing listener drops taps that arrive too soon after one it has just handled, so a
    // rapid double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so myClick can branch on its id; all ten listeners share
        // this one handler.
        target.myClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvUserTip = Utils.findRequiredViewAsType(source, R.id.tvUserTip, "field 'tvUserTip'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    // The back button has no field on the activity, so only the local reference is kept here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeadContent, "method 'myClick'");
    llHeadContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reWall, "method 'myClick'");
    reWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvDiscount, "method 'myClick'");
    rvDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvCollection, "method 'myClick'");
    rvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reLocation, "method 'myClick'");
    reLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reAdd, "method 'myClick'");
    reAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reCallPhone, "method 'myClick'");
    reCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvSet, "method 'myClick'");
    rvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: clears the activity's view fields first, then detaches and drops
   * each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code running after unbind must not touch
    // them.
    target.titleBar = null;
    target.imHeadBg = null;
    target.nvScroll = null;
    target.qiUserHead = null;
    target.llVip = null;
    target.tvUserName = null;
    target.tvIntegral = null;
    target.tvUserTip = null;
    target.tvBalance = null;

    // Each listener captures the activity, so it is removed from the view before the reference is
    // dropped; otherwise the view would keep the activity reachable.
    llVipView.setOnClickListener(null);
    llVipView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    llHeadContentView.setOnClickListener(null);
    llHeadContentView = null;
    reWallView.setOnClickListener(null);
    reWallView = null;
    rvDiscountView.setOnClickListener(null);
    rvDiscountView = null;
    rvCollectionView.setOnClickListener(null);
    rvCollectionView = null;
    reLocationView.setOnClickListener(null);
    reLocationView = null;
    reAddView.setOnClickListener(null);
    reAddView = null;
    reCallPhoneView.setOnClickListener(null);
    reCallPhoneView = null;
    rvSetView.setOnClickListener(null);
    rvSetView = null;
  }
}

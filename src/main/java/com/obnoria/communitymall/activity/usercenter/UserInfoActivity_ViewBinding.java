/*
 * Ties UserInfoActivity to its layout. It finds five views by id and assigns them to the
 * activity's fields. It attaches a debounced listener to five other views, and each listener
 * forwards the tap to myClick, which chooses the action by view id. The clickable views are kept
 * in this object's fields so unbind can remove their listeners, and unbind works once and throws
 * on a second call.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.QyImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, which is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  private View btnTitleLeftView;

  private View reUserHeadView;

  private View rlUserSexView;

  private View rvBirthdayView;

  private View tvLogOutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the window's decor view, so every view in the activity's hierarchy is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view is not of
    // the given class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.qiUserHead = Utils.findRequiredViewAsType(source, R.id.qiUserHead, "field 'qiUserHead'", QyImageView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvUserSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.editNickname, "field 'editNickname'", EditText.class);
    // None of the click targets is a field on the activity, so only this object keeps their
    // references, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debounced listener drops taps that arrive too soon after one it has just handled, so a
    // quick double tap cannot, for example, open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reUserHead, "method 'myClick'");
    reUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserSex, "method 'myClick'");
    rlUserSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvBirthday, "method 'myClick'");
    rvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogOut, "method 'myClick'");
    tvLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, so any code that reads them after unbind sees null.
    target.titleBar = null;
    target.qiUserHead = null;
    target.tvUserSex = null;
    target.tvBirthday = null;
    target.editNickname = null;

    // Listeners capture the activity, so they are removed from each view before the reference is
    // dropped.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    reUserHeadView.setOnClickListener(null);
    reUserHeadView = null;
    rlUserSexView.setOnClickListener(null);
    rlUserSexView = null;
    rvBirthdayView.setOnClickListener(null);
    rvBirthdayView = null;
    tvLogOutView.setOnClickListener(null);
    tvLogOutView = null;
  }
}

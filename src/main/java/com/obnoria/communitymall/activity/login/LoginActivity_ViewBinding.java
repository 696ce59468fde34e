/*
 * Connects LoginActivity's annotated fields and its myClick handler to the views of its layout.
 * The constructor looks up each required view under the given root and casts it into the matching
 * field. It then attaches a debouncing listener that forwards the click to myClick. The six
 * clickable views are kept here so unbind can detach them; unbind clears the fields and listeners
 * and may run only once.
 */
package com.obnoria.communitymall.activity.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.communitymall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewGetValidCode;
  private View viewAgreement;
  private View viewClose;
  private View viewLogin;
  private View viewUserTip;
  private View viewPrivacy;

  /**
   * With only the activity given, the window's decor view is the search root, so the activity's
   * content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetValidCode, "field 'tvGetValidCode' and method 'myClick'");
    target.tvGetValidCode = Utils.castView(view, R.id.tvGetValidCode, "field 'tvGetValidCode'", TextView.class);
    viewGetValidCode = view;
    // DebouncingOnClickListener ignores further taps on any bound view until a reset posted to the
    // main thread runs. A quick double tap on login therefore reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctvAgreement, "field 'ctvAgreement' and method 'myClick'");
    target.ctvAgreement = Utils.castView(view, R.id.ctvAgreement, "field 'ctvAgreement'", CheckedTextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // rlClose, btLogin, tvUserTip and tvPrivacy have no field in LoginActivity, so only their View
    // is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.rlClose, "method 'myClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'myClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserTip, "method 'myClick'");
    viewUserTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'myClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.editPhone = null;
    target.tvGetValidCode = null;
    target.ctvAgreement = null;

    // Removing the listeners drops their references to the activity, and nulling the saved views
    // lets the layout be released.
    viewGetValidCode.setOnClickListener(null);
    viewGetValidCode = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserTip.setOnClickListener(null);
    viewUserTip = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}

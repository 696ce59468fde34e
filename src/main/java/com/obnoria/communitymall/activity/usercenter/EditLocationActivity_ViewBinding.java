/*
 * Connects EditLocationActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view under the given root and assigns it to the activity's
 * field. For the five clickable ids it installs a listener that forwards to myClick, and keeps
 * each clickable view so unbind can detach it later. unbind clears the fields and listeners and
 * may run only once.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class EditLocationActivity_ViewBinding implements Unbinder {
  private EditLocationActivity target;

  private View tvAreaClickView;
  private View ctDefaultClickView;
  private View btnTitleLeftClickView;
  private View btnTitleRightClickView;
  private View btnReleaseClickView;

  public EditLocationActivity_ViewBinding(EditLocationActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public EditLocationActivity_ViewBinding(final EditLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the layout lacks the id
    // or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.etUserPhone, "field 'etUserPhone'", EditText.class);
    // tvArea and ctDefault are both a bound field and a click source, so a single lookup serves
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'myClick'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaClickView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one, so a quick double tap does
    // not open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ctDefault, "field 'ctDefault' and method 'myClick'");
    target.ctDefault = Utils.castView(view, R.id.ctDefault, "field 'ctDefault'", CheckedTextView.class);
    ctDefaultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title bar buttons have no field, so only click wiring is made here, but the lookup still
    // fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    btnTitleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    btnReleaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditLocationActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ctDefault = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach the
    // activity through the forwarding callbacks.
    tvAreaClickView.setOnClickListener(null);
    tvAreaClickView = null;
    ctDefaultClickView.setOnClickListener(null);
    ctDefaultClickView = null;
    btnTitleLeftClickView.setOnClickListener(null);
    btnTitleLeftClickView = null;
    btnTitleRightClickView.setOnClickListener(null);
    btnTitleRightClickView = null;
    btnReleaseClickView.setOnClickListener(null);
    btnReleaseClickView = null;
  }
}

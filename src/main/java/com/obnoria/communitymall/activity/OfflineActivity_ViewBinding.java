/*
 * Binds OfflineActivity's four dialog views by id under a root view and forwards clicks on the OK
 * button to the activity's myClick handler; unbind() nulls those fields, removes the listener and
 * may be called only once.
 */
package com.obnoria.communitymall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoria.communitymall.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  private OfflineActivity target;

  /**
   * Only the OK button gets a listener, so it is the only raw view kept for unbind() to detach.
   */
  private View btnOkView;

  public OfflineActivity_ViewBinding(OfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineActivity_ViewBinding(final OfflineActivity target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContext = Utils.findRequiredViewAsType(source, R.id.tv_dialog_context, "field 'tvDialogContext'", TextView.class);
    // The cancel button is bound as a field only; no listener is attached to it here.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'myClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineActivity target = this.target;
    // A null target means this binding was already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogContext = null;
    target.btnCancel = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

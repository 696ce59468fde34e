/*
 * Attaches FeedBackActivity's three annotated view fields to its layout. It routes the back and
 * release buttons to myClick through listeners that collapse rapid repeat taps, and keeps both
 * buttons so unbind can detach them.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btnTitleLeftClickView;
  private View btnReleaseClickView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    btnReleaseClickView = view;
    // Without debouncing, a double tap on release would run uploadFile twice and submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvImage = null;
    target.editContent = null;

    // Listeners are detached before the references are dropped, so the buttons no longer reach the
    // activity.
    btnTitleLeftClickView.setOnClickListener(null);
    btnTitleLeftClickView = null;
    btnReleaseClickView.setOnClickListener(null);
    btnReleaseClickView = null;
  }
}

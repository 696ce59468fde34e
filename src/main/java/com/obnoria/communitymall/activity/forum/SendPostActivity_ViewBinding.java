/*
 * Binds SendPostActivity's views and clicks. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also routes clicks on flVideo, llType, btn_title_left,
 * btnRelease and tvReleaseTip to myClick through DebouncingOnClickListener. unbind reverses this
 * by clearing the fields and listeners, and may run only once.
 */
package com.obnoria.communitymall.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.obnoria.communitymall.R;

public class SendPostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private SendPostActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View flVideoView;
  private View llTypeView;
  private View btnTitleLeftView;
  private View btnReleaseView;
  private View tvReleaseTipView;

  public SendPostActivity_ViewBinding(SendPostActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content must already
    // be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SendPostActivity_ViewBinding(final SendPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // flVideo is both a field and a click target, so it is found once, cast to its field type,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.flVideo, "field 'flVideo' and method 'myClick'");
    target.flVideo = Utils.castView(view, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    flVideoView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap runs myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.imgVideo, "field 'imgVideo'", RoundedImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.llType, "field 'llType' and method 'myClick'");
    target.llType = Utils.castView(view, R.id.llType, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title-bar back button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReleaseTip, "method 'myClick'");
    tvReleaseTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendPostActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvImage = null;
    target.tvType = null;
    target.flVideo = null;
    target.imgVideo = null;
    target.imgPlay = null;
    target.editContent = null;
    target.rgType = null;
    target.llType = null;

    // Detaching the listeners drops their references to the activity, and the view references are
    // then cleared.
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    tvReleaseTipView.setOnClickListener(null);
    tvReleaseTipView = null;
  }
}

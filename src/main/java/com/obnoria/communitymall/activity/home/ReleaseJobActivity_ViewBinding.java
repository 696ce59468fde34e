/*
 * Wires a ReleaseJobActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that all forward the
 * clicked view to the activity's single myClick handler, which tells them apart by id. Views that
 * carry a click listener are also kept in this object's own fields so unbind can detach them
 * later. unbind works once; it clears the activity's fields and the listeners so the views no
 * longer reach the activity through them.
 */
package com.obnoria.communitymall.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.RecorderView;

public class ReleaseJobActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ReleaseJobActivity target;

  /**
   * Each of these nine fields holds a view with a click listener, kept only so unbind can remove
   * that listener; four of them are also stored in activity fields, the other five exist only
   * here.
   */
  private View tvDelVoiceView;

  private View llVoiceView;

  private View rlAddressAddView;

  private View linAddressView;

  private View btnTitleLeftView;

  private View rlContentTypeView;

  private View llTypeView;

  private View btnReleaseView;

  private View tvReleaseTipView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the activity's
   * whole view tree; the content view must already be set, or the required lookups throw.
   */
  public ReleaseJobActivity_ViewBinding(ReleaseJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if its id is absent from source, and the typed and cast variants
   * also throw if the view is of another class; the quoted string only names the field or method
   * in that error message.
   */
  public ReleaseJobActivity_ViewBinding(final ReleaseJobActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etTxtContent = Utils.findRequiredViewAsType(source, R.id.etTxtContent, "field 'etTxtContent'", EditText.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.editPrice, "field 'editPrice'", EditText.class);
    target.rvRecorder = Utils.findRequiredViewAsType(source, R.id.rvRecorder, "field 'rvRecorder'", RecorderView.class);
    target.imContentType = Utils.findRequiredViewAsType(source, R.id.imContentType, "field 'imContentType'", ImageView.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rvParent, "field 'rvParent'", RelativeLayout.class);
    // For a view that is both a field and a click target, the view is fetched once, cast for the
    // field and kept in its listener slot, so the field and the listener refer to the same view
    // object.
    view = Utils.findRequiredView(source, R.id.tvDelVoice, "field 'tvDelVoice' and method 'myClick'");
    target.tvDelVoice = Utils.castView(view, R.id.tvDelVoice, "field 'tvDelVoice'", TextView.class);
    tvDelVoiceView = view;
    // Debounced listener: rapid repeat clicks are dropped until the earlier click has been
    // handled, so a double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVoice, "field 'llVoice' and method 'myClick'");
    target.llVoice = Utils.castView(view, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvRecorderContent = Utils.findRequiredViewAsType(source, R.id.tvRecorderContent, "field 'tvRecorderContent'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAddressAdd, "field 'rlAddressAdd' and method 'myClick'");
    target.rlAddressAdd = Utils.castView(view, R.id.rlAddressAdd, "field 'rlAddressAdd'", RelativeLayout.class);
    rlAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAddress, "field 'linAddress' and method 'myClick'");
    target.linAddress = Utils.castView(view, R.id.linAddress, "field 'linAddress'", LinearLayout.class);
    linAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The remaining ids are only click targets with no activity field, so the lookup message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlContentType, "method 'myClick'");
    rlContentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llType, "method 'myClick'");
    llTypeView = view;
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
    // Copying target to a local and nulling the field before any clearing means a second call hits
    // the exception instead of clearing twice.
    ReleaseJobActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so nothing in the activity reaches these views after
    // unbinding.
    target.titleBar = null;
    target.etTxtContent = null;
    target.editPrice = null;
    target.rvRecorder = null;
    target.imContentType = null;
    target.rgType = null;
    target.tvType = null;
    target.rvImage = null;
    target.rvParent = null;
    target.tvDelVoice = null;
    target.llVoice = null;
    target.tvRecorderContent = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddressAdd = null;
    target.linAddress = null;

    // Removing each listener cuts the path from the view back to the activity through the
    // anonymous listener; the slot is then dropped too.
    tvDelVoiceView.setOnClickListener(null);
    tvDelVoiceView = null;
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    rlAddressAddView.setOnClickListener(null);
    rlAddressAddView = null;
    linAddressView.setOnClickListener(null);
    linAddressView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    rlContentTypeView.setOnClickListener(null);
    rlContentTypeView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    tvReleaseTipView.setOnClickListener(null);
    tvReleaseTipView = null;
  }
}

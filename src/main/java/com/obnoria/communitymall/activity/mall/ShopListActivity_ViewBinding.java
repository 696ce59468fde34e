/*
 * Binds ShopListActivity's search field, title layout and drop-down menu to its fields, and
 * forwards clicks on the title back button to myClick through a debouncing listener; unbind nulls
 * those fields and detaches the listener, and a second unbind throws.
 */
package com.obnoria.communitymall.activity.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sss.simpleDropMenu.SimpleDropMenu;
import com.obnoria.communitymall.R;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  private View titleLeftClickView;

  /**
   * Looks views up under the window's decor view, so the content view must be set first.
   */
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSerch = null;
    target.layoutTitle = null;
    target.dropDownMenu = null;

    // The back button is held only here, so clearing its listener removes its link to the
    // activity.
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
  }
}

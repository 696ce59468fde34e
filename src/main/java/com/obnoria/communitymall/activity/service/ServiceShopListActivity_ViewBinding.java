/*
 * Connects ServiceShopListActivity to its views: the constructor looks up the search box, title
 * frame and drop menu under a root view and assigns them to the activity's fields. Back-button
 * clicks are sent to myClick through a debouncing listener. unbind reverses this and may run only
 * once.
 */
package com.obnoria.communitymall.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sss.simpleDropMenu.SimpleDropMenu;
import com.obnoria.communitymall.R;

public class ServiceShopListActivity_ViewBinding implements Unbinder {
    private ServiceShopListActivity target;

    private View view7f090096;

    public ServiceShopListActivity_ViewBinding(ServiceShopListActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceShopListActivity_ViewBinding(final ServiceShopListActivity target, View source) {
        this.target = target;

        View view;
        target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);

        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        // Kept so that unbind can detach the click listener.
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceShopListActivity target = this.target;
        // target is set to null below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSerch = null;
        target.layoutTitle = null;
        target.dropDownMenu = null;

        view7f090096.setOnClickListener(null);
        view7f090096 = null;
    }
}

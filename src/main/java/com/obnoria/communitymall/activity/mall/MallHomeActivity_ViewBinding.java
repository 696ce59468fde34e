/*
 * Connects MallHomeActivity to its layout: the constructor looks up each required view under the
 * decor view or a given root and stores it in the matching activity field. Clicks from the search
 * text, the coupon image and the title-bar left button are sent to myClick through debouncing
 * listeners. unbind reverses this, clearing the fields and listeners, and can run only once.
 */
package com.obnoria.communitymall.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communitymall.R;

public class MallHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private MallHomeActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View btnSerchView;
    private View ivCouponView;
    private View btnTitleLeftView;

    public MallHomeActivity_ViewBinding(MallHomeActivity target) {
        // The one-argument form binds against the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MallHomeActivity_ViewBinding(final MallHomeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        View view;
        // findRequiredView throws when the id is missing from the layout, with a message built
        // from this description of the field and method.
        view = Utils.findRequiredView(source, R.id.btnSerch, "field 'btnSerch' and method 'myClick'");
        target.btnSerch = Utils.castView(view, R.id.btnSerch, "field 'btnSerch'", TextView.class);
        btnSerchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        target.listNav = Utils.findRequiredViewAsType(source, R.id.listNav, "field 'listNav'", MyRecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.listShop = Utils.findRequiredViewAsType(source, R.id.listShop, "field 'listShop'", MyRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCoupon, "field 'ivCoupon' and method 'myClick'");
        target.ivCoupon = Utils.castView(view, R.id.ivCoupon, "field 'ivCoupon'", ImageView.class);
        ivCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        // This view fills no field; it is looked up only to attach the click.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MallHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.btnSerch = null;
        target.listNav = null;
        target.banner = null;
        target.listShop = null;
        target.refreshLayout = null;
        target.ivCoupon = null;

        btnSerchView.setOnClickListener(null);
        btnSerchView = null;
        ivCouponView.setOnClickListener(null);
        ivCouponView = null;
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
    }
}

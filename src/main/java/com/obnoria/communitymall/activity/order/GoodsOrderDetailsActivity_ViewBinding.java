/*
 * Links GoodsOrderDetailsActivity's view fields to views found under a root view: order steps,
 * price rows, buyer and seller details, image grid, lists and layout sections. It also wires two
 * views to the activity's myClick. tvRecorderContent is both a field and a click target, so it is
 * looked up once and then cast, while the title back button is only a click target. unbind
 * reverses all of this by clearing the target reference first, nulling each field, then removing
 * both listeners.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.step.HorizontalStepView;

public class GoodsOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private GoodsOrderDetailsActivity target;

    /**
     * These click-source views are stored only so unbind can remove their listeners.
     */
    private View tvRecorderContentView;
    private View btnTitleLeftView;

    public GoodsOrderDetailsActivity_ViewBinding(GoodsOrderDetailsActivity target) {
        // Without an explicit root, the window's decor view is searched, so the layout must be
        // inflated first.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsOrderDetailsActivity_ViewBinding(final GoodsOrderDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is absent or the view has
        // the wrong class, so the layout must contain every one of these ids with matching widget
        // types.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", HorizontalStepView.class);
        target.tvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tvCommodityPrice, "field 'tvCommodityPrice'", TextView.class);
        target.tvServerPrice = Utils.findRequiredViewAsType(source, R.id.tvServerPrice, "field 'tvServerPrice'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountPrice, "field 'tvDiscountPrice'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvObjType = Utils.findRequiredViewAsType(source, R.id.tvObjType, "field 'tvObjType'", TextView.class);
        target.tvEarnestPrice = Utils.findRequiredViewAsType(source, R.id.tvEarnestPrice, "field 'tvEarnestPrice'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // uses so a failure points to either.
        view = Utils.findRequiredView(source, R.id.tvRecorderContent, "field 'tvRecorderContent' and method 'myClick'");
        // castView checks that the view already found is a TextView before assigning it to the
        // field.
        target.tvRecorderContent = Utils.castView(view, R.id.tvRecorderContent, "field 'tvRecorderContent'", TextView.class);
        tvRecorderContentView = view;
        // A tap on this text reaches myClick with the view, and the activity branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvCateName = Utils.findRequiredViewAsType(source, R.id.tvCateName, "field 'tvCateName'", TextView.class);
        target.linNonPrice = Utils.findRequiredViewAsType(source, R.id.linNonPrice, "field 'linNonPrice'", LinearLayout.class);
        target.linCommodityPrice = Utils.findRequiredViewAsType(source, R.id.linCommodityPrice, "field 'linCommodityPrice'", LinearLayout.class);
        target.nineGridview = Utils.findRequiredViewAsType(source, R.id.nineGridview, "field 'nineGridview'", NineGridView.class);
        target.linButton = Utils.findRequiredViewAsType(source, R.id.linButton, "field 'linButton'", LinearLayout.class);
        target.linNonContent = Utils.findRequiredViewAsType(source, R.id.linNonContent, "field 'linNonContent'", LinearLayout.class);
        // Typed as a plain RecyclerView, unlike rvContent, so the layout may use the standard
        // widget here.
        target.rvDifference = Utils.findRequiredViewAsType(source, R.id.rvDifference, "field 'rvDifference'", RecyclerView.class);
        target.rlDIfference = Utils.findRequiredViewAsType(source, R.id.rlDIfference, "field 'rlDIfference'", RelativeLayout.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tvSellerName, "field 'tvSellerName'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.layoutRemark = Utils.findRequiredViewAsType(source, R.id.layoutRemark, "field 'layoutRemark'", LinearLayout.class);
        target.layoutGoods = Utils.findRequiredViewAsType(source, R.id.layoutGoods, "field 'layoutGoods'", LinearLayout.class);
        // vLine is bound as a plain View, so no class check is made.
        target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
        // The back button has no field; only its view is kept, so the listener can be removed
        // later.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsOrderDetailsActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind hits the guard above.
        this.target = null;

        target.titleBar = null;
        target.rvContent = null;
        target.orderStatus = null;
        target.tvCommodityPrice = null;
        target.tvServerPrice = null;
        target.tvDiscountPrice = null;
        target.tvUserName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvOrderNo = null;
        target.tvCreateTime = null;
        target.tvPayType = null;
        target.tvStatus = null;
        target.tvObjType = null;
        target.tvEarnestPrice = null;
        target.tvContent = null;
        target.tvRecorderContent = null;
        target.tvCateName = null;
        target.linNonPrice = null;
        target.linCommodityPrice = null;
        target.nineGridview = null;
        target.linButton = null;
        target.linNonContent = null;
        target.rvDifference = null;
        target.rlDIfference = null;
        target.tvSellerName = null;
        target.tvRemark = null;
        target.layoutRemark = null;
        target.layoutGoods = null;
        target.vLine = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        tvRecorderContentView.setOnClickListener(null);
        tvRecorderContentView = null;
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
    }
}

package com.obnoria.communitymall.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  private View btnCoponView;
  private View btnAccountsView;
  private View rlAddressAddView;
  private View reAddressView;
  private View btnTitleLeftView;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCopon, "field 'btnCopon' and method 'myClick'");
    target.btnCopon = Utils.castView(view, R.id.btnCopon, "field 'btnCopon'", RelativeLayout.class);
    btnCoponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tvCouponMoney, "field 'tvCouponMoney'", TextView.class);
    target.tvDeliveryfee = Utils.findRequiredViewAsType(source, R.id.tvDeliveryfee, "field 'tvDeliveryfee'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAccounts, "field 'btnAccounts' and method 'myClick'");
    target.btnAccounts = Utils.castView(view, R.id.btnAccounts, "field 'btnAccounts'", Button.class);
    btnAccountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.reAddress, "field 'reAddress' and method 'myClick'");
    target.reAddress = Utils.castView(view, R.id.reAddress, "field 'reAddress'", RelativeLayout.class);
    reAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etLeaving = Utils.findRequiredViewAsType(source, R.id.etLeaving, "field 'etLeaving'", EditText.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tvGoodsMoney, "field 'tvGoodsMoney'", TextView.class);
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
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvShopName = null;
    target.recyclerList = null;
    target.btnCopon = null;
    target.tvCoupon = null;
    target.tvCouponMoney = null;
    target.tvDeliveryfee = null;
    target.tvTotalPrice = null;
    target.btnAccounts = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.rlAddressAdd = null;
    target.reAddress = null;
    target.etLeaving = null;
    target.tvGoodsMoney = null;

    btnCoponView.setOnClickListener(null);
    btnCoponView = null;
    btnAccountsView.setOnClickListener(null);
    btnAccountsView = null;
    rlAddressAddView.setOnClickListener(null);
    rlAddressAddView = null;
    reAddressView.setOnClickListener(null);
    reAddressView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}

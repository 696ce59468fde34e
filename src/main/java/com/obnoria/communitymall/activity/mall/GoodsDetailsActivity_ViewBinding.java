package com.obnoria.communitymall.activity.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ObservableScrollView;
import com.itheima.roundedimageview.RoundedImageView;
import com.lihang.ShadowLayout;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.GoodsDetailsVideo;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  private GoodsDetailsActivity target;

  private View btnBackView;
  private View btnShopCarView;
  private View btnShareView;
  private View btnCollectView;
  private View btnShopDetailsView;
  private View btnSkuView;
  private View btnAccountsView;
  private View closeVideoView;

  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'myClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShopCar, "field 'btnShopCar' and method 'myClick'");
    target.btnShopCar = Utils.castView(view, R.id.btnShopCar, "field 'btnShopCar'", ImageView.class);
    btnShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'myClick'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
    target.rivLogo = Utils.findRequiredViewAsType(source, R.id.rivLogo, "field 'rivLogo'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCollect, "field 'btnCollect' and method 'myClick'");
    target.btnCollect = Utils.castView(view, R.id.btnCollect, "field 'btnCollect'", CheckedTextView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShopDetails, "field 'btnShopDetails' and method 'myClick'");
    target.btnShopDetails = Utils.castView(view, R.id.btnShopDetails, "field 'btnShopDetails'", RelativeLayout.class);
    btnShopDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tvStockNum, "field 'tvStockNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSku, "field 'btnSku' and method 'myClick'");
    target.btnSku = Utils.castView(view, R.id.btnSku, "field 'btnSku'", RelativeLayout.class);
    btnSkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.ivDetails, "field 'ivDetails'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.re_banner = Utils.findRequiredViewAsType(source, R.id.re_banner, "field 're_banner'", RelativeLayout.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", GoodsDetailsVideo.class);
    target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
    target.re_video_title = Utils.findRequiredViewAsType(source, R.id.re_video_title, "field 're_video_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAccounts, "field 'btnAccounts' and method 'myClick'");
    target.btnAccounts = Utils.castView(view, R.id.btnAccounts, "field 'btnAccounts'", Button.class);
    btnAccountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvSelectSku = Utils.findRequiredViewAsType(source, R.id.tvSelectSku, "field 'tvSelectSku'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.sdBtn = Utils.findRequiredViewAsType(source, R.id.sdBtn, "field 'sdBtn'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.close_video, "method 'myClick'");
    closeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnShopCar = null;
    target.btnShare = null;
    target.layoutTitle = null;
    target.rivLogo = null;
    target.tvShopName = null;
    target.tvLocation = null;
    target.btnCollect = null;
    target.btnShopDetails = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvGoodsName = null;
    target.tvStockNum = null;
    target.btnSku = null;
    target.webview = null;
    target.ivDetails = null;
    target.scrollView = null;
    target.re_banner = null;
    target.video_play = null;
    target.top_banner = null;
    target.re_video_title = null;
    target.btnAccounts = null;
    target.tvSelectSku = null;
    target.tvTotalPrice = null;
    target.llContent = null;
    target.sdBtn = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShopCarView.setOnClickListener(null);
    btnShopCarView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnShopDetailsView.setOnClickListener(null);
    btnShopDetailsView = null;
    btnSkuView.setOnClickListener(null);
    btnSkuView = null;
    btnAccountsView.setOnClickListener(null);
    btnAccountsView = null;
    closeVideoView.setOnClickListener(null);
    closeVideoView = null;
  }
}

/*
 * Wires ServierDetailsActivity's view fields and click handling to its layout. The constructor
 * looks up each required view under a source view, casts it to the field's type and stores it on
 * the activity. It attaches a debouncing listener to seven clickable views, all forwarding to the
 * single method target.myClick, which must tell them apart by view id. Those seven views are also
 * kept in the view7f… fields so that unbind can later detach their listeners. unbind nulls every
 * bound field and listener and may run once per instance; a second call throws.
 */
package com.obnoria.communitymall.activity.service;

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

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.view.ObservableScrollView;
import com.itheima.roundedimageview.RoundedImageView;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.view.GoodsDetailsVideo;

public class ServierDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ServierDetailsActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Each listener
     * captures target, so listeners left attached would keep the activity reachable from its
     * views.
     */
    private View view7f090072;
    private View view7f090082;
    private View view7f090080;
    private View view7f09006b;
    private View view7f09007e;
    private View view7f090069;
    private View view7f0900af;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups find nothing and fail.
     */
    public ServierDetailsActivity_ViewBinding(ServierDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. If an id is missing from source, or the view found is not of
     * the requested class, ButterKnife throws an IllegalStateException whose message includes the
     * quoted description, for example "field 'tvPrice'".
     */
    public ServierDetailsActivity_ViewBinding(final ServierDetailsActivity target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvServierName = Utils.findRequiredViewAsType(source, R.id.tvServierName, "field 'tvServierName'", TextView.class);
        target.tvSalesNum = Utils.findRequiredViewAsType(source, R.id.tvSalesNum, "field 'tvSalesNum'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagLayout'", TagContainerLayout.class);
        // Clickable views are found once as a plain View and then cast for the field, so the same
        // instance receives both the field value and the listener.
        View view = Utils.findRequiredView(source, R.id.btnCollect, "field 'btnCollect' and method 'myClick'");
        target.btnCollect = Utils.castView(view, R.id.btnCollect, "field 'btnCollect'", CheckedTextView.class);
        view7f090072 = view;
        // The debouncing listener drops a further click that arrives before the main thread has
        // run again, so a quick double tap calls myClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvSelectSku = Utils.findRequiredViewAsType(source, R.id.tvSelectSku, "field 'tvSelectSku'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSku, "field 'btnSku' and method 'myClick'");
        target.btnSku = Utils.castView(view, R.id.btnSku, "field 'btnSku'", RelativeLayout.class);
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.rivLogo = Utils.findRequiredViewAsType(source, R.id.rivLogo, "field 'rivLogo'", RoundedImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.ivDetails = Utils.findRequiredViewAsType(source, R.id.ivDetails, "field 'ivDetails'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnShopDetails, "field 'btnShopDetails' and method 'myClick'");
        target.btnShopDetails = Utils.castView(view, R.id.btnShopDetails, "field 'btnShopDetails'", RelativeLayout.class);
        view7f090080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'myClick'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
        view7f09006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'myClick'");
        target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
        view7f09007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btnAccounts, "field 'btnAccounts' and method 'myClick'");
        target.btnAccounts = Utils.castView(view, R.id.btnAccounts, "field 'btnAccounts'", Button.class);
        view7f090069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
        target.re_banner = Utils.findRequiredViewAsType(source, R.id.re_banner, "field 're_banner'", RelativeLayout.class);
        target.re_video_title = Utils.findRequiredViewAsType(source, R.id.re_video_title, "field 're_video_title'", RelativeLayout.class);
        target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", GoodsDetailsVideo.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        // close_video has no field on the activity. It is looked up only to receive the click
        // listener, so its sole reference lives in view7f0900af.
        view = Utils.findRequiredView(source, R.id.close_video, "method 'myClick'");
        view7f0900af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and clears the field before anything else, so a second unbind
        // sees null and throws instead of touching the views again.
        ServierDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the inflated views, so
        // activity code that uses them after unbind will hit null.
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvServierName = null;
        target.tvSalesNum = null;
        target.tagLayout = null;
        target.btnCollect = null;
        target.tvSelectSku = null;
        target.btnSku = null;
        target.rivLogo = null;
        target.tvShopName = null;
        target.tvLocation = null;
        target.ivDetails = null;
        target.btnShopDetails = null;
        target.webview = null;
        target.btnBack = null;
        target.btnShare = null;
        target.layoutTitle = null;
        target.btnAccounts = null;
        target.scrollView = null;
        target.top_banner = null;
        target.re_banner = null;
        target.re_video_title = null;
        target.video_play = null;
        target.llContent = null;

        // Removing each listener breaks the link from the view back to target that the anonymous
        // listener holds; the field is then cleared as well.
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
        view7f09007e.setOnClickListener(null);
        view7f09007e = null;
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        view7f0900af.setOnClickListener(null);
        view7f0900af = null;
    }
}

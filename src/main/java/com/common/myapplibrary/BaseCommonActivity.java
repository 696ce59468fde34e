/*
 * Gives every screen a shared lifecycle template plus helpers: a loading dialog built on first use
 * and kept until the screen is destroyed, status-bar immersion that the title must offset with
 * padding, screen launching with optional extras, and a swipe-to-close hook fed from
 * dispatchTouchEvent. The four abstract hooks run once in onCreate, after the content view exists
 * and views are bound, so initView can already use bound fields. onDestroy dismisses a showing
 * loading dialog before the window goes away.
 */
package com.common.myapplibrary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.common.myapplibrary.slideback.util.SlideBackUtil;
import com.common.myapplibrary.utils.ScreenUtil;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from findViewByLayout(), binds ButterKnife, then calls
 * initView(), initData() and addListener() in that order.
 */
public abstract class BaseCommonActivity extends AppCompatActivity {

    private Dialog loadingDialog;
    private SlideBackUtil slideBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, since binding looks views up in it;
        // binding earlier would leave the bound fields null.
        setContentView(findViewByLayout());
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    /**
     * @return the layout id of this screen
     */
    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Shows the loading dialog. There is one per screen, so repeated calls keep showing the same one.
     */
    protected void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.lib_dialog_loading);
            // Touches outside do not close it, but the back key still can, because setCancelable
            // is left at its default.
            loadingDialog.setCanceledOnTouchOutside(false);
            // The transparent window background lets the layout's own shape show without the
            // default dialog frame.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The isFinishing check keeps the dialog from being shown on a screen that is already
        // closing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the loading dialog. Does nothing when it is not showing.
     */
    protected void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Draws the screen under a transparent status bar and pads titleView by the status bar's
     * height, so its content starts below the status bar.
     *
     * @param titleView  the view at the top of the screen
     * @param isDarkFont true for dark status bar icons (light title bars), false for light ones
     */
    protected void setImmerseLayout(View titleView, boolean isDarkFont) {
        setImmerseLayout(isDarkFont);
        // Adds the status bar height to the existing top padding rather than replacing it, so
        // calling this twice on the same view pads it twice.
        titleView.setPadding(titleView.getPaddingLeft(),
                titleView.getPaddingTop() + ScreenUtil.getStatusBarHeight(this),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    /**
     * Draws the screen under a transparent status bar.
     *
     * @param isDarkFont true for dark status bar icons, false for light ones
     */
    protected void setImmerseLayout(boolean isDarkFont) {
        Window window = getWindow();
        // The translucent flag would draw a tinted scrim, so it is cleared; the transparent colour
        // set below takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays content under the status bar, and LAYOUT_STABLE keeps the insets
        // fixed as bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from API 23 (M); below that, isDarkFont is ignored and
        // the icons stay light.
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces all earlier system UI flags of the decor view rather than adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    protected void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    /**
     * Opens cls, with extras (may be null) in its intent.
     */
    protected void mystartActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void mystartActivityForResult(Class<?> cls, int requestCode) {
        mystartActivityForResult(cls, null, requestCode);
    }

    /**
     * Opens cls for a result, with extras (may be null) in its intent.
     */
    protected void mystartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Swipe back: while SlideBackUtil.isNeedSlideBack is on, a drag from the left edge to the right
     * closes the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The views get the event first and their result is returned unchanged, so the swipe
        // tracker only watches touches and never consumes them.
        boolean handled = super.dispatchTouchEvent(ev);
        // isNeedSlideBack is a static flag read on every event, so changing it affects all screens
        // at once; the tracker is created on the first touch while the flag is on.
        if (SlideBackUtil.isNeedSlideBack) {
            if (slideBack == null) {
                slideBack = new SlideBackUtil(this);
            }
            slideBack.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its screen's
        // window.
        stopLoading();
        super.onDestroy();
    }
}

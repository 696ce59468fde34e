/*
 * A screen for paying an order's price difference, with a header image, a scrollable body and a
 * choice of payment type. initData preselects rbWx. addListener resizes the header once it has
 * been measured and recolours the title bar from the scroll offset, and myClick handles the title
 * bar's back button.
 */
package com.obnoria.communitymall.activity.order;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.utils.ColorUtil;

/**
 * 补差价支付
 *
 */
public class PayDifferenceActivity extends BActivity {

    @BindView(R.id.imHead)
    ImageView imHead;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rgPayType)
    RadioGroup rgPayType;
    @BindView(R.id.nvScroll)
    NestedScrollView nvScroll;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_pay_difference;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Selects the rbWx option as the default before the user picks a payment type.
        rgPayType.check(R.id.rbWx);
    }

    @Override
    protected void addListener() {
        // Waits until the header has a real measured height before calling ViewHeightUtil, then
        // removes itself so the resize happens once rather than before every frame.
        imHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (imHead.getMeasuredHeight()>0){
                    ViewHeightUtil.setViewHeight(PayDifferenceActivity.this,imHead,0,1,375,150);
                    imHead.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current draw pass, which also applies to frames
                // before the image is measured.
                return false;
            }
        });

        nvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar colour depends on scrollY. At 0 or above the top it gets alpha
                // argument 0. Between 1 and 80 it gets scrollY / 80, so a scrollY of 40 gives 0.5.
                // Beyond 80 it gets 255.
                if (scrollY<=0){
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(0,Color.parseColor("#82BA54")));
                }else if (scrollY>0&&scrollY<=80){
                    float scale = (float) scrollY / 80;
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(scale,Color.parseColor("#82BA54")));
                }else {
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(255,Color.parseColor("#82BA54")));
                }
            }
        });
    }

    @OnClick({R.id.btn_title_left,R.id.tvPay,R.id.tvTip})
    public void myClick(final View view){
        switch (view.getId()){
            case R.id.btn_title_left:
                // The back button closes the screen directly with finish().
                finish();
                break;
            case R.id.tvTip:
                break;
            case R.id.tvPay:
                ToastUtils.showToast("支付成功",1);
                onBackPressed();
                break;
        }
    }
}

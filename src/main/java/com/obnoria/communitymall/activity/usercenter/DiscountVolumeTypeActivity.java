/*
 * Offers two entries that both open DiscountActivity, differing only in the "type" value placed in
 * the bundle, plus a back button; myClick handles all three clicks by view id.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;

public class DiscountVolumeTypeActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        // titleBar is read here, so binding must come first.
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_discount_volume_type;
    }

    @OnClick({R.id.btn_title_left,R.id.rvGoods,R.id.rvService})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;

            // "goods" here and "server" below are the values DiscountActivity reads from its
            // "type" extra and passes to each of its pages.
            case R.id.rvGoods:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","goods");
                mystartActivity(DiscountActivity.class,bundle1);
                break;

            case R.id.rvService:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type","server");
                mystartActivity(DiscountActivity.class,bundle2);
                break;

        }
    }



}

/*
 * Shows a dialog-styled screen that ends the current session: on creation it removes the device's
 * push alias and clears stored preferences, then offers only an OK button that opens LoginActivity
 * and closes this screen.
 */
package com.obnoria.communitymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.slideback.util.SlideBackUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.login.LoginActivity;

public class OfflineActivity extends Activity {

    @BindView(R.id.tv_dialog_title)
 TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
   TextView tvDialogContext;
   @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_offline_dialog);
        // Applied after the content is set, so the dialog spans the full width but is only as tall
        // as its contents.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //不允许侧滑返回
        SlideBackUtil.isNeedSlideBack=false;
        ButterKnife.bind(this);
        JPushInterface.deleteAlias(this, 1003);
        SharedPreferencesUtils.ClearData();
    }
    /**
     * Left empty so the back key cannot dismiss the screen; OK is the only way out.
     */
    @Override
    public void onBackPressed() {

    }
    @OnClick({R.id.btn_ok})
    public void myClick(View view){
        if (view.getId()==R.id.btn_ok){
            startActivity(new Intent(OfflineActivity.this, LoginActivity.class));
            finish();
        }
    }
}

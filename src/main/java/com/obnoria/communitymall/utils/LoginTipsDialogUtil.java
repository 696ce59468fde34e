/*
 * Gates actions that need a signed-in user. Callers get the shared instance through getInstance
 * and then call hashLoginStatus, which returns true when UserInfoUtil reports a login. Otherwise
 * it builds a confirm dialog through BaseDialog and returns false. The dialog's confirm button
 * dismisses it and opens LoginActivity; cancel only dismisses.
 */
package com.obnoria.communitymall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.myapplibrary.BaseDialog;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.login.LoginActivity;

public class LoginTipsDialogUtil {
    public static LoginTipsDialogUtil loginTipsDialogUtil;
    private static Context context;
    //构造器私有化
    private LoginTipsDialogUtil() {
    }
    //提供一个静态方法,得到一个对象
    public static LoginTipsDialogUtil getInstance(Context mcontext) {
        // The static context is replaced on every call, even when the instance already exists, so
        // the dialog and the login launch use the most recent caller's context.
        context = mcontext;

        if (loginTipsDialogUtil == null) {
            loginTipsDialogUtil = new LoginTipsDialogUtil();
        }
        return loginTipsDialogUtil;
    }

    public boolean hashLoginStatus() {
        if (UserInfoUtil.hashUserLoginStatus()) {
            return true;
        } else {
            showTipsLoginDialog();
            return false;
        }
    }

    private void showTipsLoginDialog() {
        AlertDialog dialog = BaseDialog.creatDialog(context, R.layout.layout_dialog, Gravity.CENTER);
        TextView textView = dialog.findViewById(R.id.tv_dialog_title);
        TextView cancale = dialog.findViewById(R.id.btn_cancel);
        TextView ok = dialog.findViewById(R.id.btn_ok);
        textView.setText("你还没有登录，是否立刻登录？");
        cancale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);

            }
        });
    }
}

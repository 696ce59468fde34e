/*
 * Builds a bottom share sheet with BaseDialog.creatDialog and wires its five buttons. Four of them
 * dismiss the sheet and pass the same title, link, text and icon to the matching ShareUtil method
 * (QQ, QZone, WeChat, Moments); cancel only dismisses.
 */
package com.obnoria.communitymall.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.common.myapplibrary.BaseDialog;
import com.obnoria.communitymall.R;

public class SharedDialg {
    public static void ShowShared(final Context context, final String title, final String url, final String content,final String sharedIcon ){
        final AlertDialog dialog = BaseDialog.creatDialog(context, R.layout.shared_dialog, Gravity.BOTTOM, R.style.dialog, false);
        // The buttons are looked up through the dialog's window, so creatDialog must already have
        // set the layout on it, or findViewById returns null.
        Window window = dialog.getWindow();

        window.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the share call, so it is closed by the time the
                // share starts.
                dialog.dismiss();
                ShareUtil.ShareQQ(title,url,content,sharedIcon);
            }
        });

        window.findViewById(R.id.ll_kongjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ShareUtil.ShareQZone(title,url,content,sharedIcon);
            }
        });

        window.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ShareUtil.ShareWechat(title,url,content,sharedIcon);
            }
        });

        window.findViewById(R.id.ll_pengyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ShareUtil.ShareWechatMoments(title,url,content,sharedIcon);
            }
        });

        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}

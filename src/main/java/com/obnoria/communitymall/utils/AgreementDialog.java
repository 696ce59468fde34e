/*
 * Shows a one-time consent dialog on app start until the user agrees. showDialog reads the isFirst
 * flag from the "myapp" preferences and returns at once when it is false. Otherwise it builds a
 * full-screen layout through BaseDialog, wires the two buttons, and fills the info text with plain
 * text plus two clickable spans that open WebActivity for the user agreement and the privacy
 * policy. Agreeing persists the flag and reports the grant to MobSDK, while cancelling only
 * dismisses, so the dialog returns on the next call.
 */
package com.obnoria.communitymall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.myapplibrary.BaseDialog;
import com.mob.MobSDK;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;

public class AgreementDialog {

    public static void showDialog(Context context) {
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        // Mode 0 is Context.MODE_PRIVATE; the editor is taken here so the agree listener below can
        // write through it.
        preferences = context.getSharedPreferences("myapp",0);//存在则打开它，否则创建新的Preferences
        editor=preferences.edit();
        // The default of true means a fresh install, with no key stored yet, shows the dialog.
        if (!preferences.getBoolean("isFirst", true)) return;
        AlertDialog dialog = BaseDialog.creatDialog(context, R.layout.dialog_layout_ysxyi, Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;//高
        TextView tvAgreement = dialog.findViewById(R.id.tvInfo);
        TextView btnAgree = dialog.findViewById(R.id.btnAgree);
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only agreeing clears the flag, so after a cancel the dialog is shown again.
                // commit writes synchronously.
                editor.putBoolean("isFirst", false);
                editor.commit();
                dialog.dismiss();
                // The grant reaches MobSDK only after the flag is committed; the cancel path never
                // calls it.
                MobSDK.submitPolicyGrantResult(true, null);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setText replaces any earlier content, and the appends below then build the full message
        // in order: lead text, agreement link, separator, policy link, closing text.
        tvAgreement.setText("尊敬的客户,为了向您提供优质的服务及保障您的信息安全,在使用我们的产品前,请您务必审慎阅读、充分理解");
        SpannableString ss1 = new SpannableString("《用户协议》");
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                // A transparent highlight keeps the tapped link from staying tinted after the
                // click.
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                // WebActivity receives the page title and a type code: "5" here for the agreement,
                // "6" in the policy span.
                bundle.putString("type", "5");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and paints the link in the theme color.
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.theme));
            }
        }, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(ss1);
        tvAgreement.append(new SpannableString(" 和 "));
        SpannableString ss2 = new SpannableString("《隐私政策》");
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("type", "6");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.theme));
            }
        }, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(ss2);
        tvAgreement.append("各条款。我们会按照上述协议及政策收集、使用和共享您的个人信息。\n   如您同意,请点击“同意并继续”开始接受我们的服务。");
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setLongClickable(false);

    }
}

/*
 * Shows the consent notice on launch, or goes straight to MainActivity once consent has been
 * stored. initView reads the "isFirst" flag from the "myapp" preferences. showDialog sets up the
 * agree and cancel buttons and builds the notice text with two tappable links that open
 * WebActivity. Agreeing writes the flag and reports the grant to MobSDK before moving on.
 * Cancelling only closes the screen, so the notice appears again on the next launch.
 */
package com.obnoria.communitymall.activity.login;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.common.myapplibrary.BaseCommonActivity;
import com.mob.MobSDK;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.WebActivity;

public class AgreementActivity extends BaseCommonActivity {

    @Override
    protected int findViewByLayout() {
        return R.layout.dialog_layout_ysxyi;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
        SharedPreferences sp = getSharedPreferences("myapp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag defaults to true, so a fresh install with no key stays on this screen. Only
        // after btnAgree has written false does this check skip ahead to MainActivity.
        if(!sp.getBoolean("isFirst",true)){
            mystartActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void initData() {
        showDialog();
    }

    public void showDialog() {
        SharedPreferences sp = getSharedPreferences("myapp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        final TextView tvInfo = findViewById(R.id.tvInfo);
        TextView btnAgree = findViewById(R.id.btnAgree);
        TextView btnCancel = findViewById(R.id.btnCancel);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the flag is on disk before MainActivity starts
                // and the next launch takes the skip path in initView.
                editor.putBoolean("isFirst",false);
                editor.commit();
                // The grant is reported only here; the cancel path never calls it.
                MobSDK.submitPolicyGrantResult(true, null);
                mystartActivity(MainActivity.class);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvInfo.setText("尊敬的客户,为了向您提供优质的服务及保障您的信息安全,在使用我们的产品前,请您务必审慎阅读、充分理解");
        SpannableString privacyString = new SpannableString("《用户协议》");
        // The span runs from 0 to the string's length, so a tap anywhere on the bracketed title
        // reaches onClick.
        privacyString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and paints the link in the theme colour
                // instead.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme));
            }
            @Override
            public void onClick(View widget) {
                // A transparent highlight keeps the TextView from leaving a tinted background on
                // the tapped link.
                tvInfo.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                // WebActivity gets type "5" for the user agreement and "6" for the privacy policy,
                // the same pairs LoginActivity sends for its own links.
                bundle.putString("type", "5");
                mystartActivity(WebActivity.class, bundle);
            }
        }, 0, privacyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfo.append(privacyString);
        tvInfo.append(new SpannableString(" 和 "));
        SpannableString userProtocolString = new SpannableString("《隐私政策》");
        userProtocolString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme));
            }

            @Override
            public void onClick(View widget) {
                tvInfo.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("type", "6");
                mystartActivity(WebActivity.class, bundle);
            }
        }, 0, userProtocolString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfo.append(userProtocolString);
        tvInfo.append("各条款。我们会按照上述协议及政策收集、使用和共享您的个人信息。\n" +
                "  1、位置权限:基于位置信息为您提供产品查询、产品详情服务。包括查询您附近的店铺;\n" +
                "2、设备信息权限:开启后，将您的设备信息与蓉居惠的账号相关联，为您提供账号相关的安全服务，会读取您手机设备标识(IMEl、IMSI)及MAC地址和手机号码，包括管理您账号的登录设备;\n" +
                "3、存储权限:开启后，将用于保存包括不限于产品图片、产品点评时，上传的图片;\n" +
                "4、其他权限:使用过程中可能需要调用相机、麦克风、通讯录和日历权限。\n" +
                "本应用退出后，需要连接网络、获取位置信息、手机设备标识，用于消息推送。如果您不同意获取上述权限，将无法享有对应权限的相应服务。\n" +
                "   如您同意,请点击“同意并继续”开始接受我们的服务。");
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件,
        tvInfo.setLongClickable(false);//去除长按选择
    }

    @Override
    protected void addListener() {

    }
}

/*
 * Static helpers around ShareSDK. Four methods share a titled web link with text and an icon to
 * QQ, QZone, WeChat chat or WeChat Moments, and one runs a third-party login that returns the
 * platform user id. Each share builds a fresh ShareParams, cuts the text to 150 characters and
 * uses the given icon URL or the launcher bitmap. It then attaches a listener with empty callbacks
 * and calls share, so no result reaches the caller. Login clears stored authorization, requests
 * the user's profile and passes only the user id to ILoginResult.
 */
package com.obnoria.communitymall.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;

import java.util.HashMap;

public class ShareUtil {

    /**
     * QQ variant: title and link are set only when non-empty, and the link goes into the title URL
     * field. No share type is set here, unlike the other three.
     */
    public static void ShareQQ(String title, String url, final String content, String sharedIcon) {

        Platform.ShareParams sp = new Platform.ShareParams();

        if(!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if(!TextUtils.isEmpty(url)) {
            sp.setTitleUrl(url);
        }

        // Text longer than 150 characters keeps only the first 150; for example, 200 characters
        // become characters 0 to 149. Shorter text is sent unchanged, and empty text is left out.
        if(!TextUtils.isEmpty(content)) {
            int length = content.length();
            if(length>150) {
                sp.setText(content.substring(0,150));
            }else {
                sp.setText(content);
            }
        }

        // Without an icon URL, the launcher icon is decoded from resources and sent as image data,
        // so the share always carries an image.
        if(!TextUtils.isEmpty(sharedIcon)){
            sp.setImageUrl(sharedIcon);
        }else{
            Bitmap bitmap= BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        // All three callbacks are empty, so success, failure and cancel are ignored.
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });

// 执行图文分享
        qq.share(sp);
    }

    /**
     * Same as the QQ variant, but declared as a web page share and sent to QZone.
     */
    public static void ShareQZone(String title, String url, final String content, String sharedIcon) {

        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);

        if(!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if(!TextUtils.isEmpty(url)) {
            sp.setTitleUrl(url);
        }

        if(!TextUtils.isEmpty(content)) {
            int length = content.length();
            if(length>150) {
                sp.setText(content.substring(0,150));
            }else {
                sp.setText(content);
            }
        }

        if(!TextUtils.isEmpty(sharedIcon)){
            sp.setImageUrl(sharedIcon);
        }else{
            Bitmap bitmap= BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
        }

        Platform qq = ShareSDK.getPlatform(QZone.NAME);

        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });

// 执行图文分享
        qq.share(sp);
    }

    /**
     * WeChat variant: title and url are set without an emptiness check, and the link goes to
     * setUrl rather than the title URL field used for QQ and QZone.
     */
    public static void ShareWechat(String title, String url, final String content, String sharedIcon) {

        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);

        if(!TextUtils.isEmpty(content)) {
            int length = content.length();
            if(length>150) {
                sp.setText(content.substring(0,150));
            }else {
                sp.setText(content);
            }
        }

        if(!TextUtils.isEmpty(sharedIcon)){
            sp.setImageUrl(sharedIcon);
        }else{
            Bitmap bitmap= BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
        }

        sp.setUrl(url);

        Platform qq = ShareSDK.getPlatform(Wechat.NAME);

        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });

// 执行图文分享
        qq.share(sp);
    }

    /**
     * Same as ShareWechat except that the target platform is WeChat Moments.
     */
    public static void ShareWechatMoments(String title, String url, final String content, String sharedIcon) {

        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);

        if(!TextUtils.isEmpty(content)) {
            int length = content.length();
            if(length>150) {
                sp.setText(content.substring(0,150));
            }else {
                sp.setText(content);
            }
        }
        if(!TextUtils.isEmpty(sharedIcon)){
            sp.setImageUrl(sharedIcon);
        }else{
            Bitmap bitmap= BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
        }

        sp.setUrl(url);

        Platform qq = ShareSDK.getPlatform(WechatMoments.NAME);

        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });

// 执行图文分享
        qq.share(sp);
    }


    /**
     * Receives the platform's user id after a successful profile request.
     */
    public interface ILoginResult {
        void onResult(String userId);
    }

    /**
     * type is a ShareSDK platform name, such as QQ.NAME, that getPlatform resolves to a Platform.
     */
    public static void Login(String type, ILoginResult loginResult) {

        final ILoginResult listener = loginResult;

        final Platform plat = ShareSDK.getPlatform(type);
        // Removing the stored account first makes every login authorize afresh rather than reuse
        // earlier authorization.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            // Only the ACTION_USER_INFOR completion is forwarded, the action that showUser
            // triggers; the id is read from the platform's stored account data.
            public void onComplete(Platform arg0, int action, HashMap<String, Object> arg2) {
                //通过getDb()方法获取到对应的用户信息
                if (action == Platform.ACTION_USER_INFOR) {
                    listener.onResult(arg0.getDb().getUserId());
                }
            }

            // Failure and cancel both clear the account again, so the next attempt starts clean,
            // and show a toast; the result listener is not called.
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                plat.removeAccount(true);
                ToastUtils.showToast("QQ授权失败", 0);
            }

            public void onCancel(Platform arg0, int arg1) {
                plat.removeAccount(true);
                ToastUtils.showToast("取消登陆", 0);
            }
        });
        // Passing null requests the authorizing user's own profile, which starts authorization
        // first when needed.
        plat.showUser(null);
    }
}

/*
 * Settings screen: it shows the installed version, asks the server for the latest version, and
 * sends each row tap to feedback, help, a web page or the updater. initData shows the version and
 * starts getNewsApp. When the server's version string differs from the installed one, the red dot
 * viewRed becomes visible. myClick later reads only that visibility to decide whether to start an
 * update or report that the app is current. Feedback needs a login, and without one a dialog
 * offers to open the login screen.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.common.myapplibrary.utils.AppUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.login.LoginActivity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.UserInfoUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 设置页面
 */

public class SetingsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.viewRed)
    View viewRed;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_setings;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // The version name is shown with a "V" prefix, so a version name of "1.2.0" displays as
        // "V1.2.0".
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        getNewsApp();
    }

    @Override
    protected void addListener() {

    }

    /**
     * One handler serves all seven rows and branches on the view id. These ids must match the ones
     * wired in the view binding.
     */
    @OnClick({R.id.btn_title_left, R.id.rvFeedBack, R.id.reHelpCenter, R.id.rvAbout, R.id.reUserTip, R.id.rvPrivacy, R.id.layoutUpdata})
    public void myClick(View v) {
        // A new bundle is made for each click. Only the feedback and web-page branches put
        // anything in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.rvFeedBack:
                if (hashLoginStatus()) {
                    // FeedBackActivity receives the key "form" with the value "0", spelled as it
                    // stands.
                    bundle.putString("form", "0");
                    mystartActivity(FeedBackActivity.class, bundle);
                }

                break;
            case R.id.reHelpCenter:
                mystartActivity(HelpCenterActivity.class);
                break;
            case R.id.rvAbout:
                // The three web pages share WebActivity and differ only in title and type code:
                // about us is "4", the user agreement "5" and the privacy policy "6".
                bundle.putString("title", "关于我们");
                bundle.putString("type", "4");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.reUserTip:
                bundle.putString("title", "用户协议");
                bundle.putString("type", "5");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.rvPrivacy:
                bundle.putString("title", "隐私政策");
                bundle.putString("type", "6");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.layoutUpdata:
                // The update decision depends only on the red dot that getNewsApp may have shown.
                // If that request failed or has not finished yet, the dot is still hidden and the
                // user is told the app is up to date.
                if (viewRed.getVisibility() == View.VISIBLE) {
                    UpdataAPP.updataApp(this, "http://203.0.113.10:8080/areaShop/common/api/app/update/android");
                } else {
                    ToastUtils.showToast("当前已是最新版本", 1);
                }
                break;
        }
    }

    /**
     * Returns the login state. When it is false, it also shows the login dialog, so callers only
     * need to branch on the result.
     */
    private boolean hashLoginStatus() {
        if (UserInfoUtil.hashUserLoginStatus()) {
            return true;
        } else {
            showTipsLoginDialog();
            return false;
        }
    }

    private void showTipsLoginDialog() {
        // The dialog is built from layout_dialog and centred. The title and both buttons are
        // looked up inside it, so that layout must contain these ids.
        final AlertDialog dialog = BaseDialog.creatDialog(SetingsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        tv_dialog_title.setText("你还没有登录，是否立刻登录？");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the login screen starts, so it is not left
                // showing on top of this screen.
                dialog.dismiss();
                mystartActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Asks the server for the latest app info with updatePort set to "shop". The request runs on
     * an io thread and its results come back on the main thread, so the callbacks can change
     * views.
     */
    private void getNewsApp() {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(SetingsActivity.this);
        HttpService service = netWorkManager.retrofit.create(HttpService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("updatePort", "shop");
        service.getNewsApp(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UpdateAppBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts when the request is subscribed. It stops in
                        // onError or onComplete, whichever ends the stream.
                        SetingsActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UpdateAppBean> httpResult) {
                        // The state is compared as the string "200". Any other state shows the
                        // server's message as a long toast.
                        if ("200".equals(httpResult.getState())) {
                            if (httpResult.getData() == null) {
                                // If the response has no data, the dot stays hidden, as if no
                                // update existed.
                                return;
                            }
                            String newVersion = httpResult.getData().getNewVersion();
                            String version = AppUtils.getVersionName(SetingsActivity.this);
                            // The versions are compared as plain strings. For example, server
                            // "1.2.0" against installed "1.1.0" shows the dot, and equal strings
                            // leave it hidden.
                            if (!newVersion.equals(version)) {
                                viewRed.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String msg = httpResult.getMsg();
                            ToastUtils.showToast(msg, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only stops the loading indicator, so the dot stays
                        // hidden.
                        SetingsActivity.this.stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        SetingsActivity.this.stopLoading();
                    }
                });
    }

}

/*
 * Shows a text page in a WebView: a numeric "type" extra picks a fixed title plus a key and
 * category, which are sent to the server, and the returned value is rendered; type "10" instead
 * renders the "content" extra directly without a request. The WebView is configured in initView
 * and filled later, either in initData or in the request callback. The title bar's left button
 * closes the screen.
 */
package com.obnoria.communitymall.activity.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.SysEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.WebViewUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebActivity extends BActivity implements WebViewUtil.WebViewCallBackLisener {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.wvContent)
    WebView wvContent;
    /**
     * Title shown in the title bar; it starts from the "title" extra and is replaced for types 1
     * to 6.
     */
    private String title;
    /**
     * Request parameters for getSysData; type first holds the incoming extra and is then
     * overwritten with the server category.
     */
    private String key = "", type = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        WebViewUtil.initView(wvContent, this);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // The default keeps type non-null when the extra is absent, so the switch below does not
        // fail on null.
        type = getIntent().getExtras().getString("type", "");
        // Example: type "4" becomes key "Describe" and type "AboutUs"; types 1, 2, 3, 5 and 6 all
        // use type "Protocol" with their own key. Any other value leaves key "" and type
        // unchanged, and the "title" extra stays.
        switch (type) {
            case "1":
                title = "非标需求发布协议";
                key = "NonBisProtocol";
                type = "Protocol";
                break;
            case "2":
                title = "讨论内容发布协议";
                key = "ForumProtocol";
                type = "Protocol";
                break;
            case "3":
                title = "加入我们";
                key = "JoinUsProtocol";
                type = "Protocol";
                break;
            case "4":
                title = "关于我们";
                key = "Describe";
                type = "AboutUs";
                break;
            case "5":
                title = "用户协议";
                key = "UserAgreement";
                type = "Protocol";
                break;
            case "6":
                title = "隐私政策";
                key = "PrivacyProtocol";
                type = "Protocol";
                break;
        }

        titleBar.setTitle(title);
        // Only an incoming "10" reaches this branch, since the switch has no case for it; every
        // other value, mapped or not, triggers a request with the current key and type.
        if ("10".equals(type)) {
            WebViewUtil.InitData(wvContent, getIntent().getExtras().getString("content"));
        } else
            getSysData();
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void callBack(String url) {

    }

    /**
     * Clicks bound to this method arrive here; only the title bar's left button is handled.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    private void getSysData() {
        // The request runs on an IO thread and results are delivered on the main thread, where
        // WebView and toast calls are allowed.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getSysData(key, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SysEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts at subscription and is stopped in either
                        // onComplete or onError, since Rx ends a stream with one of them, not
                        // both.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SysEntity> result) {
                        // On success with null data nothing is rendered and the page stays empty;
                        // on failure the server message is shown instead.
                        if (result.isSuccess()) {
                            if (result.getData() != null)
                                WebViewUtil.InitData(wvContent, result.getData().getCodeValue());
                        } else
                            ToastUtils.showToast(result.getMsg(), 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.e("location", "====" + t.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(t), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

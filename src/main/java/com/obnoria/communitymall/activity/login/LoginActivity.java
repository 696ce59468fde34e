/*
 * Signs a user in with a phone number and a verification code. myClick routes taps: two links open
 * WebActivity, the checkbox toggles agreement, and the code and login buttons check input before
 * going to the network. Requesting a code takes two chained calls: getTimeStamp fetches a server
 * value, hashes it with the phone and passes the hash to getValidCode. On success, login stores
 * the id and token, registers a push alias, updates the shared user entity, posts a refresh event
 * and closes. Each request runs on the io scheduler, delivers on the main thread, and wraps itself
 * in startLoading and stopLoading.
 */
package com.obnoria.communitymall.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.EventAction;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.entity.EventBusMsgBean;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BActivity {
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.tvGetValidCode)
    TextView tvGetValidCode;
    @BindView(R.id.ctvAgreement)
    CheckedTextView ctvAgreement;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
    }

    /**
     * LoginActivity_ViewBinding binds these ids to this method and adds debouncing against
     * repeated taps.
     */
    @OnClick({R.id.rlClose, R.id.tvUserTip, R.id.tvPrivacy, R.id.ctvAgreement, R.id.tvGetValidCode, R.id.btLogin})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.rlClose:
                onBackPressed();
                break;
            case R.id.tvUserTip:
                Bundle bundle=new Bundle();
                bundle.putString("title","用户协议");
                bundle.putString("type","5");
                mystartActivity(WebActivity.class,bundle);
                break;
            case R.id.tvPrivacy:
                Bundle bundle1=new Bundle();
                bundle1.putString("title","隐私政策");
                bundle1.putString("type","6");
                mystartActivity(WebActivity.class,bundle1);
                break;
            case R.id.ctvAgreement:
                // CheckedTextView does not toggle itself on click, so the state is flipped here by
                // hand. The login branch reads it as the agreement gate.
                ctvAgreement.setChecked(!ctvAgreement.isChecked());
                break;
            case R.id.tvGetValidCode:
                String phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!Verify.isMobileNum(phone)){
                    ToastUtils.showToast("请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // The countdown starts before the request is sent and is not cancelled if the
                // request fails. Either way the button stays disabled for the full 60 seconds.
                timeCount.start();
                getTimeStamp(phone);
                break;
            case R.id.btLogin:
                String phone1 = editPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtils.showToast("请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!Verify.isMobileNum(phone1)){
                    ToastUtils.showToast("请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // The agreement is checked last, so its toast appears only after phone and code
                // pass. login runs only when all four checks pass.
                if (!ctvAgreement.isChecked()){
                    ToastUtils.showToast("请同意并阅读用户协议及隐私协议", Toast.LENGTH_SHORT);
                    return;
                }
                login(phone1, code);
                break;
        }
    }

    /**
     * Drives the label and enabled state of the code button while a code request cools down. It
     * writes only to tvGetValidCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // start() itself does not disable the button, so disabling it on every tick keeps it
            // locked for the whole countdown.
            tvGetValidCode.setEnabled(false);
            // Integer division rounds the remaining time down; for example, 59400 ms shows as "59
            // s".
            tvGetValidCode.setText(String.format("%s s", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Once the 60 seconds run out, the button is re-enabled and its label restored.
            tvGetValidCode.setEnabled(true);
            tvGetValidCode.setText("获取验证码");
        }
    }

    /**
     * A total of 60000 ms with a 1000 ms interval gives one label update per second. The single
     * instance is reused, so each start() restarts the same countdown.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);// 验证码获取时间倒计时

    private void getTimeStamp(final String phone) {
        HttpService service = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> data = service.getTimeStamp(phone);
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        if (value.isSuccess()){
                            // The access key is the MD5 of the phone, the returned data and the
                            // fixed suffix "areaShop", joined in that order. If isSuccess() is
                            // false, nothing is shown and no code is requested.
                            String code= MD5Utils.MD5(phone+value.getData()+"areaShop");
                            getValidCode(phone,code);
                        }
                    }

                    // Network or parsing failures arrive here, not in onNext. onComplete does not
                    // follow an error, so stopLoading must also be called here.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void getValidCode(String phone,String access_key){
        HttpService service = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        // "member" is the third argument, the same value login sends as its last argument.
        Observable<HttpResult<String>> data = service.getValidCode(phone, access_key,"member");
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> value) {
                        if (value.isSuccess()){
                            // The returned data is written into editCode only when
                            // MyApplication.isDug is set. Otherwise the field is left for the user
                            // to fill.
                            if (MyApplication.isDug){
                                editCode.setText(value.getData());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void login(String phone, String code) {
        HttpService service = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        // "app" and "member" are fixed arguments sent along with the phone and code.
        Observable<HttpResult<UserEntity>> data = service.login(phone, code,"app","member");
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<HttpResult<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserEntity> value) {
                        // finish() runs on any successful result, even when getData() is null. In
                        // that case nothing is stored and no event is posted.
                        if (value.isSuccess()){
                            ToastUtils.showToast("登录成功", Toast.LENGTH_SHORT);
                            if (value.getData()!=null){
                                // The same id is saved to preferences and registered as the JPush
                                // alias under sequence number 1003.
                                SharedPreferencesUtils.setParam("id", value.getData().getId());
                                JPushInterface.setAlias(LoginActivity.this,1003, value.getData().getId());
                                UserInfoUtil.saveUserToken(value.getData().getToken());
                                MyApplication.getInstance.setUserEntity(value.getData());
                                // The event goes out only after the token and user entity are
                                // stored, so a receiver that reads them sees the new user.
                                EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_USER_HOME));
                            }
                            finish();
                        }else {
                            // A failed login keeps the screen open and shows the server's message.
                            ToastUtils.showToast(value.getMsg(),Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

/*
 * User center screen: it shows the profile, points and balance, and links to account features. The
 * user is refreshed from the server on every resume and whenever an "action_update_user" event
 * arrives through EventBus. getUserInfo stores the fetched user in MyApplication, and
 * updateUserInfo then redraws from that shared copy. When the user is not logged in, it shows the
 * logged-out layout without any request. A separate request at start loads the service phone
 * number that the call row needs. The title bar fades in as the page scrolls.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.login.LoginActivity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.SysEntity;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ColorUtil;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.UserInfoUtil;
import com.obnoria.communitymall.view.QyImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.qiUserHead)
    QyImageView qiUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserTip)
    TextView tvUserTip;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.imHeadBg)
    ImageView imHeadBg;
    @BindView(R.id.nvScroll)
    NestedScrollView nvScroll;

    /**
     * Stays empty until getSysPhoneData succeeds. While it is empty, tapping the call row does
     * nothing.
     */
    private String servicePhone = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initData() {
        // Sizes the header image once, in the first pre-draw pass after it has been measured.
        imHeadBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Before layout the measured height is 0, so the listener keeps waiting for a
                // later pass. Once the height is set, it removes itself so the resize runs only
                // once.
                if (UserCenterActivity.this.imHeadBg.getMeasuredHeight() > 0) {
                    ViewHeightUtil.setViewHeight(UserCenterActivity.this, UserCenterActivity.this.imHeadBg, 0, 1, 375, 200);
                    imHeadBg.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        getSysPhoneData();
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume means changes made on screens opened from here show up when
        // the user returns.
        super.onResume();
        getUserInfo();
    }

    /**
     * Redraws only from the login flag and the user stored in MyApplication, and makes no request.
     */
    private void updateUserInfo() {
        if (UserInfoUtil.hashUserLoginStatus()) {
            llVip.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);

            tvUserTip.setVisibility(View.GONE);

            UserEntity user = MyApplication.getInstance.getUserEntity();
            // If the user is logged in but no user is stored yet, only the visibility changes and
            // the texts keep their previous values.
            if (user != null) {
                if (!TextUtils.isEmpty(user.getHeadImg())) {
                    ImageLoad.showImage(this, qiUserHead, user.getHeadImg());
                } else {
                    qiUserHead.setImageResource(R.drawable.icon_mrtx);
                }
                if (user.getSex() != null) {
                    // A sex of "0" puts the girl icon after the name, "1" the boy icon, and any
                    // other value removes the icon. A null sex leaves whatever icon was there
                    // before.
                    switch (user.getSex()) {
                        case "0":
                            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.icon_girl), null);
                            break;
                        case "1":
                            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.icon_boy), null);
                            break;
                        default:
                            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }
                }

                tvUserName.setText(user.getNickname());
                tvIntegral.setText(String.format("%s", user.getPoint()));
                // BigDecimal.ROUND_UP rounds away from zero at two decimals. For example, a
                // balance of 12.341 shows as ￥12.35, and 12.3 shows as ￥12.30.
                tvBalance.setText(String.format("￥%s", user.getMoney().setScale(2, BigDecimal.ROUND_UP)));
            }
        } else {
            llVip.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);

            tvUserTip.setVisibility(View.VISIBLE);

            qiUserHead.setImageResource(R.drawable.icon_mrtx);

            // In the logged-out state, only the balance text is cleared here.
            tvBalance.setText("");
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
        // The title and buttons are looked up inside layout_dialog, so that layout must contain
        // these ids.
        final AlertDialog dialog = BaseDialog.creatDialog(UserCenterActivity.this, R.layout.layout_dialog, Gravity.CENTER);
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
                // The dialog is dismissed before the login screen starts, so it does not stay on
                // top of this screen.
                dialog.dismiss();
                mystartActivity(LoginActivity.class);
            }
        });
    }

    @Override
    protected void addListener() {
        // The title bar's colour fades in over the first 80 pixels of scroll.
        nvScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {   //设置标题的背景颜色
                titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
            } else if (scrollY > 0 && scrollY <= 80) { //滑动距离在80以内时，背景颜色透明度渐变
                // The scroll offset is mapped to a fraction. For example, scrollY 40 gives 40 / 80
                // = 0.5, which is passed as the alpha for the title colour.
                float scale = (float) scrollY / 80;
                titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
            } else {    //滑动超过80时设置不透明背景色
                titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(255f, Color.parseColor("#82BA54")));
            }
        });
    }

    /**
     * One handler serves ten ids. Most rows check login first; settings, the call row and the join
     * page do not.
     */
    @OnClick({R.id.btn_title_left, R.id.llHeadContent, R.id.llVip, R.id.rvCollection,
            R.id.rvDiscount, R.id.rvSet, R.id.reCallPhone, R.id.reAdd, R.id.reWall, R.id.reLocation})
    public void myClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.llHeadContent:
                if (hashLoginStatus()) {
                    mystartActivity(UserInfoActivity.class);
                }

                break;
            case R.id.llVip:
                if (hashLoginStatus()) {
                    mystartActivity(IntegralActivity.class);
                }

                break;
            case R.id.rvCollection:
                if (hashLoginStatus()) {
                    mystartActivity(CollectionActivity.class);
                }

                break;
            case R.id.rvDiscount:
                if (hashLoginStatus()) {
                    mystartActivity(DiscountVolumeTypeActivity.class);
                }

                break;
            case R.id.rvSet:
                mystartActivity(SetingsActivity.class);
                break;
            case R.id.reCallPhone:
                if (TextUtils.isEmpty(servicePhone)) {
                    // This returns instead of breaking, so the tap does nothing until the service
                    // phone number has loaded.
                    return;
                }
                // The phone number goes to CallPhoneUtils, which shows a dialog for it.
                CallPhoneUtils.getInstent(this).showDialogPhone(servicePhone);
                break;
            case R.id.reAdd:
                bundle.putString("title", "加入我们");
                // The join-us page uses WebActivity with type code "3".
                bundle.putString("type", "3");
                mystartActivity(WebActivity.class, bundle);
                break;
            case R.id.reWall:
                if (hashLoginStatus()) {
                    mystartActivity(WalletActivity.class);
                }

                break;
            case R.id.reLocation:
                if (hashLoginStatus()) {
                    mystartActivity(LocationManagerActivity.class);
                }

                break;
        }
    }

    /**
     * Runs on the main thread, so it can start a refresh that touches views. Statuses other than
     * "action_update_user" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity eventEntity) {
        if (eventEntity != null) {
            switch (eventEntity.getStatus()) {
                case "action_update_user":
                    getUserInfo();
                    break;
            }
        }
    }

    private void getUserInfo() {
        // A logged-out user is drawn at once and no request is sent.
        if (!UserInfoUtil.hashUserLoginStatus()) {
            updateUserInfo();
            return;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(UserCenterActivity.this);
        HttpService httpService = netWorkManager.retrofit.create(HttpService.class);
        Observable<HttpResult<UserEntity>> httpResultObservable = httpService.getUserInfo();
        httpResultObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<UserEntity> userEntityHttpResult) {
                        // A failed result or empty data leaves both the stored user and the screen
                        // unchanged.
                        if (userEntityHttpResult.isSuccess()) {
                            if (userEntityHttpResult.getData() != null) {
                                MyApplication.getInstance.setUserEntity(userEntityHttpResult.getData());
                                updateUserInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the screen keeps showing the last stored
                        // user.
                        LogUtil.e("location", "====" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getSysPhoneData() {
        NetWorkManager instance = NetWorkManager.getInstance(this);
        HttpService httpService = instance.retrofit.create(HttpService.class);
        // The keys "UserTel" and "ServiceTel" are passed as they stand. The returned code value
        // becomes the number the call row dials.
        Observable<HttpResult<SysEntity>> userPhone = httpService.getSysData("UserTel", "ServiceTel");
        userPhone
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SysEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }


                    @Override
                    public void onNext(HttpResult<SysEntity> sysEntityHttpResult) {
                        if (sysEntityHttpResult.isSuccess()) {
                            if (sysEntityHttpResult.getData() != null) {
                                // The number is only replaced on a successful response with data,
                                // so servicePhone otherwise stays empty.
                                servicePhone = sysEntityHttpResult.getData().getCodeValue();
                            }
                        } else {
                            ToastUtils.showToast(sysEntityHttpResult.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        // RxJava ends a stream with exactly one of onError or onComplete, so the
                        // loading indicator is stopped in both.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView. Without it, EventBus would keep a
        // reference to this destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}

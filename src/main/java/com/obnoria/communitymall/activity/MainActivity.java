/*
 * Runs the home screen of a community shopping app. It works out the user's current community,
 * shows unread-message and order badges and the daily sign-in state for that community, and routes
 * taps to the feature screens. The current community lives in locationEntity, which initData,
 * onResume and the message-screen result all re-read from AppUtils.getLocation. When there is
 * none, getLocationP gets a device fix, or fixed fallback coordinates if permission is denied.
 * getLocationList then saves the first nearby community under the "location" preference and reruns
 * initData. Network calls subscribe on the io scheduler and deliver on the main thread, so their
 * handlers update views directly.
 */
package com.obnoria.communitymall.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.king.zxing.CaptureActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.EventAction;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.forum.ForumActivity;
import com.obnoria.communitymall.activity.home.LocationActvity;
import com.obnoria.communitymall.activity.home.MsgActivty;
import com.obnoria.communitymall.activity.home.ReleaseJobActivity;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;
import com.obnoria.communitymall.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communitymall.activity.order.OrderListActivity;
import com.obnoria.communitymall.activity.service.ServiceHomeActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EventBusMsgBean;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.entity.SysEntity;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.UserInfoUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Relies on the BActivity hooks findViewByLayout, initView and initData to set the screen up, with
 * ButterKnife filling the bound views below.
 */
public class MainActivity extends BActivity {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.btnNews)
    ImageView btnNews;
    @BindView(R.id.ivSign)
    ImageView ivSign;
    @BindView(R.id.ivCloud)
    ImageView ivCloud;
    @BindView(R.id.ivMountain)
    ImageView ivMountain;
    @BindView(R.id.btnRelease)
    ImageView btnRelease;
    @BindView(R.id.btnOrder)
    ImageView btnOrder;
    @BindView(R.id.btnPersonal)
    ImageView btnPersonal;
    @BindView(R.id.btnScanner)
    RelativeLayout btnScanner;
    @BindView(R.id.ivHouse)
    ImageView ivHouse;
    @BindView(R.id.ivService)
    ImageView ivService;
    @BindView(R.id.ivMall)
    ImageView ivMall;
    @BindView(R.id.ivDiscuss)
    ImageView ivDiscuss;
    @BindView(R.id.ivLting)
    ImageView ivLting;
    /**
     * Both badges are created in initView, and onResume dereferences them, so initView must run
     * before the first onResume.
     */
    private Badge badgeMsg = null;
    private Badge badgeOrd = null;
    /**
     * Passed to the scanner screen and matched in onActivityResult, where the literal case 100
     * stands for this same value.
     */
    private final int REQUEST_SAN_CODE = 100;
    /**
     * Request code for the community picker; its result carries a serialized LocationEntity under
     * "location".
     */
    private final int REQUEST_LOCATION_CODE = 101;
    private LocationEntity locationEntity;

    /**
     * Holds the server's sign-in flag from getUnReadNum, where 1 means already signed in today;
     * myClick uses it to block a second sign-in.
     */
    private int isSign = 0;
    /**
     * Points value shown in the sign-in dialog, taken from getSysData; it stays empty until that
     * request succeeds, and it is only requested for logged-in users.
     */
    private String signInternal = "";

    /**
     * Static and shared; assigned when the base class asks for the layout, and getLocationP skips
     * locating entirely while it is null.
     */
    public static TencentLocationManager tencentLocationManager;

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        // Obtained here, before initView, so the manager exists by the time initData may call
        // getLocationP.
        tencentLocationManager = TencentLocationManager.getInstance(this);
        return R.layout.activity_layout_mian;
    }

    @Override
    protected void initView() {

        // Push messaging is set up once per screen creation with the application context, not the
        // activity.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        setImmerseLayout(false);

        // Both badges sit at the top end of their target icon. Only their background drawables
        // differ, red for messages and white for orders.
        badgeMsg = new QBadgeView(this).bindTarget(btnNews)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getDrawable(R.drawable.bg_stroke_ts_red_10dp))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(11, true);
        badgeOrd = new QBadgeView(this).bindTarget(btnOrder)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getDrawable(R.drawable.bg_stroke_ts_white_10dp))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(11, true);

        // Registers onEventAction for EventBus delivery; onDestroy must unregister it, or the bus
        // keeps this finished activity alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Sizes the decorative images first, since initData may be called again by
        // getLocationList.
        setLayoutHome();

        // A saved community lets badges load at once. Without one, getLocationP starts locating,
        // and its result eventually calls initData again.
        locationEntity = AppUtils.getLocation();
        if (locationEntity != null) {
            tvLocation.setText(locationEntity.getName());

            getUnReadNum(locationEntity.getPlotId(), locationEntity.getCityId(), locationEntity.getCommunityId());
        } else {
            getLocationP();
        }
        // 检测更新
        UpdataAPP.updataApp(this, "http://203.0.113.10:8080/areaShop/common/api/app/update/android");

        // User details and the sign-in points value are fetched only for a logged-in user; logging
        // in later does not trigger these calls here.
        if (!UserInfoUtil.hashUserLoginStatus()) {
            return;
        }
        getUserInfo();
        getSysData();
    }

    /**
     * Resizes the home illustrations through ViewHeightUtil using fixed size arguments, so they
     * scale with the screen rather than using raw layout sizes.
     */
    private void setLayoutHome() {
        ViewHeightUtil.setViewSize(this, ivCloud, 214, 64);
        ViewHeightUtil.setViewHeight(this, ivMountain, 0, 1, 375, 172);
        ViewHeightUtil.setViewSize(this, ivHouse, 264, 184);
        ViewHeightUtil.setViewSize(this, ivLting, 134, 115);
        ViewHeightUtil.setViewSize(this, ivSign, 64, 74);
    }

    /**
     * One handler for all home buttons. Sign-in, news, release, order and scanner first require
     * login through LoginTipsDialogUtil; most targets also need a chosen community, or a "please
     * choose a community" toast appears instead.
     */
    @OnClick({R.id.btnNews, R.id.ivService, R.id.ivMall, R.id.ivDiscuss,
            R.id.btnOrder, R.id.btnPersonal, R.id.btnScanner, R.id.btnRelease, R.id.tvLocation, R.id.ivSign})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ivSign://签到
                 // Sign-in order of checks: login, then community, then the isSign flag from the
                 // last badge query; only if all pass is addSign called.
                 if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                if (locationEntity != null) {
                    if (isSign == 1) {
                        ToastUtils.showToast("今日已签到!", Toast.LENGTH_SHORT);
                        return;
                    }
                    addSign(locationEntity.getPlotId(), locationEntity.getCityId(), locationEntity.getCommunityId());
                } else {
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tvLocation:
                // The location text never needs login or a community, because it is the way to
                // pick one; its result is handled under REQUEST_LOCATION_CODE.
                mystartActivityForResult(LocationActvity.class, REQUEST_LOCATION_CODE);
                break;
            case R.id.btnNews://系统消息
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                if (locationEntity != null) {
                    // Opened with request code 1 so that returning from the message screen
                    // refreshes the badges in onActivityResult.
                    mystartActivityForResult(MsgActivty.class, 1);
                } else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);

                break;
            case R.id.btnRelease://发布
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                if (locationEntity != null)
                    mystartActivity(ReleaseJobActivity.class);
                else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                break;
            case R.id.btnOrder://订单
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                if (locationEntity != null)
                    mystartActivity(OrderListActivity.class);
                else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                break;
            case R.id.btnPersonal:
                // The personal center needs a community but no login check here, unlike the order
                // and release buttons.
                if (locationEntity != null)
                    mystartActivity(UserCenterActivity.class);
                else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                break;
            case R.id.btnScanner://扫码
                if(!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) return;
                // Camera permission is checked inside sanQRCode, after the login gate.
                sanQRCode();
                break;
            case R.id.ivService://服务
                if (locationEntity != null)
                    mystartActivity(ServiceHomeActivity.class);
                else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                break;
            case R.id.ivMall:
                if (locationEntity != null)
                    mystartActivity(MallHomeActivity.class);
                else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                break;
            case R.id.ivDiscuss://讨论
                if (locationEntity != null)
                    mystartActivity(ForumActivity.class);
                else
                    ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so badges, avatar and community name follow changes
        // made in other screens.
        super.onResume();

        locationEntity = AppUtils.getLocation();
        if (locationEntity != null) {
            tvLocation.setText(locationEntity.getName());
            // getUnReadNum itself returns early for logged-out users, so this only reaches the
            // network when logged in.
            getUnReadNum(locationEntity.getPlotId(), locationEntity.getCityId(), locationEntity.getCommunityId());
        }

        // Logged out: reset the avatar to the default, hide both badges and show the unsigned
        // icon, so nothing from a previous session remains.
        if (!UserInfoUtil.hashUserLoginStatus()) {
            btnPersonal.setImageResource(R.drawable.icon_mrtx);
            badgeMsg.hide(false);
            badgeOrd.hide(false);
            ivSign.setImageResource(R.drawable.icon_sign_un);
        } else {
            // Uses the user cached by getUserInfo; if none is cached yet, the avatar is left as it
            // is.
            if (MyApplication.getInstance.getUserEntity() != null)
                ImageLoad.showImage(this, btnPersonal, R.drawable.icon_mrtx, R.drawable.icon_mrtx,
                        MyApplication.getInstance.getUserEntity().getHeadImg());
        }

    }

    /**
     * Builds and shows the sign-in reward dialog; its only button just dismisses it.
     */
    private void showSignDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_sign, Gravity.CENTER);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        TextView tvSignNum = (TextView) dialog.findViewById(R.id.tvSignNum);
        ImageView btnSignConfirm = (ImageView) dialog.findViewById(R.id.btnSignConfirm);

        ViewHeightUtil.setViewSize(this, layout, 240, 285);
        // The points value is placed into HTML in a highlighted, larger font; for example,
        // signInternal "10" reads as getting 10 points. If getSysData has not succeeded, the
        // number is blank.
        StringUtils.setHtml(tvSignNum, "获取 <font color = '#FE9F3B'><big>" + signInternal + "</big></font> 积分");

        btnSignConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the ZXing capture screen directly when camera permission is held; otherwise it asks
     * first and opens it only on grant, with a long toast on denial.
     */
    private void sanQRCode() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            mystartActivityForResult(CaptureActivity.class, REQUEST_SAN_CODE);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    mystartActivityForResult(CaptureActivity.class, REQUEST_SAN_CODE);
                }

                @Override
                public void permissionDenied(String[] permissions) {
                    ToastUtils.showToast("权限获取失败,无法打开摄像头", Toast.LENGTH_LONG);
                }
            }, new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * Every branch reads the result Intent, so a null Intent, as when a screen closes without a
     * result, is ignored for all request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case 100:
                // The scanner returns its text under "SCAN_RESULT"; only JSON that parses into an
                // OtherEntity with type "non" leads anywhere. Any other scan is dropped silently.
                String scanResult = data.getStringExtra("SCAN_RESULT");
                if (!TextUtils.isEmpty(scanResult)) {
                    OtherEntity otherEntity = (OtherEntity) GsonUtils.gsonJson(scanResult, OtherEntity.class);
                    if (otherEntity != null && "non".equals(otherEntity.getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "non");
                        bundle.putString("id", otherEntity.getId());
                        // Passes type "non" and the scanned id on to the order details screen.
                        mystartActivity(GoodsOrderDetailsActivity.class, bundle);
                    }
                }
                break;
            // Returning from the message screen: re-read the community and refresh the counts,
            // since messages may have been read there.
            case 1:
                locationEntity = AppUtils.getLocation();
                if (locationEntity != null)
                    getUnReadNum(locationEntity.getPlotId(), locationEntity.getCityId(), locationEntity.getCommunityId());

                break;
            case REQUEST_LOCATION_CODE:
                // The picked community replaces the current one and is saved as JSON under
                // "location"; badge counts are not refreshed in this branch.
                LocationEntity entity = (LocationEntity) data.getSerializableExtra("location");
                if (entity != null) {
                    locationEntity = entity;
                    SharedPreferencesUtils.setParam("location", GsonUtils.gsonToString(entity));
                    tvLocation.setText(entity.getName());
                }
                break;
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Skips the request entirely for logged-out users.
        if (!UserInfoUtil.hashUserLoginStatus()) {
            return;
        }
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<UserEntity> result) {
                        // On success with data, show the avatar and cache the user in
                        // MyApplication, which onResume reads later; failures are only logged.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                ImageLoad.showImage(MainActivity.this, btnPersonal,
                                        R.drawable.icon_mrtx,
                                        R.drawable.icon_mrtx, result.getData().getHeadImg());
                                MyApplication.getInstance.setUserEntity(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询未读消息、订单数量与签到状态
     *
     * @param plotId
     * @param cityId
     * @param communityId
     */
    private void getUnReadNum(String plotId, String cityId, String communityId) {
        // Logged-out users get no request, so badges keep whatever onResume set.
        if (!UserInfoUtil.hashUserLoginStatus()) {
            return;
        }
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getUnReadNum(plotId, cityId, communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<OtherEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<OtherEntity>> result) {
                        // A non-success reply shows the server message as a toast and leaves
                        // badges and isSign unchanged.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                int msgNum = 0;

                                // The message badge shows the sum of all entries' numbers, for
                                // example 2, 0 and 3 give 5. A null list leaves the message badge
                                // as it was.
                                if (result.getData().getInfoNumList() != null) {
                                    for (OtherEntity entity : result.getData().getInfoNumList()) {
                                        msgNum += entity.getNumber();
                                    }
                                    if (msgNum > 0) {
                                        badgeMsg.setBadgeNumber(msgNum);
                                    } else {
                                        badgeMsg.setBadgeNumber(0);
                                    }
                                }

                                // Any positive order count shows a blank-text badge, a dot without
                                // a number; number 0 is used to clear either badge.
                                if (result.getData().getIndentNum() > 0) {
                                    badgeOrd.setBadgeText(" ");
                                } else {
                                    badgeOrd.setBadgeNumber(0);
                                }

                                // Stores the flag for myClick and switches the sign icon: 1 gives
                                // the signed-in image, anything else the unsigned one.
                                isSign = result.getData().getIsSign();
                                if (result.getData().getIsSign() == 1) {
                                    ivSign.setImageResource(R.drawable.icon_sign_in);
                                } else {
                                    ivSign.setImageResource(R.drawable.icon_sign_un);
                                }
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // Network failures are both logged and shown to the user via
                        // AppUtils.httpFailMsg.
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 签到
     *
     * @param plotId
     * @param cityId
     * @param communityId
     */
    private void addSign(String plotId, String cityId, String communityId) {
        // Also guarded by myClick, but kept here so any caller is covered.
        if (!UserInfoUtil.hashUserLoginStatus()) {
            return;
        }
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .addSign(plotId, cityId, communityId, "sign_log")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts at subscription. RxJava calls only one of
                        // onError or onComplete, so both stop it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // Success switches the icon and shows the reward dialog; isSign itself
                        // changes only on the next getUnReadNum.
                        if (result.isSuccess()) {
                            //签到成功
                            ivSign.setImageResource(R.drawable.icon_sign_in);
                            showSignDialog();
                        } else {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Fetches the "Sign"/"Point" system setting whose codeValue becomes the points number in the
     * sign-in dialog.
     */
    private void getSysData() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getSysData("Sign", "Point")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SysEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<SysEntity> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                // Null data keeps the previous value; network errors are only
                                // logged, with no toast.
                                signInternal = result.getData().getCodeValue();
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks for fine location, then resolves the device's position to nearby communities through
     * getLocationList. Denial still searches, using fixed coordinates.
     */
    private void getLocationP() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // If the static manager is missing, nothing happens after the grant: no loading
                // indicator and no search.
                if (tencentLocationManager != null) {
                    startLoading();

                    // One fresh fix only, with callbacks on the main looper so views and loading
                    // calls stay on the UI thread.
                    tencentLocationManager.requestSingleFreshLocation(null,
                            new TencentLocationListener() {
                                @Override
                                public void onLocationChanged(TencentLocation location, int error, String reason) {
                                    // Any error code or a null location stops the loading
                                    // indicator and ends the flow; the community stays unset.
                                    if (error != TencentLocation.ERROR_OK || location == null) {
                                        LogUtil.e("MAIN", "定位失败====" + reason);
                                        stopLoading();
                                        return;
                                    }
                                    // Coordinates are sent as strings under "lat" and "lon", built
                                    // by concatenating the doubles with an empty string.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("lat", location.getLatitude() + "");
                                    params.put("lon", location.getLongitude() + "");
                                    getLocationList(params);
                                }

                                @Override
                                public void onStatusUpdate(String name, int status, String desc) {
                                    LogUtil.e("MAIN", "定位更新====" + name);
                                }
                            }
                            , Looper.getMainLooper()
                    );
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {
                // Fallback coordinates used when permission is refused, so the user still gets a
                // community list instead of none.
                HashMap<String, String> params = new HashMap<>();
                params.put("lat", "30.577078");
                params.put("lon", "104.070031");
                getLocationList(params);
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Requests communities for the given coordinates; loading is stopped in onComplete or onError.
     */
    private void getLocationList(HashMap<String, String> params) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getLocationList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<LocationEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<List<LocationEntity>> result) {
                        if(result.isSuccess()){
                            if(result.getData()!=null){
                                // Only the first returned community is kept, saved as JSON under
                                // "location". An empty or failed reply saves nothing and shows no
                                // message.
                                if(!result.getData().isEmpty()) {
                                    SharedPreferencesUtils.setParam("location",
                                            GsonUtils.gsonToString(result.getData().get(0)));
                                    // Reruns the whole home setup so the newly saved community is
                                    // read back, displayed and used for badges.
                                    initData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Posted events reach this through the registration in initView.
     */
    @Subscribe
    public void onEventAction(EventBusMsgBean msgBean) {
        if (msgBean == null) return;
        // Only the R_USER_HOME event is acted on. It restarts the location lookup, which replaces
        // the saved community with the first nearby one.
        if (EventAction.R_USER_HOME == msgBean.getType()) {
            getLocationP();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

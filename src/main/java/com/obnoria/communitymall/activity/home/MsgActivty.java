package com.obnoria.communitymall.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息中心: platform notices, community notices and business messages, each with its unread
 * count.
 */
public class MsgActivty extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvPlatformNum)
    TextView tvPlatformNum;
    @BindView(R.id.tvCommunityNum)
    TextView tvCommunityNum;
    @BindView(R.id.tvBusinessNum)
    TextView tvBusinessNum;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        titleBar.setTitle("消息中心");
        // MainActivity reloads its unread badge only when a result Intent comes back.
        setResult(RESULT_OK, new Intent());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since opening a list marks its messages read.
        getMsgUnReadNum();
    }

    @OnClick({R.id.btn_title_left, R.id.rlPlatformMsg, R.id.rlCommunityMsg, R.id.rlBusinessMsg})
    public void myClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.rlPlatformMsg:
                bundle.putInt(CommunityMsgActivity.PAGE_TYPE_KEY, CommunityMsgActivity.PT_TYPE);
                mystartActivity(CommunityMsgActivity.class, bundle);
                break;
            case R.id.rlCommunityMsg:
                bundle.putInt(CommunityMsgActivity.PAGE_TYPE_KEY, CommunityMsgActivity.SQU_TYPE);
                mystartActivity(CommunityMsgActivity.class, bundle);
                break;
            case R.id.rlBusinessMsg:
                mystartActivity(BusinessInformationActivity.class);
                break;
        }
    }

    /**
     * 未读消息数
     */
    private void getMsgUnReadNum() {
        LocationEntity locationEntity = AppUtils.getLocation();
        if (locationEntity == null) {
            return;
        }
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getMsgUnReadNum(locationEntity.getPlotId(), locationEntity.getCityId(), locationEntity.getCommunityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OtherEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<OtherEntity> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                showNum(tvPlatformNum, result.getData().getCityMsgNum());
                                showNum(tvCommunityNum, result.getData().getCommunityMsgNum());
                                showNum(tvBusinessNum, result.getData().getThreeMsgNum());
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("msg", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Counts over 99 show as "99+"; none hides the badge.
     */
    private void showNum(TextView tvNum, int num) {
        tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}

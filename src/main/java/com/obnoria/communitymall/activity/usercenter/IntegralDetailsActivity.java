/*
 * Shows the details of a single wallet record, fetched by the id passed in the launching intent's
 * extras. recordDetail sends the request on an IO thread and handles the reply on the main thread.
 * A successful reply with data fills seven text views, and a failed reply shows the server message
 * as a toast. The loading indicator starts when the request is subscribed and stops on error or on
 * completion.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BillEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IntegralDetailsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBackPrice)
    TextView tvBackPrice;

    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvSettlementTime)
    TextView tvSettlementTime;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

    }

    @Override
    protected void initData() {
        // The intent must carry extras, because getExtras() returning null throws a
        // NullPointerException here. If the "id" key is missing, getString returns null and that
        // null is sent as the record id.
        recordDetail(getIntent().getExtras().getString("id"));
    }

    /**
     * Only the title bar's back button is bound here, so the default branch is never reached
     * through this binding.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_integral_details;
    }

    /**
     * 获取奖金账户详情
     */
    private void recordDetail(String settlementId) {
        // The request runs on the IO scheduler and its reply is observed on the main thread, which
        // is why onNext can set text on views directly.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .walletRecordDetail(settlementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BillEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        IntegralDetailsActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BillEntity> result) {
                        // A successful reply whose data is null leaves every field as it was and
                        // shows no toast. Only a failed reply shows the server message.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                BillEntity entity = result.getData();
                                tvUsername.setText(entity.getAccount());
                                tvNickname.setText(entity.getNickname());
                                tvOrderNo.setText(entity.getNumber());
                                // %s formats the value with String.valueOf. For example, an indent
                                // money of 12.5 shows as "￥12.5", and a null value shows as
                                // "￥null".
                                tvPrice.setText(String.format("￥%s", entity.getIndentMoney()));
                                // The back-price label takes the entity's money field, while the
                                // price label above takes its indent money.
                                tvBackPrice.setText(String.format("￥%s", entity.getMoney()));
                                // The create-time label shows the indent time, and the
                                // settlement-time label below shows the entity's createTime.
                                tvCreateTime.setText(entity.getIndentTime());
                                tvSettlementTime.setText(entity.getCreateTime());
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the RxJava contract, onComplete is not called after onError, so
                        // loading has to be stopped here as well.
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        IntegralDetailsActivity.this.stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        IntegralDetailsActivity.this.stopLoading();
                    }
                });
    }
}

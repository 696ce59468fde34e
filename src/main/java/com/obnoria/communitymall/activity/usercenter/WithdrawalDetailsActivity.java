/*
 * Shows one withdrawal record. initData takes the "id" extra from the launching intent and
 * requests that bill's detail through the Retrofit HttpService. The request runs on an IO thread
 * and its result is handled on the main thread, where updateInfo copies the fields into the bound
 * text views and maps the numeric flow state to a status label. A loading indicator starts when
 * the request is subscribed and stops on completion or error. The title bar's back button only
 * calls onBackPressed.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BillEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WithdrawalDetailsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvVerify)
    TextView tvVerify;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.rlVerify)
    RelativeLayout rlVerify;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_withdrawal_details;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // If the extra is absent, id is null and is passed to the request as is.
        String id = getIntent().getStringExtra("id");
        getBillRecordDetail(id);
    }

    @OnClick({
            R.id.btn_title_left
    })
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    private void getBillRecordDetail(String id){
        Observable<HttpResult<BillEntity>> observable = NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getBillRecordDetail(id);
        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callbacks back to it, which the view updates in updateInfo need.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BillEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BillEntity> result) {
                        // A reply the server marks as failed only shows its message; the views
                        // keep their layout defaults, and loading still stops in onComplete.
                        if (result.isSuccess()){
                            updateInfo(result.getData());
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // Loading must also stop here, because RxJava delivers either onError or
                        // onComplete, never both.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void updateInfo(BillEntity entity){
        // A successful reply with no data leaves every view unchanged.
        if (entity == null){
            return;
        }

        tvOrderNo.setText(entity.getNumber());
        // The amount is formatted through %s, so a money value of 12.5 is shown as "￥12.5" with no
        // rounding or padding applied.
        tvPrice.setText(String.format("￥%s",entity.getMoney()));
        tvBank.setText(entity.getTerrace());
        tvAccount.setText(entity.getAccount());
        tvUserName.setText(entity.getLinkman());
        tvPhone.setText(entity.getPhone());

        // Flow state 0 reads awaiting review, 1 approved, 2 rejected and 3 under review; any other
        // value blanks the status text.
        switch (entity.getFlowState()){
            case 0:
                tvStatus.setText("待审核");
                break;
            case 1:
                tvStatus.setText("审核成功");
                break;
            case 2:
                tvStatus.setText("审核失败");
                //审核失败的原因
                tvVerify.setVisibility(View.VISIBLE);
                rlVerify.setVisibility(View.VISIBLE);
                tvReason.setText(entity.getVerdict());
                break;
            case 3:
                tvStatus.setText("审核中");
                break;
                default:
                    tvStatus.setText("");
        }
    }
}

/*
 * Collects a withdrawal request (amount, payout channel picked in BankDialog, account number,
 * payee name and phone), checks it and posts it as a form map. The btnRelease branch of myClick
 * validates the fields in order, stopping at the first failure with a toast, then fills paramMap
 * and calls walletWithdraw. On success the screen sets RESULT_OK and closes, and WalletActivity
 * then reloads the balance and the bill list.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.dialog.BankDialog;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.NumberDecimalFilter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WithdrawalApplyActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvInput)
    EditText editText;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editNo)
    EditText editNo;

    /**
     * Filled by the submit branch of myClick and sent as-is by walletWithdraw; it is a field, so
     * keys put by an earlier submit stay in the map.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_withdrawal_apply;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // Limits the amount field to two decimal places.
        editText.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2)});
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left,R.id.reBank,R.id.btnRelease,R.id.tvAll})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.reBank:
                // Passes the current channel text to the dialog and writes the chosen name back
                // into tvBank.
                BankDialog.Show(this, tvBank.getText().toString().trim(), new BankDialog.CallBackListener() {
                    @Override
                    public void click(String bankName) {
                        tvBank.setText(bankName);
                    }
                });
                break;
            case R.id.tvAll:
                // Fills in the whole cached balance. A balance below 0.01 is shown as 0, otherwise
                // it is rounded up to two places (88.004 becomes 88.01); with no user or no amount
                // the field is cleared.
                UserEntity userEntity = MyApplication.getInstance.getUserEntity();
                if (userEntity != null && userEntity.getMoney() != null){
                    if (userEntity.getMoney().compareTo(new BigDecimal(0.01)) < 0){
                        editText.setText(String.format("%s",0));
                    }else {
                        editText.setText(String.format("%s",userEntity.getMoney().setScale(2, BigDecimal.ROUND_UP)));
                    }
                }else {
                    editText.setText("");
                }
                break;
            case R.id.btnRelease:
                String sMoney = editText.getText().toString().trim();
                String terrace = tvBank.getText().toString().trim();
                String account = editNo.getText().toString().trim();
                String linkman = editName.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(sMoney)){
                    ToastUtils.showToast("请输入金额",0);
                    return;
                }

                // The minimum check compares values, so 49.99 is rejected while 50 and 50.00 pass.
                BigDecimal money = new BigDecimal(sMoney);
                if (money.compareTo(new BigDecimal(50)) < 0){
                    ToastUtils.showToast("金额不能低于50",0);
                    return;
                }

                if (TextUtils.isEmpty(account)){
                    ToastUtils.showToast("请输入收款账号",0);
                    return;
                }

                if (TextUtils.isEmpty(linkman)){
                    ToastUtils.showToast("请输入收款人姓名",0);
                    return;
                }

                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showToast("请输入收款人电话",0);
                    return;
                }
                // The format check runs only after the empty check, so an empty phone gets the
                // "enter phone" message instead.
                if (!Verify.isMobileNum(phone)){
                    ToastUtils.showToast("请输入正确的电话号码",0);
                    return;
                }

                // The amount is sent as the typed string rather than the parsed BigDecimal. port
                // is always "member", and userId requires a cached user entity, because a null one
                // throws here.
                paramMap.put("money",sMoney);
                paramMap.put("terrace",terrace);
                paramMap.put("account",account);
                paramMap.put("linkman",linkman);
                paramMap.put("phone",phone);
                paramMap.put("port","member");
                paramMap.put("userId", MyApplication.getInstance.getUserEntity().getId());
                // plotId is added only when a location is available.
                LocationEntity locationEntity = AppUtils.getLocation();
                if (locationEntity != null){
                    paramMap.put("plotId", locationEntity.getPlotId());
                }

                walletWithdraw();

                break;


        }
    }

    /**
     * Posts paramMap. On success it toasts, sets RESULT_OK and goes back; on a server-reported
     * failure it stays on screen with the server message, so the user can correct the input and
     * submit again.
     */
    private void walletWithdraw() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).walletWithdraw(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            ToastUtils.showToast("申请成功,请等待审核",0);
                            setResult(RESULT_OK);
                            onBackPressed();
                        } else {
                            ToastUtils.showToast(result.getMsg(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so the loading indicator is stopped
                        // here as well.
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

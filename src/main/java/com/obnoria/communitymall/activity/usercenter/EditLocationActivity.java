/*
 * Lets the user add a new delivery address, or edit or delete an existing one. initData picks the
 * mode from the optional serialized "content" extra. When the extra is present, the fields are
 * prefilled, the address id goes into paramMap and the title bar's delete action is shown. Picking
 * an area opens SelectLocationActivity with request code 101, and onActivityResult replaces
 * mLocationEntity with the chosen plot, whose plot id is what gets saved. The release button
 * validates the form, fills paramMap and calls saveAddress. saveAddress and delAddress both finish
 * with RESULT_OK on success.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EditLocationActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etUserPhone)
    EditText etUserPhone;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.ctDefault)
    CheckedTextView ctDefault;
    /**
     * Holds the address being edited at first, then whatever plot SelectLocationActivity returned;
     * a save reads only its plot id, so it must be non-null by then.
     */
    private LocationEntity mLocationEntity;
    /**
     * Request body shared by save and delete for the whole life of the activity: the "id" put in
     * edit mode goes out with every later save, and the form keys are overwritten on each release
     * tap.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

    }

    @Override
    protected void initData() {
        mLocationEntity = (LocationEntity) getIntent().getSerializableExtra("content");
        // Add mode: no "id" is put into paramMap, so the save carries none, and the delete button
        // stays hidden because there is nothing to delete.
        if (mLocationEntity == null) {
            titleBar.setRightLayoutVisibility(View.GONE);
            titleBar.setTitle("添加地址");
        } else {
            paramMap.put("id", mLocationEntity.getId());
            titleBar.setTitle("修改地址");
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            etUserName.setText(mLocationEntity.getContactName());
            etUserPhone.setText(mLocationEntity.getContactPhone());
            tvArea.setText(mLocationEntity.getPlotName());
            etAddress.setText(mLocationEntity.getAddress());
            // The stored flag is an int where 1 marks the default address; any other value leaves
            // the box unchecked.
            ctDefault.setChecked(mLocationEntity.getDefaultAddress() == 1);
        }
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_edit_location;
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.btnRelease, R.id.ctDefault,R.id.tvArea})
    public void myClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right:
                showTipsDialog();
                break;
            case R.id.tvArea:
                // Request code 101 must match the check in onActivityResult, or the chosen plot is
                // ignored.
                mystartActivityForResult(SelectLocationActivity.class,101);
                break;
            case R.id.ctDefault:
                // CheckedTextView does not toggle itself on click, so the tap flips its state by
                // hand.
                ctDefault.setChecked(!ctDefault.isChecked());
                break;
            case R.id.btnRelease:
                String name = etUserName.getText().toString().trim();
                String phone = etUserPhone.getText().toString().trim();
                String area = tvArea.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                // The checks run in order and return at the first failure, so each tap shows one
                // toast; for example, with both name and phone empty only the name message
                // appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入联系人", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入联系电话", Toast.LENGTH_SHORT);
                    return;
                }
                // A non-empty phone must also pass Verify.isMobileNum, and a failure gets its own
                // message.
                if (!Verify.isMobileNum(phone)) {
                    ToastUtils.showToast("请输入正确的联系电话", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    ToastUtils.showToast("请选择所在小区", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请输入详细地址", Toast.LENGTH_SHORT);
                    return;
                }
                // Guards the plot id lookup below; the area message is reused because a null
                // entity means no plot is known yet.
                if (mLocationEntity== null){
                    ToastUtils.showToast("请选择所在小区", Toast.LENGTH_SHORT);
                    return;
                }
                paramMap.put("contactName",name);
                paramMap.put("contactPhone",phone);
                paramMap.put("plotId",mLocationEntity.getPlotId());
                paramMap.put("address",address);

                // The box state is sent as the string "1" or "0", matching the 1 that initData
                // reads back.
                if (ctDefault.isChecked()){
                    paramMap.put("defaultAddress","1");
                }else {
                    paramMap.put("defaultAddress","0");
                }
                saveAddress();
                break;
        }
    }

    /**
     * Reachable only from the title bar's right button, which initData shows only in edit mode, so
     * paramMap already holds an "id" when the delete runs.
     */
    private void showTipsDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);

        tvDialogTitle.setText("确定删除当前地址？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The delete runs only on confirm; cancel just closes the dialog.
                delAddress();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives no data intent, so the current plot and area text stay
        // as they were.
        if (data != null) {
            if (requestCode == 101 && resultCode == RESULT_OK) {
                // The picked plot replaces the edited address; its getName is shown, whereas
                // initData showed the address's getPlotName.
                mLocationEntity = (LocationEntity) data.getExtras().getSerializable("location");
                // If the result has no "location", mLocationEntity becomes null while the area
                // text keeps its old value, so a later save stops at the null check in myClick.
                if (mLocationEntity != null)
                    tvArea.setText(mLocationEntity.getName());
            }
        }
    }

    /**
     * Sends paramMap on an io thread and handles the reply on the main thread. Loading starts on
     * subscribe and is stopped by onError or onComplete, and Rx never delivers both. A reply that
     * is not a success shows the server's message and keeps the form open for another try.
     */
    private void saveAddress() {
        NetWorkManager.getInstance(this)
                .retrofit.create(HttpService.class)
                .saveAddress(paramMap)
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
                            ToastUtils.showToast("保存成功", Toast.LENGTH_LONG);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // AppUtils.httpFailMsg turns the throwable into a message for the user;
                        // the raw error is only logged.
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
     * Deletes by the address id kept in paramMap, with the same loading and result handling as
     * saveAddress.
     */
    private void delAddress() {
        NetWorkManager.getInstance(this)
                .retrofit.create(HttpService.class)
                .delAddress(paramMap.get("id"))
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
                            ToastUtils.showToast("删除成功", Toast.LENGTH_LONG);
                            // The result is set before finish so the caller receives RESULT_OK
                            // after a delete as well.
                            setResult(RESULT_OK);
                            finish();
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


}

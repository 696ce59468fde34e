/*
 * Lists the user's saved addresses for the current plot. It marks the address whose id came in the
 * "addressId" extra and lets the user set a default or edit an address. When opened with from set
 * to "buy" or "job", tapping an in-range address returns it as the result. initData reads the plot
 * id from the stored location and calls getLocationList, which fills the adapter; the row binder
 * then renders each address. Setting a default, saving an edit or adding an address all reload the
 * list.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LocationManagerActivity extends BActivity {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the address rows. It is created in initView and must exist before addListener attaches
     * the row binder.
     */
    private QyRecyclerviewAdapter<LocationEntity> adapter;
    /**
     * These default to "" so that equals and isEmpty checks never meet null. They stay "" when the
     * extras or the stored location are missing.
     */
    private String from = "", plotId = "", addressId = "";

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.location_manager_item_layout);
        rvContent.setAdapter(adapter);
        // Without extras, from and addressId stay "". In that case no row is marked, and tapping a
        // row does nothing.
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from", "");
            addressId = getIntent().getExtras().getString("addressId", "");
        }
    }

    @Override
    protected void initData() {
        // If no location is stored, no list is fetched at startup. A later pull-to-refresh still
        // calls getLocationList, with plotId left as "".
        LocationEntity entity = AppUtils.getLocation();
        if (entity != null) {
            plotId = entity.getPlotId();
            getLocationList();
        }
        // The whole list comes back in one response, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLocationList();
            }
        });
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<LocationEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, final LocationEntity bean, final int position) {
                CheckedTextView ctState = (CheckedTextView) viewHolder.getView(R.id.ctStatus);
                // The status box is disabled so the user cannot toggle it. It only shows whether
                // the row matches the order's address id.
                ctState.setEnabled(false);
                // The check runs on addressId, which is never null, so a row with a null id is
                // simply left unchecked.
                if (addressId.equals(bean.getId())) {
                    ctState.setChecked(true);
                } else {
                    ctState.setChecked(false);
                }
                LogUtil.e("Manager", "===订单的地址id==" + addressId);
                CheckedTextView ctDefault = (CheckedTextView) viewHolder.getView(R.id.ctDefault);
                // Only a defaultAddress value of 1 checks the box; 0 or any other value leaves it
                // unchecked.
                ctDefault.setChecked(1 == bean.getDefaultAddress());
                // An inRange of 0 shows the status icon. INVISIBLE rather than GONE keeps the
                // icon's space, so rows line up either way.
                if (bean.getInRange() == 0) {
                    viewHolder.setVisibility(R.id.imStatus, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.imStatus, View.INVISIBLE);
                }

                viewHolder.setText(R.id.tvUserName, bean.getContactName());
                viewHolder.setText(R.id.tvPhone, bean.getContactPhone());
                viewHolder.setText(R.id.tvAddress, String.format("地址：%s", bean.getAddress()));


                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows are only picked when the screen was opened from "buy" or "job".
                        // Opened any other way, a row tap has no effect.
                        if (!TextUtils.isEmpty(from) && ("buy".equals(from) || "job".equals(from))) {
                            // Out-of-range addresses cannot be returned; the user gets a toast and
                            // the screen stays open.
                            if (bean.getInRange() == 0) {
                                ToastUtils.showToast("该地址超出范围", 0);
                                return;
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("location", bean);
                            intent.putExtras(bundle);
                            // The caller receives the chosen LocationEntity as a Serializable
                            // under the key "location".
                            setResult(RESULT_OK, intent);
                            onBackPressed();
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.ctDefault, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox is not changed locally. The new default only appears after
                        // the server accepts the change and the list reloads.
                        updateAddressStatus(bean.getId());
                    }
                });

                viewHolder.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("content", bean);
                        // Uses request code 1, the same code as adding an address, so a successful
                        // save on either path reloads the list in onActivityResult.
                        mystartActivityForResult(EditLocationActivity.class, bundle, 1);
                    }
                });

            }
        });
    }

    /**
     * Checks only the row at position and clears all the others. For example, with three rows,
     * position 1 and true, the flags become false, true, false.
     */
    private void updateCheckLocation(int position, boolean isChecked) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (position == i) {
                adapter.getData().get(i).setCheck(isChecked);
            } else {
                adapter.getData().get(i).setCheck(false);
            }
        }
        // notifyDataSetChanged rebinds every row, because up to every row's flag may have changed.
        adapter.notifyDataSetChanged();
    }


    @OnClick({R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right:
                // Opens the editor with no content bundle, for a new address, under request code
                // 1.
                mystartActivityForResult(EditLocationActivity.class, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the list as it is. Only RESULT_OK with code 1
        // reloads it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getLocationList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_location_manager;
    }

    /**
     * 获取地址列表
     **/
    private void getLocationList() {
        // Fetches the addresses for plotId and replaces the adapter's rows when the reply
        // succeeds.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getAddressList(plotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<LocationEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LocationManagerActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<LocationEntity>> result) {
                        // A failed reply keeps the rows already shown.
                        if (result.isSuccess() && result.getData() != null) {
                            adapter.setData(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // onError and onComplete are exclusive, so each one ends the
                        // pull-to-refresh animation and stops loading on its own.
                        refreshLayout.finishRefresh();
                        LocationManagerActivity.this.stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                        LocationManagerActivity.this.stopLoading();
                    }
                });
    }


    /**
     * 更新地址默认状态
     **/
    private void updateAddressStatus(String locationId) {
        // Asks the server to make locationId the default address. On success it reloads the list
        // through getLocationList; on failure it shows the server message.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .updateAddressStatus(locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LocationManagerActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            getLocationList();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // A network error only shows a toast, so the default checkboxes keep their
                        // previous state.
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        LocationManagerActivity.this.stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        LocationManagerActivity.this.stopLoading();
                    }
                });
    }
}

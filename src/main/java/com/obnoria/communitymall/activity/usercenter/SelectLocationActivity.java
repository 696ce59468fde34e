/*
 * Lets the user pick a place from a server list near their current position, optionally filtered
 * by name. initData asks the shared location manager in MainActivity for a single fix, stores its
 * latitude and longitude in paramMap, and fetches the list. Searching adds or removes "name" in
 * the same map and fetches again, so position and name filters combine. Tapping a row returns it
 * under the key "location" and closes the screen.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.SoftInputUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectLocationActivity extends BActivity {
    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.reContent)
    MyRecyclerView reContent;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    private QyRecyclerviewAdapter<LocationEntity> adapter;
    /**
     * Holds the query parameters "lat", "lon" and "name". It is shared by the location callback
     * and search, and every request sends it as it stands at that moment.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.item_layout_location);
        reContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // If MainActivity's manager is null, no fix is requested and nothing loads until the user
        // searches, which then sends no lat or lon.
        if (MainActivity.tencentLocationManager != null) {
            // The callback runs on the main looper, so paramMap and the adapter are only touched
            // from the main thread.
            MainActivity.tencentLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                    // A non-OK error code or a null location is logged and ignored, so the list
                    // stays empty.
                    if (i != TencentLocation.ERROR_OK || tencentLocation == null) {
                        LogUtil.e("MAIN", "定位失败====" + i + "," + s);
                        return;
                    }
                    LogUtil.e("MAIN", "====" + tencentLocation.getLatitude() + "," + tencentLocation.getLongitude());
                    // Concatenating with "" turns the double into its text form, for example
                    // 31.2304 becomes "31.2304".
                    paramMap.put("lat", "" + tencentLocation.getLatitude());
                    paramMap.put("lon", "" + tencentLocation.getLongitude());
                    getLocationList();
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {
                    LogUtil.e("MAIN", "定位更新====" + s);
                }
            }, Looper.getMainLooper());

        }
    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<LocationEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, final LocationEntity bean, final int position) {
                viewHolder.setText(R.id.tvName, bean.getName());
                // The distance text is produced by AppUtils.getDistance from the row's raw
                // distance value.
                viewHolder.setText(R.id.tvDistance, AppUtils.getDistance(bean.getDistance()));
                viewHolder.setText(R.id.tvAddress, bean.getAddress());
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Uses the same "location" key as LocationManagerActivity's result, so
                        // callers can read either screen the same way.
                        bundle.putSerializable("location", bean);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        });
    }

    private void search() {
        // The keyboard is hidden before the request so the results are not covered.
        SoftInputUtils.hideSoftInput(this, etSerch);
        String content = etSerch.getText().toString().trim();
        // Blank input, including spaces only, which trim turns into "", removes the name filter so
        // the list falls back to the position-only query.
        if (TextUtils.isEmpty(content)) {
            paramMap.remove("name");
            getLocationList();
            return;
        }
        // put replaces any earlier search term, so only the latest name is sent.
        paramMap.put("name", content);
        getLocationList();
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_select_location;
    }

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

    private void getLocationList() {
        // If a search runs before the location fix arrives, the request goes out without lat and
        // lon.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getLocationList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<LocationEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        SelectLocationActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<LocationEntity>> result) {
                        // A failed reply keeps the previous rows.
                        if (result.isSuccess() && result.getData() != null) {
                            adapter.setData(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // On error only loading stops; the rows already shown stay and no message
                        // is shown.
                        SelectLocationActivity.this.stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        SelectLocationActivity.this.stopLoading();
                    }
                });
    }

}

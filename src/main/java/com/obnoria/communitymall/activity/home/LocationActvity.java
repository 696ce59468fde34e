/*
 * Lets the user pick a place from a server list of nearby locations and returns the chosen
 * LocationEntity to the caller as the activity result. In addListener it gets coordinates. With
 * fine-location permission, it asks the location manager held by MainActivity for one fix; if
 * permission is denied, it uses fixed fallback coordinates. Either way, lat and lon go into
 * paramMap and getLocationList loads the list into the shared datas. Pull-to-refresh reloads with
 * whatever coordinates paramMap holds. Picking a row sets RESULT_OK with the entity under
 * "location" and finishes.
 */
package com.obnoria.communitymall.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 定位
 */
public class LocationActvity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LocationListAdapter adapter;

    /**
     * Holds only lat and lon, overwritten by each fix or by the fallback.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * List shared with the adapter; getLocationList refills it in place and then notifies the
     * adapter.
     */
    private List<LocationEntity> datas = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        adapter = new LocationListAdapter(this, datas, R.layout.item_layout_location);
        recyclerList.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        // With permission already granted, the fix is requested right away without prompting.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLoaction();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    getLoaction();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    // On denial, fixed coordinates are used so the list still loads.
                    paramMap.put("lat", "30.577078");
                    paramMap.put("lon", "104.070031");
                    getLocationList();
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // A refresh before any coordinates are set sends an empty paramMap.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLocationList();
            }
        });
    }

    private void getLoaction() {
        // If the manager is null, nothing is requested and the list stays empty.
        if (MainActivity.tencentLocationManager != null) {
            // Loading starts here. It stops either on a failed fix below or when getLocationList
            // ends.
            startLoading();
            // Asks for a single fix, with callbacks on the main looper so they can touch views and
            // start the request.
            MainActivity.tencentLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                    // A non-OK code logs the code and reason, hides loading and skips the list
                    // request.
                    if (i != TencentLocation.ERROR_OK) {
                        LogUtil.e("MAIN", "====" + i + "," + s);
                        stopLoading();
                        return;
                    }
                    LogUtil.e("MAIN", "====" + tencentLocation.getLatitude() + "," + tencentLocation.getLongitude());
                    // Concatenating with "" turns each double into the string the map needs.
                    paramMap.put("lat", "" + tencentLocation.getLatitude());
                    paramMap.put("lon", "" + tencentLocation.getLongitude());
                    getLocationList();
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {
                    LogUtil.e("MAIN", "\u5b9a\u4f4d\u66f4\u65b0====" + s);
                }
            }, Looper.getMainLooper());
        }
    }


    @OnClick(value = {R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * 获取定位列表
     */
    private void getLocationList() {
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        retrofit.create(HttpService.class)
                .getLocationList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<LocationEntity>>>() {
                    // No loading is started here; only calls coming through getLoaction show the
                    // indicator.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<List<LocationEntity>> httpResult) {
                        if (httpResult.isSuccess()) {
                            // Success always clears the list, so null or empty data leaves an
                            // empty list. A failed result changes nothing and shows no message.
                            datas.clear();
                            if (httpResult.getData() != null&&!httpResult.getData().isEmpty()) {
                                datas.addAll(httpResult.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // Errors close both the refresh animation and the loading indicator, as
                        // onComplete will not follow.
                        refreshLayout.finishRefresh();
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                        stopLoading();
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_location;
    }

    /**
     * Row adapter for nearby places; a tap returns that row's entity to the caller.
     */
    private class LocationListAdapter extends CommonRecyclerAdapter<LocationEntity> {

        public LocationListAdapter(Context context, List<LocationEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final LocationEntity s) {
            holder.setText(R.id.tvName, s.getName());
            // The distance text is produced by AppUtils.getDistance from the entity's raw distance
            // value.
            holder.setText(R.id.tvDistance, AppUtils.getDistance(s.getDistance()));
            holder.setText(R.id.tvAddress, s.getAddress());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View view, int position, CommonRecyclerHolder data) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the chosen entity from the "location" extra;
                    // putSerializable requires LocationEntity to be Serializable.
                    bundle.putSerializable("location", s);
                    intent.putExtras(bundle);
                    // The result must be set before finish for the caller to receive it.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, R.id.reContent);

        }
    }

}

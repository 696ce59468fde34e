/*
 * Shows a shop's business time, address, notice and coupon list, and lets the user call the shop,
 * open navigation to it, or claim a coupon. A host pushes data in through updateInfo, which stores
 * the seller entity and phone that myClick later reads, and refills the datas list that the coupon
 * adapter renders. A claim goes from a row's click listener through a login check to
 * couponReceive, which calls the server on an IO thread and reports success on the main thread
 * through the callback. initData must run before updateInfo, since updateInfo notifies the adapter
 * that initData creates.
 */
package com.obnoria.communitymall.fragment.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.SellerBaseEntity;
import com.obnoria.communitymall.entity.SellerEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.OnCallback;
import com.obnoria.communitymall.view.NavigationDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BFragment {
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.btnCall)
    ImageView btnCall;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    /**
     * Stays empty until updateInfo receives shop info; the call branch of myClick does nothing
     * while it is empty.
     */
    private String sellerPhone = "";
    /**
     * This same list instance is handed to the adapter, so updateInfo changes it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<CuponEntity> datas = new ArrayList<>();
    private CouponListAdapter couponListAdapter;
    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_layout_mall_shopinfo;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        couponListAdapter = new CouponListAdapter(getActivity(),datas, R.layout.item_layout_mall_shop_coupon);
        recyclerList.setAdapter(couponListAdapter);
    }

    /**
     * One handler serves both rows, which are told apart by view id.
     */
    @OnClick({R.id.linCall,R.id.linAddress})
    public void myClick(View view){
        switch (view.getId()){
            case R.id.linAddress:
                // Navigation needs coordinates, which exist only after updateInfo has stored shop
                // info; latitude and longitude are held as strings and parsed to doubles here.
                if (sellerData==null)return;
                NavigationDialog.Show(requireActivity(),
                        Double.parseDouble(sellerData.getLatitude()),
                        Double.parseDouble(sellerData.getLongitude()),
                        sellerData.getAddress());
                break;
            case R.id.linCall:
                if (TextUtils.isEmpty(sellerPhone))return;
                CallPhoneUtils.getInstent(getActivity()).showDialogPhone(sellerPhone);
                break;
        }
    }

    private SellerEntity sellerData;
    /**
     * Shop fields are overwritten only when getShopInfo is non-null, so a response without it
     * keeps the earlier values. The coupon list, by contrast, is cleared on every call: a first
     * update with three discounts followed by one whose discount list is null ends with zero rows.
     */
    public void updateInfo(SellerBaseEntity data){
        if (data.getShopInfo()!=null){
            sellerData = data.getShopInfo();
            tvTime.setText(data.getShopInfo().getBusinessTime());
            tvAddress.setText(data.getShopInfo().getAddress());
            sellerPhone = data.getShopInfo().getLinkPhone();
            tvNotice.setText(data.getShopInfo().getNotice());
        }
        datas.clear();
        if (data.getDiscountsList()!=null)datas.addAll(data.getDiscountsList());
        couponListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addListener() {

    }


    /**
     * Binds each CuponEntity to a row of the item layout and attaches that row's claim handler.
     */
    private class CouponListAdapter extends CommonRecyclerAdapter<CuponEntity> {
        public CouponListAdapter(Context context, List<CuponEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CuponEntity coupon) {
            // The label places getAstrict in the first %s and getMoney in the second, so values
            // 100 and 10 fill the pattern in that order.
            holder.setText(R.id.tvCoupon,String.format("%s减%s",coupon.getAstrict(),coupon.getMoney()));
            LinearLayout linReceive = (LinearLayout) holder.getView(R.id.linReceive);
            // The listener captures this row's coupon, and a new listener is set on every bind, so
            // a recycled row claims the coupon it currently shows.
            linReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // only logged-in users may claim a coupon
                    if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus())return;
                    // The toast appears only for the "1" that couponReceive sends on success;
                    // couponReceive shows failure messages itself.
                    couponReceive(coupon.getId(), new OnCallback<String>() {
                        @Override
                        public void callback(String data) {
                            if ("1".equals(data)){
                                ToastUtils.showToast("领取成功",0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the service from the shared Retrofit instance on each call. The loading indicator
     * starts on subscribe and stops in onError or onComplete. A non-success result shows the
     * server's message and skips the callback.
     */
    private void couponReceive(String couponId,final OnCallback<String> callback){
        HttpService service = NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> observable = service.getCouponReceive(couponId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> data) {
                if (data.isSuccess()) {
                    if (callback!=null)callback.callback("1");
                } else {
                    ToastUtils.showToast(data.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("location","===="+e.toString());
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

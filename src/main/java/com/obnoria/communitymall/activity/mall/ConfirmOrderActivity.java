/*
 * Shows an order for review before checkout, then creates it on the server and opens the cashier
 * screen. Intent extras fill two shared maps: paramMap drives the preview call, and orderParamMap
 * collects everything the create call needs (type, item ids, shop, coupons, address, remark,
 * user). The preview response fills the product list, prices, delivery address and coupon list.
 * The coupon dialog then edits couponMap and conflictIds, which recompute the discount and the
 * displayed total. initData must run before a checkout tap, because the create call reuses what it
 * put into orderParamMap and what the preview stored. After an order is created, an
 * "action_update_order" EventBus event is posted, and every registered instance of this screen
 * finishes on it.
 */
package com.obnoria.communitymall.activity.mall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.GoodsCarListEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.OrderEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.btnCopon)
    RelativeLayout btnCopon;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;
    @BindView(R.id.tvCouponMoney)
    TextView tvCouponMoney;
    @BindView(R.id.tvDeliveryfee)
    TextView tvDeliveryfee;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btnAccounts)
    Button btnAccounts;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rlAddressAdd)
    RelativeLayout rlAddressAdd;
    @BindView(R.id.reAddress)
    RelativeLayout reAddress;
    @BindView(R.id.etLeaving)
    EditText etLeaving;
    @BindView(R.id.tvGoodsMoney)
    TextView tvGoodsMoney;

    /**
     * Product rows from the preview response, shared by reference with confirmordAdapter; rows are
     * only appended, so redrawing needs notifyDataSetChanged.
     */
    private List<GoodsCarListEntity> datas = new ArrayList<>();
    /**
     * Coupons offered by the preview; positions in this list are the keys of couponMap, so the
     * list must not be reordered while coupons are chosen.
     */
    private List<CuponEntity> discountList = new ArrayList<>();
    private ConfirmordAdapter confirmordAdapter;
    /**
     * Order amount before coupons, taken from the server's initSumMoney; the chosen coupon total
     * is subtracted from it only for display.
     */
    private BigDecimal totalPrice = new BigDecimal(0);
    /**
     * Running sum of every product's service money, shown as the delivery fee unless the order is
     * exempt.
     */
    private BigDecimal serverPrice = new BigDecimal(0);
    /**
     * Chosen delivery address; stays null until the preview returns one or the user picks one, and
     * checkout is refused while it is null.
     */
    private LocationEntity locationEntity;

    /**
     * Query for the preview call: plotId, type and either the cart ids or the sku, spu and
     * quantity.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Body for the create call: starts with the same type and item keys as paramMap, then gains
     * shopId, discountsIds, remark, addressId and userId.
     */
    private Map<String, String> orderParamMap = new HashMap<>();
    /**
     * "1" means checkout from the cart, "2" means a single service item bought directly; for any
     * other value, checkout opens the cashier without creating an order.
     */
    private String fromStr = "";
    /**
     * Chosen coupons keyed by their position in discountList; the value is the coupon's conflict
     * list, or "1" when it has none, so a chosen entry is never empty and a non-empty value marks
     * it checked.
     */
    private Map<Integer, String> couponMap = new HashMap<>();
    /**
     * Conflict lists of all chosen coupons, each wrapped in commas; a coupon whose id is listed
     * there is drawn with the grey background.
     */
    private String conflictIds = "";
    private OrderEntity orderEntity;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initData() {
        // plotId is sent only when a saved location exists; otherwise the preview request goes out
        // without it.
        LocationEntity loc = AppUtils.getLocation();
        if (loc != null) {
            paramMap.put("plotId", loc.getPlotId());
        }
        // The activity expects to be started with extras; fromStr decides which keys both maps
        // receive.
        fromStr = getIntent().getExtras().getString("fromStr", "");
        switch (fromStr) {
            case "1":
                // The same cart ids and type go into both maps, so the preview and the created
                // order cover the same cart rows.
                String shopcarIds = getIntent().getExtras().getString("trolleyIds", "");
                paramMap.put("trolleyIds", shopcarIds);
                paramMap.put("type", "goods");
                orderParamMap.put("trolleyIds", shopcarIds);
                orderParamMap.put("type", "goods");
                break;
            case "2"://服务类商品下单
                // The sku, spu and quantity extras are passed on as strings exactly as received,
                // defaulting to empty strings.
                String skuId = getIntent().getExtras().getString("skuId", "");
                String spuId = getIntent().getExtras().getString("spuId", "");
                String buyNum = getIntent().getExtras().getString("buyNum", "");
                paramMap.put("type", "server");
                paramMap.put("skuId", skuId);
                paramMap.put("spuId", spuId);
                paramMap.put("buyNum", buyNum);

                orderParamMap.put("type", "server");
                orderParamMap.put("skuId", skuId);
                orderParamMap.put("spuId", spuId);
                orderParamMap.put("buyNum", buyNum);
                break;
        }

        // The adapter holds the datas list itself, so rows added to datas later appear after a
        // notify.
        confirmordAdapter = new ConfirmordAdapter(this, datas, R.layout.item_layout_mall_confirmord);
        recyclerList.setAdapter(confirmordAdapter);
        getOrderInfo();
    }

    @OnClick({R.id.btn_title_left, R.id.btnCopon, R.id.btnAccounts, R.id.rlAddressAdd, R.id.reAddress})
    public void myClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnCopon:
                dialogCoupon();
                break;
            // Checkout adds the remark only when it is non-blank and the userId only when a user
            // is logged in; the address id is always added once the null check passes.
            case R.id.btnAccounts:/*结算*/
                if (locationEntity == null) {
                    ToastUtils.showToast("请添加收货地址", 0);
                    return;
                }
                String desc = etLeaving.getText().toString().trim();
                if (!TextUtils.isEmpty(desc)) {
                    orderParamMap.put("remark", desc);
                }
                orderParamMap.put("addressId", locationEntity.getId());
                if (MyApplication.getInstance.getUserEntity() != null)
                    orderParamMap.put("userId", MyApplication.getInstance.getUserEntity().getId());
                switch (fromStr) {
                    case "1":
                        createOrderFromCart();
                        break;
                    case "2":
                        createOrderDirect();
                        break;
                    // No create request is made here; the cashier opens without an order id or
                    // price.
                    default:
                        mystartActivity(CashierActivity.class);
                        finish();
                        break;
                }
                break;
            // Both address rows open the address manager with request code 2, which
            // onActivityResult handles; the current address id is sent along when one exists.
            case R.id.reAddress:
            case R.id.rlAddressAdd:
                bundle = new Bundle();
                bundle.putString("from", "buy");
                if (locationEntity != null)
                    bundle.putString("addressId", locationEntity.getId());
                mystartActivityForResult(LocationManagerActivity.class, bundle, 2);
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_confirmorder;
    }

    /**
     * Binds one product row: quantity as "x" plus the count, image, name, spec text and price.
     */
    private class ConfirmordAdapter extends CommonRecyclerAdapter<GoodsCarListEntity> {

        public ConfirmordAdapter(Context context, List<GoodsCarListEntity> datas, int mLayoutId) {
            super(context, datas, mLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, GoodsCarListEntity f) {
            TextView tvPrice = holder.getView(R.id.tvPrice);
            holder.setText(R.id.tvBuyNum, String.format("x%s", f.getBuyNum()));
            holder.setImageByUrl(R.id.rivGoodsImg, f.getLineImg());
            holder.setText(R.id.tvGoodsName, f.getSpuName());
            holder.setText(R.id.tvSelectSku, AppUtils.getCommodityAttrValue(f.getSpecsJson()));
            // The price is rounded up to two decimals, for example 3.141 becomes 3.15; a null
            // price shows an empty string.
            if (f.getPrice() != null)
                tvPrice.setText(String.format("%s", f.getPrice().setScale(2, BigDecimal.ROUND_UP)));
            else
                tvPrice.setText(String.format("%s", ""));
        }
    }

    /* 显示优惠券选择框    CuponListAdapter
     */
    private void dialogCoupon() {
        // The dialog spans the screen width and 70% of its height, for example 1400 px on a 2000
        // px tall screen.
        final int deviceHight = ScreenUtil.getScreenSize(this)[1];
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_mall_coupon, Gravity.BOTTOM,
                ScreenUtil.getScreenSize(this)[0], (int) (deviceHight * 0.7));
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        MyRecyclerView recyclerView = dialog.findViewById(R.id.recyclerList);

        // A new adapter is built each time the dialog opens; the selection lives in the activity's
        // couponMap and conflictIds, so it survives closing and reopening the dialog.
        CuponListAdapter cuponListAdapter = new CuponListAdapter(this, R.layout.item_layout_mall_selectcoup);
        recyclerView.setAdapter(cuponListAdapter);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cuponListAdapter.setData(discountList);
    }

    private class CuponListAdapter extends CommonRecyclerAdapter<CuponEntity> {

        public CuponListAdapter(Context context, int mLayoutId) {
            super(context, mLayoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CuponEntity f) {
            // The shop name row is hidden for coupons without a shop name.
            TextView tvShopName = holder.getView(R.id.tvShopName);
            if (TextUtils.isEmpty(f.getShopName())) {
                tvShopName.setVisibility(View.GONE);
            } else {
                tvShopName.setVisibility(View.VISIBLE);
                tvShopName.setText(f.getShopName());
            }

            TextView tvDiscountPrice = holder.getView(R.id.tvDiscountPrice);
            RelativeLayout rvContent = holder.getView(R.id.rvContent);
            LinearLayout layoutMoney=holder.getView(R.id.layoutMoney);

            tvDiscountPrice.setText(StringUtils.changePartTextSize(ConfirmOrderActivity.this,
                    String.format("￥%s", f.getMoney()), 15, 0, 1));
            holder.setText(R.id.tvInfo, String.format("满%s元可用", f.getAstrict()));
            holder.setText(R.id.tvTitle, f.getName());
            holder.setText(R.id.tvType, String.format("指定类型:%s", f.getScopeName()));
            holder.setText(R.id.tvEndTime, String.format("有效期至:%s", f.getPastTime()));

            CheckBox ctStatus = (CheckBox) holder.getView(R.id.ctStatus);
            // The checkbox is set from couponMap on every bind, because recycled rows would
            // otherwise keep a stale check state.
            String positionStr = couponMap.get(holder.getListPosition());
            if (!TextUtils.isEmpty(positionStr)) {
                ctStatus.setChecked(true);
            } else {
                ctStatus.setChecked(false);
            }

            // The id is wrapped in commas before matching, so id 7 does not match the 7 inside 17.
            if (conflictIds.contains("," + f.getId() + ",")) {
                layoutMoney.setBackgroundResource(R.drawable.coupon_grey);
            }else {
                layoutMoney.setBackgroundResource(R.drawable.coupon_two);
            }

            rvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // conflictIds is cleared before each toggle and rebuilt by getSelectCouponList
                    // from the coupons still chosen.
                    conflictIds = "";
                    String couponIds = "";
                    // couponIds joins the conflict lists of every chosen coupon, each id wrapped
                    // in commas. A coupon whose id is listed there cannot be toggled, which keeps
                    // coupons listed as conflicting from being chosen together.
                    for (Map.Entry<Integer, String> entry : couponMap.entrySet()) {
                        String conflicts = discountList.get(entry.getKey()).getConflictIds();
                        if (!TextUtils.isEmpty(conflicts))
                            couponIds += "," + conflicts + ",";
                    }
                    // Example: the chosen coupon's conflicts are "7,9", so couponIds is ",7,9,".
                    // Tapping the coupon with id 9 finds ",9," and returns without any change.
                    // Tapping id 1 goes on to toggle.
                    if (couponIds.contains("," + f.getId() + ","))
                        return;
                    // A tap on a chosen coupon unchooses it; a tap on an unchosen coupon chooses
                    // it.
                    if (couponMap.get(holder.getListPosition()) != null) {
                        couponMap.remove(holder.getListPosition());
                    } else {
                        if (TextUtils.isEmpty(f.getConflictIds())) {
                            // "1" stands for "chosen, no conflicts" and keeps the map value
                            // non-empty for the checkbox test.
                            couponMap.put(holder.getListPosition(), "1");
                        } else {
                            couponMap.put(holder.getListPosition(), f.getConflictIds());
                        }
                    }
                    // Recomputes totals, labels and conflict shading after every change.
                    getSelectCouponList(CuponListAdapter.this);
                }
            });
        }
    }

    /**
     * Rebuilds the discount sum, the id list and conflictIds from couponMap, refreshes the dialog,
     * then updates the coupon labels, orderParamMap and the displayed total.
     */
    private void getSelectCouponList(CuponListAdapter cuponListAdapter) {
        BigDecimal n = BigDecimal.ZERO;
        String ids = "";
        // couponMap is a HashMap, so ids are collected in hash order, not in the order the user
        // chose them.
        for (Map.Entry entry : couponMap.entrySet()) {
            CuponEntity dt = discountList.get((Integer) entry.getKey());
            ids += dt.getId() + ",";
            // Amounts are summed as decimals, so any fraction is kept in the discount shown and
            // subtracted.
            n = n.add(BigDecimal.valueOf(dt.getMoney()));
            if (!TextUtils.isEmpty(dt.getConflictIds()))
                conflictIds += "," + dt.getConflictIds() + ",";
        }
        // The refresh runs after conflictIds is rebuilt, so the rows are shaded against the
        // current selection.
        cuponListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(ids)) {
            // stripTrailingZeros shortens the label, for example 5.00 shows as "5" and 2.50 as
            // "2.5".
            tvCouponMoney.setText(String.format("￥%s", n.stripTrailingZeros().toPlainString()));
            tvCoupon.setText(String.format("-￥%s", n.stripTrailingZeros().toPlainString()));
            // The trailing comma is dropped, for example "12,15," becomes "12,15".
            orderParamMap.put("discountsIds", ids.substring(0, ids.length() - 1));
        } else {
            // With no coupon chosen, discountsIds is removed, so the order is created without
            // coupons.
            tvCouponMoney.setText("");
            tvCoupon.setText("￥0");
            orderParamMap.remove("discountsIds");
        }

        // The displayed total is the preview total minus the coupons, rounded up to two decimals,
        // for example 30.00 minus 5 shows 25.00.
        SpannableStringBuilder priceTextBuilder = StringUtils.changePartTextSize(this,
                String.format("￥%s", totalPrice.subtract(n).setScale(2, BigDecimal.ROUND_UP)), 12, 0, 1);
        tvTotalPrice.setText(priceTextBuilder);
    }

    /**
     * Fetches the preview. The request runs on the io scheduler and the results arrive on the main
     * thread, where the views are filled.
     */
    private void getOrderInfo() {
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        httpService.getOrderInfo(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderEntity> objectHttpResult) {
                        if (objectHttpResult.isSuccess()) {
                            if (objectHttpResult.getData() != null) {
                                // goodsPrice is the sum of price times quantity, for example 2 ×
                                // 12.50 + 1 × 3 = 28.00; it is shown only as the goods amount.
                                BigDecimal goodsPrice = new BigDecimal(0);
                                if (objectHttpResult.getData().getProductList() != null && !objectHttpResult.getData().getProductList().isEmpty()) {
                                    for (GoodsCarListEntity gce : objectHttpResult.getData().getProductList()) {
                                        goodsPrice = goodsPrice.add(gce.getPrice().multiply(new BigDecimal(gce.getBuyNum())));
                                        // serverPrice is a field, so it adds onto whatever it
                                        // already held.
                                        serverPrice = serverPrice.add(gce.getServiceMoney());
                                        datas.add(gce);
                                    }
                                    if (!datas.isEmpty())
                                        orderParamMap.put("shopId", datas.get(0).getShopId());
                                    tvShopName.setText(objectHttpResult.getData().getProductList().get(0).getShopName());
                                    confirmordAdapter.notifyDataSetChanged();
                                    // The payable total comes from the server's initSumMoney, not
                                    // from the locally summed goodsPrice.
                                    totalPrice = objectHttpResult.getData().getInitSumMoney();
                                    SpannableStringBuilder priceTextBuilder = StringUtils.changePartTextSize(ConfirmOrderActivity.this,
                                            String.format("￥%s", totalPrice.setScale(2, BigDecimal.ROUND_UP)), 12, 0, 1);
                                    tvTotalPrice.setText(priceTextBuilder);
                                    tvGoodsMoney.setText(String.format("￥%s", goodsPrice.setScale(2, BigDecimal.ROUND_UP)));
                                    // When isExempt is 1 the fee label shows 0 whatever
                                    // serverPrice holds.
                                    if (objectHttpResult.getData().getIsExempt() == 1) {//服务是否免费
                                        tvDeliveryfee.setText(String.format("￥%s", ("0")));
                                    } else {
                                        tvDeliveryfee.setText(String.format("￥%s", serverPrice.setScale(2, BigDecimal.ROUND_UP)));
                                    }
                                }

                                // A null address shows the add-address row instead of the address
                                // card.
                                updateAddress(objectHttpResult.getData().getAddress());
                                // The coupon button is enabled only when at least one coupon is
                                // offered.
                                if (objectHttpResult.getData().getDiscountsList() != null && objectHttpResult.getData().getDiscountsList().size() > 0) {
                                    tvCouponMoney.setHint("请选择");
                                    discountList.addAll(objectHttpResult.getData().getDiscountsList());
                                    btnCopon.setEnabled(true);
                                } else {
                                    tvCouponMoney.setHint("暂无优惠券");
                                    btnCopon.setEnabled(false);
                                }
                            }
                        } else {
                            // On a failed result, the server's message is shown and nothing is
                            // filled in.
                            ToastUtils.showToast(objectHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Creates the order from cart rows using orderParamMap. On success it passes the order id and
     * the price to the cashier, then closes this screen.
     */
    private void createOrderFromCart() {
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        httpService.createOrderFromCart(orderParamMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderEntity> objectHttpResult) {
                        if (objectHttpResult.isSuccess()) {
                            if (objectHttpResult.getData() != null) {
                                orderEntity = objectHttpResult.getData();
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderEntity.getIndentId());
                                if (objectHttpResult.getData().getSumMoney() != null)
                                    bundle.putString("price", objectHttpResult.getData().getSumMoney().setScale(2, BigDecimal.ROUND_UP)+"");
                                else
                                    bundle.putString("price", "0");
                                // This activity also subscribes to this event on the main thread,
                                // so it finishes from the event as well as from the finish call
                                // below.
                                EventBus.getDefault().post(new EventEntity("action_update_order"));
                                mystartActivity(CashierActivity.class, bundle);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(objectHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Same flow as createOrderFromCart but calls the direct-purchase endpoint used for service
     * items.
     */
    private void createOrderDirect() {
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        httpService.createOrderDirect(orderParamMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderEntity> objectHttpResult) {
                        if (objectHttpResult.isSuccess()) {
                            if (objectHttpResult.getData() != null) {
                                orderEntity = objectHttpResult.getData();
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderEntity.getIndentId());
                                if (objectHttpResult.getData().getSumMoney() != null)
                                    bundle.putString("price", objectHttpResult.getData().getSumMoney().setScale(2, BigDecimal.ROUND_UP)+"");
                                else
                                    bundle.putString("price", "0");
                                EventBus.getDefault().post(new EventEntity("action_update_order"));
                                mystartActivity(CashierActivity.class, bundle);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(objectHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a data intent, for example when the address screen is backed out of, the current
        // address is kept.
        if (data == null) return;
        // Only request code 2 from the address manager with RESULT_OK and a non-null "location"
        // extra replaces the address.
        if (resultCode == RESULT_OK && requestCode == 2) {
            LocationEntity location = (LocationEntity) data.getExtras().getSerializable("location");
            if (location != null) {
                updateAddress(location);
            }
        }
    }

    /**
     * Stores the address used by checkout and switches between the address card and the
     * add-address row; a null address leaves locationEntity unchanged.
     */
    private void updateAddress(LocationEntity location) {
        if (location != null) {
            rlAddressAdd.setVisibility(View.GONE);
            reAddress.setVisibility(View.VISIBLE);
            locationEntity = location;
            tvName.setText(location.getContactName());
            tvTel.setText(location.getContactPhone());
            tvAddress.setText(String.format("地址：%s", location.getAddress()));
        } else {
            rlAddressAdd.setVisibility(View.VISIBLE);
            reAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Any instance of this screen finishes when an order is created elsewhere; other event
     * statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        if (event != null) {
            switch (event.getStatus()) {
                case "action_update_order":
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView and stops events from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

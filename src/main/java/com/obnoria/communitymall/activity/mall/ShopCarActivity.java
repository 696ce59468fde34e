/*
 * Shows the shopping cart for the shop whose ID arrives in the intent, and lets the user select
 * rows, change quantities, delete rows and go to checkout. getShopCartList refills the shared
 * datas list, and the inner CarAdapter renders it. Every change to a selection or a quantity runs
 * countPrice, which rebuilds the countNum and trolleyIds fields and the total label; the checkout
 * click reads trolleyIds. Quantity changes and deletes go to the server first, and local state
 * changes only after a successful response. An EventBus subscription, registered in initView and
 * removed in onDestroy, reloads the cart when an order-update event arrives.
 */
package com.obnoria.communitymall.activity.mall;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.GoodsCarListEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.OnCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarActivity extends BActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cbAll)
    CheckedTextView cbAll;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btnAccounts)
    Button btnAccounts;
    private CarAdapter adapter = null;
    /**
     * The adapter holds this same list by reference, so getShopCartList clears and refills it in
     * place and the adapter sees the new rows without being rebuilt.
     */
    private List<GoodsCarListEntity> datas = new ArrayList<>();
    /**
     * Read from the intent's "id" extra in initData, with an empty default, and sent with every
     * cart-list request.
     */
    private String shopID = "";

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        refreshLayout.setPadding(0, 0, 0, 0);
        // Reformats the label's initial text through StringUtils.changePartTextSize with the
        // arguments 11, 0 and 1; countPrice later overwrites it with plain text.
        SpannableStringBuilder builder = StringUtils.changePartTextSize(this, tvTotalPrice.getText() + "", 11, 0, 1);
        tvTotalPrice.setText(builder);
        // EventBus throws when a subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_mall_shop_car;
    }

    @Override
    protected void initData() {
        // The cart is fetched in one request, so only pull-to-refresh is enabled and paging is
        // not.
        refreshLayout.setEnableLoadMore(false);
        adapter = new CarAdapter(this, datas, R.layout.item_layout_mall_goods_car);
        recyclerList.setAdapter(adapter);
        // getExtras() must be non-null, so this activity has to be started with a bundle.
        shopID = getIntent().getExtras().getString("id", "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getShopCartList();
            }
        });
        // This is the first load. Later loads come from pull-to-refresh, a successful delete and
        // order-update events.
        getShopCartList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler serves three views. ShopCarActivity_ViewBinding wires their clicks to it.
     */
    @OnClick({R.id.btnAccounts, R.id.btn_title_left, R.id.cbAll})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnAccounts:
                // trolleyIds is empty when countPrice found no selected row that can be bought, or
                // has not run yet.
                if(TextUtils.isEmpty(trolleyIds)){
                    ToastUtils.showToast("请选择商品",0);
                    return ;
                }
                Bundle bundle =new Bundle();
                bundle.putString("fromStr","1");
                // countPrice leaves a trailing comma, which is dropped here; for example "12,15,"
                // is sent as "12,15".
                bundle.putString("trolleyIds",trolleyIds.substring(0, trolleyIds.length() - 1));
                mystartActivity(ConfirmOrderActivity.class,bundle);
                break;
            case R.id.cbAll:
                // The checked state is flipped by hand and then pushed to every row, which also
                // recomputes the totals.
                cbAll.setChecked(!cbAll.isChecked());
                adapter.selectAll(cbAll.isChecked());
                break;
        }
    }

    @Override
    protected void addListener() {

    }


    /**
     * Both fields are written only by countPrice. trolleyIds is read by the checkout click.
     */
    private int countNum = 0;
    private String trolleyIds = "";

    /**
     * Binds each cart entry to a swipeable row with a checkbox, a price, a quantity stepper and a
     * delete button.
     */
    private class CarAdapter extends CommonRecyclerAdapter<GoodsCarListEntity> {

        public CarAdapter(Context context, List<GoodsCarListEntity> datas, int layoutid) {
            super(context, datas, layoutid);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final GoodsCarListEntity bean) {
            SwipeMenuLayout swipeLayout = holder.getView(R.id.swipeLayout);
            RoundedImageView rivStatus = holder.getView(R.id.rivStatus);
            CheckBox ctvSelect = holder.getView(R.id.ctvSelect);
            TextView tvPrice = holder.getView(R.id.tvPrice);

            TextView et_sku_quantity_input = holder.getView(R.id.et_sku_quantity_input);
            et_sku_quantity_input.setText(bean.getBuyNum()+ "");

            SpannableStringBuilder builder = StringUtils.changePartTextSize(ShopCarActivity.this, tvPrice.getText() + "", 11, 0, 1);
            tvPrice.setText(builder);
            //此处只有下架
            if (bean.getSkuState()==0 || bean.getSpuState()==0) {
                rivStatus.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.rivStatus, R.drawable.img_yxj);
                ctvSelect.setChecked(false);
            } else {
                if (bean.getStock() <= 0) {//无货
                    rivStatus.setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.rivStatus, R.drawable.img_ysq);
                    ctvSelect.setChecked(false);
                } else {
                    rivStatus.setVisibility(View.GONE);
                    ctvSelect.setChecked(bean.isSelect());
                }

            }


            holder.setImageByUrl(R.id.rivGoodsImg, bean.getLineImg());
            holder.setText(R.id.tvGoodsName, bean.getSpuName());

            holder.setText(R.id.tvSelectSku, AppUtils.getCommodityAttrValue(bean.getSpecsJson()));

            // The price is rounded up to two decimals, so 3.141 shows as ￥3.15. A null price shows
            // ￥0.
            if (bean.getPrice() != null)
                holder.setText(R.id.tvPrice, String.format("￥%s", bean.getPrice().setScale(2, BigDecimal.ROUND_UP)));
            else
                holder.setText(R.id.tvPrice, "￥0");
            // One listener serves the five child views listed after it and dispatches on the view
            // id.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object object) {
                    switch (view.getId()) {
                        case R.id.layout:
                            // Taps on delisted or out-of-stock rows are ignored, so those rows
                            // cannot be toggled.
                            if (bean.getSkuState()==0 || bean.getSpuState()==0) {
                                return;
                            }
                            if (bean.getStock() <= 0){
                                return;
                            }
                            bean.setSelect(!bean.isSelect());
                            countPrice();
                            // isAllSelect also counts the rows that cannot be bought, so one
                            // delisted row keeps the select-all box off.
                            cbAll.setChecked(isAllSelect());
                            notifyDataSetChanged();

                            break;
                        case R.id.btnDel:
                            // After a successful delete the whole list is reloaded, which also
                            // clears every selection.
                            delCart(bean.getId(), new OnCallback<String>() {
                                @Override
                                public void callback(String data) {
                                    getShopCartList();
                                }
                            });
                            break;
                        case R.id.btn_sku_quantity_minus:
                            // The quantity never goes below 1 here; a row can only be removed with
                            // delete.
                            if (bean.getBuyNum() <= 1)
                                return;
                            // The new count is sent to the server, and the local row changes only
                            // when the callback reports "1", meaning success.
                            int buyNum2 = bean.getBuyNum() - 1;
                            updateCartNum(bean.getId(), buyNum2 + "", new OnCallback<String>() {
                                @Override
                                public void callback(String data) {
                                    if ("1".equals(data))
                                        reduceGoodsNumber(holder.getListPosition(), buyNum2);
                                }
                            });

                            break;
                        case R.id.btn_sku_quantity_plus:
                            LogUtil.v("TAG--",bean.getBuyNum()+"--"+bean.getStock());
                            // The plus button stops at stock. For example, buyNum 5 with stock 5
                            // shows a toast and sends nothing.
                            if (bean.getBuyNum() >= bean.getStock()) {
                                ToastUtils.showToast("商品数量不能大于库存", 0);
                                return;
                            }
                            int buyNum = bean.getBuyNum() + 1;
                            updateCartNum(bean.getId(), buyNum + "", new OnCallback<String>() {
                                @Override
                                public void callback(String data) {

                                    if ("1".equals(data))
                                        addGoodsNumber(holder.getListPosition(), buyNum, bean.getStock());
                                }
                            });

                            break;
                        case R.id.et_sku_quantity_input:
                            // Tapping the quantity opens a dialog editor instead of editing
                            // inline.
                            showNum(CarAdapter.this, bean, holder.getListPosition());
                            break;
                    }
                }
            }, R.id.layout, R.id.btnDel, R.id.btn_sku_quantity_minus, R.id.btn_sku_quantity_plus, R.id.et_sku_quantity_input);
        }

        /**
         * 减少数量，服务端成功后更新
         */
        private void reduceGoodsNumber(int position, int reduceNum) {
            // Applies a server-confirmed decrease to the row at position, redraws that row and
            // recomputes the totals. Counts below 1 are ignored.
            if (reduceNum < 1) return;
            getData().get(position).setBuyNum(reduceNum);
            notifyItemChanged(position);
            countPrice();
        }

        /**
         * 增加数量，服务端成功后更新
         */
        private void addGoodsNumber(int position, int reduceNum, int stock) {
            // Here reduceNum holds the increased count, which is applied only if it does not
            // exceed stock.
            if (reduceNum > stock) return;
            getData().get(position).setBuyNum(reduceNum);
            notifyItemChanged(position);
            countPrice();
        }

        /**
         * Sets the flag on every row, including delisted and out-of-stock ones. countPrice still
         * excludes those from totals, and convert shows them unchecked.
         */
        public void selectAll(boolean isCheck) {
            for (GoodsCarListEntity bean : getData()) {
                bean.setSelect(isCheck);
            }
            countPrice();
            notifyDataSetChanged();
        }

        /**
         * Resets the counters and rebuilds them from all rows, using only rows that are selected,
         * in stock and listed. Example: selected rows a (2.50 × 2) and b (1.00 × 3) give countNum
         * 5, total 8.00 and trolleyIds "a,b,". A row with a null price still adds to countNum and
         * trolleyIds but not to the total.
         */
        private BigDecimal countPrice() {
            BigDecimal totalPrice = new BigDecimal(0);
            countNum = 0;
            trolleyIds = "";
            for (GoodsCarListEntity bean : getData()) {
                if (bean.isSelect() && bean.getStock() > 0 &&bean.getSpuState()!=0&&bean.getSkuState()!=0) {
                    trolleyIds = trolleyIds + bean.getId() + ",";
                    countNum += bean.getBuyNum();
                    if (bean.getPrice() != null) {
                        LogUtil.e("ShopCar", "当前价格==" + bean.getPrice().setScale(2, BigDecimal.ROUND_UP));
                        totalPrice = totalPrice.add(bean.getPrice().multiply(BigDecimal.valueOf(bean.getBuyNum())));
                    }
                }
            }
            // The button shows the number of units, not rows.
            btnAccounts.setText("去结算(" + countNum + ")");
            tvTotalPrice.setText(String.format("￥%s", totalPrice.setScale(2, BigDecimal.ROUND_UP)));
            return totalPrice;
        }

        /**
         * Returns true for an empty list, since the loop never finds an unselected row.
         */
        private boolean isAllSelect() {

            for (GoodsCarListEntity bean : getData()) {
                if (!bean.isSelect()) {
                    return false;
                }
            }
            return true;
        }


    }

    /**
     * 获取购物车列表
     */
    private void getShopCartList() {
        // Each request builds the service from the shared Retrofit instance in NetWorkManager.
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<List<GoodsCarListEntity>>> observable = httpService.getShopCartList(shopID);
        Observer<HttpResult<List<GoodsCarListEntity>>> observer = new Observer<HttpResult<List<GoodsCarListEntity>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Loading starts on subscription and stops in onError or onComplete.
                startLoading();
            }

            @Override
            public void onNext(HttpResult<List<GoodsCarListEntity>> response) {
                // The refresh indicator is ended whether the server reports success or not.
                refreshLayout.finishRefresh();
                if (response.isSuccess()) {
                    datas.clear();
                    if (response.getData() != null) {
                        datas.addAll(response.getData());
                    }
                    // Clears the selection flags on the fresh rows and reruns countPrice, which
                    // resets trolleyIds to "" so ids from before the reload cannot be checked out.
                    adapter.selectAll(false);
                    adapter.notifyDataSetChanged();
                    cbAll.setChecked(false);
                } else {
                    ToastUtils.showToast(response.getMsg(), 0);
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("location", "====" + e.toString());
                refreshLayout.finishRefresh();
                ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        };
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // observer touches views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更新数量
     */
    private void updateCartNum(String id, String buyNum, final OnCallback<String> okCallback) {
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> observable = httpService.updateCartNum(id, buyNum);
        Observer<HttpResult<String>> observer = new Observer<HttpResult<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> response) {

                // On success the callback receives "1", which callers compare against. On failure
                // the server message is toasted and the callback is not called.
                if (response.isSuccess()) {
                    if (okCallback != null) {
                        okCallback.callback("1");
                    }
                } else {
                    ToastUtils.showToast(response.getMsg(), 0);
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
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 删除购物车
     */
    private void delCart(String id, final OnCallback<String> okCallback) {
        // Same flow as updateCartNum, but deletes the cart row with the given id.
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> observable = httpService.delCart(id);
        Observer<HttpResult<String>> observer = new Observer<HttpResult<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> response) {

                if (response.isSuccess()) {
                    if (okCallback != null) {
                        okCallback.callback("1");
                    }
                } else {
                    ToastUtils.showToast(response.getMsg(), 0);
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
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * EventBus 事件接收，订单更新后刷新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        // Only the "action_update_order" status triggers a reload; other statuses are ignored.
        if (event != null) {
            String status = event.getStatus();
            switch (status) {
                case "action_update_order"://订单操作成功后
                    //需要刷新
                    getShopCartList();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 弹出修改数量窗口
     */
    private void showNum(final CarAdapter adapter, final GoodsCarListEntity bean, final int position) {
        // Edits the quantity in a dialog. The row changes only after the server confirms the new
        // count.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_car_num, Gravity.CENTER);
        final EditText input = dialog.findViewById(R.id.et_sku_quantity_input);
        ImageView btnMinus = dialog.findViewById(R.id.btn_sku_quantity_minus);
        ImageView btnPlus = dialog.findViewById(R.id.btn_sku_quantity_plus);
        TextView btnClose = dialog.findViewById(R.id.btnClose);
        TextView btnOk = dialog.findViewById(R.id.btnOk);
        input.setText(bean.getBuyNum()+"");
        dialog.setCanceledOnTouchOutside(false);
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numStr = input.getText() + "";
                if (TextUtils.isEmpty(numStr)) {
                    return;
                }
                int i = Integer.parseInt(numStr);
                // The minus button stops at 1.
                if (i <= 1) {
                    return;
                }
                input.setText(--i + "");
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numStr = input.getText() + "";
                if (TextUtils.isEmpty(numStr)) {
                    return;
                }
                int i = Integer.parseInt(numStr);
                // The plus button stops at stock, with a toast.
                if (i >= bean.getStock()) {
                    ToastUtils.showToast("商品数量不能大于库存", Toast.LENGTH_SHORT);
                    return;
                }
                input.setText(++i + "");
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String num = input.getText() + "";
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast("购买商品数量不能为空", 100);
                    return;
                }
                // Zero and negative counts are rejected here. The upper bound is enforced by the
                // text watcher below.
                if (Integer.parseInt(num) <= 0) {
                    ToastUtils.showToast("购买商品数量不能为0", 100);
                    return;
                }
                // The dialog is dismissed right after the request is sent, without waiting for the
                // reply.
                updateCartNum(bean.getId(), num, new OnCallback<String>() {
                    @Override
                    public void callback(String data) {
                        if ("1".equals(data)) {
                            bean.setBuyNum(Integer.parseInt(num));
                            adapter.notifyDataSetChanged();
                            // Recomputes the totals so that the new count is reflected in the
                            // price and in the checkout button.
                            adapter.countPrice();
                        }
                    }
                });


                dialog.dismiss();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the typed value is above stock, the last character is dropped. For example,
                // with stock 20, typing "25" leaves "2". The deletion runs this watcher again,
                // which checks the shorter value.
                if (!TextUtils.isEmpty(s)) {
                    String numStr = s.toString();
                    if (Integer.parseInt(numStr) > bean.getStock()) {
                        ToastUtils.showToast("库存最大为" + bean.getStock(), 0);
                        s.delete(numStr.length() - 1, numStr.length());
                    }
                }
            }
        });

    }
}

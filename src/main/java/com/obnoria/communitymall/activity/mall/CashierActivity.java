/*
 * Runs a checkout screen that shows an order total, lets the user pick WeChat Pay or Alipay, and
 * can optionally apply a points deduction before paying. initData reads the price, source and
 * order id from the intent extras. When the source is "3", it sums a list of scheme amounts into
 * the total. It then asks the server for deduction info, whose result in orderEntity enables the
 * points checkbox. On pay, paramMap is sent to one of two order endpoints, and the returned data
 * goes to the matching payment SDK. SDK success broadcasts an "action_update_order" event and
 * closes the screen.
 */
package com.obnoria.communitymall.activity.mall;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.payment.alipay.Alipay;
import com.common.myapplibrary.payment.weixin.WXPay;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.order.OrderListActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.OrderEntity;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ColorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银台Activity
 */
public class CashierActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.nvScroll)
    NestedScrollView nvScroll;
    @BindView(R.id.imHead)
    ImageView imHead;
    @BindView(R.id.tvOrderTotalPrice)
    TextView tvOrderTotalPrice;
    @BindView(R.id.rgPayType)
    RadioGroup rgPayType;
    @BindView(R.id.linIntegral)
    LinearLayout linIntegral;
    @BindView(R.id.linPaid)
    LinearLayout linPaid;
    @BindView(R.id.cbSelect)
    CheckedTextView cbSelect;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.tvDiscountPrice)
    TextView tvDiscountPrice;
    @BindView(R.id.tvPaidPrice)
    TextView tvPaidPrice;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.rvDifference)
    RecyclerView rvDifference;
    @BindView(R.id.rlScheme)
    RelativeLayout rlScheme;

    /**
     * Deduction info from orderPayInfo. It stays null until that request succeeds with data, and
     * the points checkbox ignores taps until then.
     */
    private OrderEntity orderEntity;
    /**
     * Order total as a decimal string. It comes from the "price" extra, or from the summed scheme
     * amounts when from is "3". It may stay empty, and every parse below checks for that first.
     */
    private String orderPrice = "";
    /**
     * Source of the checkout. "3" selects the scheme list and the Non endpoints, and "1", "2" or
     * "3" skip opening the order list after a success call.
     */
    private String from = "";
    /**
     * Running sum of the scheme amounts, starting at zero; entries with a null amount are skipped.
     */
    private BigDecimal differencePrice = new BigDecimal(0);
    /**
     * Request body shared by the pay calls. It holds indentId, payWay and, for orderPay only,
     * isDeiduct.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Chosen platform, kept in step with paramMap's "payWay" by the radio listener. The payment
     * handlers read this field, not the map, to pick an SDK.
     */
    private String payWay = "wechat";
    /**
     * 支付宝
     */
    private Alipay alipay = null;
    /**
     * 微信
     */
    private WXPay wxPay = null;
    /**
     * Receives the Alipay SDK result for any of the pay requests below.
     */
    Alipay.AlipayResultCallBack alipayResultCallBack = new Alipay.AlipayResultCallBack() {
        // Posts the same refresh event as the other success paths, then closes the cashier.
        @Override
        public void onSuccess() {
            //支付成功
            //更新一些列表
            EventBus.getDefault().post(new EventEntity("action_update_order"));
            //关闭界面
            finish();
        }

        // Only shows a toast; the screen stays open so the user can pay again.
        @Override
        public void onDealing() {
            //支付失败
            ToastUtils.showToast("支付失败", 100);
        }

        @Override
        public void onError(int error_code) {
            //支付错误
            ToastUtils.showToast("支付宝错误code=" + error_code, 100);
        }

        // Cancel does nothing, which leaves the screen as it was.
        @Override
        public void onCancel() {

        }
    };

    /**
     * Receives the WeChat Pay SDK result; it mirrors the Alipay callback without a pending state.
     */
    WXPay.WXPayResultCallBack wxPayResultCallBack = new WXPay.WXPayResultCallBack() {
        @Override
        public void onSuccess() {
            //更新一些列表
            EventBus.getDefault().post(new EventEntity("action_update_order"));
            //关闭界面
            finish();
        }

        // The numeric SDK error code is shown to the user as it is.
        @Override
        public void onError(int error_code) {
            //支付错误
            ToastUtils.showToast("微信错误code=" + error_code, 100);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Layout handed to the base activity.
     */
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_cashier;
    }

    /**
     * Lets the title bar draw under the status bar, which is why its background alpha is driven by
     * scrolling in addListener.
     */
    @Override
    protected void initView() {
        //沉浸式设置
        setImmerseLayout(titleBar.layout_title, false);
    }

    /**
     * Sets up the payment SDKs and radio defaults, then reads the extras, fills the total and
     * starts the deduction lookup. The lookup comes last because it needs the final orderPrice.
     */
    @Override
    protected void initData() {
        // Both SDK helpers must exist before any pay response arrives, because the handlers call
        // them directly.
        alipay = Alipay.getInstance(this);
        wxPay = WXPay.getInstance(this, "WX_APP_ID");
        // The default check is set before the listener is attached, so it does not fire the
        // listener. payWay already defaults to "wechat", and the map entry is set further down.
        rgPayType.check(R.id.rbWx);
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two radio buttons leave payWay and the map unchanged.
                switch (checkedId) {
                    case R.id.rbWx:
                        payWay = "wechat";
                        paramMap.put("payWay", "wechat");
                        break;
                    case R.id.rbAl:
                        payWay = "alipay";
                        paramMap.put("payWay", "alipay");
                        break;
                }
            }
        });
        // An absent key yields "" rather than null, so the isEmpty checks cover a missing price.
        orderPrice = getIntent().getExtras().getString("price", "");
        from = getIntent().getExtras().getString("from", "");
        // Order id sent as indentId. It is "" when the extra is missing.
        String orderId = getIntent().getExtras().getString("orderId", "");
        //from为3时显示差价方案列表，总价按方案金额合计
        if ("3".equals(from)) {
            // The scheme panel is only made visible on this path; other sources keep it as the
            // layout defines it.
            rlScheme.setVisibility(View.VISIBLE);
            tvInfo.setText("请认真核实信息准确后再进行支付");
            String orderJson = getIntent().getExtras().getString("orderJson", "");
            // With no JSON, the list stays empty and orderPrice keeps the value of the "price"
            // extra.
            if (!TextUtils.isEmpty(orderJson)) {
                rvDifference.setLayoutManager(new LinearLayoutManager(this));
                QyRecyclerviewAdapter adapter = null;
                // Parses the JSON array into scheme entries, each with a name and a BigDecimal
                // amount.
                List<OtherEntity> lsit = GsonUtils.gsonToList(orderJson, OtherEntity.class);
                if (lsit != null) {
                    for (OtherEntity entity : lsit) {
                        if (entity.getMoney() != null) {
                            // Example: amounts 10.005 and 5 give 15.005.
                            differencePrice = differencePrice.add(entity.getMoney());
                        }
                    }
                    // The sum replaces the intent price. With the 15.005 example, ROUND_UP (away
                    // from zero) gives "15.01", and this string is what the later lookup and
                    // display use.
                    orderPrice = differencePrice.setScale(2, BigDecimal.ROUND_UP) + "";
                    tvOrderTotalPrice.setText(String.format("%s", orderPrice));
                }
                // Each row uses view_order_scheme_list and is bound by the callback below.
                adapter = new QyRecyclerviewAdapter<OtherEntity>(this, R.layout.view_order_scheme_list);
                adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<OtherEntity>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder holder, OtherEntity entity, int position) {
                        holder.setText(R.id.tvSchemeName, entity.getName());
                        if (entity.getMoney() != null) {
                            holder.setText(R.id.tvSchemePrice, String.format("￥%s", entity.getMoney().setScale(2, BigDecimal.ROUND_UP)));
                        } else {
                            holder.setText(R.id.tvSchemePrice, String.format("￥%s", "0"));
                        }
                    }
                });
                // Entries with a null amount still get a row even though they add nothing to the
                // total.
                adapter.setData(lsit);
                rvDifference.setAdapter(adapter);
            }
        }
        //订单号
        paramMap.put("indentId", orderId);
        //支付平台
        paramMap.put("payWay", "wechat");
        // Normalises the shown total to two decimals, for example "20" to "20.00" and "19.991" to
        // "20.00". A non-numeric price would make the BigDecimal constructor throw.
        if (!TextUtils.isEmpty(orderPrice)) {
            BigDecimal bigDecimal = new BigDecimal(orderPrice);
            tvOrderTotalPrice.setText(String.format("%s", bigDecimal.setScale(2, BigDecimal.ROUND_UP)));
        } else {
            tvOrderTotalPrice.setText(String.format("%s", orderPrice));
        }
        //获得是否要开启，积分可否使用
        orderPayInfo(orderPrice);
    }

    /**
     * Resizes the header image once it has been measured, and links the title bar colour to the
     * scroll position.
     */
    @Override
    protected void addListener() {

        // Heights are only known at pre-draw time, so the resize waits for a measured height above
        // zero and then removes the listener so it runs once.
        imHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (imHead.getMeasuredHeight() > 0) {
                    ViewHeightUtil.setViewHeight(CashierActivity.this, imHead, 0, 1, 375, 150);
                    imHead.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returns false on every call, which cancels the pending draw pass.
                return false;
            }
        });

        nvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll distance in pixels over which the title bar colour changes.
                int offset = 80;
                //滚动距离在0到offset之间时，标题栏背景透明度渐变
                if (scrollY <= 0) {
                    // At the top, the alpha argument is 0.
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
                } else if (scrollY > 0 && scrollY <= offset) {
                    float scale = (float) scrollY / offset;
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                } else {
                    // Past the offset, 255 is passed as the alpha argument.
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#82BA54")));
                }
            }
        });
    }

    /**
     * One click handler for back, the points help text, the points checkbox and the pay button.
     */
    @OnClick({R.id.btn_title_left, R.id.tvTip, R.id.cbSelect, R.id.tvPay})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvTip:
                showSignDialog();
                break;
            case R.id.cbSelect:
                // Taps before the deduction info arrives are ignored.
                if (orderEntity == null) {
                    return;
                }
                // When the server says the deduction cannot be used, its reason is shown and the
                // box is not toggled.
                if (orderEntity.getIsSuccess() == 0) {
                    ToastUtils.showToast(orderEntity.getReason(), 100);
                    return;
                }
                // The box is toggled by hand, and the paid amount is recomputed from orderPrice
                // each time, not from the text shown.
                cbSelect.setChecked(!cbSelect.isChecked());
                if (cbSelect.isChecked()) {
                    //减去积分抵扣金额
                    if (!TextUtils.isEmpty(orderPrice)) {
                        BigDecimal bigDecimal = new BigDecimal(orderPrice);
                        // Example: price "30" with money 10 shows "¥20.00". A null money subtracts
                        // nothing.
                        tvPaidPrice.setText(String.format("¥%s", bigDecimal.subtract(orderEntity.getMoney() != null ? orderEntity.getMoney() : BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_UP)));
                    } else {
                        tvPaidPrice.setText(String.format("¥%s", orderPrice));
                    }
                } else {
                    if (!TextUtils.isEmpty(orderPrice)) {
                        BigDecimal bigDecimal = new BigDecimal(orderPrice);
                        // Unchecking restores the full price rounded up to two places.
                        tvPaidPrice.setText(String.format("¥%s", bigDecimal.setScale(2, BigDecimal.ROUND_UP)));
                    } else {
                        tvPaidPrice.setText(String.format("¥%s", orderPrice));
                    }
                }
                break;
            case R.id.tvPay:
                // Sent as "1" or "0" from the current checkbox state. orderPayNon removes the key
                // again, so only orderPay receives it.
                if (cbSelect.isChecked()) {
                    paramMap.put("isDeiduct", "1");
                } else {
                    paramMap.put("isDeiduct", "0");
                }
                // Source "3" uses the Non endpoint, and other sources use the regular one. Both
                // hand their result to the same SDK callbacks.
                if ("3".equals(from)) {
                    orderPayNon();
                } else {
                    orderPay();
                }
                break;
        }
    }

    /**
     * 显示积分说明
     */
    private void showSignDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_integral, Gravity.CENTER);
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.layout);
        TextView tvAdjustment = (TextView) dialog.findViewById(R.id.tvAdjustment);
        TextView tvCount = (TextView) dialog.findViewById(R.id.tvCount);
        ImageView btnSignConfirm = (ImageView) dialog.findViewById(R.id.btnSignConfirm);
        // Sizes the dialog's root layout with the shared helper, using 240 by 340.
        ViewHeightUtil.setViewSize(this, layout, 240, 340);
        tvAdjustment.setText("1.订单金额大于20元(含);\n2.积分数量大于1000个(含);\n3.积分支付不得超过每笔订单应付金额的50%。");
        tvCount.setText("1.使用积分数量为1000的整数倍;\n2.1000积分抵10元。");
        // The confirm image is the only control in this code that closes the dialog.
        btnSignConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 根据订单金额获取积分抵扣信息
     */
    private void orderPayInfo(String price) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .orderPayInfo(price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading indicator, which onComplete or onError hides.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderEntity> result) {
                        // A successful response with null data changes nothing on screen.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                // Stored before the checks, so the checkbox handler can use it
                                // even when isOpen is not 1.
                                orderEntity = result.getData();
                                //看商品是否支持积分抵用
                                if (orderEntity.getIsOpen() == 1) {//支持
                                    linIntegral.setVisibility(View.VISIBLE);
                                    linPaid.setVisibility(View.VISIBLE);
                                    tvIntegral.setText(String.format("%s", result.getData().getUserPoint()));
                                    // Pre-ticks the box only when the server reports isSuccess 1.
                                    cbSelect.setChecked(orderEntity.getIsSuccess() == 1);
                                    // The paid price is first set to the full price. It is
                                    // replaced just below by price minus money when money is
                                    // present, the price is known and the deduction is checked.
                                    if (!TextUtils.isEmpty(orderPrice)) {
                                        BigDecimal bigDecimal = new BigDecimal(orderPrice);
                                        tvPaidPrice.setText(String.format("¥%s", bigDecimal.setScale(2, BigDecimal.ROUND_UP)));
                                    } else {
                                        tvPaidPrice.setText(String.format("¥%s", orderPrice));
                                    }
                                    if (orderEntity.getMoney() != null) {
                                        if (cbSelect.isChecked() && !TextUtils.isEmpty(orderPrice)) {
                                            BigDecimal bigDecimal = new BigDecimal(orderPrice);
                                            tvPaidPrice.setText(String.format("¥%s", bigDecimal.subtract(orderEntity.getMoney()).setScale(2, BigDecimal.ROUND_UP)));
                                        }
                                        // Discount shown rounded up, for example 9.999 as
                                        // "¥10.00".
                                        tvDiscountPrice.setText(String.format("¥%s", orderEntity.getMoney().setScale(2, BigDecimal.ROUND_UP)));
                                    } else {
                                        tvDiscountPrice.setText("¥0");
                                    }
                                } else {
                                    linPaid.setVisibility(View.GONE);
                                    linIntegral.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // A failure shows the server message and leaves orderEntity as it was.
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // The loader is also hidden on error, because onComplete does not follow
                        // an error.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 调用订单支付成功接口
     */
    private void orderSuccess(String orderId) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .orderSuccess(orderId)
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
                            //更新一些列表
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
                            //跳转界面
                            if (!(from.equals("1") || from.equals("2") || from.equals("3"))) {
                                // Opened before finish so the user lands on the order list instead
                                // of the previous screen.
                                mystartActivity(OrderListActivity.class);
                            }
                            //关闭界面
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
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
     * from为3时的订单支付成功接口
     */
    private void orderSuccessNon(String orderId) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .orderSuccessNon(orderId)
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
                            //更新一些列表
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
                            //跳转界面
                            if (!(from.equals("1") || from.equals("2") || from.equals("3"))) {
                                mystartActivity(OrderListActivity.class);
                            }
                            //关闭界面
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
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
     * 调用订单支付接口
     */
    private void orderPay() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .orderPay(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            // Alipay takes the payload's string form, while WeChat takes it
                            // serialised back to JSON by Gson, so each receives the format it
                            // expects.
                            if ("alipay".equals(payWay)) {
                                //调用支付宝SDK
                                alipay.doPay(result.getData() + "", alipayResultCallBack);
                            } else if ("wechat".equals(payWay)) {
                                //调用微信SDK
                                wxPay.doPay(GsonUtils.gsonToString(result.getData()), wxPayResultCallBack);
                            }
                        } else {
                            // A refused request only shows the message, and no SDK is started.
                            ToastUtils.showToast(result.getMsg(), 0);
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
     * from为3时调用的支付接口
     */
    private void orderPayNon() {
        // Removes the deduction flag that the pay click has just added, so this endpoint never
        // receives it.
        paramMap.remove("isDeiduct");
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .orderPayNon(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            if ("alipay".equals(payWay)) {
                                //调用支付宝SDK
                                alipay.doPay(result.getData() + "", alipayResultCallBack);
                            } else if ("wechat".equals(payWay)) {
                                //调用微信SDK
                                wxPay.doPay(GsonUtils.gsonToString(result.getData()), wxPayResultCallBack);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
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
     * 测试支付
     */
    private void payTest() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .testPay(payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            if ("alipay".equals(payWay)) {
                                //调用支付宝SDK
                                alipay.doPay(result.getData() + "", alipayResultCallBack);
                            } else if ("wechat".equals(payWay)) {
                                //调用微信SDK
                                wxPay.doPay(GsonUtils.gsonToString(result.getData()), wxPayResultCallBack);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                        }
                    }

                    // Unlike the other requests, the error is not logged; it is only shown as a
                    // toast.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

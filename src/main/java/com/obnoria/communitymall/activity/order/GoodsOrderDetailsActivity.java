/*
 * Shows the details of one order, loaded from the server by the id passed in the intent, and lets
 * the user act on it. initData picks one of two request paths from the "type" extra. Each response
 * goes through updateData, which fills the address, goods or content, price, step and button
 * sections, and keeps the order in orderEntity for the click handlers. The cancel, complete and
 * delete requests post an "action_update_order" event over EventBus. This activity also subscribes
 * to that event and reloads the order. It registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.obnoria.communitymall.activity.order;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.OrderDetail;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.MediaPlayerManager;
import com.obnoria.communitymall.view.step.HorizontalStepView;
import com.obnoria.communitymall.view.step.StepBean;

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

/**
 * The screen serves two kinds of order. The intent's "type" decides which request path and which
 * blocks are shown. The response's own type decides how the content sections are filled.
 */
public class GoodsOrderDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.orderStatus)
    HorizontalStepView orderStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.layoutGoods)
    LinearLayout layoutGoods;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.tvCommodityPrice)
    TextView tvCommodityPrice;
    @BindView(R.id.tvDiscountPrice)
    TextView tvDiscountPrice;
    @BindView(R.id.linCommodityPrice)
    LinearLayout linCommodityPrice;
    @BindView(R.id.tvServerPrice)
    TextView tvServerPrice;
    @BindView(R.id.tvEarnestPrice)
    TextView tvEarnestPrice;
    @BindView(R.id.linNonPrice)
    LinearLayout linNonPrice;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvSellerName)
    TextView tvSellerName;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.vLine)
    View vLine;
    @BindView(R.id.layoutRemark)
    LinearLayout layoutRemark;
    @BindView(R.id.linButton)
    LinearLayout linButton;
    @BindView(R.id.rvDifference)
    RecyclerView rvDifference;
    @BindView(R.id.rlDIfference)
    RelativeLayout rlDIfference;
    @BindView(R.id.tvObjType)
    TextView tvObjType;
    @BindView(R.id.tvCateName)
    TextView tvCateName;
    @BindView(R.id.tvRecorderContent)
    TextView tvRecorderContent;
    @BindView(R.id.nineGridview)
    NineGridView nineGridview;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.linNonContent)
    LinearLayout linNonContent;

    /**
     * Goods list adapter. It is created in initView and gets its bind callback in addListener, so
     * addListener depends on initView having run first.
     */
    private QyRecyclerviewAdapter<CommodityEntity> adapter;
    /**
     * One list reused across loads. updateData clears and refills it on each successful response,
     * so a reload replaces the goods instead of adding them again.
     */
    private List<CommodityEntity> productList = new ArrayList<>();
    /**
     * The order from the last successful response. It stays null until a response arrives. The
     * voice playback and every button handler read it.
     */
    private OrderDetail orderEntity;

    /**
     * Order id from the "id" extra, with "" when the key is absent. Every request on this screen
     * sends it, and the evaluate and flow-log screens receive it.
     */
    private String detailId = "";
    /**
     * Taken from the "type" extra and null if that extra is missing. The checks use
     * "non".equals(type), so a null value takes the regular path.
     */
    private String type = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_goods_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);

        // The adapter must exist before addListener sets its bind callback and before updateData
        // calls setData on it.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.item_layout_mall_confirmord);
        rvContent.setAdapter(adapter);

        // EventBus raises an error when the same subscriber registers twice, so registration only
        // happens when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");

        // getExtras() is read directly, so the intent must carry an extras bundle. Only the "id"
        // key falls back to "".
        detailId = getIntent().getExtras().getString("id", "");

        // "non" orders load through orderDetailNon and show the earnest price and content blocks.
        // All other orders load through orderDetail and show the goods list and commodity price.
        if ("non".equals(type)) {
            linNonPrice.setVisibility(View.VISIBLE);
            linCommodityPrice.setVisibility(View.GONE);
            linNonContent.setVisibility(View.VISIBLE);
            layoutGoods.setVisibility(View.GONE);

            getOrderDataNon();
        } else {
            linNonPrice.setVisibility(View.GONE);
            linNonContent.setVisibility(View.GONE);
            linCommodityPrice.setVisibility(View.VISIBLE);
            layoutGoods.setVisibility(View.VISIBLE);

            getOrderData();
        }
    }

    @Override
    protected void addListener() {
        // Binds one goods row: image, name, quantity, unit price and a spec text built by AppUtils
        // from the item's specs.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CommodityEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, CommodityEntity entity, int position) {
                viewHolder.setImage(R.id.rivGoodsImg, entity.getLineImg());
                viewHolder.setText(R.id.tvGoodsName, entity.getName());

                // The quantity is prefixed with x; a number of 3 shows as "x3".
                viewHolder.setText(R.id.tvBuyNum, String.format("x%s", entity.getNumber()));

                if (entity.getPrice() != null) {
                    // ROUND_UP rounds away from zero whenever a dropped digit is non-zero. So
                    // 12.341 shows as 12.35 and 12.3 shows as 12.30. A null price leaves the field
                    // empty rather than failing.
                    viewHolder.setText(R.id.tvPrice, String.format("%s", entity.getPrice().setScale(2, BigDecimal.ROUND_UP)));
                } else {
                    viewHolder.setText(R.id.tvPrice, "");
                }

                viewHolder.setText(R.id.tvSelectSku, AppUtils.getCommodityAttrValue(entity.getSpecs()));
            }
        });
    }

    /**
     * Handles the title bar's back button and the voice entry. The voice entry acts as a play/stop
     * toggle on the shared MediaPlayerManager instance.
     */
    @OnClick({R.id.btn_title_left, R.id.tvRecorderContent})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

            case R.id.tvRecorderContent:
                // 停止播放和开始播放
                if (MediaPlayerManager.getInstance(this).isPlay()) {
                    //停止 停止播放
                    MediaPlayerManager.getInstance(this).stop();
                } else {
                    // Nothing plays until an order has loaded and it carries a voice value. Only
                    // the text before the first underscore is played, the same part updateData
                    // treats as the address when it reads the duration.
                    if (orderEntity != null && !TextUtils.isEmpty(orderEntity.getVoice())) {
                        //播放

                        MediaPlayerManager.getInstance(this).play(orderEntity.getVoice().split("_")[0]);
                    }
                }
                break;
        }
    }

    /**
     * show dialog
     */
    private void showTipsDialog() {
        // The three dialog methods use the same layout and differ only in title text and in which
        // request the confirm button starts.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);

        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.btn_ok);

        tv_dialog_title.setText("确定取消该订单？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog closes before the cancel request starts, so the loading indicator of that
        // request is not covered by the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderCancel();
            }
        });
    }

    private void showTipsCompleteDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);

        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.btn_ok);

        tv_dialog_title.setText("确定完成该订单？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming starts the complete request; the cancel button only closes the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderComplete();
            }
        });
    }

    private void showDelTipsDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);

        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.btn_ok);

        tv_dialog_title.setText("确定删除该订单？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming starts the delete request. On success that request also closes this screen.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderDel();
            }
        });
    }

    /**
     * Loads a regular order. The request runs on the io scheduler and its callbacks run on the
     * main thread, so they can touch views. startLoading runs on subscribe, and onError or
     * onComplete ends the stream, which stops the loading. A failed result shows the server
     * message and leaves the current views as they are.
     */
    private void getOrderData() {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .orderDetail(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderDetail> entity) {
                        if (entity.isSuccess()) {
                            updateData(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 0);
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
     * Same flow as getOrderData but against orderDetailNon. The response is the same OrderDetail
     * type and goes through the same updateData.
     */
    private void getOrderDataNon() {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .orderDetailNon(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderDetail> entity) {
                        if (entity.isSuccess()) {
                            updateData(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 0);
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
     * 取消订单
     */
    private void orderCancel() {
        // The server message is shown whether or not the request succeeded. On success the posted
        // event reaches onMessageEvent in this activity, which reloads the order, so the status,
        // steps and buttons follow the new state.
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .orderCancel(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        ToastUtils.showToast(entity.getMsg(), 0);

                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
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
     * 完成订单
     */
    private void orderComplete() {
        // Same pattern as orderCancel: a toast with the server message, and on success an update
        // event that makes this screen reload.
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .orderComplete(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        ToastUtils.showToast(entity.getMsg(), 0);

                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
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
     * 删除订单
     */
    private void orderDel() {
        // On success the update event is posted and then the screen finishes, since the order no
        // longer exists to be shown.
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .orderDel(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        ToastUtils.showToast(entity.getMsg(), 0);

                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_order"));

                            finish();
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
     * Fills every section from one response. A null response changes nothing and keeps the
     * previous content. The content branch follows the response's type, not the intent's type.
     */
    private void updateData(OrderDetail data) {
        if (data != null) {
            // Stored before anything else so that the button listeners built next have an order to
            // read when clicked.
            orderEntity = data;

            //处理按钮部分
            showButtons(data.getButtons());

            //订单状态和进度部分
            List<OtherEntity> stateList = data.getFlowStateList();
            // A missing step list is treated as empty. The step view's width then becomes zero and
            // no steps are built.
            if (stateList == null) {
                stateList = new ArrayList<>();
            }

            // The step view is 55dp wide per step. For example, 4 steps give 220dp converted to
            // pixels for this screen's density.
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 55) * stateList.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
            orderStatus.setLayoutParams(params);
            // Cleared first so a status from an earlier load does not stay when no step code
            // matches the current flow state.
            tvStatus.setText("");

            //地址、商品等部分
            if ("non".equals(data.getType())) {
                // Removes any compound drawables from the category label before its text is set
                // below.
                tvCateName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

                // Only "single" gets the individual label; any other order type, null included,
                // gets the team label.
                if ("single".equals(data.getOrderType())) {
                    tvObjType.setText("个人");
                } else {
                    tvObjType.setText("团队");
                }

                // A file type of "text" shows the written content. Any other value shows the voice
                // entry instead, even when no voice value is present.
                if ("text".equals(data.getFileType())) {
                    tvRecorderContent.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(data.getText());
                } else {
                    tvRecorderContent.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(data.getVoice())) {
                        String voiceUrl = data.getVoice();
                        if (!TextUtils.isEmpty(voiceUrl)) {
                            // The voice value can carry a duration after an underscore. For
                            // "a/b_15.mp3", strArr[1] is "15.mp3", and replaceAll (a regex, where
                            // the dot matches any character) strips the suffix to "15". That
                            // number is passed to TimeChange.setTime for the label, and "a/b" is
                            // kept as the address. Without an underscore the label text is not set
                            // here.
                            if (voiceUrl.contains("_")) {
                                String[] strArr = voiceUrl.split("_");
                                String timeStr = strArr[1].replaceAll(".mp3", "");
                                voiceUrl = strArr[0];
                                tvRecorderContent.setText(TimeChange.setTime(Long.parseLong(timeStr)));
                            }

                            // The callbacks only log the measured duration; the label text set
                            // above is what the user sees.
                            MediaPlayerManager.getInstance(this).getPlayTime(voiceUrl, new MediaPlayerManager.PlayTimeFormatListener() {
                                @Override
                                public void onTime(int time) {
                                    LogUtil.e("===", "===录音时长==" + time);
                                }

                                @Override
                                public void onTimes(String times) {

                                }
                            });
                        }
                    }
                }

                // The image string is split into URLs by AppUtils. Each URL serves as both
                // thumbnail and full-size image in the nine-grid preview.
                List<String> mUrlList = AppUtils.splitStrToList(data.getImgs());
                List<ImageInfo> mImageList = new ArrayList<>();
                for (String url : mUrlList) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(url);
                    info.setThumbnailUrl(url);
                    mImageList.add(info);
                }

                tvCateName.setText(data.getShowName());
                nineGridview.setAdapter(new NineGridViewClickAdapter(this, mImageList));

                // Earnings are shown as given, with no rounding, unlike the other prices.
                tvEarnestPrice.setText(String.format("￥%s", data.getEarnings()));
            } else {
                // On this branch orderEntity and data refer to the same order, since orderEntity
                // was set above.
                tvSellerName.setText(orderEntity.getShowName());

                tvRemark.setText(orderEntity.getRemark());
                // The divider and the remark block are both hidden when the remark is null or
                // empty, so no empty remark row is left.
                vLine.setVisibility(TextUtils.isEmpty(orderEntity.getRemark()) ? View.GONE : View.VISIBLE);
                layoutRemark.setVisibility(TextUtils.isEmpty(orderEntity.getRemark()) ? View.GONE : View.VISIBLE);


                // Cleared before refilling. A response without a product list shows an empty goods
                // list rather than the previous one.
                productList.clear();
                if (data.getProductList() != null) {
                    productList.addAll(data.getProductList());
                }
                adapter.setData(productList);
            }

            //差价部分
            if (!TextUtils.isEmpty(data.getStuffJson())) {
                rlDIfference.setVisibility(View.VISIBLE);

                rvDifference.setLayoutManager(new LinearLayoutManager(this));
                List<OtherEntity> list = GsonUtils.gsonToList(data.getStuffJson(), OtherEntity.class);
                // This local adapter shadows the field of the same name, so the goods list adapter
                // is not affected. A new adapter is built on each load.
                QyRecyclerviewAdapter adapter = new QyRecyclerviewAdapter<>(GoodsOrderDetailsActivity.this, R.layout.view_order_scheme_list);
                adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<OtherEntity>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, OtherEntity entity, int position) {
                        viewHolder.setText(R.id.tvSchemeName, entity.getName());
                        if (entity.getMoney() != null) {
                            // The amount is rounded up to two places, so 5.001 shows as ￥5.01. A
                            // null amount shows as ￥0.
                            viewHolder.setText(R.id.tvSchemePrice, String.format("￥%s", entity.getMoney().setScale(2, BigDecimal.ROUND_UP)));
                        } else {
                            viewHolder.setText(R.id.tvSchemePrice, String.format("￥%s", "0"));
                        }
                    }
                });

                adapter.setData(list);
                rvDifference.setAdapter(adapter);
            } else {
                rlDIfference.setVisibility(View.GONE);
            }

            // Builds one step per flow state. The step whose code equals the order's flow state is
            // the current step, or completed when it is the last step. Other steps are completed
            // when isEnd is 1 and not done otherwise, except the last step, which shows as current
            // when isEnd is 1. For example, with states A (isEnd 1), B, C (isEnd 0) and flow state
            // B, the result is A completed, B current, C not done.
            List<StepBean> stepList = new ArrayList<>();
            if (stateList != null) {
                for (int i = 0; i < stateList.size(); i++) {
                    OtherEntity entity = stateList.get(i);

                    StepBean bean = new StepBean();
                    bean.setName(entity.getStateName());

                    if (data.getFlowState().equals(entity.getCode())) {
                        // The status text becomes the name of the matching step; if several codes
                        // match, the last one wins.
                        tvStatus.setText(entity.getStateName());

                        if (i == stateList.size() - 1) {
                            bean.setState(StepBean.STEP_COMPLETED);
                        } else {
                            bean.setState(StepBean.STEP_CURRENT);
                        }

                        stepList.add(bean);
                    } else {
                        if (i == stateList.size() - 1) {
                            //最后一个
                            if (entity.getIsEnd() == 1) {
                                bean.setState(StepBean.STEP_CURRENT);
                            } else {
                                bean.setState(StepBean.STEP_UNDO);
                            }
                        } else {
                            if (entity.getIsEnd() == 1) {
                                bean.setState(StepBean.STEP_COMPLETED);
                            } else {
                                bean.setState(StepBean.STEP_UNDO);
                            }
                        }

                        stepList.add(bean);
                    }
                }
            }

            // The indicator icons are current, completed and default, and the text colors differ
            // for completed and uncompleted steps. The state set on each StepBean above decides
            // which icon and color a step gets.
            orderStatus.setStepViewTexts(stepList)
                    .setTextSize(11)
                    .setStepViewUnComplectedTextColor(Color.parseColor("#999999"))
                    .setStepViewComplectedTextColor(Color.parseColor("#666666"))
                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.icon_jxz))
                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.icon_ywc))
                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.icon_wwc));


            //价格部分
            BigDecimal goodsSumPrice = new BigDecimal(0);
            if (data.getProductList() != null) {
                for (CommodityEntity b : data.getProductList()) {
                    // Each line adds price × number. For example, 12.50 × 2 + 3.00 × 1 gives
                    // 28.00. A product with a null price adds nothing, as in the list binding,
                    // which tolerates null.
                    if (b.getPrice() != null) {
                        goodsSumPrice = goodsSumPrice.add(b.getPrice().multiply(new BigDecimal(b.getNumber())));
                    }
                }
            }

            // The total is rounded up to two places; 28.001 shows as ￥28.01.
            tvCommodityPrice.setText(String.format("￥%s", goodsSumPrice.setScale(2, BigDecimal.ROUND_UP)));
            // The discount is shown unrounded and prefixed with a minus sign.
            tvDiscountPrice.setText(String.format("-￥%s", data.getDiscountsMoney()));
            tvServerPrice.setText(String.format("￥%s", data.getServiceMoney().setScale(2, BigDecimal.ROUND_UP)));

            // A %s format turns a null value into the text "null", so missing contact fields show
            // that word rather than an empty field.
            tvUserName.setText(String.format("%s", data.getLinkman()));
            tvPhone.setText(String.format("%s", data.getPhone()));
            tvAddress.setText(String.format("%s", data.getAddress()));

            //订单编号部分
            tvOrderNo.setText(String.format("%s", data.getNumber()));
            tvCreateTime.setText(String.format("%s", data.getCreateTime()));
            // The codes "wechat" and "jsapi" share one payment label and "alipay" has another. Any
            // other value, null included, leaves the field blank.
            if ("wechat".equals(data.getPayWay()) || "jsapi".equals(data.getPayWay())) {
                tvPayType.setText(String.format("%s", "微信"));
            } else if ("alipay".equals(data.getPayWay())) {
                tvPayType.setText(String.format("%s", "支付宝"));
            } else {
                tvPayType.setText(String.format("%s", ""));
            }
        }
    }

    /**
     * 显示按钮部分
     *
     * @param btns
     */
    private void showButtons(String btns) {
        // Existing buttons are removed first, so each reload replaces the row instead of adding to
        // it. An empty or null string leaves the row empty.
        linButton.removeAllViews();
        if (!TextUtils.isEmpty(btns)) {
            String[] btnStrs;
            // The server sends button codes joined by commas. "cancel,payIndent" gives two
            // buttons, in that order from left to right, and a value without a comma gives one.
            if (btns.contains(",")) {
                btnStrs = btns.split(",");
            } else {
                btnStrs = new String[]{btns};
            }

            // Each button is 75dp by 29dp with a 5dp gap on its right, converted to pixels for
            // this screen's density.
            int width = DisplayUtil.dip2px(this, 75);
            int height = DisplayUtil.dip2px(this, 29);
            int gap = DisplayUtil.dip2px(this, 5);

            int len = btnStrs.length;
            for (int i = 0; i < len; i++) {
                String str = btnStrs[i];

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(0, 0, gap, 0);

                TextView textView = new TextView(this);
                textView.setTextSize(12);
                params.gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);

                // A code not listed below falls through with no text or style. It is still added
                // as a blank button, and its click matches no label.
                switch (str) {
//                        payIndent:立即付款,
//                        cancel:取消订单,
//                        payScheme:支付差价,
//                        linkPhone:电话联系,
//                        over:订单完成,
//                        evaluate:评价,
//                        del:删除订单

                    case "payIndent"://立即付款
                        textView.setText("立即付款");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg1);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        break;

                    case "cancel"://取消订单
                        textView.setText("取消订单");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg2);
                        textView.setTextColor(Color.parseColor("#82BA54"));
                        break;

                    case "payScheme"://支付差价
                        textView.setText("支付差价");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg1);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        break;

                    case "linkPhone"://电话联系
                        textView.setText("电话联系");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg3);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        break;

                    case "over"://订单完成
                        textView.setText("订单完成");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg4);
                        textView.setTextColor(Color.parseColor("#666666"));
                        break;

                    case "evaluate"://评价
                        textView.setText("评价");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg1);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        break;

                    case "del"://删除订单
                        textView.setText("删除订单");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg2);
                        textView.setTextColor(Color.parseColor("#82BA54"));
                        break;

                    case "flowLog"://流程记录
                        textView.setText("流程记录");
                        textView.setBackgroundResource(R.drawable.order_list_btn_bg2);
                        textView.setTextColor(Color.parseColor("#82BA54"));
                        break;
                }

                // The click handler switches on the label shown, not on the server code. Each
                // label here must match the text set in the switch above exactly, or the button
                // does nothing.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String btn = textView.getText().toString();
                        switch (btn) {
                            case "取消订单"://取消订单
                                showTipsDialog();
                                break;

                            case "立即付款"://付款
                                // Goes to the cashier with the order id and the total rounded up
                                // to two places. "from" is "2" for a non order and "1" otherwise,
                                // based on the loaded order's type.
                                Bundle savedInstanceState = new Bundle();
                                savedInstanceState.putString("orderId", orderEntity.getId());
                                if (orderEntity.getType().equals("non")) {
                                    savedInstanceState.putString("from", "2");
                                } else {
                                    savedInstanceState.putString("from", "1");
                                }
                                savedInstanceState.putString("price", "" + orderEntity.getSumMoney().setScale(2, BigDecimal.ROUND_UP));

                                mystartActivity(CashierActivity.class, savedInstanceState);
                                break;

                            case "支付差价"://支付差价
                                // Paying the difference also goes to the cashier, with "from" set
                                // to "3" and the raw stuff JSON passed along.
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("orderId", orderEntity.getId());
                                bundle2.putString("from", "3");
                                bundle2.putString("orderJson", orderEntity.getStuffJson());
                                bundle2.putString("price", "" + orderEntity.getSumMoney().setScale(2, BigDecimal.ROUND_UP));

                                mystartActivity(CashierActivity.class, bundle2);
                                break;

                            case "电话联系"://电话联系
                                // Opens the phone dialog for the server phone of the loaded order.
                                CallPhoneUtils.getInstent(GoodsOrderDetailsActivity.this).showDialogPhone(orderEntity.getServerPhone());
                                break;

                            case "订单完成"://订单完成
                                showTipsCompleteDialog();
                                break;

                            case "删除订单"://删除订单
                                showDelTipsDialog();
                                break;

                            case "评价"://评价
                                Bundle savedInstanceState1 = new Bundle();
                                // The evaluate screen gets the order id plus the server name, head
                                // image and shop id from the loaded order.
                                savedInstanceState1.putString("id", detailId);
                                savedInstanceState1.putString("serverName", orderEntity.getServerName());
                                savedInstanceState1.putString("serverHead", orderEntity.getServerHeadImg());
                                savedInstanceState1.putString("shopId", orderEntity.getShopId());
                                mystartActivity(EvaluateActivity.class, savedInstanceState1);
                                break;

                            case "流程记录"://流程记录
                                Bundle savedInstanceState2 = new Bundle();
                                // The flow-log screen only needs the order id.
                                savedInstanceState2.putString("id", detailId);
                                mystartActivity(LogActivity.class, savedInstanceState2);
                                break;
                        }
                    }
                });

                linButton.addView(textView);
            }
        }
    }

    /**
     * Runs on the main thread, so the reload can touch views directly. Events with any other
     * status are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity eventEntity) {
        if (eventEntity != null) {
            String action = eventEntity.getStatus();

            switch (action) {
                // The order reloads on the path chosen by the intent's type. Only the price blocks
                // are reset here; the goods and content blocks keep the visibility initData gave
                // them, since the type does not change.
                case "action_update_order":
                    //更新订单列表
                    if ("non".equals(type)) {
                        linNonPrice.setVisibility(View.VISIBLE);
                        linCommodityPrice.setVisibility(View.GONE);

                        getOrderDataNon();
                    } else {
                        linNonPrice.setVisibility(View.GONE);
                        linCommodityPrice.setVisibility(View.VISIBLE);

                        getOrderData();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView. Without it EventBus would
        // keep a reference to this activity and keep delivering events after it is destroyed.
        super.onDestroy();

        //取消监听
        EventBus.getDefault().unregister(this);
    }
}

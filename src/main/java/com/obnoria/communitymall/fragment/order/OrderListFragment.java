/*
 * Shows one tab of the user's goods orders as a paged, pull-to-refresh list, filtered by a
 * showState value chosen from the status passed to getInstance. Every load goes through
 * HttpService.orderList with the shared paramMap, which holds the filter, the user's objId and the
 * page number and size. A refresh replaces the adapter data and a load-more appends to it. Each
 * row builds its action buttons from the order's comma-separated buttons string. Clicks open the
 * cashier, evaluation, log or detail screens, or confirmation dialogs that call the cancel,
 * complete or delete endpoints. Cancel and complete post an EventBus event that makes this
 * fragment reload from page one, while delete removes the row in place.
 */
package com.obnoria.communitymall.fragment.order;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.order.EvaluateActivity;
import com.obnoria.communitymall.activity.order.GoodsOrderDetailsActivity;
import com.obnoria.communitymall.activity.order.LogActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.OrderEntity;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品订单界面
 */
public class OrderListFragment extends BFragment {

    /**
     * Filled in by OrderListFragment_ViewBinding from the layout ids; null before binding and
     * again after unbind.
     */
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView; its list is what a refresh replaces, a load-more appends to and a
     * delete removes from by position.
     */
    private QyRecyclerviewAdapter<OrderEntity> adapter;
    /**
     * Request parameters shared by every orderList call: showState is set once in onCreate, objId
     * in initData, and pageNum and pageSize are overwritten on each load, so each call sends
     * whatever the earlier steps left in the map.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Tab selector read from the arguments: 1 all, 2 unpaid, 3 untake, 4 server, 5 uneval, as
     * mapped in onCreate.
     */
    private int status;

    /**
     * Stores status in the arguments Bundle rather than a field, so the value survives the
     * fragment being recreated and is read back in onCreate.
     */
    public static OrderListFragment getInstance(int status) {
        OrderListFragment temp = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        temp.setArguments(bundle);
        return temp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key defaults to 1, which maps to all; a value outside 1 to 5, or null
            // arguments, leaves showState unset, so requests carry no filter.
            status = getArguments().getInt("status", 1);
            switch (status) {
                case 2:
                    paramMap.put("showState", "unpaid");
                    break;
                case 3:
                    paramMap.put("showState", "untake");
                    break;
                case 4:
                    paramMap.put("showState", "server");
                    break;
                case 5:
                    paramMap.put("showState", "uneval");
                    break;
                case 1:
                    paramMap.put("showState", "all");
                    break;
            }
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_order_list_layout;
    }

    @Override
    protected void initView() {
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception, when initView runs again for a recreated view; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rows use order_list_item_layout and are filled by the bind callback set in addListener.
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.order_list_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // objId is only added when a user entity is present; otherwise requests go out without it.
        UserEntity userEntity = MyApplication.getInstance.getUserEntity();
        if (userEntity != null) {
            paramMap.put("objId", userEntity.getId());
        }
        // Pull-down restarts at page one; pull-up asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOrderData(true);
            }
        });
        getOrderData(false);
    }

    @Override
    protected void addListener() {
        // Reads adapter, so it relies on initView having run first. The callback runs on every
        // bind and rebuilds the whole row, including its buttons, from the order.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<OrderEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, final OrderEntity bean, int position) {
                viewHolder.setText(R.id.tvStatus, bean.getStateTxt());
                viewHolder.setText(R.id.tvShopName, bean.getShowName());
                // The cover is the first entry of showImgs as split by AppUtils.splitStrToList; an
                // empty or null string shows the placeholder drawable instead.
                if (!TextUtils.isEmpty(bean.getShowImgs())) {
                    List<String> imgList = AppUtils.splitStrToList(bean.getShowImgs());
                    viewHolder.setImage(R.id.imgCover, imgList.get(0));
                } else {
                    viewHolder.setImage(R.id.imgCover, R.drawable.img_mrtp_non);
                }
                viewHolder.setText(R.id.tvCreateTime, bean.getCreateTime());
                // The total is rounded up to two places, e.g. 12.341 shows as 12.35 and 12.3 as
                // 12.30; the payment buttons pass the same rounded value.
                viewHolder.setText(R.id.tvTotalPrice, String.format("%s", bean.getSumMoney().setScale(2, BigDecimal.ROUND_UP)));
                LinearLayout linButton = (LinearLayout) viewHolder.getView(R.id.linButton);
                // Holders are recycled, so the buttons added for the order bound earlier are
                // cleared first; without this, buttons would pile up across rebinds.
                linButton.removeAllViews();
                // The shop icon is hidden whenever the type contains non.
                if (bean.getType().contains("non")) {
                    viewHolder.setVisibility(R.id.imShopIcon, View.GONE);
                } else {
                    viewHolder.setVisibility(R.id.imShopIcon, View.VISIBLE);
                }
                // buttons is a comma-separated list of action codes, e.g. "payIndent,cancel" gives
                // two buttons in that order and "del" gives one; an empty or null string leaves
                // the bar empty.
                if (!TextUtils.isEmpty(bean.getButtons())) {
                    String[] buttonString;
                    if (bean.getButtons().contains(",")) {
                        buttonString = bean.getButtons().split(",");
                    } else {
                        buttonString = new String[1];
                        buttonString[0] = bean.getButtons();
                    }
                    // 75, 29 and 5 become each button's width, height and right margin after
                    // conversion by DisplayUtil.dip2px; computed once per row and shared by its
                    // buttons.
                    int width = DisplayUtil.dip2px(requireActivity(), 75);
                    int height = DisplayUtil.dip2px(requireActivity(), 29);
                    int magin = DisplayUtil.dip2px(requireActivity(), 5);
                    int length = buttonString.length;
                    for (int i = 0; i < length; i++) {
                        String s = buttonString[i];
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.setMargins(0, 0, magin, 0);
                        final TextView textView = new TextView(requireActivity());
                        textView.setTextSize(12);
                        params.gravity = Gravity.CENTER;
                        textView.setGravity(Gravity.CENTER);
                        textView.setLayoutParams(params);
                        // Each known code sets the label, background and text colour; a code not
                        // listed still adds a button of the same size with no label or background.
                        switch (s) {
                            case "payIndent":
                                textView.setText("立即付款");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg1);
                                textView.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case "payScheme":
                                textView.setText("支付差价");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg1);
                                textView.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case "cancel":
                                textView.setText("取消订单");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg2);
                                textView.setTextColor(Color.parseColor("#82BA54"));
                                break;
                            case "del":
                                textView.setText("删除订单");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg2);
                                textView.setTextColor(Color.parseColor("#82BA54"));
                                break;
                            case "linkPhone":
                                textView.setText("电话联系");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg3);
                                textView.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case "over":
                                textView.setText("订单完成");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg4);
                                textView.setTextColor(Color.parseColor("#666666"));
                                break;
                            case "evaluate":
                                textView.setText("评价");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg1);
                                textView.setTextColor(Color.parseColor("#ffffff"));
                                break;
                            case "flowLog":
                                textView.setText("流程记录");
                                textView.setBackgroundResource(R.drawable.order_list_btn_bg2);
                                textView.setTextColor(Color.parseColor("#82BA54"));
                                break;
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dispatches on the displayed label, not the code, so any label
                                // change in the switch above must be matched here or the button
                                // does nothing.
                                switch (textView.getText().toString()) {
                                    case "立即付款":
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", bean.getId());
                                        // from is 2 only when type is exactly non, otherwise 1.
                                        if (bean.getType().equals("non")) {
                                            bundle.putString("from", "2");
                                        } else {
                                            bundle.putString("from", "1");
                                        }
                                        // Price is the row total with the same two-place round-up,
                                        // passed as a string.
                                        bundle.putString("price", "" + bean.getSumMoney().setScale(2, BigDecimal.ROUND_UP));
                                        mystartActivity(CashierActivity.class, bundle);
                                        break;
                                    case "支付差价":
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("orderId", bean.getId());
                                        // Paying a difference uses from 3 and also passes the
                                        // order's stuffJson as orderJson.
                                        bundle1.putString("from", "3");
                                        bundle1.putString("orderJson",bean.getStuffJson());
                                        bundle1.putString("price", "" + bean.getSumMoney().setScale(2, BigDecimal.ROUND_UP));
                                        mystartActivity(CashierActivity.class, bundle1);
                                        break;
                                    case "取消订单":
                                        showTipsDialog(bean.getId());
                                        break;
                                    case "删除订单":
                                        // The holder's layout position at click time is carried
                                        // through the dialog to orderDel, which removes that index
                                        // from the adapter data.
                                        showDelTipsDialog(bean.getId(), viewHolder.getLayoutPosition());
                                        break;
                                    case "电话联系":
                                        // Shows the phone dialog from CallPhoneUtils for the
                                        // order's server phone.
                                        CallPhoneUtils.getInstent(getActivity()).showDialogPhone(bean.getServerPhone());
                                        break;
                                    case "订单完成":
                                        showTipsCompleteDialog(bean.getId());
                                        break;
                                    case "评价":
                                        // The evaluation screen gets the order id along with the
                                        // server's nickname, head image and the shop id.
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("id", bean.getId());
                                        bundle2.putString("serverName", bean.getServerNickname());
                                        bundle2.putString("serverHead", bean.getServerHeadImg());
                                        bundle2.putString("shopId", bean.getShopId());
                                        mystartActivity(EvaluateActivity.class, bundle2);
                                        break;
                                    case "流程记录":
                                        Bundle bundle3 = new Bundle();
                                        bundle3.putString("id", bean.getId());
                                        mystartActivity(LogActivity.class, bundle3);
                                        break;
                                }
                            }
                        });
                        linButton.addView(textView);
                    }
                }
                // A tap anywhere else on the row opens the order details with the id and type.
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("type", bean.getType());
                        mystartActivity(GoodsOrderDetailsActivity.class, bundle);
                    }
                });
            }
        });
    }

    /**
     * 是否取消订单
     */
    private void showTipsDialog(String obId) {
        // Built from the shared layout_dialog; cancel only dismisses, while ok dismisses and then
        // sends the cancel request. The two dialogs below follow the same pattern.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定取消该订单？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderCancel(obId);
            }
        });
    }

    /**
     * 是否完成订单
     */
    private void showTipsCompleteDialog(String obId) {
        // Ok dismisses the dialog and then sends the complete request.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定完成该订单？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderComplete(obId);
            }
        });
    }

    /**
     * 是否删除订单
     */
    private void showDelTipsDialog(String obId, final int position) {
        // position is passed through unchanged so a successful delete can drop that row locally.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定删除该订单？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderDel(obId, position);
            }
        });
    }

    /**
     * The boolean parameter shadows the field status: true loads the next page, false restarts at
     * page one. Example: a refresh sends pageNum 1, two pull-ups send 2 and then 3, and a failed
     * pull-up rolls back, so the retry sends the same page again.
     */
    private void getOrderData(boolean status) {
        if (status) {
            ++defNum;
        } else {
            defNum = 1;
        }
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        // The request runs on the io scheduler and results arrive on the main thread; startLoading
        // in onSubscribe is matched by stopLoading in onComplete or onError.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .orderList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<OrderEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<OrderEntity>>> result) {
                        // The refresh or load-more indicator is stopped before the result is
                        // checked, so it also ends on an unsuccessful response.
                        if (status) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        if (result.isSuccess()) {
                            if (result.getData() != null && result.getData().getList() != null) {
                                if (result.getData().getList() != null) {
                                    // A refresh replaces the list and turns load-more back on,
                                    // since an earlier last page may have turned it off; a
                                    // load-more appends.
                                    if (!status) {
                                        adapter.setData(result.getData().getList());
                                        refreshLayout.setEnableLoadMore(true);
                                    } else {
                                        adapter.addData(result.getData().getList());
                                    }
                                    // Load-more is turned off once the number of loaded rows
                                    // reaches the server total, or a page comes back empty.
                                    // Example: total 23 with pageSize 10 stops after the third
                                    // page (10 + 10 + 3).
                                    if (adapter.getData().size() >= result.getData().getTotal()
                                            || result.getData().getList().isEmpty()) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                        } else {
                            // An unsuccessful load-more steps defNum back, so the next pull-up
                            // asks for the same page; the server message is shown.
                            if (status) {
                                --defNum;
                            }
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback as for an unsuccessful result. stopLoading is called here
                        // because RxJava does not call onComplete after onError.
                        LogUtil.e("location", "====" + e.toString());
                        if (status) {
                            --defNum;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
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
     * 取消订单
     */
    private void orderCancel(String obId) {
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .orderCancel(obId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server message is shown either way; on success the update event
                        // makes onMessageEvent reload this list from page one.
                        ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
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

    /**
     * 完成订单
     */
    private void orderComplete(String obId) {
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .orderComplete(obId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // On success the same update event reloads the list from page one.
                        ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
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

    /**
     * 删除订单
     */
    private void orderDel(String obId, final int position) {
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .orderDel(obId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        if (result.isSuccess()) {
                            // On success the row at the captured position is removed locally with
                            // no reload, and notifyDataSetChanged redraws the whole list.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // As in the other requests, the loading state is cleared here because
                        // onComplete does not follow an error.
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
     * Delivered on the main thread; a null event or any status other than action_update_order is
     * ignored, and that one reloads page one, replacing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        if (event != null) {
            switch (event.getStatus()) {
                case "action_update_order":
                    //更新订单列表
                    getOrderData(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so events posted after the view is gone no longer
        // reach refreshLayout or the adapter.
        EventBus.getDefault().unregister(this);
    }
}

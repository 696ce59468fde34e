/*
 * Shows the user's point balance and a paged list of point records, with pull-to-refresh,
 * load-more, a header that is resized once and a title bar that fades in on scroll, plus per-row
 * deletion. addListener attaches the row binder to the adapter created in initView, so initView
 * must run first. initData shows the cached balance, wires the refresh callbacks and loads page 1.
 * getBillRecordList shares the defNum page counter with those callbacks: refresh resets it to 1
 * and replaces the rows, load-more increments it and appends, and a failed load steps it back.
 * Deleting goes through a confirm dialog, then delRecord, which removes the row at its bound
 * position when the server accepts.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.BillEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ColorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IntegralActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.reHead)
    RelativeLayout reHead;
    @BindView(R.id.nvScroll)
    NestedScrollView nvScroll;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;

    /**
     * Rows use integral_item_layout; their content is filled by the binder set in addListener.
     */
    private QyRecyclerviewAdapter<BillEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);


        adapter = new QyRecyclerviewAdapter<>(this, R.layout.integral_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (MyApplication.getInstance.getUserEntity() != null) {
            // The balance comes from the cached user entity rather than a fresh request; with no
            // user entity the text keeps its layout value.
            tvIntegral.setText(String.format("%s", MyApplication.getInstance.getUserEntity().getPoint()));
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // false restarts from page 1 and replaces the list.
                getBillRecordList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // true requests the next page and appends it.
                getBillRecordList(true);
            }
        });

        // The first load goes through the refresh path, so it starts at page 1.
        getBillRecordList(false);
    }

    @Override
    protected void addListener() {
        // Waits until the header has been measured, resizes it once through ViewHeightUtil and
        // then removes itself; each call returns false, which cancels that draw pass.
        reHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (reHead.getMeasuredHeight() > 0) {
                    ViewHeightUtil.setViewHeight(IntegralActivity.this, reHead, 0, 1, 375, 240);
                    reHead.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        nvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top the title bar is given alpha argument 0 with the fixed color.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
                } else if (scrollY > 0 && scrollY <= reHead.getMeasuredHeight()) { //滑动距离小于头部高度时，背景颜色透明度渐变
                    // The fraction of the header scrolled past, e.g. 120 of a 480-pixel header
                    // gives 0.25 as the alpha argument.
                    float scale = (float) scrollY / reHead.getMeasuredHeight();
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                } else {
                    // Past the header height the alpha argument is a constant instead of a
                    // fraction.
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(255.0f, Color.parseColor("#82BA54")));
                }
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<BillEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final BillEntity bean, final int position) {
                holder.setText(R.id.tvNo, String.format("%s", bean.getNumber()));
                holder.setText(R.id.tvCreateTime, bean.getCreateTime());
                TextView tvDel = (TextView) holder.getView(R.id.tvDel);
                TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
                tvMoney.setText(String.format("%s", bean.getMoney()));
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipeLayout);
                // Swiping is turned off for every row, so the swipe menu never opens by gesture.
                swipeMenuLayout.setSwipeEnable(false);

                // The record's source string picks the type label and amount color: the first case
                // uses #333333, the other four #FC7149; any other source clears the label and
                // leaves the amount color as it was.
                switch (bean.getSource()) {
                    case "支付购买":
                        tvMoney.setTextColor(Color.parseColor("#333333"));
                        holder.setText(R.id.tvType, "支付购买");
                        break;
                    case "取消订单":
                        tvMoney.setTextColor(Color.parseColor("#FC7149"));
                        holder.setText(R.id.tvType, "取消订单");
                        break;
                    case "订单返利":
                        tvMoney.setTextColor(Color.parseColor("#FC7149"));
                        holder.setText(R.id.tvType, "订单返利");
                        break;
                    case "签到":
                        tvMoney.setTextColor(Color.parseColor("#FC7149"));
                        holder.setText(R.id.tvType, "签到");
                        break;
                    case "注册":
                        tvMoney.setTextColor(Color.parseColor("#FC7149"));
                        holder.setText(R.id.tvType, "注册");
                        break;
                    default:
                        holder.setText(R.id.tvType, "");
                        break;
                }
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Id and position are captured when the row is bound and passed on to the
                        // confirm dialog.
                        showDelTipsDialog(bean.getId(), position);
                    }
                });
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        if (view.getId() == R.id.btn_title_left) {
            onBackPressed();
        }
    }

    /**
     * Example: after two pages defNum is 2; load-more sends 3, and a failed load sets it back to
     * 2, while refresh always sends 1. defSize is sent as the page size.
     */
    private void getBillRecordList(boolean isLoad) {
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getBillRecordList("user_point", defNum + "", defSize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<BillEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<BillEntity>>> httpResult) {
                        if (httpResult.isSuccess()) {
                            if (httpResult.getData() != null) {
                                if (httpResult.getData().getList() != null) {
                                    // Load-more appends; refresh replaces the rows and re-enables
                                    // load-more, since a new first page may have more behind it.
                                    if (isLoad) {
                                        adapter.addData(httpResult.getData().getList());
                                    } else {
                                        adapter.setData(httpResult.getData().getList());
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }

                                // Once the loaded row count equals the server total, or a page
                                // comes back empty after a row was deleted in place, load-more is
                                // turned off.
                                if (adapter.getData().size() == httpResult.getData().getTotal()
                                        || httpResult.getData().getList() != null && httpResult.getData().getList().isEmpty()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            // A rejected load-more steps the counter back so the next attempt asks
                            // for the same page.
                            if (isLoad) {
                                defNum--;
                            }
                            ToastUtils.showToast(httpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        if (isLoad) {
                            defNum--;
                            // Each path ends its own refresh or load-more animation here, since
                            // onComplete is not called after onError.
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                });
    }

    //删除提示弹框
    private void showDelTipsDialog(final String id, final int position) {
        // Title and buttons are looked up in layout_dialog, so that layout must contain these
        // three ids.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);
        tv_title.setText("确定删除该明细？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the delete request starts.
                dialog.dismiss();
                delRecord(id, position);
            }
        });
    }


    /**
     * position is the adapter index captured at bind time and is the row removed on success.
     */
    private void delRecord(String id, final int position) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .delRecord(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast("删除成功", 0);
                            // Only the local row is removed; the list is not reloaded.
                            adapter.removeData(position);
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 0);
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
}

/*
 * Shows the logged-in user's wallet balance above a paged list of bill records, with
 * pull-to-refresh, load-more, row deletion and a withdrawal entry. initView builds the list
 * adapter, initData shows the cached balance and fetches the first page, and addListener sets up
 * header sizing, the title-bar fade on scroll and the binding of each row. getBillRecordList
 * shares the page counter defNum between refresh and load-more: it moves the counter before each
 * request and moves it back when a load-more fails. Tapping withdrawal starts
 * WithdrawalApplyActivity for a result, and a RESULT_OK return refetches the user info and reloads
 * the list from page 1.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ColorUtil;
import com.obnoria.communitymall.utils.UserInfoUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

public class WalletActivity extends BActivity {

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
    @BindView(R.id.tvBalance)
    TextView tvBalance;

    /**
     * Uses the row layout integral_item_layout and holds every loaded page in order; its size is
     * compared with the server total to decide when load-more ends.
     */
    private QyRecyclerviewAdapter<BillEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,false);

        adapter = new QyRecyclerviewAdapter<BillEntity>(this,R.layout.integral_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The balance comes from the user entity cached in the application and is rounded up to
        // two places, so 12.341 shows as "￥ 12.35"; with no user entity the text is left
        // untouched, and a null amount shows "￥ 0".
        UserEntity userEntity = MyApplication.getInstance.getUserEntity();
        if ( userEntity != null){
            if (userEntity.getMoney() != null){
                tvBalance.setText(String.format("￥ %s",userEntity.getMoney().setScale(2, BigDecimal.ROUND_UP)));
            }else {
                tvBalance.setText(String.format("￥ %s","0"));
            }
        }

        // A pull-down refresh restarts from page 1, while the load-more listener below asks for
        // the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBillRecordList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getBillRecordList(true);
            }
        });
        // The first load goes through the refresh path, so a successful result also turns
        // load-more back on.
        getBillRecordList(false);
    }

    @Override
    protected void addListener() {
        // Waits until the header has a non-zero measured height, resizes it once through
        // ViewHeightUtil and then removes itself; returning false cancels the draw pass in which
        // this runs.
        reHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(reHead.getMeasuredHeight()>0) {
                    ViewHeightUtil.setViewHeight(WalletActivity.this, reHead,0,1,375,240);
                    reHead.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });

        // Fades the title bar in as the header scrolls away: the ratio scrollY / header height
        // drives the alpha while the scroll is inside the header.
        nvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {   //设置标题的背景颜色
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
                } else if (scrollY > 0 && scrollY <= reHead.getMeasuredHeight()) { //滑动距离小于头部高度时，背景颜色透明度渐变
                    // The branch ensures the height is at least 1, so there is no division by
                    // zero; for example, a scrollY of 120 over a 480 px header gives 0.25.
                    float scale = (float) scrollY / reHead.getMeasuredHeight();
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                } else {    //滑动到头部下面设置普通颜色
                    titleBar.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#82BA54")));
                }
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<BillEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, final BillEntity bean, final int position) {
                // Swiping is turned off for every row.
                SwipeMenuLayout swipeLayout = viewHolder.getView(R.id.swipeLayout);
                swipeLayout.setSwipeEnable(false);
                viewHolder.setText(R.id.tvNo,String.format("%s",bean.getNumber()));
                viewHolder.setText(R.id.tvCreateTime,bean.getCreateTime());
                TextView tvDel = viewHolder.getView(R.id.tvDel);
                TextView tvMoney = viewHolder.getView(R.id.tvMoney);
                tvMoney.setText(String.format("%s",bean.getMoney()));
                // getSource must not be null, because a switch on a null String throws
                // NullPointerException. Withdrawal-request rows show the amount in dark grey and
                // rebate rows show it in orange; for any other source the type label is emptied.
                switch (bean.getSource()){
                    case "提现申请":
                        tvMoney.setTextColor(Color.parseColor("#333333"));
                        viewHolder.setText(R.id.tvType,"提现申请");
                        break;
                    case "分销返利":
                        tvMoney.setTextColor(Color.parseColor("#FC7149"));
                        viewHolder.setText(R.id.tvType,"分销返利");
                        break;
                    default:
                        viewHolder.setText(R.id.tvType,"");
                        break;
                }

                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the record id and the adapter position of this binding, which
                        // delRecord later uses to remove the row.
                        showDelTipsDialog(bean.getId(),position);
                    }
                });
                viewHolder.setOnClickListener(R.id.linContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        // Withdrawal-request rows open WithdrawalDetailsActivity with the linked
                        // id from getFkId, and rebate rows open IntegralDetailsActivity with the
                        // record's own id. Rows from any other source do nothing on tap.
                        switch (bean.getSource()){
                            case "提现申请":
                                bundle.putString("id",bean.getFkId());
                                mystartActivity(WithdrawalDetailsActivity.class,bundle);
                                break;
                            case "分销返利":
                                bundle.putString("id",bean.getId());
                                mystartActivity(IntegralDetailsActivity.class,bundle);
                                break;
                        }

                    }
                });


            }
        });

    }

    /**
     * Returns at once when no user is logged in. Otherwise it fetches the user, stores it in the
     * application so other screens see the new balance, and redraws the balance with the same
     * rounding as initData. Errors are only logged.
     */
    private void getUserInfo() {
        if (!UserInfoUtil.hashUserLoginStatus()){
            return;
        }

        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<UserEntity> result) {
                        if (result.isSuccess()){
                            if (result.getData() != null){
                                MyApplication.getInstance.setUserEntity(result.getData());
                                if (result.getData().getMoney() != null){
                                    tvBalance.setText(String.format("￥ %s",result.getData().getMoney().setScale(2, BigDecimal.ROUND_UP)));
                                }else {
                                    tvBalance.setText(String.format("￥ %s","0"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The withdrawal screen is started with request code 1, but onActivityResult reacts to
     * resultCode only.
     */
    @OnClick({R.id.btn_title_left, R.id.tvWithdrawal})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tvWithdrawal:
                mystartActivityForResult(WithdrawalApplyActivity.class,1);
                break;
        }
    }


    /**
     * isLoad true asks for the next page and false restarts at page 1. The page number and defSize
     * are sent as strings under the "user_money" category. For example, with pages 1 and 2 loaded,
     * defNum is 2; a load-more raises it to 3, and if that request fails it goes back to 2, so the
     * next attempt asks for page 3 again.
     */
    private void getBillRecordList(final boolean isLoad) {
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }

        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getBillRecordList("user_money", defNum + "", defSize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<BillEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request shows the loading indicator here and hides it in onError or
                        // onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<BillEntity>>> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                if (result.getData().getList() != null) {
                                    if (isLoad) {
                                        // Load-more appends, so the list keeps the server's page
                                        // order.
                                        adapter.addData(result.getData().getList());
                                    } else {
                                        // Replacing the data also turns load-more back on, since a
                                        // previous end-of-list may have turned it off.
                                        adapter.setData(result.getData().getList());
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                // Load-more is turned off once the number of rows held equals the
                                // server total, or a page comes back empty after a row was deleted
                                // in place.
                                if (adapter.getData().size() == result.getData().getTotal()
                                        || result.getData().getList() != null && result.getData().getList().isEmpty()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            // A server-reported failure undoes the page step, so the same page is
                            // asked for again; the spinner is still finished in onComplete.
                            if (isLoad) {
                                defNum--;
                            }
                            ToastUtils.showToast(result.getMsg(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        if (isLoad) {
                            defNum--;
                            // onComplete is not called after onError, so the spinner and the
                            // loading indicator have to be finished here as well.
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Finishes whichever spinner started this request.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                });
    }

    /**
     * Asks for confirmation in layout_dialog. Cancel only dismisses it, and OK dismisses it and
     * then sends the delete for the given id and position.
     */
    private void showDelTipsDialog(final String id, final int position) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.btn_ok);
        tvTitle.setText("确定删除该明细？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delRecord(id,position);
            }
        });
    }

    /**
     * Deletes the record on the server. On success the row at the captured position is removed
     * locally with no reload; on failure the server message is shown and the list is left as it
     * was.
     */
    private void delRecord(String id, final int position) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).delRecord(id)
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
                            ToastUtils.showToast("删除成功",0);
                            adapter.removeData(position);
                        } else {
                            ToastUtils.showToast(result.getMsg(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Any RESULT_OK return, whatever its request code, refreshes both the balance and the list
     * from page 1. WithdrawalApplyActivity sets RESULT_OK after a successful submission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            getUserInfo();
            getBillRecordList(false);
        }
    }
}

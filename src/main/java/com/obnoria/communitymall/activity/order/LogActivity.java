/*
 * Shows the tracking history of one order as a vertical timeline. initData reads the order id from
 * the launching intent and calls getOrderRecordList, which requests the records on an IO thread
 * and hands the result to the list adapter on the main thread. The binder set in addListener then
 * fills each row with date, time, content and an icon chosen by the row's position. The loading
 * indicator starts when the request is subscribed and stops when it completes or fails.
 */
package com.obnoria.communitymall.activity.order;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.OrderRecordEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 订单追踪
 *
 */
public class LogActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;

    /**
     * Read from the "id" extra in initData; it stays empty when that extra is absent and is sent
     * unchanged to getOrderRecordList.
     */
    private String orderId="";

    /**
     * Created in initView; addListener and the network callback both dereference it, so it must
     * already be set when either of them runs.
     */
    private QyRecyclerviewAdapter<OrderRecordEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_log;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        adapter=new QyRecyclerviewAdapter<OrderRecordEntity>(this,R.layout.log_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        orderId=getIntent().getExtras().getString("id","");
        // The request sends orderId, so it must run after orderId is assigned on the line above.
        getOrderRecordList();
    }

    @Override
    protected void addListener() {
        // Runs for every visible row, including views reused from another position, so each branch
        // below sets every view it touches rather than relying on earlier state.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<OrderRecordEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, OrderRecordEntity logEntity, final int position) {
                // When splitTime returns at least two parts, the first goes to the date view and
                // the second to the time view; otherwise both are blanked so a reused row does not
                // keep the previous record's text.
                List<String> list= AppUtils.splitTime(logEntity.getCreateTime());
                if (list.size()>=2){
                    viewHolder.setText(R.id.tvDate,list.get(0));
                    viewHolder.setText(R.id.tvTime,list.get(1));
                }else {
                    viewHolder.setText(R.id.tvDate,"");
                    viewHolder.setText(R.id.tvTime,"");
                }
                viewHolder.setText(R.id.tvContent,logEntity.getContent());
                // Reset on every bind because the last-row branch hides the line, and a reused
                // holder would otherwise keep it hidden.
                viewHolder.setVisibility(R.id.vLine,View.VISIBLE);

                // With three records, row 0 gets icon_finished, row 1 gets icon_fwz, and row 2
                // gets icon_xdcg with its line hidden. With a single record this first branch
                // wins, so the last-row branch never runs.
                if (position==0){

                    viewHolder.setImage(R.id.imContent,R.drawable.icon_finished);
                }else if (position==adapter.getItemCount()-1){
                    viewHolder.setImage(R.id.imContent,R.drawable.icon_xdcg);
                    viewHolder.setVisibility(R.id.vLine,View.GONE);
                }else {
                    viewHolder.setImage(R.id.imContent,R.drawable.icon_fwz);
                }
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view){

        if (view.getId()==R.id.btn_title_left){
            onBackPressed();
        }
    }


    /**
     * 获取订单追踪
     */
    private void getOrderRecordList(){
        // Builds the service interface from the retrofit instance held by NetWorkManager for this
        // context.
        HttpService service=NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        // The request runs on the IO scheduler, and its callbacks are delivered on the main thread
        // so that they can touch the adapter and the views.
        service.getOrderRecordList(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<OrderRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only onError and onComplete stop the loader. One of them ends the
                        // stream, so the loader is stopped exactly once per successful request or
                        // failure.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<OrderRecordEntity>> listHttpResult) {
                        // On success a null data list is skipped and a non-null one is passed to
                        // the adapter. On failure the server's message is shown as a toast and the
                        // list stays unchanged.
                        if (listHttpResult.isSuccess()){
                            if (listHttpResult.getData()!=null){
                                adapter.addData(listHttpResult.getData());
                            }
                        }else {
                            ToastUtils.showToast(listHttpResult.getMsg(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // The log line carries the raw exception, while the user sees the message
                        // that AppUtils.httpFailMsg builds from it.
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

/*
 * Shows a paged list of one of two notice kinds, chosen by the pageType intent extra: PT_TYPE (the
 * default) or SQU_TYPE. initView reads the kind and sets the title. initData puts the stored
 * location ids and an infoType into paramMap, wires pull-to-refresh and load-more, then loads page
 * 1. getForumEvaluateList shares paramMap and the page counter defNum with both listeners. It
 * replaces the adapter data on refresh and appends on load-more. Tapping a row opens
 * NoticeDeatilsActivity with that row's id.
 */
package com.obnoria.communitymall.activity.home;

import android.content.Context;
import android.os.Bundle;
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
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.MsgEntity;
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
 * 平台公告 / 社区通知
 */
public class CommunityMsgActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Intent values for pageType; only these two produce a title and a request.
     */
    public static final int PT_TYPE = 1;
    public static final int SQU_TYPE = 2;
    public static final String PAGE_TYPE_KEY = "pageType";
    /**
     * Kind read from the intent. Any other value leaves the title unset, puts no infoType in the
     * map and sends no request.
     */
    private int currentKey;

    private CommunityListAdapter communityListAdapter;

    private List<MsgEntity> datas = new ArrayList<>();
    /**
     * Query for getMsgList. The location ids and infoType are set once in initData, while pageNum
     * and pageSize are rewritten before every request.
     */
    private Map<String, String> paramMap = new HashMap();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // A missing extra falls back to PT_TYPE.
        currentKey = getIntent().getIntExtra(PAGE_TYPE_KEY, PT_TYPE);
        switch (currentKey) {
            case PT_TYPE:
                titleBar.setTitle("\u5e73\u53f0\u516c\u544a");
                break;
            case SQU_TYPE:
                titleBar.setTitle("\u793e\u533a\u901a\u77e5");
                break;
        }
    }

    @Override
    protected void initData() {
        LocationEntity locationEntity = AppUtils.getLocation();
        // Without a stored location, the request goes out without cityId, communityId or plotId.
        if (locationEntity != null) {
            paramMap.put("cityId", locationEntity.getCityId());
            paramMap.put("communityId", locationEntity.getCommunityId());
            paramMap.put("plotId", locationEntity.getPlotId());
        }

        // The adapter starts on datas; after that, setData and addData manage its contents.
        communityListAdapter = new CommunityListAdapter(this, datas, R.layout.item_layout_msg_community);
        recyclerList.setAdapter(communityListAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1.
                getForumEvaluateList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page after the last one loaded.
                getForumEvaluateList(true);
            }
        });

        // infoType is fixed before the first load, and later refreshes and load-mores reuse it.
        switch (currentKey) {
            case PT_TYPE:
                paramMap.put("infoType", "city_msg");
                getForumEvaluateList(false);
                break;
            case SQU_TYPE:
                paramMap.put("infoType", "community_msg");
                getForumEvaluateList(false);
                break;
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
     * 消息列表
     */
    private void getForumEvaluateList(boolean isLoad) {
        // Load-more advances the page; a refresh resets it. For example, after pages 1 and 2
        // defNum is 2, so the next load-more asks for 3, while a refresh goes back to 1.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        // Numbers are sent as strings because the map holds only String values.
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        retrofit.create(HttpService.class)
                .getMsgList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<MsgEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<MsgEntity>>> httpResult) {
                        if (httpResult.isSuccess()) {
                            // If the list is null, the adapter is left as it was, but the
                            // end-of-data check below still runs.
                            if (httpResult.getData().getList() != null) {
                                if (isLoad) {
                                    communityListAdapter.addData(httpResult.getData().getList());
                                } else {
                                    communityListAdapter.setData(httpResult.getData().getList());
                                    // A refresh turns load-more back on, since an earlier last
                                    // page may have switched it off.
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                            // When the server's total equals the rows now held, there is nothing
                            // left to fetch. For example, total 25 with 10 per page: after the
                            // third page the adapter holds 25 and load-more is disabled.
                            if (httpResult.getData().getTotal() == communityListAdapter.getData().size()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // A rejected load-more rolls the counter back, so the next attempt
                            // asks for the same page again.
                            if (isLoad) {
                                defNum--;
                            }
                            ToastUtils.showToast(httpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // On a network error the page is rolled back the same way, and only the
                        // spinner that started this call is closed.
                        if (isLoad) {
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Closes whichever animation, refresh or load-more, triggered this
                        // request.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                });
    }


    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_msg_community;
    }

    /**
     * 社区消息适配器
     */
    public class CommunityListAdapter extends CommonRecyclerAdapter<MsgEntity> {

        public CommunityListAdapter(Context context, List<MsgEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Fills one row from a MsgEntity: an image loaded by URL, the title, the synopsis and the
         * creation time. String.format turns the view count into text whatever its type.
         */
        @Override
        public void convert(CommonRecyclerHolder holder, final MsgEntity s) {
            holder.setImageByUrl(R.id.rivImg, s.getImg());
            holder.setText(R.id.tvTitle, s.getTitle());
            holder.setText(R.id.tvContent, s.getSynopsis());
            holder.setText(R.id.tvTime, s.getCreateTime());
            holder.setText(R.id.tvViewNum, String.format("%s", s.getView()));

            // s is captured per binding, so a tap on the row's R.id.layout opens the details for
            // that row's id.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", s.getId());
                    mystartActivity(NoticeDeatilsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of messages, filtered by the saved location and by the
 * category passed to newInstance. initData builds the adapter and the shared request map once.
 * getForumEvaluateList then fetches page 1 on start and on refresh, or the next page on load-more,
 * using the inherited defNum and defSize counters. Each successful response either replaces or
 * appends to the adapter's data. Load-more is switched off once the adapter holds as many items as
 * the server's total, and tapping a row opens a detail screen with that item's id.
 */
package com.obnoria.communitymall.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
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
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.NoticeDeatilsActivity;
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

/**
 * initView and initData dereference the bound views, so they must run only after the layout has
 * been bound to this fragment.
 */
public class InformationFragment extends BFragment {


    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initData and null before it; onNext in getForumEvaluateList calls it, so no
     * request may start before initData builds it.
     */
    private InformationListAdapter informationListAdapter;
    /**
     * Only the initial list handed to the adapter; later pages reach the adapter through setData
     * and addData.
     */
    private List<MsgEntity> datas = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Category read from the arguments; stays null when there are no arguments, and then the else
     * branch in initData puts a null value under the sort key, which HashMap accepts.
     */
    private String mParam1;


    public InformationFragment() {
        // Required empty public constructor
    }


    /**
     * The category goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, rather than into a field.
     */
    public static InformationFragment newInstance(String param1) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built through the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }


    /**
     * Query sent with every list request; filter keys are set once in initData, and only pageNum
     * and pageSize are rewritten on each call.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected void initView() {
        refreshLayout.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first request, because the response handler writes
        // into it.
        informationListAdapter = new InformationListAdapter(getActivity(), datas, R.layout.item_layout_msg_information);
        recyclerList.setAdapter(informationListAdapter);

        // With no saved location, the three location keys are left out of the query entirely.
        LocationEntity locationEntity = AppUtils.getLocation();
        if (locationEntity != null) {
            paramMap.put("cityId", locationEntity.getCityId());
            paramMap.put("communityId", locationEntity.getCommunityId());
            paramMap.put("plotId", locationEntity.getPlotId());
        }
        paramMap.put("infoType", "three_msg");
        // When the category equals the fixed literal, the sort key is removed so no category
        // filter is sent; any other value, for example "x", is sent as sort=x.
        if ("全部".equals(mParam1)) {
            paramMap.remove("sort");
        } else {
            paramMap.put("sort", mParam1);
        }

        // Pull-down reloads from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getForumEvaluateList(false);
            }
        });
        // Scrolling to the end asks for the page after the current one.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getForumEvaluateList(true);
            }
        });

        // Initial load of page 1 when the data is first set up.
        getForumEvaluateList(false);
    }

    /**
     * Advances the shared page counter for load-more or resets it to 1 for refresh. For example,
     * after pages 1 and 2 are loaded, load-more makes defNum 3, and a failed request rolls it back
     * to 2 so the next attempt asks for page 3 again.
     */
    private void getForumEvaluateList(boolean isLoad) {
        if (isLoad) {
            defNum += 1;
        } else {
            defNum = 1;
        }
        // Page values are written as strings into the shared map before each call, overwriting
        // those of the previous request.
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getMsgList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<MsgEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<MsgEntity>>> listHttpResult) {
                        if (listHttpResult.isSuccess()) {
                            if (listHttpResult.getData().getList() != null) {
                                // A refresh replaces the data and re-enables load-more, which an
                                // earlier end-of-list check may have switched off.
                                if (!isLoad) {
                                    informationListAdapter.setData(listHttpResult.getData().getList());
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    informationListAdapter.addData(listHttpResult.getData().getList());
                                }

                            }
                            // End-of-list test: if pages hold 10 items and total is 25, the third
                            // page brings the adapter to 25 and load-more is switched off.
                            if (listHttpResult.getData().getTotal() == informationListAdapter.getData().size()) {
                                refreshLayout.setEnableLoadMore(false);
                            }

                        } else {
                            // Undoes the increment made before the request, so the next load-more
                            // asks for the same page again.
                            if (isLoad) {
                                defNum -= 1;
                            }
                            ToastUtils.showToast(listHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // On error, onComplete never runs, so the matching refresh or load-more
                        // indicator and the loading state are ended here.
                        if (isLoad) {
                            defNum -= 1;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Ends only the indicator that matches the request type; onComplete and
                        // onError are alternative terminal events, so exactly one of them does
                        // this.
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
        return R.layout.layout_list;
    }

    /**
     * Binds each message entity to one row of the list.
     */
    public class InformationListAdapter extends CommonRecyclerAdapter<MsgEntity> {

        public InformationListAdapter(Context context, List<MsgEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, MsgEntity msgEntity) {
            holder.setImageByUrl(R.id.rivImg, msgEntity.getImg());
            holder.setText(R.id.tvTitle, msgEntity.getTitle());
            holder.setText(R.id.tvContent, msgEntity.getSynopsis());
            holder.setText(R.id.tvBusinessName, msgEntity.getSource());
            // A click on the row's R.id.layout view opens NoticeDeatilsActivity with the entity's
            // id under the key "id".
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {

                @Override
                public void onClick(View v, int listPosition, Object item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", msgEntity.getId());
                    mystartActivity(NoticeDeatilsActivity.class, bundle);


                }
            }, R.id.layout);

        }
    }

}

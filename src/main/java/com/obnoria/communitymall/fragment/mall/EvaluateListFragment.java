/*
 * Shows a shop's evaluations in a paged, pull-to-refresh list. onCreate puts the shop id argument
 * into paramMap, initData binds the adapter to the shared datas list, and addListener wires
 * refresh (reset to page 1 and replace) and load-more (next page and append) to getEvaluateList,
 * then starts the first load. Each successful response changes datas and notifies the adapter,
 * which draws each row with a halved rating, a reply block shown only when there is reply text,
 * and an image grid built by initImgs. Because onNext calls evaluateListAdapter, initData has to
 * have run before the first response arrives.
 */
package com.obnoria.communitymall.fragment.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EvaluateEntity;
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
 * Fragment listing the evaluations of a shop.
 * Use the {@link EvaluateListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EvaluateListFragment extends BFragment {
    /**
     * Key under which newInstance stores the shop id that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    private EvaluateListAdapter evaluateListAdapter;
    /**
     * The same list object is handed to the adapter, so clearing or appending here is what the
     * list shows after notifyDataSetChanged.
     */
    private List<EvaluateEntity> datas = new ArrayList<>();
    private String mParam1;
    /**
     * Query parameters reused across requests: shopId is set once in onCreate, while pageNum and
     * pageSize are overwritten on every call.
     */
    private Map<String, String> paramMap = new HashMap<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public EvaluateListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, shopId is never put, and requests go out without it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            paramMap.put("shopId", mParam1);
        }
    }

    @Override
    protected void initView() {
        refreshLayout.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void initData() {
        evaluateListAdapter = new EvaluateListAdapter(getActivity(), datas, R.layout.item_layout_mall_evaluate);
        recyclerList.setAdapter(evaluateListAdapter);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getEvaluateList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getEvaluateList(true);
            }
        });
        // The first load runs as a refresh, so it asks for page 1 and replaces the list.
        getEvaluateList(false);
    }

    /**
     * Returns null for a null or empty string, so the caller hides the grid. The string is split
     * on commas and each piece trimmed, so "a.jpg, b.jpg" gives two entries, "a.jpg" and "b.jpg".
     * A trailing comma adds nothing, because split drops trailing empty strings. Each URL serves
     * as both thumbnail and full image.
     */
    private ArrayList<ImageInfo> initImgs(String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            return null;
        }
        String[] images = imgs.split(",");

        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(images[i].trim());
            info.setBigImageUrl(images[i].trim());
            imageInfo.add(info);
        }
        return imageInfo;
    }
    @Override
    protected int findViewByLayout() {
        return R.layout.layout_list;
    }

    private class EvaluateListAdapter extends CommonRecyclerAdapter<EvaluateEntity> {
        public EvaluateListAdapter(Context context, List<EvaluateEntity> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, EvaluateEntity item) {
            holder.setText(R.id.tvContent, item.getContent());
            // Shows only the text before the first space, so a value of "day time" is shown as
            // "day".
            holder.setText(R.id.tvTime, item.getCreateTime().split(" ")[0]);
            holder.setText(R.id.tvName, item.getNickname());
            holder.setImageByUrl(R.id.rivHead, item.getHeadImg());
            RelativeLayout rlReply = holder.getView(R.id.rlReply);
            ScaleRatingBar ratingBar = holder.getView(R.id.ratingBar);
            // shop star is on a 10-point scale, the bar shows 5 stars
            ratingBar.setRating(item.getShopStar() / 2F);
            // Recycled rows may have shown a reply before, so the block is hidden explicitly when
            // this item has no reply text.
            if (!TextUtils.isEmpty(item.getReply())) {
                rlReply.setVisibility(View.VISIBLE);
                holder.setText(R.id.tvReplyContent, item.getReply());
                holder.setText(R.id.tvShopName, item.getShopNickname());
                holder.setImageByUrl(R.id.rivShopHead, item.getShopHeadImg());
            } else {
                rlReply.setVisibility(View.GONE);
            }
            NineGridView mNineGridView = holder.getView(R.id.nineGridview);
            ArrayList<ImageInfo> imgs = initImgs(item.getImgs());
            // Visibility is set on every bind for the same recycling reason, but a new grid
            // adapter is only built when there are images.
            mNineGridView.setVisibility(imgs != null ? View.VISIBLE : View.GONE);
            if (imgs != null) {
                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(getActivity(), imgs);
                mNineGridView.setAdapter(nineGridViewClickAdapter);
            }
        }
    }

    /**
     * A refresh (isLoad false) resets defNum to 1, and a load-more advances it by one before the
     * request is built. For example, after pages 1 and 2, a load-more asks for page 3, and a
     * pull-to-refresh goes back to page 1.
     */
    private void getEvaluateList(boolean isLoad) {
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getSellerEvaluateList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<EvaluateEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<EvaluateEntity>>> result) {
                        // The indicator of whichever gesture started the request is stopped before
                        // success is checked, so it also stops when the server reports failure.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        if (result.isSuccess()) {
                            // A refresh drops the old rows and re-enables load-more, which an
                            // earlier load may have turned off on reaching the total.
                            if (!isLoad) {
                                datas.clear();
                                refreshLayout.setEnableLoadMore(true);
                            }
                            if (result.getData() != null) {
                                if (result.getData().getList() != null) {
                                    if (result.getData().getList() != null) {
                                        datas.addAll(result.getData().getList());
                                        // Load-more is turned off once the rows held match the
                                        // server total. For example, with a total of 25 and a page
                                        // size of 10, pages 1 to 3 give 10, 20 and then 25 rows,
                                        // and the switch happens after the third page.
                                        if (datas.size() == result.getData().getTotal()) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            }
                            evaluateListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 0);
                            if (isLoad) {
                                // Rolling the page back makes the next load-more ask for the same
                                // page again.
                                defNum--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        if (isLoad) {
                            // Same rollback as for a failed result, so a failed network call does
                            // not skip a page.
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        // RxJava does not call onComplete after onError, so the loading state has
                        // to be stopped here as well.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment EvaluateListFragment.
     */
    public static EvaluateListFragment newInstance(String param1) {
        // The id is stored under ARG_PARAM1, and onCreate turns it into the shopId request
        // parameter.
        EvaluateListFragment fragment = new EvaluateListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
}

/*
 * Lists the help questions for one category, given as the single argument to newInstance, and
 * opens a question's answer in WebActivity when it is tapped. onCreate reads the argument,
 * initView attaches the adapter, initData makes one request with it, and addListener binds each
 * row's text, divider and click handler. The request shows a loading indicator until it completes
 * or fails, and on success it replaces the whole list.
 */
package com.obnoria.communitymall.fragment.usercenter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HelpCenterFragment extends BFragment {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    /**
     * Passed unchanged to getHelpList; it stays null if no arguments were set.
     */
    private String mParam1;
    private QyRecyclerviewAdapter<CategoryEntity> adapter;

    public HelpCenterFragment() {
        // Required empty public constructor
    }



    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_helpcenter_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void initView() {
        adapter=new QyRecyclerviewAdapter<>(getActivity(),R.layout.helpcenter_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getHelpList();
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CategoryEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, CategoryEntity bean, int i) {
                holder.setText(R.id.tvName, bean.getIssue());
                // Only the last row hides its divider: with 5 items, row 4 hides it and rows 0 to
                // 3 show it. Both branches set the visibility because rows are recycled.
                if (i==adapter.getItemCount()-1){
                    holder.setVisibility(R.id.line,View.GONE);
                }else {
                    holder.setVisibility(R.id.line,View.VISIBLE);
                }
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WebActivity receives the question as its title, the answer text as its
                        // content and the fixed type string "10".
                        Bundle bundle=new Bundle();
                        bundle.putString("title",bean.getIssue());
                        bundle.putString("type","10");
                        bundle.putString("content",bean.getAnswer());
                        mystartActivity(WebActivity.class,bundle);
                    }
                });
            }
        });
    }

    /**
     * Loads the category once. There is no paging or refresh, so the list changes only when this
     * runs again.
     */
    private void getHelpList(){
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getHelpList(mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> result) {
                        if (result.isSuccess()){
                            // If a successful reply has null data, the current list is left as it
                            // is.
                            if (result.getData()!=null ){
                                adapter.setData(result.getData());
                            }
                        }else {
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




    /**********************************************************/
    //新建Fragment
    private static final String ARG_PARAM1 = "param1";



    /**
     * The category string is kept in the fragment arguments so it survives recreation; onCreate
     * reads it back.
     */
    public static HelpCenterFragment newInstance(String param1) {
        HelpCenterFragment fragment = new HelpCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
}

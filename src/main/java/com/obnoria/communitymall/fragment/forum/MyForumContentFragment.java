/*
 * Shows the current user's own forum posts as a paged, pull-to-refresh list, filtered by the
 * review state passed in as the "status" argument. getInstance stores that status in the
 * arguments. initData turns it into a flowState filter in paramMap and fetches page 1, while the
 * refresh and load-more listeners call getForumList to replace the list or append to it. Each row
 * shows author, text, media and a review label, and can open the post details, play its video, or
 * ask to delete it through showTipsDialog and delForum. An "action_update_forum" EventBus event
 * reloads the first page.
 */
package com.obnoria.communitymall.fragment.forum;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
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
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.forum.ForumDetailsActivity;
import com.obnoria.communitymall.activity.mall.VideoPlayActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.ForumEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的帖子列表碎片
 */
public class MyForumContentFragment extends BaseFrament {

    /**
     * Query sent with every list request: the flowState filter set once in initData stays, and
     * pageNum and pageSize are overwritten on each getForumList call.
     */
    private Map<String,String> paramMap = new HashMap<>();
    /**
     * Read from the arguments in initData: 1 lists all posts, 2 and 3 filter by flowState, and the
     * same value chooses how tvStatus is labelled when rows are bound.
     */
    private int status;

    /**
     * Created in initView; addListener dereferences it, so it only works once initView has run.
     */
    private QyRecyclerviewAdapter<ForumEntity> adapter;

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Storing status in the arguments rather than a field lets it be read back in initData,
     * including after the system recreates the fragment.
     */
    public static MyForumContentFragment getInstance(int status) {
        MyForumContentFragment fragment = new MyForumContentFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int findViewByLayout() {
        return R.layout.framgent_forum_content_layout;
    }

    @Override
    protected void initView() {
        // The check avoids registering twice, which EventBus rejects; onDestroyView unregisters,
        // so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.myforum_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Assumes the fragment was built through getInstance; without arguments getArguments
        // returns null and this line throws.
        status = getArguments().getInt("status");
        // Tab 1 removes any filter, so it shows every state; tab 2 sends flowState "0", which the
        // binder labels 待审核, and tab 3 sends "2", labelled 审核失败.
        if (status == 1){
            paramMap.remove("flowState");
        }else if (status == 2){
            paramMap.put("flowState", "0");
        }else if (status == 3){
            paramMap.put("flowState", "2");
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getForumList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getForumList(true);
            }
        });
        // First load of page 1, done after both listeners are attached.
        getForumList(false);
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<ForumEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, ForumEntity bean, int position) {
                // Kept so the gender icon can be set as the end drawable of the name text.
                TextView view = viewHolder.getView(R.id.tvName);
                viewHolder.setImage(R.id.imgHead, bean.getHeadImg());
                viewHolder.setText(R.id.tvName, bean.getNickname());
                viewHolder.setText(R.id.tvCreateTime, bean.getCreateTime());
                viewHolder.setText(R.id.tvContent,bean.getContent());
                viewHolder.setText(R.id.tvEvaluateNum,bean.getDiscussNum());
                // Formatting with %s turns the like count into text whatever its type, since
                // setText receives a String.
                viewHolder.setText(R.id.tvLikeNum,String.format("%s",bean.getSupportNum()));
                // Sex "0" shows the girl icon, "1" the boy icon, and any other non-null value
                // clears the icon.
                if (bean.getSex() != null){
                    switch (bean.getSex()){
                        case "0":
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.icon_girl_1), null);
                            break;
                        case "1":
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.icon_boy_1), null);
                            break;
                        default:
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            break;
                    }
                }
                // Every branch sets the visibility of both media views, because a reused row may
                // still show the previous post's video or image grid.
                if ("video".equals(bean.getAccessoryType())){
                    viewHolder.setVisibility(R.id.rvVideo,View.VISIBLE);
                    viewHolder.setVisibility(R.id.nineGridview,View.GONE);
                    // For video, accessoryUrls is treated as one URL, and the query suffix asks
                    // the storage service for a still frame to use as the cover.
                    viewHolder.setImage(R.id.imgCover, bean.getAccessoryUrls() + "?x-oss-process=video/snapshot,t_1000,m_fast");
                }else if ("img".equals(bean.getAccessoryType())){
                    viewHolder.setVisibility(R.id.rvVideo,View.GONE);
                    viewHolder.setVisibility(R.id.nineGridview,View.VISIBLE);
                    NineGridView nineGridview = viewHolder.getView(R.id.nineGridview);
                    // For images, the URL list is split by initImgs into grid entries; tapping the
                    // grid opens the library's preview.
                    nineGridview.setAdapter(new NineGridViewClickAdapter(getActivity(),initImgs(bean.getAccessoryUrls())));
                }else {
                    viewHolder.setVisibility(R.id.rvVideo,View.GONE);
                    viewHolder.setVisibility(R.id.nineGridview,View.GONE);
                }
                // Tab 1 mixes states, so the label comes from flowState 0 to 3 and is blank for
                // any other value; tabs 2 and 3 use a fixed label because the server filter
                // already limits the state.
                if (status == 1){
                    if (bean.getFlowState() == 0){
                        viewHolder.setText(R.id.tvStatus,"待审核");
                    }else if (bean.getFlowState() == 1){
                        viewHolder.setText(R.id.tvStatus,"审核成功");
                    }else if (bean.getFlowState() == 2){
                        viewHolder.setText(R.id.tvStatus,"审核失败");
                    }else if (bean.getFlowState() == 3){
                        viewHolder.setText(R.id.tvStatus,"审核中");
                    }else {
                        viewHolder.setText(R.id.tvStatus,"");
                    }
                }else if (status == 2){
                        viewHolder.setText(R.id.tvStatus,"待审核");
                }else if (status == 3){
                    viewHolder.setText(R.id.tvStatus,"审核失败");
                }
                // The whole row opens the details screen, passing the ForumEntity as a
                // Serializable under "data".
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",bean);
                        mystartActivity(ForumDetailsActivity.class,bundle);
                    }
                });
                // Passes the same snapshot URL as the first frame along with the raw video URL,
                // matching the cover shown in the row.
                viewHolder.setOnClickListener(R.id.rvVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("firstFrame",bean.getAccessoryUrls()+"?x-oss-process=video/snapshot,t_1000,m_fast");
                        bundle.putString("video",bean.getAccessoryUrls());
                        mystartActivity(VideoPlayActivity.class,bundle);
                    }
                });
                viewHolder.setOnClickListener(R.id.reDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, not at bind time, so the index
                        // still matches after earlier rows have been removed.
                        showTipsDialog(bean.getId(), viewHolder.getLayoutPosition());
                    }
                });

            }
        });

    }

    /**
     * Builds a confirmation dialog from layout_dialog. Cancel only dismisses it; OK dismisses it
     * and then calls delForum with the id and position captured from the row.
     */
    private void showTipsDialog(String id, int layoutPosition) {
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定删除当前内容？");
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
                delForum(id,layoutPosition);
            }
        });
    }

    /**
     * Sends the delete on the io scheduler and handles the reply on the main thread. On success
     * the row at position is removed from the adapter without reloading; on a failed result the
     * server message is shown. The loading indicator starts on subscribe and stops in onError or
     * onComplete.
     */
    private void delForum(String id, int position) {
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .delForum(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()){
                            // Local removal makes the row count drop below the server total, which
                            // the paging check in getForumList allows for.
                            adapter.removeData(position);
                        }else {
                            ToastUtils.showToast(result.getMsg(),Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 字符串转为集合
     */
    private ArrayList<ImageInfo> initImgs(String imgUrls) {
        // Splits the stored URL string into entries. Each entry is trimmed and used as both
        // thumbnail and large image, so stray spaces around a URL do not reach the loader. If
        // there are no entries, an empty list is returned.
        List<String> strings = AppUtils.splitStrToList(imgUrls);
        if (strings.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (int index = 0; index < strings.size(); index++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl((strings.get(index)).trim());
            info.setBigImageUrl((strings.get(index)).trim());
            imageInfos.add(info);
        }
        return imageInfos;
    }

    /**
     * isLoad false resets the page to 1 and replaces the adapter data; true moves to the next page
     * and appends. For example, a refresh sets defNum to 1 and two load-mores bring it to 3; a
     * failed load-more drops it back so the next attempt asks for the same page.
     */
    private void getForumList(boolean isLoad) {
        if (isLoad){
            defNum++;
        }else {
            defNum = 1;
        }
        // Only the paging keys are overwritten here; the flowState filter from initData stays in
        // the map.
        paramMap.put("pageNum", defNum+"");
        paramMap.put("pageSize",defSize+"");
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getMyForumList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<ForumEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<ForumEntity>>> result) {
                        if (result.isSuccess()){
                            if (result.getData().getList() != null){
                                if (!isLoad){
                                    adapter.setData(result.getData().getList());
                                    // A refresh re-enables load-more, because an earlier pass may
                                    // have disabled it on reaching the end.
                                    refreshLayout.setEnableLoadMore(true);
                                }else {
                                    adapter.addData(result.getData().getList());
                                }
                            }
                            // Load more turns off once the row count equals the server total, or
                            // a page comes back empty after a post was deleted in place. For
                            // example, a total of 23 with a page size of 10 stops after page 3.
                            if (result.getData().getTotal() == adapter.getData().size()
                                    || result.getData().getList() != null && result.getData().getList().isEmpty()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }else {
                            // A rejected load-more undoes the page increment; the refresh or
                            // load-more indicator is then finished in onComplete.
                            if (isLoad){
                                defNum--;
                            }
                            ToastUtils.showToast(result.getMsg(),Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location","===="+e.toString());
                        // RxJava does not call onComplete after onError, so the page rollback and
                        // the finishing of the indicator must also happen here.
                        if (isLoad){
                            defNum--;
                            refreshLayout.finishLoadMore();
                        }else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e),Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Finishes whichever gesture started this request, so the header or footer
                        // stops spinning.
                        if (isLoad){
                            refreshLayout.finishLoadMore();
                        }else {
                            refreshLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                });
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the adapter can be updated. Only
     * "action_update_forum" triggers a reload of page 1, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity entity) {
        if (entity != null) {
            switch (entity.getStatus()) {
                case "action_update_forum":
                    getForumList(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

}

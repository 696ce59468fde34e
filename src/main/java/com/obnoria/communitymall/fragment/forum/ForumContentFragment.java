/*
 * Shows one category of forum posts as a paged list with pull-to-refresh and load-more, and lets a
 * logged-in user like, unlike, report or delete posts in place. The category given to newInstance
 * is read in onCreate, then initData puts it and the user's plot id into paramMap, which every
 * getForumList call reuses with fresh paging values. Refresh, load-more and an EventBus update
 * event all go through getForumList, which replaces or appends adapter data and turns paging on or
 * off. Each row's binder wires clicks to the detail and video screens and to the like, unlike and
 * delete requests, which patch the row locally on success.
 */
package com.obnoria.communitymall.fragment.forum;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import com.obnoria.communitymall.activity.usercenter.FeedBackActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.dialog.NegativeFeedbackDialog;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.ForumEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.OnCallback;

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

public class ForumContentFragment extends BaseFrament {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the posts shown; getForumList replaces its data on refresh and appends to it on
     * load-more, and delForum removes single rows.
     */
    private QyRecyclerviewAdapter<ForumEntity> adapter;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Category name taken from the arguments; any value other than "全部" is sent as the classify
     * filter.
     */
    private String mParam1;
    /**
     * Query parameters shared by every list request: classify and plotId are set once in initData,
     * while pageNum and pageSize are overwritten on each getForumList call.
     */
    private Map<String, String> paramMap = new HashMap<>();

    public ForumContentFragment() {
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.framgent_forum_content_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment was built through newInstance; otherwise
        // mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void initView() {
        // The guard avoids a second register when initView runs again for a recreated view, since
        // EventBus rejects registering the same subscriber twice; the matching unregister is in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        /**
         * 图文
         */
        adapter = new QyRecyclerviewAdapter<ForumEntity>(getActivity(), R.layout.forum_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The "全部" tab sends no classify key, so the request carries no category filter.
        if (!"全部".equals(mParam1))
            paramMap.put("classify", mParam1);
        LocationEntity location = AppUtils.getLocation();
        // Without a saved location the request carries no plotId.
        if (location != null) {
            paramMap.put("plotId", location.getPlotId());
        }
        // The first load always asks for page 1 and replaces the adapter data.
        getForumList(false);
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh restarts from page 1, and load-more asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getForumList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getForumList(true);
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<ForumEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, ForumEntity bean, int position) {
                TextView tvName = viewHolder.getView(R.id.tvName);
                viewHolder.setImage(R.id.imgHead, bean.getHeadImg());
                viewHolder.setText(R.id.tvName, bean.getNickname());
                viewHolder.setText(R.id.tvCreateTime, bean.getCreateTime());
                viewHolder.setText(R.id.tvContent, bean.getContent());
                viewHolder.setText(R.id.tvEvaluateNum, bean.getDiscussNum());
                viewHolder.setText(R.id.tvLikeNum, String.format("%s", bean.getSupportNum()));
                // "1" puts the icon_boy_1 drawable at the end of the name and "0" puts
                // icon_girl_1; any other non-null value clears the drawable.
                if (bean.getSex() != null)
                    switch (bean.getSex()) {
                        case "1":
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.icon_boy_1), null);
                            break;
                        case "0":
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.icon_girl_1), null);
                            break;
                        default:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            break;
                    }
                // 如果是图片
                if ("img".equals(bean.getAccessoryType())) {
                    viewHolder.setVisibility(R.id.rvVideo, View.GONE);
                    viewHolder.setVisibility(R.id.nineGridview, View.VISIBLE);
                    // Each image URL from initImgs becomes one grid cell, and the click adapter
                    // handles taps on the cells.
                    NineGridView nineGridView = viewHolder.getView(R.id.nineGridview);
                    nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), initImgs(bean.getAccessoryUrls())));
                } else if ("video".equals(bean.getAccessoryType())) {
                    viewHolder.setVisibility(R.id.rvVideo, View.VISIBLE);
                    viewHolder.setVisibility(R.id.nineGridview, View.GONE);
                    // For video, the cover image is loaded from the video URL with a snapshot
                    // query suffix appended; the same suffixed URL is passed as firstFrame when
                    // the player opens.
                    viewHolder.setImage(R.id.imgCover, bean.getAccessoryUrls() + "?x-oss-process=video/snapshot,t_1000,m_fast");
                } else {
                    // Any other attachment type, null included, hides both the video block and the
                    // image grid.
                    viewHolder.setVisibility(R.id.rvVideo, View.GONE);
                    viewHolder.setVisibility(R.id.nineGridview, View.GONE);
                }
                // 点击跳转详情界面
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The whole post is passed to ForumDetailsActivity under the key "data",
                        // which requires ForumEntity to be Serializable.
                        bundle.putSerializable("data", bean);
                        mystartActivity(ForumDetailsActivity.class, bundle);
                    }
                });
                viewHolder.setOnClickListener(R.id.rvVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("firstFrame", bean.getAccessoryUrls() + "?x-oss-process=video/snapshot,t_1000,m_fast");
                        bundle.putString("video", bean.getAccessoryUrls());
                        mystartActivity(VideoPlayActivity.class, bundle);
                    }
                });
                /**
                 * 点赞
                 */
                viewHolder.setOnClickListener(R.id.tvLikeNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops here when hashLoginStatus reports no login, so no like request is
                        // sent.
                        if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus()) {
                            return;
                        }
                        // A like value of "1" means the user already liked the post, so the tap
                        // cancels it; any other value, null included, sends a new like.
                        if ("1".equals(bean.getLike())) {
                            cancelForumLike(bean.getId(), new OnCallback<String>() {
                                @Override
                                public void callback(String result) {
                                    // The count is patched locally instead of reloading: a post at
                                    // 5 likes shows 4 and like becomes "0", so the next tap sends
                                    // a like again.
                                    if ("1".equals(result)) {
                                        int num = bean.getSupportNum() - 1;
                                        bean.setSupportNum(num);
                                        bean.setLike("0");
                                        viewHolder.setText(R.id.tvLikeNum, String.format("%s", num));
                                    }
                                }
                            });
                        } else {
                            saveForumLike(bean.getId(), new OnCallback<String>() {
                                @Override
                                public void callback(String result) {
                                    // The mirror of the cancel path: 5 likes become 6 and like
                                    // becomes "1", so the next tap cancels.
                                    if ("1".equals(result)) {
                                        int num = bean.getSupportNum() + 1;
                                        bean.setSupportNum(num);
                                        bean.setLike("1");
                                        viewHolder.setText(R.id.tvLikeNum, String.format("%s", num));
                                    }
                                }
                            });
                        }


                    }
                });
                viewHolder.setOnClickListener(R.id.rvReport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reporting and deleting require login, just as liking does.
                        if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus()) {
                            return;
                        }
                        // getMine is handed to the dialog, which reports the chosen action as
                        // text; only "删除" and "举报" are handled here.
                        NegativeFeedbackDialog.Show(getActivity(), bean.getMine(), new NegativeFeedbackDialog.CallBackListener() {
                            @Override
                            public void click(String action) {
                                if ("删除".equals(action)) {
                                    // Deleting first asks for confirmation; the position bound to
                                    // this row is carried along so the row can be removed later.
                                    showTipsForumDialog(bean, position);
                                } else if ("举报".equals(action)) {
                                    Bundle bundle = new Bundle();
                                    // FeedBackActivity receives form "1" and the post id.
                                    bundle.putString("form", "1");
                                    bundle.putString("id", bean.getId());
                                    mystartActivity(FeedBackActivity.class, bundle);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 初始化九宫格
     */
    private ArrayList<ImageInfo> initImgs(String imgs) {
        // Each piece from splitStrToList is trimmed and used as both the thumbnail and the large
        // image URL; an input with no pieces gives an empty grid list.
        List<String> strings = AppUtils.splitStrToList(imgs);
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(strings.get(i).trim());
            imageInfo.setBigImageUrl(strings.get(i).trim());
            infos.add(imageInfo);
        }
        return infos;
    }

    // 获取帖子列表
    private void getForumList(boolean isLoad) {
        // defNum and defSize are not declared in this class. Load-more advances the page while
        // refresh resets it to 1, so after pages 1 and 2 a load-more asks for page 3.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the handlers below can update views directly.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .getForumList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<ForumEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<ForumEntity>>> entity) {
                        if (entity.isSuccess()) {
                            // A null list leaves the current rows as they are. On refresh, setData
                            // replaces them and load-more is switched back on in case an earlier
                            // response turned it off.
                            if (entity.getData().getList() != null) {
                                if (!isLoad) {
                                    adapter.setData(entity.getData().getList());
                                    refreshLayout.setEnableLoadMore(true);
                                } else
                                    adapter.addData(entity.getData().getList());
                            }
                            // Load-more is turned off once the loaded row count equals the server
                            // total, or a page comes back empty after a post was deleted in place.
                            // For example, a total of 25 with 25 rows loaded stops further paging.
                            if (entity.getData().getTotal() == adapter.getData().size()
                                    || entity.getData().getList() != null && entity.getData().getList().isEmpty())
                                refreshLayout.setEnableLoadMore(false);
                        } else {
                            // Rolling back the page on a failed response makes the next load-more
                            // ask for the same page again; a failed page 3 leaves defNum at 2.
                            if (isLoad)
                                defNum--;
                            ToastUtils.showToast(entity.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // An error ends the stream without onComplete, so the refresh or load-more
                        // animation is finished here, and a failed load-more also rolls back its
                        // page.
                        if (isLoad) {
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else
                            refreshLayout.finishRefresh();
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Ends whichever animation matches the request type, refresh or load-more.
                        if (isLoad)
                            refreshLayout.finishLoadMore();
                        else
                            refreshLayout.finishRefresh();
                        stopLoading();
                    }
                });
    }

    // 点赞
    private void saveForumLike(String id, OnCallback<String> OnCallback) {
        // Sends a like for the post id and calls back with "1" only on success; a failure shows
        // the server message or error text and never calls back, so the row keeps its old count.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .saveForumLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in onError or in
                        // onComplete, whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            OnCallback.callback("1");
                        } else {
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

    // 取消点赞
    private void cancelForumLike(String id, OnCallback<String> OnCallback) {
        // Works like saveForumLike but removes the like; callers rely on the same "1" success
        // value.
        NetWorkManager.getInstance(requireActivity()).retrofit.create(HttpService.class)
                .cancelForumLike(id)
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
                            OnCallback.callback("1");
                        } else {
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

    /**
     * 弹出提示框
     */
    private void showTipsForumDialog(ForumEntity entity, int position) {
        // Builds a confirmation dialog from layout_dialog; the title, cancel and ok views are
        // looked up in that layout.
        final AlertDialog dialog = BaseDialog.creatDialog(requireActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);


        tv_dialog_title.setText("确定删除当前帖子？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so it disappears whether or not
                // the delete succeeds.
                dialog.dismiss();
                if (entity != null) {
                    delForum(entity.getId(), position);
                }
            }
        });
    }

    /**
     * 删除论坛（删除自己的帖子）
     */
    private void delForum(String id, int position) {
        // Deletes the post on the server; on success the row at the position captured when it was
        // bound is removed from the adapter without refetching the list.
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
                        if (result.isSuccess()) {
                            adapter.removeData(position);
                        } else
                            ToastUtils.showToast(result.getMsg(), 0);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        if (event != null) {
            String status = event.getStatus();
            // Only "action_update_forum" reloads the list from page 1; other statuses are ignored.
            switch (status) {
                case "action_update_forum": // 帖子更改事件
                    getForumList(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView so that a destroyed view no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The given category is stored in the arguments and becomes mParam1 in onCreate, which
     * initData then uses as the classify filter.
     */
    public static ForumContentFragment newInstance(String param1) {
        ForumContentFragment fragment = new ForumContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
}

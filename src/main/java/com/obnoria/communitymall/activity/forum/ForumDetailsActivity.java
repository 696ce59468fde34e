/*
 * Shows one forum post passed in under the "data" extra (author, text, an image grid or a video
 * cover, like and comment counts) above a paged, pull-to-refresh list of its comments. Every
 * server call follows the same pattern: it builds HttpService from NetWorkManager's retrofit, runs
 * on the io scheduler, delivers on the main thread, and brackets itself with startLoading and
 * stopLoading. The shared state is the post entity plus two request maps: one holds the post id
 * and paging values, the other holds the post id and the latest comment text. Posting, deleting or
 * returning from the reply screen reloads the list from page 1. Liking or unliking only changes
 * the local entity and counter.
 */
package com.obnoria.communitymall.activity.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.VideoPlayActivity;
import com.obnoria.communitymall.activity.usercenter.FeedBackActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.dialog.InputPopDialog;
import com.obnoria.communitymall.dialog.NegativeFeedbackDialog;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EvaluateEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.ForumEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is created in initView and given its row binder in addListener, so initView has to
 * run before addListener. initData reads the intent and starts the first page request.
 */
public class ForumDetailsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.nineGridview)
    NineGridView nineGridview;
    @BindView(R.id.rvVideo)
    RelativeLayout rvVideo;
    @BindView(R.id.imgCover)
    RoundedImageView imgCover;
    @BindView(R.id.tvLikeNum)
    TextView tvLikeNum;
    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;
    @BindView(R.id.imgHead)
    QyImageView imgHead;
    @BindView(R.id.editContent)
    TextView editContent;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.reRootView)
    RelativeLayout reRootView;
    /**
     * Set from the intent in initData and null if the "data" extra is absent. The like handlers
     * change its support count and like flag in place, so the next tap picks the right action
     * without a reload.
     */
    private ForumEntity forumEntity;
    /**
     * Carries "id" for the comment-list request. Each list call overwrites "pageNum" and
     * "pageSize". If forumEntity was null, no id is ever put here.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Carries "postId" for posting a comment. "content" is overwritten by each send, so only the
     * latest text is submitted.
     */
    private Map<String, String> paramEvaluateMap = new HashMap<>();
    /**
     * Rows come from forum_details_item_layout and are filled by the binder set in addListener.
     * Its data is replaced on refresh, appended on load-more, and shrunk by single-row deletes.
     */
    private QyRecyclerviewAdapter<EvaluateEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_forum_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter must exist before addListener calls setOnRecyclerViewItemBindView on it.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.forum_details_item_layout);
        rvContent.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The launcher must supply extras: getExtras() returns null for an intent without any, and
        // calling getSerializable on that would throw. A missing "data" key only yields null,
        // which the check below handles.
        forumEntity = (ForumEntity) getIntent().getExtras().getSerializable("data");
        if (forumEntity != null) {
            // The same post id goes to two maps under different keys: "id" for listing comments
            // and "postId" for creating one.
            paramMap.put("id", forumEntity.getId());
            paramEvaluateMap.put("postId", forumEntity.getId());
            //头像
            ImageLoad.showImage(this, imgHead, forumEntity.getHeadImg());
            //昵称
            tvName.setText(forumEntity.getNickname());
            //发布时间
            tvCreateTime.setText(forumEntity.getCreateTime());
            tvContent.setText(forumEntity.getContent());
            // Formatting the count as a string makes setText treat it as text rather than as a
            // string resource id.
            tvLikeNum.setText(String.format("%s", forumEntity.getSupportNum()));
            tvEvaluateNum.setText(String.format("%s", forumEntity.getDiscussNum()));
            // "video" shows the cover frame and hides the grid, and "img" shows the grid and hides
            // the cover. Any other value, including null, hides both, because equals is called on
            // the literal.
            if ("video".equals(forumEntity.getAccessoryType())) {
                rvVideo.setVisibility(View.VISIBLE);
                nineGridview.setVisibility(View.GONE);
                // The accessory URL is the video itself, and the appended video/snapshot query
                // asks for a still frame to use as the cover image. The rvVideo click sends the
                // same string as "firstFrame".
                ImageLoad.showImage(this, imgCover, forumEntity.getAccessoryUrls() + "?x-oss-process=video/snapshot,t_1000,m_fast");
            } else if ("img".equals(forumEntity.getAccessoryType())) {
                rvVideo.setVisibility(View.GONE);
                nineGridview.setVisibility(View.VISIBLE);
                //图片
                nineGridview.setAdapter(new NineGridViewClickAdapter(this, initImgs(forumEntity.getAccessoryUrls())));
            } else {
                rvVideo.setVisibility(View.GONE);
                nineGridview.setVisibility(View.GONE);
            }
            // Switching on a null String throws NullPointerException, so a post with no sex value
            // keeps the name's existing drawables.
            if (forumEntity.getSex() != null) {
                switch (forumEntity.getSex()) {
                    case "0"://女
                        // Relative drawables put the icon at the end of the name: on the right in
                        // left-to-right layouts, on the left in right-to-left ones.
                        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ForumDetailsActivity.this, R.drawable.icon_girl_1), null);
                        break;
                    case "1"://男
                        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ForumDetailsActivity.this, R.drawable.icon_boy_1), null);
                        break;
                    default://其他
                        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }
        }
        // Pull-down restarts at page 1 and pull-up asks for the next page. Both go through the
        // same request method with a different flag.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getForumEvaluateList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getForumEvaluateList(true);
            }
        });
        // First load of page 1, run whether or not the post was found.
        getForumEvaluateList(false);
    }

    @Override
    protected void addListener() {
        // Every branch below sets visibility explicitly on both sides, because recycled rows would
        // otherwise keep the delete button, reply link or sex icon from the comment they showed
        // before.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<EvaluateEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, EvaluateEntity bean, int position) {
                //用户类型为admin时，显示官方账号
                if ("admin".equals(bean.getUserType())) {
                    viewHolder.setImage(R.id.imHead, R.drawable.icon_gfzh);
                    viewHolder.setText(R.id.tvNickname, "官方账号");
                    // Official-account comments get no reply link, so ReplyListActivity cannot be
                    // opened from them.
                    viewHolder.setVisibility(R.id.tvCallBack, View.GONE);
                } else {
                    viewHolder.setText(R.id.tvNickname, bean.getNickname());
                    // The third argument is the drawable used for the avatar alongside the URL,
                    // the same image that official accounts use.
                    viewHolder.setImage(R.id.imHead, bean.getHeadImg(), R.drawable.icon_gfzh);
                    viewHolder.setVisibility(R.id.tvCallBack, View.VISIBLE);
                    // The label reads like "3条回复>" for a comment with three replies.
                    viewHolder.setText(R.id.tvCallBack, String.format("%s条回复>", bean.getDiscussNum()));
                }
                viewHolder.setText(R.id.tvCreateTime, bean.getCreateTime());
                viewHolder.setText(R.id.tvContent, bean.getContent());
                // Only comments the server marks as the user's own ("1") get a delete button. Any
                // other value, null included, hides it.
                if ("1".equals(bean.getMine())) {//本人
                    viewHolder.setVisibility(R.id.tvDel, View.VISIBLE);
                } else {//非本人
                    viewHolder.setVisibility(R.id.tvDel, View.GONE);
                }
                // "1" and "0" show the male and female icons. Any other value, including null,
                // hides the icon view.
                if ("1".equals(bean.getSex())) {
                    viewHolder.setVisibility(R.id.tvSex, View.VISIBLE);
                    viewHolder.setImage(R.id.tvSex, R.drawable.icon_boy_1);
                } else if ("0".equals(bean.getSex())) {
                    viewHolder.setVisibility(R.id.tvSex, View.VISIBLE);
                    viewHolder.setImage(R.id.tvSex, R.drawable.icon_girl_1);
                } else {
                    viewHolder.setVisibility(R.id.tvSex, View.GONE);
                }
                // Listeners are set again on each bind so they capture this row's bean. The
                // position is read when the delete is tapped, not when the row was bound, so it
                // reflects earlier removals.
                viewHolder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTipsDialog(bean.getId(), viewHolder.getLayoutPosition());
                    }
                });
                viewHolder.setOnClickListener(R.id.tvCallBack, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("evaluate", bean);
                        // Request code 2 is not checked on return. Any RESULT_OK from this screen
                        // reloads the list so reply counts are current.
                        mystartActivityForResult(ReplyListActivity.class, bundle, 2);
                    }
                });
            }
        });

    }

    /**
     * 删除评论提示框
     */
    private void showTipsDialog(String id, int position) {
        // The title, cancel and ok views are looked up on the dialog that creatDialog returns, so
        // that dialog must already hold layout_dialog's views. Only ok sends the delete request.
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定删除当前评论？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so a failed delete shows only a
                // toast and the row stays.
                dialog.dismiss();
                delForumEvaluate(id, position);
            }
        });
    }

    /**
     * 删除帖子提示框
     */
    private void showTipsForumDialog() {
        // Same dialog layout as the comment delete. Only the title text and the ok action differ.
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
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
                dialog.dismiss();
                // A null post means there is no id to send, so ok just closes the dialog.
                if (forumEntity != null) {
                    delForum(forumEntity.getId());
                }
            }
        });
    }

    /**
     * One handler serves the back button, the comment bar, the post menu, the like counter and the
     * video cover, dispatching on the clicked view's id.
     */
    @OnClick({R.id.tvLikeNum, R.id.llSendBtn, R.id.rvReport, R.id.btn_title_left, R.id.rvVideo})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left: //返回
                finish();
                break;
            case R.id.llSendBtn://底部评论输入
                // A false login status stops the action here. The comment bar, post menu and like
                // counter all require it, but back and video playback do not.
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) {
                    return;
                }
                // Empty input only shows a toast and sends nothing. Non-empty text is stored in
                // the comment map and posted at once.
                InputPopDialog.Show(ForumDetailsActivity.this, reRootView, null, new InputPopDialog.OnContentLisener() {
                    @Override
                    public void onContent(String str) {
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToast("请填写您的评论",0);
                            return;
                        }
                        paramEvaluateMap.put("content", str);
                        saveForumEvaluate();
                    }
                });
                break;
            case R.id.rvReport://帖子操作
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) {
                    return;
                }
                // The dialog gets the post's mine flag and calls back with the chosen label. "删除"
                // goes through the post-delete confirmation, "举报" opens FeedBackActivity, and any
                // other label does nothing.
                NegativeFeedbackDialog.Show(ForumDetailsActivity.this, forumEntity.getMine(), new NegativeFeedbackDialog.CallBackListener() {
                    @Override
                    public void click(String str) {
                        if ("删除".equals(str)) {
                            showTipsForumDialog();
                        } else if ("举报".equals(str)) {
                            Bundle bundle = new Bundle();
                            // FeedBackActivity receives "form" set to "1" along with the post id
                            // under "id".
                            bundle.putString("form", "1");
                            bundle.putString("id", forumEntity.getId());
                            mystartActivity(FeedBackActivity.class, bundle);
                        }
                    }
                });
                break;
            case R.id.tvLikeNum://点赞/取消点赞
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) {
                    return;
                }
                if (forumEntity != null) {
                    // A like flag of "1" means the post is already liked, so the tap unlikes it.
                    // Any other value, null included, sends a like.
                    if ("1".equals(forumEntity.getLike())) {//取消
                        cancelForumLike(forumEntity.getId());
                    } else {//点赞
                        saveForumLike(forumEntity.getId());
                    }
                }
                break;
            case R.id.rvVideo://播放视频
                if (forumEntity != null) {
                    Bundle bundle = new Bundle();
                    // The player gets the same snapshot URL used for the cover as its first frame,
                    // and the plain accessory URL as the video.
                    bundle.putString("firstFrame", forumEntity.getAccessoryUrls() + "?x-oss-process=video/snapshot,t_1000,m_fast");
                    bundle.putString("video", forumEntity.getAccessoryUrls());
                    mystartActivity(VideoPlayActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Each element from AppUtils.splitStrToList is trimmed and used as both the thumbnail and the
     * full-size URL. For example, the elements "a.jpg" and " b.jpg" become two ImageInfo entries
     * for "a.jpg" and "b.jpg". The returned list must not be null, because isEmpty is called on
     * it.
     */
    private ArrayList<ImageInfo> initImgs(String accessoryImgs) {
        List<String> list = AppUtils.splitStrToList(accessoryImgs);
        if (list.isEmpty()) {
            return new ArrayList<>();
        } else {
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(list.get(i).trim());
                imageInfo.setBigImageUrl(list.get(i).trim());
                imageInfoList.add(imageInfo);
            }
            return imageInfoList;
        }
    }

    /**
     * 获取帖子评论列表
     */
    private void getForumEvaluateList(boolean isLoad) {
        // A refresh restarts at page 1 and a load-more moves to the next page. A failed load-more
        // steps defNum back, so the next one asks for the same page again.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        // The map holds strings only, so the page number and size are appended to "" to turn them
        // into text.
        paramMap.put("pageNum", defNum + "");
        paramMap.put("pageSize", defSize + "");
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getForumEvaluateList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<EvaluateEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request shows the loading state on subscribe and hides it in
                        // onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<EvaluateEntity>>> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            // A successful response with a null list leaves the rows unchanged,
                            // but the total check below still runs.
                            if (stringHttpResult.getData().getList() != null) {
                                if (isLoad) {
                                    adapter.addData(stringHttpResult.getData().getList());
                                } else {
                                    adapter.setData(stringHttpResult.getData().getList());
                                    // A refresh turns load-more back on, since reaching the last
                                    // page earlier switched it off.
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }

                            // Load-more is switched off when the adapter holds the server's
                            // total, or a page comes back empty after a comment was deleted in
                            // place. For example, with a total of 23 and a page size of 10, the
                            // third page brings the adapter to 23 and stops paging.
                            if (stringHttpResult.getData().getTotal() == adapter.getData().size()
                                    || stringHttpResult.getData().getList() != null && stringHttpResult.getData().getList().isEmpty()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // On a server-side failure only a load-more steps the page back. A
                            // failed refresh stays at page 1. The indicators are stopped later in
                            // onComplete.
                            if (isLoad) {
                                defNum--;
                            }
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        if (isLoad) {
                            defNum--;
                            // RxJava does not call onComplete after onError, so the matching
                            // indicator and the loading state have to be ended here.
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Ends whichever indicator this request started: load-more for a page
                        // append, refresh otherwise.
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
     * 评论
     */
    private void saveForumEvaluate() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .saveForumEvaluate(paramEvaluateMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            // The input field is cleared and page 1 reloaded, so the new comment
                            // appears wherever the server places it. That reload starts its own
                            // loading state before this one ends.
                            editContent.setText("");
                            getForumEvaluateList(false);
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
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
     * 删除帖子
     */
    private void delForum(String id) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .delForum(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            // An "action_update_forum" event goes to all EventBus subscribers
                            // before this screen closes, so other screens can refresh their post
                            // lists.
                            EventBus.getDefault().post(new EventEntity("action_update_forum"));
                            finish();
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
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
     * 点赞
     */
    private void saveForumLike(String id) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .saveForumLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            if (forumEntity != null) {
                                // The counter is updated locally instead of refetched. For
                                // example, 5 likes become 6 and the flag becomes "1", so the next
                                // tap unlikes.
                                int num = forumEntity.getSupportNum() + 1;
                                forumEntity.setSupportNum(num);
                                forumEntity.setLike("1");
                                tvLikeNum.setText(String.format("%s", num));
                            }
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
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
     * 取消点赞
     */
    private void cancelForumLike(String id) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .cancelForumLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            if (forumEntity != null) {
                                // Mirrors the like path: 6 becomes 5 and the flag becomes "0", so
                                // the next tap likes again.
                                int num = forumEntity.getSupportNum() - 1;
                                forumEntity.setSupportNum(num);
                                forumEntity.setLike("0");
                                tvLikeNum.setText(String.format("%s", num));
                            }
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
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
     * 删除评论
     */
    private void delForumEvaluate(String id, int position) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .delForumEvaluate(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.isSuccess()) {
                            // Only the tapped row is removed, with no reload. The server total and
                            // the adapter size can then differ, which the empty-page check in the
                            // list loader accounts for.
                            adapter.removeData(position);
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 0);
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

    @Override
    protected void onActivityResult(int requestCode, int resCode, Intent data) {
        super.onActivityResult(requestCode, resCode, data);
        // Any OK result reloads comments from page 1, whatever the request code.
        if (resCode == Activity.RESULT_OK) {
            getForumEvaluateList(false);
        }
    }

}

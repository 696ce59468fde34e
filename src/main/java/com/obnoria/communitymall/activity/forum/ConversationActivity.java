/*
 * Shows the posts of one forum topic passed in as the "category" extra, with a header image, intro
 * text and a paged list. Pull-to-refresh reloads the list and load-more extends it. initView
 * builds the adapter that addListener later gives its row binder, and initData fills the header,
 * stores topicId and plotId in the shared paramMap and fetches page one. Each row can open the
 * post, play a video, toggle a like, or delete or report the post, and a successful like or delete
 * updates the row in place. Network calls run on the io scheduler and report back on the main
 * thread, where startLoading and stopLoading wrap them.
 */
package com.obnoria.communitymall.activity.forum;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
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
import com.obnoria.communitymall.dialog.NegativeFeedbackDialog;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.ForumEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.OnCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.imHead)
    ImageView imHead;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Row adapter inflating forum_item_layout; the posts it holds are the count that the load-more
     * check compares with the server total.
     */
    private QyRecyclerviewAdapter<ForumEntity> adapter;
    /**
     * Query parameters shared by every list request: topicId and plotId are set once in initData,
     * while pageNum and pageSize are overwritten on each getForumList call.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Topic read from the launching intent; the send button reads its id for the new post.
     */
    private CategoryEntity categoryEntity;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter must exist before addListener runs, since that method attaches the row
        // binder to it.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.forum_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A null category leaves the title, intro and image unset and sends no topicId with the
        // list request.
        categoryEntity = (CategoryEntity) getIntent().getExtras().getSerializable("category");
        if (categoryEntity != null) {
            titleBar.setTitle(categoryEntity.getName());
            tvIntro.setText(categoryEntity.getDescription());
            ImageLoad.showImage(this, imHead, categoryEntity.getImg());
            paramMap.put("topicId", categoryEntity.getId());
        }
        // plotId is added only when a stored location exists; without one the request omits it.
        LocationEntity locationEntity = AppUtils.getLocation();
        if (locationEntity != null)
            paramMap.put("plotId", locationEntity.getPlotId());
        // Refresh and load-more share getForumList: refresh restarts at page one and replaces
        // rows, load-more asks for the next page and appends.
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
        // The first fetch takes the refresh path, so it resets the page to 1 and replaces the
        // list.
        getForumList(false);
    }

    @Override
    protected void addListener() {
        // The header is resized only once it has a measured height, and the listener then removes
        // itself so the resize happens once; returning false cancels the current draw pass.
        imHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (imHead.getMeasuredHeight() > 0) {
                    ViewHeightUtil.setViewHeight(ConversationActivity.this, imHead, 30, 1, 345, 194);
                    imHead.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        // Binds each post row; the attachment branches always set both attachment views, so a
        // reused row keeps nothing from an earlier post.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<ForumEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, ForumEntity bean, int position) {
                TextView tvName = (TextView) viewHolder.getView(R.id.tvName);
                viewHolder.setImage(R.id.imgHead, bean.getHeadImg());
                viewHolder.setText(R.id.tvName, bean.getNickname());
                viewHolder.setText(R.id.tvCreateTime, bean.getCreateTime());
                viewHolder.setText(R.id.tvContent, bean.getContent());
                viewHolder.setText(R.id.tvEvaluateNum, bean.getDiscussNum());
                // supportNum is an int turned into text here; the like handlers below rewrite this
                // same view after a toggle.
                viewHolder.setText(R.id.tvLikeNum, String.format("%s", bean.getSupportNum()));
                // Sex "0" puts the girl icon and "1" the boy icon at the end of the name, any
                // other value clears it, and a null sex leaves the view as it is.
                if (bean.getSex() != null)
                    switch (bean.getSex()) {
                        case "0":
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ConversationActivity.this, R.drawable.icon_girl_1), null);
                            break;
                        case "1":
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ConversationActivity.this, R.drawable.icon_boy_1), null);
                            break;
                        default:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            break;
                    }

                // accessoryType "img" shows a nine-grid built from the split URL list, "video"
                // shows a cover image, and any other value hides both.
                if ("img".equals(bean.getAccessoryType())) {
                    viewHolder.setVisibility(R.id.rvVideo, View.GONE);
                    viewHolder.setVisibility(R.id.nineGridview, View.VISIBLE);
                    NineGridView nineGridView = (NineGridView) viewHolder.getView(R.id.nineGridview);
                    NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(ConversationActivity.this, initImgs(bean.getAccessoryUrls()));
                    nineGridView.setAdapter(nineGridViewClickAdapter);
                } else if ("video".equals(bean.getAccessoryType())) {
                    viewHolder.setVisibility(R.id.rvVideo, View.VISIBLE);
                    viewHolder.setVisibility(R.id.nineGridview, View.GONE);
                    // The cover is the video URL plus a snapshot query; the video click below
                    // passes that same URL as firstFrame and the bare URL as video.
                    viewHolder.setImage(R.id.imgCover, bean.getAccessoryUrls() + "?x-oss-process=video/snapshot,t_1000,m_fast");
                } else {
                    viewHolder.setVisibility(R.id.rvVideo, View.GONE);
                    viewHolder.setVisibility(R.id.nineGridview, View.GONE);
                }

                // Tapping the row opens the detail screen with the whole post under "data".
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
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
                viewHolder.setOnClickListener(R.id.tvLikeNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking requires login; when hashLoginStatus returns false the click does
                        // nothing more.
                        if (!LoginTipsDialogUtil.getInstance(ConversationActivity.this).hashLoginStatus())
                            return;
                        //点赞
                        if ("1".equals(bean.getLike())) {
                            // like "1" means already liked, so the tap cancels; otherwise it
                            // likes. On success the callback gets "1", the count moves by one, the
                            // flag flips and this holder's text updates. Example: 5 and liked
                            // becomes 4 and unliked. A failed call changes nothing.
                            cancelForumLike(bean.getId(), new OnCallback<String>() {
                                @Override
                                public void callback(String msg) {
                                    if ("1".equals(msg)) {
                                        int supportNum = bean.getSupportNum() - 1;
                                        bean.setSupportNum(supportNum);
                                        bean.setLike("0");
                                        viewHolder.setText(R.id.tvLikeNum, String.format("%s", supportNum));
                                    }
                                }
                            });
                        } else {
                            // Mirror of the cancel branch: on success 5 becomes 6 and like becomes
                            // "1".
                            saveForumLike(bean.getId(), new OnCallback<String>() {
                                @Override
                                public void callback(String msg) {
                                    if ("1".equals(msg)) {
                                        int supportNum = bean.getSupportNum() + 1;
                                        bean.setSupportNum(supportNum);
                                        bean.setLike("1");
                                        viewHolder.setText(R.id.tvLikeNum, String.format("%s", supportNum));
                                    }
                                }
                            });
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.rvReport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reporting or deleting also requires login.
                        if (!LoginTipsDialogUtil.getInstance(ConversationActivity.this).hashLoginStatus())
                            return;
                        // bean.getMine() is handed to the dialog; the label 删除 opens the delete
                        // confirmation for this row's position, and 举报 opens FeedBackActivity with
                        // form "1" and the post id.
                        NegativeFeedbackDialog.Show(ConversationActivity.this, bean.getMine(), new NegativeFeedbackDialog.CallBackListener() {
                            @Override
                            public void click(String msg) {
                                if ("删除".equals(msg)) {
                                    showTipsForumDialog(bean, position);
                                } else if ("举报".equals(msg)) {
                                    Bundle bundle = new Bundle();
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
     * Splits the attachment string with AppUtils.splitStrToList, trims each entry and uses it as
     * both the thumbnail and the full-size URL; an empty list gives an empty grid.
     */
    private ArrayList<ImageInfo> initImgs(String imgs) {
        List<String> list = AppUtils.splitStrToList(imgs);
        ArrayList<ImageInfo> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(list.get(i).trim());
            imageInfo.setBigImageUrl(list.get(i).trim());
            imageList.add(imageInfo);
        }
        return imageList;
    }

    /**
     * Back closes the screen; send requires login, then opens SendPostActivity with this topic's
     * id and form "1".
     */
    @OnClick({R.id.btn_title_left, R.id.imSendBtn})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.imSendBtn:
                if (!LoginTipsDialogUtil.getInstance(ConversationActivity.this).hashLoginStatus())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("topicId", categoryEntity.getId());
                bundle.putString("form", "1");
                mystartActivity(SendPostActivity.class, bundle);
                break;
        }
    }

    /**
     * 论坛点赞
     */
    private void saveForumLike(String id, OnCallback<String> onCallback) {
        // Only a successful result reaches the caller, as "1"; a server failure shows its message
        // instead. stopLoading sits in both onError and onComplete because an RxJava stream ends
        // with exactly one of them.
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> observable = httpService.saveForumLike(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.isSuccess()) {
                    onCallback.callback("1");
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
     * isLoad true advances the page counter defNum from BActivity, and false resets it to 1; the
     * page and defSize are written into paramMap before the request is sent.
     */
    private void getForumList(boolean isLoad) {
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        paramMap.put("pageNum", defNum + "");
        paramMap.put("pageSize", defSize + "");
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<BaseEntity<List<ForumEntity>>>> observable = httpService.getForumList(paramMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<BaseEntity<List<ForumEntity>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<BaseEntity<List<ForumEntity>>> result) {
                if (result.isSuccess()) {
                    // A non-null list replaces the rows on refresh and re-enables load-more, or is
                    // appended on load-more; a null list leaves the rows untouched.
                    if (result.getData().getList() != null) {
                        if (!isLoad) {
                            adapter.setData(result.getData().getList());
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            adapter.addData(result.getData().getList());
                        }
                    }
                    // Load-more is turned off once the loaded count equals the server total, or
                    // a page comes back empty after a post was deleted in place. Example: total 25
                    // with pageSize 10 reaches 10, 20 and then 25, which stops it after the third
                    // page.
                    if (result.getData().getTotal() == adapter.getData().size()
                            || result.getData().getList() != null && result.getData().getList().isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A failed load-more rolls the page back so the next attempt asks for the same
                    // page: defNum goes from 2 to 3, the request fails, it returns to 2, and the
                    // next load requests 3 again.
                    if (isLoad) {
                        defNum--;
                    }
                    ToastUtils.showToast(result.getMsg(), 0);
                }
            }

            // onError ends the stream without onComplete, so it must roll the page back and finish
            // the matching spinner itself.
            @Override
            public void onError(Throwable e) {
                LogUtil.e("location", "====" + e.toString());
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
                // Finishes whichever spinner this request's isLoad flag started, so refresh and
                // load-more never finish each other's indicator.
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
     * 论坛取消点赞
     */
    private void cancelForumLike(String id, OnCallback<String> onCallback) {
        // Same flow as saveForumLike but calls cancelForumLike; the caller only hears of success.
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> observable = httpService.cancelForumLike(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.isSuccess()) {
                    onCallback.callback("1");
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
     * 删除帖子
     */
    private void showTipsForumDialog(ForumEntity forumEntity, int position) {
        // Builds a centered confirm dialog from layout_dialog: cancel only dismisses, and OK
        // dismisses and then deletes the post.
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView textView1 = dialog.findViewById(R.id.tv_dialog_title);
        TextView textView2 = dialog.findViewById(R.id.btn_cancel);
        TextView textView3 = dialog.findViewById(R.id.btn_ok);

        textView1.setText("确定删除当前帖子？");
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null post skips the delete call; the dialog still closes.
                if (forumEntity != null)
                    delForum(forumEntity.getId(), position);
            }
        });
    }

    private void delForum(String id, int position) {
        // Deletes on the server and, only on success, removes the row at the position the row was
        // bound with, without refetching the list.
        HttpService httpService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<String>> observable = httpService.delForum(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.isSuccess()) {
                    adapter.removeData(position);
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
}

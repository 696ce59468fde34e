/*
 * Shows one forum comment at the top and a paged list of its replies below, and lets the user post
 * a reply, delete the comment, or delete one of their own replies. The comment arrives as the
 * serializable extra "evaluate"; its id goes into paramMap as "discussId" for listing and into
 * paramEvaluateMap as "upId" for posting and for deleting the head comment. Pull-to-refresh and
 * load-more both run through getForumEvaluateList, which uses defNum as the page cursor. Each
 * delete passes through a confirmation dialog into delForumEvaluate, where position -1 stands for
 * the head comment. A successful post reloads the list from page one.
 */
package com.obnoria.communitymall.activity.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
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
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.dialog.InputPopDialog;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.EvaluateEntity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区论坛*评论回复
 */
public class ReplyListActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.reRootView)
    RelativeLayout reRootView;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    /**
     * Holds the reply rows: replaced by setData on a refresh and extended by addData on load-more,
     * with each row drawn by the binder set in addListener.
     */
    private QyRecyclerviewAdapter<EvaluateEntity> adapter;

    /**
     * Query for the reply list: "discussId" is set once in initData, while "pageNum" and
     * "pageSize" are rewritten before every request.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Body for posting a reply, keyed by the parent comment's "upId"; "content" is overwritten on
     * each submission, and "upId" is also read back as the id for deleting the head comment.
     */
    private Map<String, String> paramEvaluateMap = new HashMap<>();
    @BindView(R.id.imgHead)
    QyImageView imgHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvDel)
    RelativeLayout rvDel;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter only knows the row layout here; what each row shows is decided by the binder
        // attached in addListener.
        adapter = new QyRecyclerviewAdapter<EvaluateEntity>(this, R.layout.forum_reply_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The starting intent must carry extras; if the "evaluate" entry is absent, the header
        // stays blank and the list is requested without a "discussId".
        EvaluateEntity evaluate = (EvaluateEntity) intent.getExtras().getSerializable("evaluate");
        if (evaluate != null) {
            paramEvaluateMap.put("upId", evaluate.getId());
            paramMap.put("discussId", evaluate.getId());
            // A "mine" value of "1" marks a comment owned by the current user, and only then is
            // the header's delete control shown.
            if ("1".equals(evaluate.getMine())) {
                rvDel.setVisibility(View.VISIBLE);
            } else {
                rvDel.setVisibility(View.GONE);
            }

            ImageLoad.showImage(this, imgHead, evaluate.getHeadImg());
            tvName.setText(evaluate.getNickname());
            tvCreateTime.setText(evaluate.getCreateTime());
            tvContent.setText(evaluate.getContent());

            // The null check is needed because a switch on a null String throws
            // NullPointerException; "0" shows the girl icon, "1" the boy icon, and any other value
            // clears the drawables.
            if (evaluate.getSex() != null) {
                switch (evaluate.getSex()) {
                    case "0":
                        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReplyListActivity.this
                                , R.drawable.icon_girl_1), null);
                        break;
                    case "1":
                        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReplyListActivity.this
                                , R.drawable.icon_boy_1), null);
                        break;
                    default:
                        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        break;
                }

            }
        }
        // A refresh resets to page 1 and replaces the rows, while load-more advances the page and
        // appends to them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getForumEvaluateList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getForumEvaluateList(true);
            }
        });

        // Fetches the first page as soon as the header is filled.
        getForumEvaluateList(false);
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<EvaluateEntity>() {
            @Override
            public void setItemBindViewHolder(final QyRecyclerViewHolder viewHolder, final EvaluateEntity bean, int position) {
                viewHolder.setImage(R.id.imHead, bean.getHeadImg());
                viewHolder.setText(R.id.tvNickname, bean.getNickname());
                viewHolder.setText(R.id.tvCreateTime, bean.getCreateTime());
                viewHolder.setText(R.id.tvContent, bean.getContent());
                if ("1".equals(bean.getSex())) {
                    viewHolder.setVisibility(R.id.imgSex, View.VISIBLE);
                    viewHolder.setImage(R.id.imgSex, R.drawable.icon_boy_1);
                } else if ("0".equals(bean.getSex())) {
                    viewHolder.setVisibility(R.id.imgSex, View.VISIBLE);
                    viewHolder.setImage(R.id.imgSex, R.drawable.icon_girl_1);
                } else {
                    viewHolder.setVisibility(R.id.imgSex, View.GONE);
                }
                if ("1".equals(bean.getMine())) {
                    viewHolder.setVisibility(R.id.tvDel, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.tvDel, View.GONE);
                }
                // The position is read when the click happens, not when the row is bound, so after
                // earlier rows are removed the index still matches this row's current place in the
                // adapter.
                viewHolder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTipsDialog(bean.getId(), viewHolder.getLayoutPosition());
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.llSendBtn, R.id.rvDel})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.llSendBtn:
                // Without a logged-in user the input dialog never opens.
                if (!LoginTipsDialogUtil.getInstance(this).hashLoginStatus()) {
                    return;
                }
                InputPopDialog.Show(this, reRootView, null, new InputPopDialog.OnContentLisener() {
                    @Override
                    public void onContent(String content) {
                        // Empty input shows a toast and sends nothing, leaving the previous
                        // "content" in the map untouched.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToast("请输入内容", Toast.LENGTH_SHORT);
                            return;
                        }
                        paramEvaluateMap.put("content", content);
                        saveForumEvaluate();
                    }
                });
                break;
            case R.id.rvDel:
                // The head comment is deleted by its own id, with -1 telling delForumEvaluate to
                // close the screen instead of removing a row.
                showDetailsTipsDialog(paramEvaluateMap.get("upId"), -1);
                break;
        }
    }

    /**
     * Builds the confirmation dialog for deleting the head comment; OK dismisses it first, then
     * starts the delete with the given id and position.
     */
    private void showDetailsTipsDialog(final String id, final int position) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        title.setText("确定删除当前内容？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                delForumEvaluate(id, position);
            }
        });
    }

    /**
     * Confirmation for deleting one reply row; the position is carried through to delForumEvaluate
     * so the matching row can be removed on success.
     */
    private void showTipsDialog(final String id, final int position) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        title.setText("确定删除当前内容？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                delForumEvaluate(id, position);
            }
        });
    }

    /**
     * Sends the delete. On success, position -1 returns RESULT_OK and finishes so the caller can
     * react, and any other position removes only that row without reloading. A server-side failure
     * shows the returned message.
     */
    private void delForumEvaluate(final String id, final int position) {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).delForumEvaluate(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> response) {
                        if (response.isSuccess()) {
                            if (position == -1) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                adapter.removeData(position);
                            }
                        } else {
                            ToastUtils.showToast(response.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error onComplete does not run, so the loading indicator is stopped
                        // here.
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Posts the reply built in paramEvaluateMap; on success the text view is cleared and page 1 is
     * reloaded, so the new reply appears in the order the server lists it.
     */
    private void saveForumEvaluate() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).saveForumEvaluate(paramEvaluateMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> response) {
                        if (response.isSuccess()) {
                            tvEvaluate.setText("");
                            // Reloading with false resets defNum to 1 and replaces all rows.
                            getForumEvaluateList(false);
                        } else {
                            ToastUtils.showToast(response.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * For example, with defNum at 2, a load-more requests page 3, and any refresh goes back to
     * page 1.
     */
    private void getForumEvaluateList(final boolean isLoad) {
        if (isLoad) {
            defNum += 1;
        } else {
            defNum = 1;
        }
        // The page number advances before the request; a load-more that fails steps it back so
        // the same page is asked for on the next try.
        paramMap.put("pageNum", "" + defNum);
        paramMap.put("pageSize", "" + defSize);
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getForumEvaluateList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<EvaluateEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<EvaluateEntity>>> response) {
                        if (response.isSuccess()) {
                            // A null list leaves the current rows unchanged, though the
                            // end-of-data check below still runs.
                            if (response.getData().getList() != null) {
                                if (!isLoad) {
                                    adapter.setData(response.getData().getList());
                                    // A refresh re-enables load-more, since an earlier page may
                                    // have turned it off.
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    adapter.addData(response.getData().getList());
                                }
                            }
                            // Load-more turns off when the total equals the loaded count, or a
                            // page comes back empty after a reply was deleted in place. A refresh
                            // turns it back on.
                            if (response.getData().getTotal() == adapter.getData().size()
                                    || response.getData().getList() != null && response.getData().getList().isEmpty()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // A failed load-more steps the cursor back, just as in onError.
                            if (isLoad) {
                                defNum -= 1;
                            }
                            ToastUtils.showToast(response.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // onComplete is skipped after an error, so the refresh or load-more
                        // indicator matching this request is ended here.
                        if (isLoad) {
                            defNum -= 1;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Ends whichever indicator started this request: load-more for isLoad,
                        // refresh otherwise.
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
    protected int findViewByLayout() {
        // Layout whose views the field bindings above are resolved against.
        return R.layout.activity_reply_list;
    }
}

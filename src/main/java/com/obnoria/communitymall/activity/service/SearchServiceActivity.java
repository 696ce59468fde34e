/*
 * Runs a service search page with a keyword box, a row of hot-word tags fetched from the server
 * and a row of saved search-history tags. Submitting from the keyboard or tapping any tag opens
 * ServiceShopListActivity with the text under "key", and typed searches are also saved to the
 * searchService history store. The history row is rebuilt from that store on every onResume. The
 * clear button empties both the store and the row after a confirmation dialog. initData issues the
 * hot-word request once, using the current location's plot id when one exists.
 */
package com.obnoria.communitymall.activity.service;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.SaveDataUtils;
import com.obnoria.communitymall.utils.SoftInputUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//服务搜索
public class SearchServiceActivity extends BActivity {
    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.tagHot)
    TagContainerLayout tagHot;
    @BindView(R.id.tagHistory)
    TagContainerLayout tagHistory;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;

    /**
     * Working buffer for the history tags: onResume refills it from storage and clearing history
     * empties it, so it mirrors what tagHistory shows.
     */
    private List<String> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_search_history;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
    }

    @Override
    protected void initData() {
        // Without a stored location the request still goes out, with an empty plot id.
        String plotId = "";
        LocationEntity locationEntity = AppUtils.getLocation();
        if (locationEntity != null) {
            plotId = locationEntity.getPlotId();
        }
        getHotWordList(plotId, "server");
    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //虚拟键盘上的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; any other action returns false
                    // and keeps the editor's default handling.
                    return true;
                }
                return false;
            }
        });
        tagHot.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // A hot-word tap searches directly but, unlike a typed search, does not add the
                // word to history.
                Bundle bundle = new Bundle();
                bundle.putString("key",text);
                mystartActivity(ServiceShopListActivity.class,bundle);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        tagHistory.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // History tags navigate the same way; the word came from the history store, so
                // nothing is saved again here.
                Bundle bundle = new Bundle();
                bundle.putString("key",text);
                mystartActivity(ServiceShopListActivity.class,bundle);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    private void search() {
        // The keyboard is hidden before validation, so it closes even when the empty-keyword toast
        // is shown.
        SoftInputUtils.hideSoftInput(this, etSerch);
        String key = etSerch.getText().toString().trim();
        // Because of trim(), input made only of spaces counts as empty and opens nothing.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast("请输入关键词", 100);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        mystartActivity(ServiceShopListActivity.class, bundle);
        // History is saved after the launch, and the new entry appears when this screen resumes,
        // because onResume rereads the store.
        SaveDataUtils.getInstance("searchService").saveSearchHistory(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first makes this a full replace, so repeated resumes never duplicate tags.
        datas.clear();
        datas.addAll(SaveDataUtils.getInstance("searchService").getSearchHistory());
        tagHistory.setTags(datas);
    }

    @OnClick(
            {R.id.btn_title_left,R.id.btnClear})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnClear:
                showTipsDialog();
                break;
        }
    }

    private void showTipsDialog() {
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
        title.setText("确定清空历史记录？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only ok wipes history; it clears the in-memory list, the searchService store and the tag
        // row together so the three stay consistent.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                datas.clear();
                SaveDataUtils.getInstance("searchService").clearData();
                tagHistory.setTags(datas);
            }
        });
    }

    private void getHotWordList(String plotId, String applicationType) {
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HttpService.class)
                .getHotWordList(plotId, applicationType, "1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CategoryEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<CategoryEntity>>> listHttpResult) {
                        // On failure the existing hot tags are kept; on success they are replaced,
                        // not appended.
                        if (listHttpResult.isSuccess()) {
                            tagHot.removeAllTags();
                            // Null data or a null list leaves the row empty, and blank words are
                            // skipped, so the words a, empty, b give two tags.
                            if (listHttpResult.getData() != null && listHttpResult.getData().getList() != null){
                                for (int i=0 ;i<listHttpResult.getData().getList().size();i++){
                                    if (!TextUtils.isEmpty(listHttpResult.getData().getList().get(i).getWord())) {
                                        tagHot.addTag(listHttpResult.getData().getList().get(i).getWord());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only log and end the loading state; an earlier hot-word row stays
                        // visible.
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

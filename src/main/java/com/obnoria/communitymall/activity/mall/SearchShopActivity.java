/*
 * Lets the user search goods by keyword. A typed search or a tap on a hot-word tag opens
 * ShopListActivity with the keyword under "key" and records it in the "searchShop" history. A tap
 * on a history tag opens the same screen without recording it. Hot words are fetched in initData
 * through getHotWordList, using the stored location's plot id, or an empty id when no location is
 * stored. History tags are rebuilt from stored data in onResume, so keywords saved before leaving
 * for the results screen appear on return. The datas list is shared by onResume and the clear
 * dialog, which empties both it and the stored history.
 */
package com.obnoria.communitymall.activity.mall;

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
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//商品搜索
public class SearchShopActivity extends BActivity {


    @BindView(R.id.btn_title_left)
    ImageView btnTitleLeft;
    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.tagHot)
    TagContainerLayout tagHot;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.tagHistory)
    TagContainerLayout tagHistory;

    /**
     * Backing list for the history tag view; it is refilled in onResume and emptied by the clear
     * dialog.
     */
    private List<String> datas=new ArrayList<>();
    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
    }

    @Override
    protected void initData() {

        LocationEntity locationEntity = AppUtils.getLocation();
        // An empty string is sent when no location is stored, so the hot-word request still runs
        // without a plot id.
        String id = "";
        if (locationEntity != null) {
            id = locationEntity.getPlotId();
        }
        getHotWordList(id, "goods");

    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        tagHot.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Bundle bundle=new Bundle();
                bundle.putString("key",text);
                mystartActivity(ShopListActivity.class,bundle);
                // Hot-word taps are recorded in history, unlike history-tag taps below, which
                // reuse an entry that is already stored.
                SaveDataUtils.getInstance("searchShop").saveSearchHistory(text);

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
                Bundle bundle=new Bundle();
                bundle.putString("key",text);
                mystartActivity(ShopListActivity.class,bundle);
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

    /**
     * 搜索方法
     */
    private void search() {
        // The keyboard is hidden before validation, so it closes even when the empty-keyword toast
        // is shown.
        SoftInputUtils.hideSoftInput(this, etSerch);

        // Trimming means input of only spaces, such as "   ", counts as empty and is rejected
        // below.
        String key = etSerch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast("请输入关键词",100);
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("key",key);
        mystartActivity(ShopListActivity.class,bundle);

        // History is saved after the results screen is requested; onResume reloads it when the
        // user comes back here.
        SaveDataUtils.getInstance("searchShop").saveSearchHistory(key);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops entries from piling up as duplicates across repeated resumes.
        datas.clear();
        datas.addAll(SaveDataUtils.getInstance("searchShop").getSearchHistory());
        tagHistory.setTags(datas);
    }

    @OnClick({R.id.btn_title_left,R.id.btnClear})
    public void myClick(View view){
       // Both ids reach this method through the generated binding; any other id falls through
       // without action.
       switch (view.getId()){
           case R.id.btn_title_left:
               finish();
               break;
           case R.id.btnClear:
               showTipsDialog();
               break;
       }


    }

    private void showTipsDialog() {
        // The three views below are looked up inside this dialog, so its layout must hold
        // tv_dialog_title, btn_cancel and btn_ok.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvContent = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_no = dialog.findViewById(R.id.btn_cancel);
        TextView btn_yes = dialog.findViewById(R.id.btn_ok);

        tvContent.setText("确定清空历史记录？");
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the in-memory list, the stored "searchShop" history and the
                // tag view, keeping all three in step.
                dialog.dismiss();
                datas.clear();
                SaveDataUtils.getInstance("searchShop").clearData();
                tagHistory.setTags(datas);
            }
        });
    }

    private void getHotWordList(String id, String type) {

        // The request runs on an IO thread and results are delivered on the main thread, which the
        // tag-view updates in onNext need. The fixed arguments "1" and "10" are passed as they
        // stand.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getHotWordList(id, type, "1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CategoryEntity>>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading indicator starts on subscribe and is stopped in onError or
                        // onComplete, whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(@NonNull HttpResult<BaseEntity<List<CategoryEntity>>> result) {
                        if (result.isSuccess()) {
                            // Old tags are removed only on a successful result, so a failed result
                            // leaves the previous hot words in place.
                            tagHot.removeAllTags();
                            if (result.getData() != null && result.getData().getList() != null) {
                                for (int i = 0; i < result.getData().getList().size(); i++) {
                                    // Entries with a null or empty word are skipped, so a list of
                                    // three where one word is empty yields two tags.
                                    if (!TextUtils.isEmpty(result.getData().getList().get(i).getWord())) {
                                        tagHot.addTag(result.getData().getList().get(i).getWord());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_layout_mall_search_history;
    }
}

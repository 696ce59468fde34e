/*
 * Submits user text and optional images, either to reportForum or to feedback, depending on the
 * "form" extra. A form of "1" sends objId, taken from the "id" extra. Any other form sends the
 * stored location's plot id and port. Release validates the text, then uploadFile sends the
 * selected images to OSS. Each object key becomes a URL, and the URLs are joined into paramMap's
 * "imgs" before the matching endpoint is called. With no images the endpoint is called at once.
 * paramMap lives as long as the activity, so its keys are overwritten or removed before each
 * submission.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.SelectedImgAdapter;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.OssUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.editContent)
    EditText editContent;

    private SelectedImgAdapter mImagePublishAdapter;
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * "1" selects reportForum with objId; any other value, including the default empty string,
     * selects feedback.
     */
    private String form = "";
    private String id = "";

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);


        // Selected images are laid out three per row.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mImagePublishAdapter = new SelectedImgAdapter(this, rvImage, 9);
        mImagePublishAdapter.setUploadImg(R.drawable.icon_sctp);
        rvImage.setAdapter(mImagePublishAdapter);

        // The OSS client is set up here so it exists before any uploadFile call.
        OssUtils.getInstance().initAliOss();
    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "form" key falls back to "".
        form = getIntent().getExtras().getString("form", "");
        if ("1".equals(form)) {
            id = getIntent().getExtras().getString("id", "");
            paramMap.put("objId", id);
        } else {
            // When no location is stored, neither plotId nor port is set, and feedback goes out
            // with only content and any images.
            LocationEntity location = AppUtils.getLocation();
            if (location != null) {
                paramMap.put("plotId", location.getPlotId());
                paramMap.put("port", "member");
            }
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_feed_back;
    }

    @OnClick({R.id.btn_title_left, R.id.btnRelease})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btnRelease:
                String content = editContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入内容", Toast.LENGTH_LONG);
                    return;
                }

                // content is overwritten on every tap, so a retry sends the current text.
                paramMap.put("content", content);

                uploadFile();
                break;
        }
    }

    private void uploadFile() {
        // The adapter's selected images are what get uploaded; their count is the target that
        // datas must reach below.
        final List<String> imgs = mImagePublishAdapter.getUrlData();

        if (imgs.isEmpty()) {
            // Drops an "imgs" value left by an earlier attempt. For example, images upload, the
            // server rejects the submission, the user removes the images and taps again: the retry
            // then carries no stale URLs.
            paramMap.remove("imgs");
            if ("1".equals(form)) {
                reportForum();
            } else {
                feedback();
            }
        } else {

            // This loading state covers only the uploads; it is stopped before the endpoint call,
            // which starts its own.
            startLoading();
            // Collects one URL per successful upload; its size reaching imgs.size() is the only
            // sign that every upload is done, so with 3 images the third success triggers
            // submission.
            final List<String> datas = new ArrayList<>();
            OssUtils.getInstance().uploadMultiFile(imgs, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                    LogUtil.e("job", "上传图片==" + request.getObjectKey());
                    // Prefixes the object key with the bucket's base URL; URLs are added in the
                    // order successes arrive.
                    datas.add("https://shop-bucket.oss.example/" + request.getObjectKey());
                    if (datas.size() == imgs.size()) {
                        // Upload callbacks are not assumed to be on the main thread, so the UI
                        // work and the endpoint call are moved onto it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopLoading();
                                // splitListToStr joins the URLs into one string, because the
                                // request has a single "imgs" field.
                                String img = AppUtils.splitListToStr(datas);
                                paramMap.put("imgs", img);
                                if ("1".equals(form)) {
                                    reportForum();
                                } else {
                                    feedback();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {
                }
            });

        }
    }

    /**
     * Sends paramMap on an io thread and handles the reply on the main thread. Loading stops in
     * onError or onComplete. Success closes the screen without setting a result; any other reply
     * shows the server's message and keeps the form for a retry.
     */
    private void reportForum() {
        NetWorkManager.getInstance(this)
                .retrofit.create(HttpService.class)
                .reportForum(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast("提交成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_SHORT);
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
     * Same handling as reportForum, against the feedback endpoint.
     */
    private void feedback() {
        NetWorkManager.getInstance(this)
                .retrofit.create(HttpService.class)
                .feedback(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast("提交成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), Toast.LENGTH_SHORT);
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

}

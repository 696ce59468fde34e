/*
 * Lets the user evaluate an order, with an optional shop section (text, star rating and a photo
 * picker) and an optional section that rates a named server. initData reads the intent extras,
 * puts the order id into paramMap and decides which sections are visible. A tap on release checks
 * the input and adds the ratings to paramMap. uploadFile then sends any chosen images to Alibaba
 * OSS before orderEvaluate posts paramMap. paramMap is the state shared by these steps, so keys
 * added earlier, such as "imgs", travel in the final request. On success an "action_update_order"
 * event is posted and the screen closes.
 */
package com.obnoria.communitymall.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.common.myapplibrary.view.MyRecyclerView;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.SelectedImgAdapter;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.OssUtils;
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

public class EvaluateActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvImage)
    MyRecyclerView rvImage;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.imgHead)
    QyImageView imgHead;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.ratingBar)
    ScaleRatingBar ratingBar;
    @BindView(R.id.ratingBarServer)
    ScaleRatingBar ratingBarServer;
    @BindView(R.id.layoutShop)
    LinearLayout layoutShop;
    @BindView(R.id.layoutServer)
    LinearLayout layoutServer;
    /**
     * Request body built up across initData, myClick and uploadFile; it is never cleared, so its
     * keys persist across repeated release taps, and later puts overwrite earlier values.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Created only when a shopId is present; while it is null, uploadFile skips uploading and
     * submits straight away.
     */
    private SelectedImgAdapter mImagePublishAdapter;


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // getExtras() is used directly, so the launching intent must carry extras; any missing key
        // falls back to "".
        String id = getIntent().getExtras().getString("id", "");
        String serverName = getIntent().getExtras().getString("serverName", "");
        String serverHead = getIntent().getExtras().getString("serverHead", "");
        String shopId = getIntent().getExtras().getString("shopId", "");

        paramMap.put("indentId", id);
        // The OSS client is set up here, before uploadFile can start an upload.
        OssUtils.getInstance().initAliOss();

        // A non-empty shopId turns on the shop section and its image adapter; otherwise the
        // section is hidden and no adapter exists.
        if (!TextUtils.isEmpty(shopId)) {
            layoutShop.setVisibility(View.VISIBLE);
            mImagePublishAdapter = new SelectedImgAdapter(this, rvImage, 9);
            mImagePublishAdapter.setUploadImg(R.drawable.icon_sctp);
            rvImage.setAdapter(mImagePublishAdapter);
        } else {
            layoutShop.setVisibility(View.GONE);
        }

        // The server section appears only when a server name is given; its head image is loaded
        // from serverHead.
        if (!TextUtils.isEmpty(serverName)) {
            tvNickname.setText(serverName);
            ImageLoad.showImage(this, imgHead, serverHead);
            layoutServer.setVisibility(View.VISIBLE);
        } else {
            layoutServer.setVisibility(View.GONE);

        }

    }

    @OnClick({R.id.btn_title_left, R.id.btnRelease})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btnRelease:
                String content = editContent.getText().toString().trim();
                // Text is required only while the shop section is visible; an evaluation of the
                // server alone may be sent with empty content.
                if (TextUtils.isEmpty(content) && layoutShop.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast("请输入评价内容", 0);
                    return;
                }
                if (layoutShop.getVisibility() == View.VISIBLE) {
                    // Ratings are doubled and truncated to int before sending: 3.5 stars becomes
                    // "7", 4 stars becomes "8".
                    paramMap.put("shopStar", String.format("%s", (int) (ratingBar.getRating() * 2)));
                    paramMap.put("content", content);
                }
                if (layoutServer.getVisibility() == View.VISIBLE) {
                    paramMap.put("servStar", String.format("%s", (int) (ratingBarServer.getRating() * 2)));
                }
                // Every submit goes through uploadFile, which calls orderEvaluate directly when
                // there is nothing to upload.
                uploadFile();
                break;

        }

    }

    /**
     * 上传图片
     */
    private void uploadFile() {
        if (mImagePublishAdapter == null) {
            orderEvaluate();
            return;
        }
        // An empty selection submits the evaluation without uploading.
        List<String> imgs = mImagePublishAdapter.getUrlData();
        if (imgs.isEmpty()) {
            orderEvaluate();
            return;
        }
        startLoading();
        // Collects a URL for each finished upload; the request is sent only once its size equals
        // imgs.size(), that is, after every image has succeeded.
        final List<String> datas = new ArrayList<>();
        OssUtils.getInstance().uploadMultiFile(imgs, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e("job", "上传图片==" + request.getObjectKey());
                // The object key is appended to the bucket base to form the stored image URL.
                datas.add("https://media-bucket.example/" + request.getObjectKey());
                if (datas.size() == imgs.size()) {
                    // Switches to the UI thread before stopping the loader and submitting.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            // Joins the URLs into the single string sent as "imgs"; AppUtils
                            // decides the separator.
                            String imgUrl = AppUtils.splitListToStr(datas);
                            paramMap.put("imgs", imgUrl);
                            orderEvaluate();
                        }
                    });
                }

            }

            @Override
            public void onProgress(int porgress) {
            }

            // A failed upload only stops the loader; no evaluation is sent for that attempt.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                });
            }
        });
    }

    /**
     * 评价
     */
    private void orderEvaluate() {
        // The request runs on the io scheduler and results arrive on the main thread; the loader
        // is shown on subscribe and hidden on error or completion.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).orderEvaluate(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> s) {
                        ToastUtils.showToast(s.getMsg(), 0);
                        // The server's message is always shown; only on success are other screens
                        // told to refresh orders and this screen closed.
                        if (s.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_order"));
                            finish();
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

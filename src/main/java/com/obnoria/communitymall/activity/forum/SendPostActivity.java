/*
 * Lets a user write a forum post, or edit an existing one, with text, a category and either a set
 * of images or one video, then saves it on the server. initData fills the shared paramMap from the
 * launching intent and starts loading the category list; myClick handles every tap. On release,
 * myClick checks the category and puts the content into paramMap. Then uploadFile or uploadVideo
 * sends any local media to OSS and writes the resulting URLs into paramMap before submit posts the
 * whole map through saveForum. A successful save posts an update event on EventBus and closes the
 * screen.
 */
package com.obnoria.communitymall.activity.forum;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.picker.OrdinaryPickerUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.adapter.SelectedImgAdapter;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.ForumEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.OssUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The view fields below are filled by SendPostActivity_ViewBinding, which also routes the five
 * clickable views to myClick.
 */
public class SendPostActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.imgVideo)
    RoundedImageView imgVideo;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.rgType)
    RadioGroup rgType;
    @BindView(R.id.llType)
    LinearLayout llType;
    /**
     * Index of the last category picked; passed to showOnePickerView as its starting option, so
     * reopening the picker begins at the previous choice.
     */
    private int oneTag = 0;
    private SelectedImgAdapter mImagePublishAdapter;
    /**
     * Filled by getCategoryList and empty until that request succeeds; llType refuses to open the
     * picker while it is empty.
     */
    private List<CategoryEntity> cateList = new ArrayList<>();
    private String videoCover = "";//视频路径或地址
    /**
     * Non-empty when the post belongs to a topic; the category row is then hidden and release
     * skips the category check.
     */
    private String topicId = "";
    /**
     * Intent extra saying how the screen was opened: "1" carries a topicId, "2" carries an
     * existing post to edit, and any other value starts a blank post.
     */
    private String form = "";

    /**
     * Holds every field sent by saveForum. Keys are kept between release attempts, so a value from
     * an earlier attempt (classify) is still there on the next try unless it is overwritten.
     * accessoryUrls is removed when no attachment is sent.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        // Three-column grid; the adapter is given the RecyclerView and 9, and its getUrlData later
        // supplies the paths that uploadFile sends.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mImagePublishAdapter = new SelectedImgAdapter(this, rvImage, 9);
        mImagePublishAdapter.setUploadImg(R.drawable.icon_sctp);
        rvImage.setAdapter(mImagePublishAdapter);
        // Prepares the OSS client before uploadFile or uploadVideo call OssUtils.
        OssUtils.getInstance().initAliOss();
    }

    @Override
    protected int findViewByLayout() {

        return R.layout.activity_send_post;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // The current plot id is sent with every save when a location is stored; without one the
        // key is simply absent.
        LocationEntity location = AppUtils.getLocation();
        if (location != null) {
            paramMap.put("plotId", location.getPlotId());
        }

        form = getIntent().getStringExtra("form");
        if ("1".equals(form)) {
            topicId = getIntent().getStringExtra("topicId");
            paramMap.put("topicId", topicId);
        } else if ("2".equals(form)) {
            // The existing post's id goes into paramMap so the save refers to that post, and its
            // text, category and attachments are copied into the views.
            ForumEntity forum = (ForumEntity) getIntent().getSerializableExtra("data");
            if (forum != null) {
                if (!TextUtils.isEmpty(forum.getTopicId())) {
                    topicId = forum.getTopicId();
                    paramMap.put("topicId", forum.getTopicId());
                }
                paramMap.put("id", forum.getId());
                tvType.setText(forum.getClassify());
                editContent.setText(forum.getContent());
                if ("img".equals(forum.getAccessoryType())) {
                    rgType.check(R.id.rbPic);
                    rvImage.setVisibility(View.VISIBLE);
                    flVideo.setVisibility(View.GONE);
                    // The stored URL string is split into a list for the adapter; these entries
                    // start with http, so uploadFile resends them without uploading.
                    mImagePublishAdapter.setData(AppUtils.splitStrToList(forum.getAccessoryUrls()));
                    paramMap.put("accessoryType", "img");
                } else if ("video".equals(forum.getAccessoryType())) {
                    // videoCover holds the remote URL, so uploadVideo sees the http prefix and
                    // reuses it without uploading again; the thumbnail is requested from the same
                    // URL with an OSS snapshot query added.
                    videoCover = forum.getAccessoryUrls();
                    rgType.check(R.id.rbVideo);
                    rvImage.setVisibility(View.GONE);
                    flVideo.setVisibility(View.VISIBLE);
                    ImageLoad.showImage(SendPostActivity.this, imgVideo, videoCover + "?x-oss-process=video/snapshot,t_1000,m_fast");
                    paramMap.put("accessoryType", "video");
                }
            }
        }
        // A known topic fixes where the post belongs, so the category picker row is hidden.
        if (!TextUtils.isEmpty(topicId)) {
            llType.setVisibility(View.GONE);
        } else {
            llType.setVisibility(View.VISIBLE);
        }
        // 编辑已有帖子时保留其附件类型
        if (!paramMap.containsKey("accessoryType")) {
            paramMap.put("accessoryType", "img");
        }
        // Keeps accessoryType in step with the radio group; only the map and view visibility
        // change, so media picked for the other type stays in the adapter or in videoCover.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbVideo:
                        paramMap.put("accessoryType", "video");
                        rvImage.setVisibility(View.GONE);
                        flVideo.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rvImage.setVisibility(View.VISIBLE);
                        flVideo.setVisibility(View.GONE);
                        paramMap.put("accessoryType", "img");
                        break;
                }
            }
        });
        // The categories are fetched even when llType is hidden.
        getCategoryList();
    }

    @OnClick({R.id.btnRelease, R.id.llType, R.id.flVideo, R.id.btn_title_left, R.id.tvReleaseTip})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnRelease:
                String classify = tvType.getText().toString().trim();
                String content = editContent.getText().toString().trim();
                // A category is required only when no topic is set; with a topic, any classify
                // already in paramMap from an earlier attempt is left as it is.
                if (TextUtils.isEmpty(topicId)) {
                    if (TextUtils.isEmpty(classify)) {
                        ToastUtils.showToast("请选择分类", Toast.LENGTH_SHORT);
                        return;
                    }
                    paramMap.put("classify", classify);
                }
                // Content is not checked for emptiness; an empty string is sent as it is.
                paramMap.put("content", content);

                // accessoryType is always present here because initData puts a default of img. Its
                // value decides which upload path runs; each path ends in submit, or just stops if
                // an upload fails.
                if (paramMap.get("accessoryType").equals("img")) {
                    uploadFile();
                } else {
                    uploadVideo();
                }
                break;
            case R.id.flVideo:

                // Picking a video needs camera and storage permissions; if they are granted the
                // selector opens at once, otherwise they are requested and the same selector code
                // runs from permissionGranted.
                if (PermissionsUtil.hasPermission(this, CAMERA, WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    SelectPicUtils.getInstance(SendPostActivity.this).openSingleVideoSelector(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // A cancelled or empty pick leaves videoCover unchanged.
                            if (result == null || result.isEmpty()) return;
                            // From API level 29 up, getAndroidQToPath is used, otherwise getPath;
                            // either way the value is a local path without an http prefix, so
                            // uploadVideo will upload it.
                            if (Build.VERSION.SDK_INT >= 29) {
                                videoCover = result.get(0).getAndroidQToPath();
                            } else {
                                videoCover = result.get(0).getPath();
                            }
                            LogUtil.v("TAG--", videoCover);
                            imgPlay.setVisibility(View.VISIBLE);
                            ImageLoad.showImage(SendPostActivity.this, imgVideo, videoCover);
                        }

                        @Override
                        public void onCancel() {


                        }
                    });
                } else {
                    PermissionsUtil.requestPermission(SendPostActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    SelectPicUtils.getInstance(SendPostActivity.this).openSingleVideoSelector(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            if (result == null || result.isEmpty()) return;
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                videoCover = result.get(0).getAndroidQToPath();
                                            } else {
                                                videoCover = result.get(0).getPath();
                                            }
                                            LogUtil.v("TAG--", videoCover);
                                            imgPlay.setVisibility(View.VISIBLE);
                                            ImageLoad.showImage(SendPostActivity.this, imgVideo, videoCover);
                                        }

                                        @Override
                                        public void onCancel() {


                                        }
                                    });
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    ToastUtils.showToast("请打开相机权限", Toast.LENGTH_LONG);
                                }
                            },
                            CAMERA,
                            WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                }


                break;
            case R.id.llType:
                // Tapping before getCategoryList has succeeded, or when the server returned no
                // list, only shows a toast.
                if (cateList.isEmpty()) {
                    ToastUtils.showToast("暂无分类", Toast.LENGTH_SHORT);
                    return;
                }
                OrdinaryPickerUtils.showOnePickerView(this, "请选择分类", cateList,
                        oneTag, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // The index is remembered and the name shown; release reads the
                                // category back from tvType's text, not from cateList.
                                oneTag = options1;
                                tvType.setText(cateList.get(options1).getName());
                            }
                        });
                break;
            case R.id.tvReleaseTip:
                // Opens WebActivity with a title and a type value of "2" in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("title", "讨论内容发布协议");
                bundle.putString("type", "2");
                mystartActivity(WebActivity.class, bundle);
                break;
            default:
                break;

        }
    }

    /**
     * Sends the whole paramMap through saveForum on an IO thread and handles the reply on the main
     * thread. On success it posts an action_update_forum event and closes; on a server failure it
     * shows the message and keeps the screen open, so another try resends the same map.
     */
    private void submit() {
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        HttpService httpService = retrofit.create(HttpService.class);

        Observable<HttpResult<String>> observable = httpService.saveForum(paramMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts on subscribe and is stopped in onError or onComplete, one
                        // of which ends each subscription.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_forum"));
                            ToastUtils.showToast("发布成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_SHORT);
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
     * Loads the forum categories into cateList. The list is replaced only when the reply succeeds
     * and carries data; a null type list then leaves it empty.
     */
    private void getCategoryList() {
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        HttpService httpService = retrofit.create(HttpService.class);

        Observable<HttpResult<BaseEntity<CategoryEntity>>> observable = httpService.getForumCategoryList();

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<CategoryEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {
                                cateList.clear();
                                if (entity.getData().getTypeList() != null) {
                                    cateList.addAll(entity.getData().getTypeList());
                                }
                            }
                        } else {
                            ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_SHORT);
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
     * Decides how the video reaches accessoryUrls. With no video the key is removed; a URL
     * starting with http, such as an edited post's video, is sent as it is; a local path is
     * uploaded to OSS first.
     */
    private void uploadVideo() {
        if (TextUtils.isEmpty(this.videoCover)) {
            // Removing the key drops a URL kept from an earlier attempt or from the edited post.
            paramMap.remove("accessoryUrls");
            submit();
            return;
        }
        if (videoCover.startsWith("http")) {
            paramMap.put("accessoryUrls", videoCover);
            submit();
            return;
        }
        startLoading();

        OssUtils.getInstance().uploadFile(this.videoCover, 1, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The callback hands its view and network work to runOnUiThread before touching
                // the loading indicator or calling submit.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        // The public URL is a fixed base address followed by the uploaded object's
                        // key.
                        paramMap.put("accessoryUrls", "https://oss-media.example/" + request.getObjectKey());
                        submit();
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure only the loading indicator stops; nothing is saved and no message is
                // shown, so release can be pressed again.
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
     * Splits the adapter's paths into remote URLs (those starting with http) and local files. It
     * uploads the local files to OSS and joins everything into accessoryUrls before submit.
     * Example: with remote URLs a and b and one local file, imgStrs becomes "a,b", one file is
     * uploaded, and accessoryUrls becomes "a,b," followed by splitListToStr of the single new URL.
     */
    private void uploadFile() {
        List<String> urlData = mImagePublishAdapter.getUrlData();
        // Removing the key makes sure no earlier image list is sent once every image has been
        // removed.
        if (urlData.isEmpty()) {
            paramMap.remove("accessoryUrls");
            submit();
            return;
        }
        List<String> localList = new ArrayList<>();

        String imgStrs = "";

        for (String path : urlData) {
            if (!path.startsWith("http")) {
                localList.add(path);
            } else {
                if (TextUtils.isEmpty(imgStrs)) {
                    imgStrs = path;
                } else {
                    imgStrs = imgStrs + "," + path;
                }
            }
        }

        // With nothing local the remote URLs are sent without any upload. imgStrs cannot be empty
        // here, because urlData was non-empty and each of its entries went into imgStrs.
        if (localList.isEmpty()) {
            if (!TextUtils.isEmpty(imgStrs)) {
                paramMap.put("accessoryUrls", imgStrs);
            }
            submit();
            return;
        }
        // Copied into a local that is never reassigned so the anonymous callback can read it.
        String finalImgStrs = imgStrs;

        startLoading();
        // Collects one URL per successful upload, in the order the callbacks arrive; submit runs
        // only when its size reaches localList.size(), so one failed file means this attempt never
        // saves.
        List<String> datas = new ArrayList<>();
        OssUtils.getInstance().uploadMultiFile(localList, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e("job", "上传图片==" + request.getObjectKey());
                datas.add("https://oss-media.example/" + request.getObjectKey());
                if (datas.size() == localList.size()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            // The joining comma is added only when remote URLs come first, so a
                            // list made only of new files has no leading comma.
                            if (!TextUtils.isEmpty(finalImgStrs)) {
                                String imgStrs = finalImgStrs + "," + AppUtils.splitListToStr(datas);
                                paramMap.put("accessoryUrls", imgStrs);
                            } else {
                                String imgStrs = finalImgStrs + AppUtils.splitListToStr(datas);
                                paramMap.put("accessoryUrls", imgStrs);
                            }
                            submit();
                        }
                    });

                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure of any single file only stops the loading indicator; the uploads that
                // already succeeded are not sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                });

            }
        });
    }
}

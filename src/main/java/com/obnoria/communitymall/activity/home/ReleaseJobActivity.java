/*
 * A form screen for publishing a demand order. The user picks a two-level category, an address
 * returned by the location screen, a team or single order type, a deposit amount no lower than a
 * category-dependent minimum, and either typed text or a recorded voice clip, plus images. submit
 * validates these into paramMap and starts a chain: uploadVoice sends the recording to OSS if
 * there is one, then uploadFile sends the images, then publishOrder posts paramMap and, on
 * success, opens the cashier screen. Categories are fetched once at startup into two parallel
 * lists indexed by first-level position. isInputText decides which content views are shown and
 * which content submit validates.
 */
package com.obnoria.communitymall.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.picker.OrdinaryPickerUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;
import com.obnoria.communitymall.adapter.SelectedImgAdapter;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.OrderEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.MediaPlayerManager;
import com.obnoria.communitymall.utils.NumberDecimalFilter;
import com.obnoria.communitymall.utils.OssUtils;
import com.obnoria.communitymall.view.RecorderView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.oom.idealrecorder.IdealRecorder;

/**
 * Implements the recorder callback so that RecorderView can hand a finished recording's path to
 * recorderComplete.
 */
public class ReleaseJobActivity extends BActivity implements RecorderView.RecorderCallBackListener {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rgType)
    RadioGroup rgType;
    @BindView(R.id.linAddress)
    LinearLayout linAddress;
    @BindView(R.id.rlAddressAdd)
    RelativeLayout rlAddressAdd;
    @BindView(R.id.editPrice)
    EditText editPrice;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.rvParent)
    RelativeLayout rvParent;
    @BindView(R.id.tvRecorderContent)
    TextView tvRecorderContent;
    @BindView(R.id.imContentType)
    ImageView imContentType;
    @BindView(R.id.rvRecorder)
    RecorderView rvRecorder;
    @BindView(R.id.etTxtContent)
    EditText etTxtContent;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvDelVoice)
    TextView tvDelVoice;

    /**
     * Request body for publishOrder, filled in by several methods: the category picker, submit,
     * and the voice and image upload callbacks. Entries are only put or overwritten, never
     * removed, so a key set during one attempt stays in the map for the next one.
     */
    private Map<String, String> paramMap = new HashMap<>();
    //选择图片适配器
    private SelectedImgAdapter mImagePublishAdapter;
    //是否输入模式
    private boolean isInputText;

    //录音器
    private IdealRecorder mIdealRecorder;
    //音频地址
    private String voicePath;
    //音频时长
    private String voiceTime;

    /**
     * Address chosen on the location screen. It stays null until onActivityResult delivers one,
     * and submit refuses to continue while it is null.
     */
    private LocationEntity locationEntity;
    //  发布最低金额
    private BigDecimal minPrice = new BigDecimal("0.01");

    /**
     * First-level categories, in server order. Their positions are the first picker column.
     */
    private List<CategoryEntity> categoryEntityList = new ArrayList<>();
    /**
     * Index i holds the children of categoryEntityList[i]. A category without children gets an
     * empty list, so the two lists keep the same length and indices as long as each is filled only
     * by getCategoryList.
     */
    private List<List<CategoryEntity>> categoryEntityList2 = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_release_job;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        rvImage.setNestedScrollingEnabled(false);
        // Three-column grid for the selected images. Nested scrolling is turned off so the grid
        // scrolls with the rest of the form.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mImagePublishAdapter = new SelectedImgAdapter(this, rvImage, 9);
        mImagePublishAdapter.setUploadImg(R.drawable.icon_sctp2);
        rvImage.setAdapter(mImagePublishAdapter);

        // The shared recorder instance is initialised before RecorderView is given this activity,
        // so the view finds a ready recorder. The 180 passed below is the view's recording limit.
        mIdealRecorder = IdealRecorder.getInstance();
        mIdealRecorder.init(this);
        rvRecorder.initIdealRecorder(this);
        rvRecorder.setMaxRecorderTime(180);
        rvRecorder.setRecorderCallBackListener(this);
    }

    @Override
    protected void initData() {
        // The screen starts in text mode. The rlContentType click toggles between text and voice.
        isInputText = true;
        // Team is preselected, so submit sends orderType "team" unless the user checks the other
        // radio button.
        rgType.check(R.id.rbTeam);
        // The filter is configured for two decimal digits, which matches the two-decimal scale
        // used when minPrice is written into this field.
        editPrice.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2)});
    }

    @Override
    protected void addListener() {
        // The OSS client is initialised here, before any submit can reach uploadVoice or
        // uploadFile.
        OssUtils.getInstance().initAliOss();
        getCategoryList();
    }

    @OnClick({R.id.btnRelease, R.id.btn_title_left, R.id.linAddress, R.id.tvDelVoice,
            R.id.rlAddressAdd, R.id.rlContentType, R.id.llVoice, R.id.tvReleaseTip,
            R.id.llType})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // Both the add prompt and the filled address card open the location screen. Request
            // code 2 is the one onActivityResult checks. The current address id is sent along only
            // when an address has already been chosen.
            case R.id.rlAddressAdd:
            case R.id.linAddress:
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "job");
                if (locationEntity != null) {
                    bundle1.putString("addressId", locationEntity.getId());
                }
                mystartActivityForResult(LocationManagerActivity.class, bundle1, 2);
                break;
            case R.id.btnRelease:

                submit();
                break;
            case R.id.tvReleaseTip:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "非标需求发布协议");
                bundle2.putString("type", "1");
                mystartActivity(WebActivity.class, bundle2);
                break;
            case R.id.llType:
                // Both category lists must be loaded before the two-column picker can be built.
                if (categoryEntityList.isEmpty()) {
                    ToastUtils.showToast("暂无分类", 0);
                    return;
                }
                if (categoryEntityList2.isEmpty()) {
                    ToastUtils.showToast("暂无分类", 0);
                    return;
                }
                // Restores the previous selection from the label written by onOptionsSelect, which
                // has the form "parent-child". For example, "A-B" with "A" at index 2 and "B" at
                // index 1 among its children gives firstSel 2 and fourSel 1. A name that is not
                // found leaves its index at 0.
                String typeTxt = tvType.getText().toString().trim();

                int firstSel = 0;
                int fourSel = 0;
                if (!TextUtils.isEmpty(typeTxt)) {
                    // 一级分类没有子分类时文本中没有"-"
                    String[] typeParts = typeTxt.split("-");
                    String typeOne = typeParts[0];
                    String typeTwo = typeParts.length > 1 ? typeParts[1] : null;

                    // The labeled block lets a child match leave both loops at once. The plain
                    // break in the first loop only ends the parent search, and the child search
                    // then runs inside the parent that was found, or inside index 0 if none
                    // matched.
                    findPosition:
                    {
                        for (int i = 0; i < categoryEntityList.size(); i++) {
                            if (typeOne.equals(categoryEntityList.get(i).getName())) {
                                firstSel = i;
                                break;
                            }
                        }

                        for (int i = 0; i < categoryEntityList2.get(firstSel).size(); i++) {
                            if (typeTwo != null && typeTwo.equals(categoryEntityList2.get(firstSel).get(i).getName())) {
                                fourSel = i;
                                break findPosition;
                            }
                        }
                    }
                }
                OrdinaryPickerUtils.showTwoPickerView(this, "选择分类",
                        categoryEntityList, categoryEntityList2, firstSel, fourSel, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String titleStr;
                                // A parent with children sends classifyId as "parentId,childId"
                                // and takes the child's money as the new minimum, falling back to
                                // 0.01. A parent without children sends only its own id and resets
                                // the minimum to 0.01.
                                if (categoryEntityList2.get(options1) != null && !categoryEntityList2.get(options1).isEmpty()) {
                                    paramMap.put("classifyId", categoryEntityList.get(options1).getId() + "," +
                                            categoryEntityList2.get(options1).get(options2).getId());
                                    if (categoryEntityList2.get(options1).get(options2).getMoney() != null){
                                        minPrice = categoryEntityList2.get(options1).get(options2).getMoney();
                                    } else {
                                        minPrice = new BigDecimal("0.01");
                                    }
                                    // Prefills the price with the minimum rounded up to two
                                    // decimals. For example, money 5.125 shows as "5.13", which
                                    // still passes submit's comparison against 5.125. The
                                    // childless branch leaves the price field unchanged.
                                    editPrice.setText("" + minPrice.setScale(2, BigDecimal.ROUND_UP));
                                    titleStr = categoryEntityList.get(options1).getName() + "-" + categoryEntityList2.get(options1).get(options2).getName();
                                    // submit writes showName again from tvType, so what finally
                                    // gets sent is the label text set below.
                                    paramMap.put("showName",titleStr);
                                } else {
                                    paramMap.put("classifyId", categoryEntityList.get(options1).getId());
                                    minPrice = new BigDecimal("0.01");
                                    titleStr = categoryEntityList.get(options1).getName();
                                }
                                tvType.setText(titleStr);
                            }
                        });
                break;
            case R.id.llVoice:
                //播放录音
                if (MediaPlayerManager.getInstance(this).isPlay()) {
                    MediaPlayerManager.getInstance(this).stop();
                } else {
                    MediaPlayerManager.getInstance(this).play(voicePath);
                }
                break;
            case R.id.rlContentType:
                // Entering voice mode shows the recorder when nothing has been recorded yet, and
                // shows playback and delete when a recording exists.
                if (isInputText) {
                    //切换到语音模式
                    isInputText = false;
                    imContentType.setImageResource(R.drawable.icon_jp);
                    rvParent.setVisibility(View.VISIBLE);
                    etTxtContent.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(voicePath)) {
                        tvDelVoice.setVisibility(View.GONE);
                        llVoice.setVisibility(View.GONE);
                        rvRecorder.setVisibility(View.VISIBLE);
                    } else {
                        tvDelVoice.setVisibility(View.VISIBLE);
                        llVoice.setVisibility(View.VISIBLE);
                        rvRecorder.setVisibility(View.GONE);
                    }
                } else {
                    //切换到文本模式
                    if (rvRecorder.isRecorder()) {
                        ToastUtils.showToast("当前正在录音，无法切换，请先停止录音在切换", 1);
                        return;
                    }

                    if (!TextUtils.isEmpty(voicePath)) {
                        if (MediaPlayerManager.getInstance(this).isPlay()) {
                            MediaPlayerManager.getInstance(this).stop();
                        }
                    }

                    isInputText = true;
                    imContentType.setImageResource(R.drawable.icon_voice);
                    rvParent.setVisibility(View.GONE);
                    etTxtContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvDelVoice:
                //删除语音
                showTipsDialog();
                break;
        }
    }


    /**
     * Checks run in this order: category label, address, content for the current mode, then price.
     * Each failure shows a toast and returns before any upload starts, and keys put into paramMap
     * before the failure stay there.
     */
    private void submit() {
        String showName = tvType.getText().toString().trim();
        //文本内容
        String textContent = etTxtContent.getText().toString().trim();
        String price = editPrice.getText().toString().trim();

        if (TextUtils.isEmpty(showName)) {
            ToastUtils.showToast("请选择分类", 0);
            return;
        }

        if (locationEntity == null) {
            ToastUtils.showToast("请添加地址", 0);
            return;
        }
        paramMap.put("addressId", locationEntity.getId());

        // Only the content of the active mode is checked. The text is still sent in both modes.
        if (isInputText) {
            if (TextUtils.isEmpty(textContent)) {
                ToastUtils.showToast("请输入需求内容", 0);
                return;
            }
            paramMap.put("type", "text");
        } else {
            if (TextUtils.isEmpty(voicePath)) {
                ToastUtils.showToast("请录入需求语音", 0);
                return;
            }
            paramMap.put("type", "voice");
        }

        if (rgType.getCheckedRadioButtonId() == R.id.rbTeam) {
            paramMap.put("orderType", "team");
        } else {
            paramMap.put("orderType", "single");
        }


        if (TextUtils.isEmpty(price)) {
            ToastUtils.showToast("请填写诚意金", 0);
            return;
        }

        // compareTo ignores scale, so "5" and "5.00" count as equal. For example, with minPrice
        // 5.00 an entry of "4.99" gives -1 and is rejected, while "5" gives 0 and is accepted.
        BigDecimal priceB = new BigDecimal(price);
        int compare = priceB.compareTo(minPrice);
        if (compare < 0) {
            ToastUtils.showToast("金额不能小于" + minPrice.setScale(2, BigDecimal.ROUND_UP), 0);
            return;
        }


        paramMap.put("sumMoney", price);
        paramMap.put("text", textContent);
        paramMap.put("showName",showName);
        // Starts the upload chain. publishOrder is only reached at the end of that chain, never
        // directly from here.
        uploadVoice();
    }

    @Override
    public void recorderComplete(String path) {
        this.voicePath = path;
        tvDelVoice.setVisibility(View.VISIBLE);
        llVoice.setVisibility(View.VISIBLE);
        rvRecorder.setVisibility(View.GONE);
        MediaPlayerManager.getInstance(this).getPlayTime(voicePath, new MediaPlayerManager.PlayTimeFormatListener() {
            @Override
            public void onTimes(String s) {
                tvRecorderContent.setText(s);
            }

            @Override
            public void onTime(int time) {
                // time is divided by 1000 with integer division and appended to the voice URL. For
                // example, 2500 gives "2", while anything up to 1000 gives an empty value, leaving
                // the URL ending in "_".
                if (time > 1000) {
                    voiceTime = "" + time / 1000;
                } else {
                    voiceTime = "";
                }
                LogUtil.e("===", "===录音时长==" + time);
            }
        });
    }

    @Override
    public void recorderError() {

    }

    @Override
    public void stopRecorder() {

    }

    @Override
    protected void onDestroy() {
        // Releases the recorder view and the shared media player along with the screen.
        super.onDestroy();
        rvRecorder.onDestroy();
        MediaPlayerManager.getInstance(this).onDestroy();
    }

    /**
     * Confirmation dialog for deleting the recording. Confirming clears voicePath, so the next
     * submit skips the voice upload, and shows the recorder again so the user can record anew.
     */
    private void showTipsDialog() {
        AlertDialog alertDialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tv_dialog_title);
        TextView btnNo = alertDialog.findViewById(R.id.btn_cancel);
        TextView btnOk = alertDialog.findViewById(R.id.btn_ok);

        tvTitle.setText("确定删除当前语音？");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                voicePath = null;
                tvDelVoice.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                rvRecorder.setVisibility(View.VISIBLE);
            }
        });
    }

    //返回值处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data for request code 2, which comes from the address click,
        // updates the address. A cancelled pick leaves the earlier address in place.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                LocationEntity locationBean = (LocationEntity) data.getExtras().getSerializable("location");
                if (locationBean != null) {
                    updateAddress(locationBean);
                }
            }
        }
    }

    /**
     * Swaps the add-address prompt for the filled card and stores the entity that submit reads. A
     * null argument brings the prompt back.
     */
    private void updateAddress(LocationEntity address) {
        if (address != null) {
            rlAddressAdd.setVisibility(View.GONE);
            linAddress.setVisibility(View.VISIBLE);
            locationEntity = address;
            tvUserName.setText(locationEntity.getContactName());
            tvPhone.setText(locationEntity.getContactPhone());
            tvAddress.setText(String.format("地址：%s", locationEntity.getAddress()));
        } else {
            rlAddressAdd.setVisibility(View.VISIBLE);
            linAddress.setVisibility(View.GONE);
        }
    }

    //发布订单
    private void publishOrder() {
        // Loading is shown on subscribe and hidden on error or completion. A failed result shows
        // the server's message and leaves the form open with paramMap intact, so the user can
        // submit again.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .publishOrder(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<OrderEntity> httpResult) {
                        if (httpResult.isSuccess()) {
                            // The cashier screen receives the order id when the response has data,
                            // the source marker "2", and the price as typed. This screen then
                            // finishes, so going back from the cashier does not return to the
                            // form.
                            Bundle bundle = new Bundle();
                            if (httpResult.getData() != null) {
                                bundle.putString("orderId", httpResult.getData().getIndentId());
                            }
                            bundle.putString("from", "2");
                            bundle.putString("price", editPrice.getText().toString().trim());
                            mystartActivity(CashierActivity.class, bundle);
                            finish();
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 0);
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

    private void getCategoryList() {
        // Fills the two category lists that the picker and the label parsing depend on, keeping
        // them aligned one parent to one child list.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .getCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> httpResult) {
                        if (httpResult.isSuccess()) {
                            // Only the first-level list is cleared here, and each parent then gets
                            // exactly one entry appended to categoryEntityList2.
                            categoryEntityList.clear();
                            if (httpResult.getData() != null) {
                                for (CategoryEntity bean : httpResult.getData()) {
                                    categoryEntityList.add(bean);
                                    List<CategoryEntity> list = bean.getClassifyList();
                                    if (list != null) {
                                        categoryEntityList2.add(list);
                                    } else {
                                        //补个空数据
                                        categoryEntityList2.add(new ArrayList<>());
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 0);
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

    //上传语音
    private void uploadVoice() {
        // Without a recording the chain skips straight to the image upload. Otherwise the next
        // steps run only after the voice upload succeeds.
        if (TextUtils.isEmpty(voicePath)) {
            uploadFile();
        } else {
            startLoading();
            OssUtils.getInstance().uploadFile(voicePath, 2, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtil.e("job", "上传的语音路径===" + request.getUploadFilePath());
                    // The OSS callbacks are posted back to the UI thread before touching the
                    // loading state, paramMap and the next upload step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            // The voice URL is the bucket base plus the object key, "_" and the
                            // duration in seconds. For example, key "k" and voiceTime "2" give
                            // ".../k_2".
                            paramMap.put("voice", "https://media-bucket.example/" + request.getObjectKey()+"_"+voiceTime);
                            uploadFile();
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // On failure the loading indicator is hidden and the chain stops, so no order
                    // is published and no message is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                        }
                    });
                }

                @Override
                public void onProgress(int currentSize) {

                }
            });
        }
    }

    //上传图片
    private void uploadFile() {
        // An empty image list publishes immediately. Otherwise publishing waits until every image
        // has uploaded.
        List<String> imgDatas = mImagePublishAdapter.getUrlData();
        if (imgDatas.isEmpty()) {
            publishOrder();
            return;
        }
        startLoading();
        // Collects URLs in the order the success callbacks arrive, which need not match the order
        // of imgDatas.
        List<String> datas = new ArrayList<>();
        OssUtils.getInstance().uploadMultiFile(imgDatas, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e("job", "上传图片==" + request.getObjectKey());
                datas.add("https://media-bucket.example/" + request.getObjectKey());
                // Publishing is triggered once, by the callback that brings the count up to the
                // number of images. If any image fails, the count can never reach that number, so
                // the order is not published.
                if (datas.size() == imgDatas.size()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            // The collected URLs are joined into one string under the "imgs" key,
                            // which replaces any value left from an earlier attempt.
                            String imgs = AppUtils.splitListToStr(datas);
                            paramMap.put("imgs", imgs);
                            publishOrder();
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The failure handler only hides the loading indicator, so the user must submit
                // again, which uploads every image again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                });
            }

            @Override
            public void onProgress(int currentSize) {

            }
        });
    }
}

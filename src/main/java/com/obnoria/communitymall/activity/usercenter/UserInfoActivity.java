/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and birthday. These values
 * are read from the application-wide user entity when the screen starts. Each edit is not sent at
 * once; it is recorded as a key/value pair in a shared parameter map. An avatar change runs
 * through a permission check, a single-image picker and an object-storage upload, then triggers an
 * immediate profile update. The remaining edits are sent together by updateInfo from onDestroy,
 * and a successful update posts an event on the default EventBus. Logout clears the push tags and
 * the stored user, then goes back.
 */
package com.obnoria.communitymall.activity.usercenter;

import android.Manifest;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.picker.OrdinaryPickerUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.MyApplication;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.UserEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.ImageLoad;
import com.obnoria.communitymall.utils.OssUtils;
import com.obnoria.communitymall.utils.UserInfoUtil;
import com.obnoria.communitymall.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BActivity {

    /**
     * These package-visible view fields are filled by UserInfoActivity_ViewBinding, so they are
     * null before binding and again after unbind.
     */
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.qiUserHead)
    QyImageView qiUserHead;
    @BindView(R.id.tvUserSex)
    TextView tvUserSex;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.editNickname)
    EditText editNickname;

    /**
     * The user loaded in initData; when it is null the form is left unfilled, and the avatar
     * upload skips writing the new URL into it.
     */
    private UserEntity userEntity;

    /**
     * Pending changes keyed by the server field names nickname, sex, birthday and headImg. A later
     * edit of the same field overwrites the earlier one, and updateInfo sends the whole map.
     */
    private Map<String, String> paramMap = new HashMap<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        // The OSS client must be ready before the avatar row can start an upload through
        // uploadFile.
        OssUtils.getInstance().initAliOss();
    }

    @Override
    protected void initData() {
        userEntity = MyApplication.getInstance.getUserEntity();
        if (userEntity != null) {
            // An empty head image URL falls back to the bundled default avatar drawable.
            if (!TextUtils.isEmpty(userEntity.getHeadImg())) {
                ImageLoad.showImage(this, qiUserHead, userEntity.getHeadImg());
            } else {
                qiUserHead.setImageResource(R.drawable.icon_mrtx);
            }
            editNickname.setText(userEntity.getNickname());
            // The sex codes are "0" for 女 (female) and "1" for 男 (male); any other value,
            // including null, shows a blank label. Comparing from the literal side avoids a
            // NullPointerException on a null sex.
            if ("0".equals(userEntity.getSex())) {
                tvUserSex.setText("女");
            } else if ("1".equals(userEntity.getSex())) {
                tvUserSex.setText("男");
            } else {
                tvUserSex.setText("");
            }
            tvBirthday.setText(userEntity.getBirthday());
        }
    }

    @Override
    protected void addListener() {
        editNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so clearing the field keeps the last non-empty nickname
                // in the map. Typing "Amy" stores "A", then "Am", then "Amy", and the last entry
                // wins.
                if (!TextUtils.isEmpty(s)) {
                    //修改用户昵称
                    paramMap.put("nickname", s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.reUserHead, R.id.rlUserSex, R.id.rvBirthday, R.id.tvLogOut})
    public void myClick(View view) {
        // Each case is selected by the id of the view that the binding's listener passed in.
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.reUserHead: //修改用户头像
                checkPermission();
                break;
            case R.id.rlUserSex: //修改用户性别
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                String userSex = tvUserSex.getText().toString().trim();
                // Sets the picker's starting index to match the list order: a blank label or 男
                // gives 0, and any other text gives 1 (女).
                int currentSex = TextUtils.isEmpty(userSex) ? 0 : userSex.equals("男") ? 0 : 1;
                OrdinaryPickerUtils.showOnePickerView(this, "请选择性别", list, currentSex, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvUserSex.setText(list.get(options1));
                        // Converts the chosen label back to the server code: 男 gives "1", 女 gives
                        // "0". The else branch removes the key so no sex value is sent.
                        if (list.get(options1).equals("男")) {
                            paramMap.put("sex", "1");
                        } else if (list.get(options1).equals("女")) {
                            paramMap.put("sex", "0");
                        } else {
                            paramMap.remove("sex");
                        }
                    }
                });
                break;
            case R.id.rvBirthday://修改用户生日
                // The picker opens at the current date rather than at the stored birthday.
                OrdinaryPickerUtils.showTimePickerView(this, "请选择生日", Calendar.getInstance(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvBirthday.setText(StringUtils.getTime(date));
                        // The same formatted string is shown in the label and queued for the
                        // server, so both always agree on the format StringUtils.getTime produces.
                        paramMap.put("birthday", StringUtils.getTime(date));
                    }
                });
                break;
            case R.id.tvLogOut: //退出登录
                showLogOutDialog();
                break;
        }
    }

    /**
     * 检查存储和相机权限，已授权则选择图片
     */
    private void checkPermission() {
        // If all three permissions are already held, the picker opens directly; otherwise they are
        // requested, and the picker opens only on grant, while a denial shows a toast.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            selectedImg();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    selectedImg();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    ToastUtils.showToast("请打开相机权限", 1);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }

    /**
     * 选择单张图片，优先使用裁剪后的路径
     */
    private void selectedImg() {
        SelectPicUtils.getInstance(this).openSinglePictureSelector(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> list) {
                // A null or empty result is ignored, and only the first item is used even if more
                // are returned.
                if (list != null && list.size() > 0) {
                    LocalMedia media = list.get(0);
                    String picPath = media.getCutPath();
                    // Prefers the cropped file; if there is no crop path, the original file's path
                    // is uploaded.
                    picPath = TextUtils.isEmpty(picPath) ? media.getPath() : picPath;
                    uploadFile(picPath);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * @param filePath
     * @description 上传文件
     */
    private void uploadFile(String filePath) {
        // An empty path returns before startLoading, so no matching stopLoading is needed on this
        // path.
        if (TextUtils.isEmpty(filePath)) return;
        startLoading();
        OssUtils.getInstance().uploadFile(filePath, new OssUtils.OssCallbackListener<PutObjectRequest,
                PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The block touches views, so it goes through runOnUiThread, which runs it
                // immediately when already on the main thread and posts it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        if (userEntity != null) {
                            // The public URL is the fixed storage prefix followed by the object
                            // key. For example, the key "a/b.jpg" yields the prefix plus
                            // "a/b.jpg", and the same string goes to the entity, the map and the
                            // image view.
                            userEntity.setHeadImg("https://media-bucket.example/" + request.getObjectKey());
                        }
                        paramMap.put("headImg", "https://media-bucket.example/" + request.getObjectKey());
                        ImageLoad.showImage(UserInfoActivity.this, qiUserHead, "https://media-bucket.example/" + request.getObjectKey());
                        // Sends the update immediately, so the new avatar is saved without waiting
                        // for onDestroy; any other edits already in the map go out in the same
                        // request.
                        updateInfo();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the loading indicator is hidden; the avatar, the entity
                        // and the map stay unchanged.
                        stopLoading();
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }


    /**
     * @description 显示退出登录弹窗
     */
    private void showLogOutDialog() {
        // The dialog layout supplies the title and the two buttons looked up below by id.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        tvDialogTitle.setText("是否确定退出登录？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout order: close the dialog, clear the push tags, drop the in-memory user,
                // clear the stored user info, then leave the screen.
                dialog.dismiss();
                JPushInterface.cleanTags(UserInfoActivity.this, 1003);
                MyApplication.getInstance.setUserEntity(null);
                UserInfoUtil.cleanUserInfo();
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending edits are sent before super.onDestroy. The request is asynchronous, so onDestroy
        // does not wait for the response.
        updateInfo();
        super.onDestroy();
    }

    private void updateInfo() {
        // When nothing was changed, no request is made.
        if (paramMap.isEmpty()) return;
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so stopLoading in onComplete runs on the UI thread.
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class)
                .updateUserInfo(paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<String> entity) {
                        // Only a response marked successful posts the action_update_user event; a
                        // failed result is silently ignored.
                        if (entity.isSuccess()) {
                            EventBus.getDefault().post(new EventEntity("action_update_user"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; under the Observer contract, onComplete is not
                        // called after onError.
                        LogUtil.e("location", "====" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}

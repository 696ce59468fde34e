/*
 * Checks the profile screen reached from the user centre's head: editing the avatar, nickname, sex
 * and birthday, logging out, and refusing the gallery permission. Changes are saved by POST
 * member/userCenter/userInfo. Picking an avatar saves at once, and leaving through the title's
 * back button sends the rest. The centre reloads the user on return, so tests replace the
 * getLoginUserInfo answer before going back in order to see the centre change.
 */
package com.obnoria.communitymall.job;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;
import com.obnoria.communitymall.activity.usercenter.UserInfoActivity;
import com.obnoria.communitymall.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, opened from the user centre's head. */
public class UserProfileTest extends UserJobTest {

    /**
     * Set only where a save is expected; the blank-nickname test checks that no such request was
     * recorded.
     */
    private static final String SAVE = "\"POST member/userCenter/userInfo\": " + OK;

    private UserInfoActivity openProfile(UserCenterActivity centre) {
        tap(centre.findViewById(R.id.llHeadContent));
        return follow(UserInfoActivity.class);
    }

    @Test
    public void savesAvatarNicknameSexAndBirthday() throws Exception {
        backend("{" + USER + ", " + OSS + ", " + SAVE + "}");
        signIn();
        // Granting storage and camera up front lets the avatar tap go straight to the gallery,
        // instead of to the permission request that the third test refuses.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserCenterActivity centre = openUserCentre();
        UserInfoActivity profile = openProfile(centre);
        // sex 0 in USER shows as the option checked here.
        assertEquals("女", text(profile, R.id.tvUserSex));

        tap(profile.findViewById(R.id.reUserHead));
        File crop = File.createTempFile("crop", ".jpg");
        Files.write(crop.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia picture = new LocalMedia();
        picture.setPath("content://media/external/images/media/7");
        // A cut picture carries the cropped file in its cut path, and that file's bytes are what
        // the avatar upload sends.
        picture.setCut(true);
        picture.setCutPath(crop.getPath());
        pickInGallery(Collections.singletonList(picture));
        // Picking the avatar saves at once, so the upload URL is read from this first save.
        String avatar = await("member/userCenter/userInfo").form.get("headImg");
        BackendStandIn.Call upload = backend.last(avatar.substring("https://media-bucket.example/".length()));
        assertEquals("PUT", upload.method);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, upload.body);

        EditText nickname = profile.findViewById(R.id.editNickname);
        nickname.setText("");
        type(nickname, "Mei Lin");
        tap(profile.findViewById(R.id.rlUserSex));
        AlertDialog sexPicker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(sexPicker).getView()).setValue(0);
        tap(sexPicker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(profile.findViewById(R.id.rvBirthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 2 here is shown and sent as 03.
        birthday.updateDate(1992, 2, 14);
        tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("男", text(profile, R.id.tvUserSex));
        assertEquals("1992-03-14", text(profile, R.id.tvBirthday));

        // The user answer is replaced before going back, so the centre's reload shows the new
        // nickname.
        backend.put("app/getLoginUserInfo", "{\"code\": 200, \"msg\": \"\", \"data\": {\"nickname\": \"Mei Lin\", "
                + "\"sex\": \"1\", \"money\": 88.5, \"point\": 120}}");
        tap(profile.findViewById(R.id.btn_title_left));
        backTo(centre, profile);

        Map<String, String> saved = backend.last("member/userCenter/userInfo").form;
        assertEquals("Mei Lin", saved.get("nickname"));
        assertEquals("1", saved.get("sex"));
        assertEquals("1992-03-14", saved.get("birthday"));
        // The final save repeats the avatar URL from the first save.
        assertEquals(avatar, saved.get("headImg"));
        assertEquals("Mei Lin", text(centre, R.id.tvUserName));
    }

    @Test
    public void logoutForgetsTheUserAndTheCentreShowsSignedOut() throws Exception {
        backend("{" + USER + ", " + OSS + "}");
        signIn();
        UserCenterActivity centre = openUserCentre();
        UserInfoActivity profile = openProfile(centre);

        tap(profile.findViewById(R.id.tvLogOut));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定退出登录？", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_title));
        tap(confirm.findViewById(R.id.btn_ok));
        backTo(centre, profile);

        // Logging out clears the stored login, and the centre switches to its signed-out tip and
        // hides the name.
        assertFalse(UserInfoUtil.hashUserLoginStatus());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tvUserTip).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.tvUserName).getVisibility());
    }

    @Test
    public void refusedPermissionOpensNoGalleryAndABlankNicknameIsNotSent() throws Exception {
        backend("{" + USER + ", " + OSS + ", " + SAVE + "}");
        signIn();
        UserCenterActivity centre = openUserCentre();
        UserInfoActivity profile = openProfile(centre);

        tap(profile.findViewById(R.id.reUserHead));
        // With no grant, the avatar tap starts a permission request instead of the gallery.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(getApplication()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        settle();
        assertEquals("请打开相机权限", lastToast());
        // A denial shows a toast and starts no gallery.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());

        ((EditText) profile.findViewById(R.id.editNickname)).setText("");
        // A blank nickname keeps the save from being sent on leaving.
        tap(profile.findViewById(R.id.btn_title_left));
        backTo(centre, profile);
        assertNull(backend.last("member/userCenter/userInfo"));
    }
}

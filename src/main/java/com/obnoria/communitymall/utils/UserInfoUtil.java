/*
 * Keeps the login state as one saved token plus a saved user id, both in SharedPreferences. It
 * survives restarts and holds no in-memory state.
 */
package com.obnoria.communitymall.utils;

import android.text.TextUtils;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communitymall.Contents;

/**
 * Login state. The user counts as logged in while a token is saved under Contents.USER_TOKEN_KEY,
 * the key NetWorkManager reads to sign its requests.
 */
public class UserInfoUtil {

    public static boolean hashUserLoginStatus() {
        // Null and empty both count as logged out. The cast assumes the value stored under the key
        // is a String.
        return !TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(Contents.USER_TOKEN_KEY, ""));
    }

    public static void saveUserToken(String token) {
        // Saving "" makes hashUserLoginStatus report logged out, but leaves the saved user id in
        // place.
        SharedPreferencesUtils.setParam(Contents.USER_TOKEN_KEY, token);
    }

    /**
     * Logout: forgets the token and the user id that LoginActivity saved. Other settings, such as
     * the chosen location, stay.
     */
    public static void cleanUserInfo() {
        SharedPreferencesUtils.setParam(Contents.USER_TOKEN_KEY, "");
        // The key "id" is a literal here, so it must match the key the id was saved under.
        SharedPreferencesUtils.setParam("id", "");
    }
}

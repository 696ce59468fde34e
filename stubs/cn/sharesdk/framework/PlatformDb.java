/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), a platform's stored sign-in. ShareSDK
 * is not served by any registry here and sign-in never succeeds in the stand-in (see Platform), so
 * no user is stored.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }
}

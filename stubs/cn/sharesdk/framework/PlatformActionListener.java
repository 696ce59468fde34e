/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), the callback of a share
 * or sign-in. ShareSDK is not served by any registry here; see Platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

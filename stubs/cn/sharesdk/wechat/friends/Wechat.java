/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends). ShareSDK is not served by any
 * registry here and the app it hands over to isn't on this machine; see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}

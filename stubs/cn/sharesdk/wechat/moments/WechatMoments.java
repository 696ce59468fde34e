/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments). ShareSDK is not served by any
 * registry here and the app it hands over to isn't on this machine; see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}

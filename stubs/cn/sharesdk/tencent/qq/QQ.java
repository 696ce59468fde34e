/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq). ShareSDK is not served by any
 * registry here and the app it hands over to isn't on this machine; see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}

/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone). ShareSDK is not served by any
 * registry here and the app it hands over to isn't on this machine; see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}

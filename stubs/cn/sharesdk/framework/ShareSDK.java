/*
 * Stand-in for MobTech ShareSDK's ShareSDK (cn.sharesdk.framework), which hands out the share and
 * sign-in platforms (QQ, QZone, Wechat, WechatMoments). ShareSDK is not served by any registry here,
 * and sharing needs the QQ/WeChat apps and their servers, which this machine doesn't have. The
 * platforms it hands out answer as the services do when the target app isn't installed; see
 * Platform. Like the real one it keeps one platform per name, so a run or test can read what the
 * app last shared through getPlatform(name).getShareParams().
 */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    /** The platform of that name, or null for a name it doesn't know. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}

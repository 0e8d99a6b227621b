package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and sharing service not served by any registry):
 * the platforms the app names, one object each; null for any other name.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (platforms.isEmpty()) {
            for (Platform platform : new Platform[]{new Wechat(), new QQ(), new WechatMoments(), new SinaWeibo(),
                    new Facebook()}) {
                platforms.put(platform.getName(), platform);
            }
        }
        return platforms.get(name);
    }
}

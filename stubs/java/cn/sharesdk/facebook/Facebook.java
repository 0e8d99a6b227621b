package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Facebook platform (cn.sharesdk, a sign-in and sharing service not served by
 * any registry); see Platform.
 */
public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}

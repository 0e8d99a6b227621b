package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and sharing service not served by any registry):
 * what a platform holds of its signed-in user. Nobody signs in here, so it stays empty.
 */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    void clear() {
        values.clear();
    }
}

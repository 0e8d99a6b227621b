package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and sharing service not served by any registry):
 * a sign-in and sharing platform. The service is not available here, so every request (showing the
 * user, sharing) is answered, after the call returns, through the listener's onError with a message
 * saying so.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What to share: title, text, link and image. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }
    }

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        unavailable(ACTION_USER_INFOR, " 登录在此不可用");
    }

    public void share(ShareParams params) {
        unavailable(ACTION_SHARE, " 分享在此不可用");
    }

    private void unavailable(final int action, final String message) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Throwable t = new IllegalStateException(getName() + message);
                // Nothing failed inside the stand-in, so the error carries no trace of its own.
                t.setStackTrace(new StackTraceElement[0]);
                l.onError(Platform.this, action, t);
            }
        });
    }
}

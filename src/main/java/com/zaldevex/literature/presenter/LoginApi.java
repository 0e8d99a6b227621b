/*
 * Runs a third-party social login through ShareSDK and hands the resulting profile to
 * UserLoginPresenter. Call setPlatform, and optionally setOnLoginListener, before login. login
 * clears any earlier authorization, registers a listener and asks the SDK for the user's profile.
 * The listener only packs user-info results into Messages for a Handler on the main looper, so
 * handleMessage does the toasts, the LoginActivity updates and the presenter call on the main
 * thread. The loginActivity and context fields are set by login and read later by the callbacks.
 */
package com.zaldevex.literature.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.listeners.OnLoginListener;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.HashMap;

@SuppressLint("WrongConstant")
public class LoginApi implements Handler.Callback {

    /**
     * Set only when login is called with a LoginActivity, and kept across later calls; every use
     * checks it for null first.
     */
    private LoginActivity loginActivity;
    private Context context;
    /**
     * Name of the ShareSDK platform to use; login does nothing while it is null.
     */
    private String platform;
    private UserLoginPresenter userLoginPresenter;

    public LoginApi(UserLoginPresenter userLoginPresenter) {
        this.userLoginPresenter = userLoginPresenter;
        // The handler is bound to the main looper, so handleMessage runs on the main thread
        // whichever thread posts to it.
        handler = new Handler(Looper.getMainLooper(), this);

    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private Handler handler;
    private OnLoginListener loginListener;

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    // 用户登录
    public void login(Context context) {
        // 记录登录页面
        if (context instanceof LoginActivity) {
            loginActivity = (LoginActivity) context;
        }
        // 保存Application的Context对象
        this.context = context.getApplicationContext();
        // Without setPlatform the call returns silently after saving the contexts; an unknown
        // platform name also returns, at the null check below.
        if (platform == null) return;


        // 根据用户选择的登录平台初始化对于平台对象
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) return;

        // 清除已有的授权
        if (plat.isAuthValid()) {
            // Removing a still-valid account means each login starts without the previous
            // authorization.
            Platform platform = plat;
            platform.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // Only the user-info action is forwarded; completions of other actions are
                // ignored.
                if (action == Platform.ACTION_USER_INFOR) {
                    // 登录成功
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    // handleMessage reads index 0 as the platform name and index 1 as the profile
                    // map, so this order must be kept; arg2 carries the action but handleMessage
                    // never reads it.
                    msg.obj = new Object[]{plat.getName(), res};
                    handler.sendMessage(msg);
                }
            }

            public void onError(Platform plat, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR) {
                    // 登录失败
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                } else {
                    // Errors from other actions are handled right here instead of through the
                    // handler: the loading view is dismissed and an authorization error toast is
                    // shown.
                    if (null != loginActivity) {
                        ((LoginActivity) loginActivity).disCustomLoading();
                    }
                    ToastUtils.showSingleToast("授权错误!");
                }
                t.printStackTrace();
            }

            // 用户取消登录
            public void onCancel(Platform plat, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = plat;
                    handler.sendMessage(msg);
                }
            }
        });

        // Asks the SDK for the current user's profile; the outcome arrives in the listener above
        // as the user-info action.
        plat.showUser(null);
    }

    /**
     * The three message codes only need to be distinct from each other.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_COMPLETE = 3;
    private static final int MSG_AUTH_ERROR = 2;

    // Handler处理callback消息
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_COMPLETE:
                // 登录成功
                ToastUtils.showSingleToast("授权成功");
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];

                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // 对于一键登录监听是否为空,如果不为空调用监听接口
                if (loginListener != null && loginListener.onLogin(
                        platform, res)) {
                    // The fields are read back from the platform's stored account data, not from
                    // the res map.
                    Platform p = ShareSDK.getPlatform(platform);
                    String sex = p.getDb().getUserGender();
                    String username = p.getDb().getUserName();
                    String openid = p.getDb().getUserId();
                    String unionid = p.getDb().get("unionid");
                    String accesstonken = p.getDb().getToken();
                    String iconurl = p.getDb().getUserIcon();
                    int sexs;
                    // Gender maps to 0 when missing or "m" and to 1 for any other value, so "f"
                    // gives 1; it is sent as the string "0" or "1".
                    if (null == sex) {
                        sexs = 0;
                    } else {
                        sexs = sex.equals("m") ? 0 : 1;
                    }

                    // The stored readmin value defaults to "0" when unset and is passed to every
                    // presenter call below.
                    String readmin = SpUtil.getInstance().getString(
                            "readmin", "0");
                    // Only the icon URL gets an empty default; setWeChatInfo still receives the
                    // raw gender string, which may be null.
                    if (iconurl == null) iconurl = "";

                    if (null != loginActivity) {
                        ((LoginActivity) loginActivity).setWeChatInfo(sex, username, openid, iconurl, unionid, accesstonken);
                    }
                    // Each platform calls its own presenter method: WeChat passes openid twice,
                    // Weibo passes no token, and any other platform name sends nothing.
                    if (platform.equals(Wechat.NAME)) {

                        // 微信登录
                        userLoginPresenter.loginWeixin(openid, username, iconurl, sexs + "", readmin, openid, accesstonken);

                    } else if (platform.equals(QQ.NAME)) {
                        // QQ登录
                        userLoginPresenter.loginQq(openid, username, iconurl, sexs + "", readmin, accesstonken);

                    } else if (platform.equals(SinaWeibo.NAME)) {
                        // 新浪微薄登录
                        userLoginPresenter.sinaLogin(openid, username, iconurl, sexs + "", readmin);

                    } else if (platform.equals(Facebook.NAME)) {
                        // facebook登录
                        userLoginPresenter.loginFacebook(openid, username, iconurl, sexs + "", readmin, accesstonken);
                    }
                }
                // Every branch of this handler returns false.
                return false;
            case MSG_AUTH_ERROR:
                if (null != loginActivity) {
                    ((LoginActivity) loginActivity).disCustomLoading();
                }
                // Here msg.obj is the Throwable posted by onError.
                Throwable t = (Throwable) msg.obj;

                ToastUtils.showSingleToast("caught error: " + t.getMessage());
                // 打印错误堆栈
                t.printStackTrace();
                return false;
            case MSG_AUTH_CANCEL:
                if (null != loginActivity) {
                    ((LoginActivity) loginActivity).disCustomLoading();
                }
                // 取消登录
                ToastUtils.showSingleToast("取消授权");
                return false;
            default:
                break;
        }
        return false;
    }
}

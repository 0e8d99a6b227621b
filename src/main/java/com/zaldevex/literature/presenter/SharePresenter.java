/*
 * Drives sharing from the share screen. getShareContent asks the server for share content for a
 * book id and channel type, sending uid only when a user is logged in. It hands the resulting
 * ShareBean back to the view with the id and type. The four share methods push a ShareBean to one
 * ShareSDK platform through share, whose listener reports success, error or cancel on the
 * Activity's UI thread. The three add methods send fire-and-forget reports through report, which
 * ignores their results.
 */
package com.zaldevex.literature.presenter;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ShareBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.IShareDetailView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share screen. It fetches what to share for a book (or for
 * "share" / "lottery") and one channel (1 WeChat, 2 Weibo, 3 Moments, 4 QQ), shares it through
 * ShareSDK, and reports share views and finished shares to the server.
 */
public class SharePresenter {
    private Gson gson = new Gson();
    private IShareDetailView iShareDetailView;

    public SharePresenter(IShareDetailView iShareDetailView) {
        this.iShareDetailView = iShareDetailView;
    }

    /**
     * bookId and type are final because the callback passes them back to the view unchanged.
     */
    public void getShareContent(final String bookId, final int type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iShareDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("book_id", bookId);
            jsonObject.put("type", type);
            // A guest sends no uid field at all.
            if (ReaderApplication.user != null) {
                jsonObject.put("uid", ReaderApplication.user.getUserid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/share/content", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iShareDetailView.getShareContentFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        ShareBean shareBean = gson.fromJson(json.getJSONObject("data").toString(), ShareBean.class);
                        // The id and type are handed back so the screen can pick the channel and
                        // book without keeping them itself.
                        iShareDetailView.getShareContet(bookId, shareBean, type);
                    } else {
                        iShareDetailView.getShareContentFailure(Validator.getMsg(json));
                    }
                } catch (Exception e) {
                    // Any exception in parsing gives a generic failure text, including a data
                    // field that is not an object.
                    iShareDetailView.getShareContentFailure("获取分享内容失败");
                    e.printStackTrace();
                }
            }
        });
    }

    public void shareWechat(String bookid, ShareBean shareBean, Activity activity) {
        share(Wechat.NAME, bookid, shareBean, activity);
    }

    public void shareWechatFriend(String bookid, ShareBean shareBean, Activity activity) {
        share(WechatMoments.NAME, bookid, shareBean, activity);
    }

    public void shareWeiBo(String bookid, ShareBean shareBean, Activity activity) {
        share(SinaWeibo.NAME, bookid, shareBean, activity);
    }

    public void shareQQ(String bookid, ShareBean shareBean, Activity activity) {
        share(QQ.NAME, bookid, shareBean, activity);
    }

    /**
     * ShareSDK answers on its own thread, so the outcome is handed to the screen on the UI thread.
     */
    private void share(String name, final String bookid, ShareBean shareBean, final Activity activity) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        // The title, image and link come straight from the ShareBean.
        params.setTitle(shareBean.getTitle());
        // Weibo has no separate link field, so the link follows the text there.
        params.setText(SinaWeibo.NAME.equals(name) ? shareBean.getContent() + " " + shareBean.getUrl() : shareBean.getContent());
        params.setImageUrl(shareBean.getImage());
        params.setUrl(shareBean.getUrl());
        // The link is set as both url and titleUrl, so whichever field a platform reads will hold
        // it.
        params.setTitleUrl(shareBean.getUrl());
        Platform platform = ShareSDK.getPlatform(name);
        // When ShareSDK returns no platform for the name, the failure is reported at once on the
        // caller's thread and nothing is shared.
        if (platform == null) {
            iShareDetailView.shareFriendFailure("分享失败");
            return;
        }
        // The listener is attached before share is called, so a callback from a quick answer
        // cannot be missed.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only success carries bookid back, while error and cancel send just a
                        // message.
                        iShareDetailView.shareFriendSuccess(bookid, "分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iShareDetailView.shareFriendFailure("分享失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iShareDetailView.cancelShare("取消分享");
                    }
                });
            }
        });
        platform.share(params);
    }

    /**
     * Counts a visit of the share screen for a book; uid "0" is a guest.
     */
    public void addShareView(String uid, String bookId) {
        // This sends uid, a token when a user is logged in, and book_id.
        report("api/share/add_view", uid, "book_id", bookId);
    }

    /**
     * Counts a finished share towards the user's share task.
     */
    public void addShareFinish(String uid) {
        // A null key makes report add no extra field, so only uid and token are sent.
        report("api/share/finish", uid, null, null);
    }

    /**
     * Counts a finished lottery share, which earns a lottery draw.
     */
    public void addshareFinishSuc(String uid) {
        report("api/share/lottery_finish", uid, null, null);
    }

    /**
     * Offline it returns silently, and the report is dropped rather than queued. uid comes from
     * the caller, but token always comes from the logged-in user when there is one.
     */
    private void report(String path, String uid, String key, String value) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            if (ReaderApplication.user != null) {
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
            }
            if (key != null) {
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks are empty, so a report's result is discarded whether it succeeds or
        // fails.
        OkHttpClientManager.getInstance().getAsyn(path, jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }
}

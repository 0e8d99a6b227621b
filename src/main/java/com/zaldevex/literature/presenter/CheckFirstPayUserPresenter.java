/*
 * Fetches lists for a book's detail screen (rewards, stars, recommendations and comments) and
 * passes the decoded data to a FirstPatUserView. getRewardList picks one of three endpoints by the
 * mal string, signs each through MapUtil with the user id and article id, and decodes all three
 * into ReWardListBean. getBookCommentList follows the same signing steps for the comment endpoint
 * and decodes into DialogCommentBean. Network problems show as toasts rather than going to the
 * view. Both methods read the user id from ReaderApplication.user without a check, so a user must
 * be set before either is called.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FirstPatUserView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class CheckFirstPayUserPresenter {
    private FirstPatUserView myBalanceView;
    private Gson gson = new Gson();

    public CheckFirstPayUserPresenter(FirstPatUserView myBalanceView) {
        this.myBalanceView = myBalanceView;
    }

    /**
     * mal is matched case-sensitively against "reward", "start" and "reCommend". Each choice picks
     * its own URL constant and the path string passed to the digest, and the rest of the steps are
     * the same.
     */
    public void getRewardList(final String articleId, final String mal) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous getSortMap callback write the template URL into a
        // local that is read right after.
        final String[] checkurl = {""};
        if (mal.equals("reward")) {
            Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.GETREWARDLIST);
            // For example, with articleId "42" and userid 7, the map gets userid "7" and articleid
            // "42", and the URL becomes format(template, md5) + "&userid=7&articleid=42".
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + "", "articleid", articleId});
            String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getRewardList");
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleId;
        } else if (mal.equals("start")) {
            Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.GETSTARLIST);
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + "", "articleid", articleId});
            String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getStarList");
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleId;
        } else if (mal.equals("reCommend")) {
            Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.GETRECLIST);
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + "", "articleid", articleId});
            String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getRecList");
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleId;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsb = new JSONObject(response);
                    String code = jsb.getString("code");
                    String msg = Validator.getMsg(jsb);
                    if (code.equals("200")) {
                       // All three endpoints decode into the same bean class and reach the view
                       // through the same pair of callbacks.
                       ReWardListBean.DataBean beanList = gson.fromJson(response, ReWardListBean.class).getData();
                        myBalanceView.getReWardListSuc(beanList);
                    } else {
                        myBalanceView.getReWardListFul(msg);
                    }
                } catch (Exception e) {
                    // Parse exceptions are only printed, and the view is not told.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same signing steps as getRewardList for the comment endpoint. Network problems are
     * shown as toasts with their own texts.
     */
    public void getBookCommentList(final String articleId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("网络错误");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKCOMMENTLIST);
        // The same userid and articleid pair is signed here and appended to the query, so both
        // must stay in step if either changes.
        MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + "", "articleid", articleId});
        String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getBookCommentList");
        checkurl[0] = String.format(checkurl[0], str) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("网络连接错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Any exception in this block is caught and dropped with no log and no view
                    // callback, so only code-200 and non-200 responses reach the view.
                    JSONObject jsb = new JSONObject(response);
                    String code = jsb.getString("code");
                    String msg = Validator.getMsg(jsb);
                    if (code.equals("200")) {
                        // Only the data part of the decoded DialogCommentBean is handed to the
                        // view.
                        DialogCommentBean.DataBean beanList = gson.fromJson(response, DialogCommentBean.class).getData();
                        myBalanceView.getCommentListSuc(beanList);
                    } else {
                        myBalanceView.getCommentListFul(msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}

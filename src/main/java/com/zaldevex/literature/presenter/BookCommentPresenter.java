/*
 * Builds signed requests to the comment endpoints and hands the parsed results to two views.
 * ICommentView gets comment pages and top-level comment outcomes; ICommentReplyView gets reply
 * lists and reply outcomes. Each request gets a URL template from MapUtil.getSortMap through a
 * ParameterCallBack, adds its parameters to the returned map, and signs the map with
 * getValueKeyStringMd5. String.format then puts the signature into the template. getReplyList
 * reuses the comment-list endpoint and requests its pages one after another until the wanted
 * comment turns up. Results arrive in OkHttpClientManager callbacks, after the calling method has
 * returned.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ICommentReplyView;
import com.zaldevex.literature.interfaceView.ICommentView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The paged comment list of a book (bookDetails/getBookCommentList,
 * the list read from data.commentList) and new comments / replies (bookDetails/addComment, as
 * DialogCommentView sends them). The money the server reports back goes to the view, which deducts it.
 */
public class BookCommentPresenter {
    /**
     * One Gson instance, reused by every callback of this presenter to turn JSON arrays into
     * beans.
     */
    private Gson gson = new Gson();
    private ICommentView iCommentView;
    private ICommentReplyView iCommentReplyView;

    public BookCommentPresenter(ICommentView iCommentView, ICommentReplyView iCommentReplyView) {
        this.iCommentView = iCommentView;
        this.iCommentReplyView = iCommentReplyView;
    }

    /**
     * Loads one page of comments for articleid, with type passed through unchanged into both the
     * signed map and the query. On code 200 the parsed list goes to getAllComment. Otherwise
     * iCommentView.failure gets the server message, or the network message when offline or when
     * the request fails.
     */
    public void getAllComment(String articleid, String type, int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iCommentView.failure("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack store the URL template; a plain
        // local would have to be final and could not be assigned inside it.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKCOMMENTLIST);
        // The query and the map are built in step, so the URL carries exactly the values that were
        // signed; e.g. articleid 12, type 1, page 2 gives "&articleid=12&type=1&page=2".
        String query = "&articleid=" + articleid + "&type=" + type + "&page=" + page;
        MapUtil.putKeyValue(map, "articleid", articleid, "type", type, "page", "" + page);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, "userid", "" + ReaderApplication.user.getUserid());
            query += "&userid=" + ReaderApplication.user.getUserid();
        }
        // The signature covers whatever the map holds at this point, so the userid entry is signed
        // only when a user is logged in.
        String sign = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getBookCommentList");
        // The signature fills the template's format slot and the query follows it, so the
        // signature must be computed before the URL is assembled.
        checkurl[0] = String.format(checkurl[0], sign) + query;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iCommentView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    // Comparing the code's string form accepts both a numeric 200 and a string
                    // "200".
                    if (jsonObject.get("code").toString().equals("200")) {
                        // The list sits under data.commentList; a missing key throws JSONException
                        // and ends in the catch below.
                        String list = jsonObject.getJSONObject("data").getJSONArray("commentList").toString();
                        List<CommentList> comments = gson.fromJson(list, new TypeToken<List<CommentList>>() {
                        }.getType());
                        iCommentView.getAllComment(comments);
                    } else {
                        iCommentView.failure(msg);
                    }
                } catch (Exception e) {
                    // Any exception, from parsing or from the view call itself, reports a fixed
                    // parse-error message.
                    iCommentView.failure("解析错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The replies under comment pid: the book's comment pages are read until the comment is
     * found; a comment that is not there gives an empty list.
     */
    public void getReplyList(final String articleid, final String pid, final int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iCommentView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKCOMMENTLIST);
        // Unlike getAllComment, no type is sent, so only articleid, page and the optional userid
        // are signed and queried.
        String query = "&articleid=" + articleid + "&page=" + page;
        MapUtil.putKeyValue(map, "articleid", articleid, "page", "" + page);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, "userid", "" + ReaderApplication.user.getUserid());
            query += "&userid=" + ReaderApplication.user.getUserid();
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getBookCommentList");
        checkurl[0] = String.format(checkurl[0], sign) + query;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iCommentView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-200 code stops the page walk and reports the server message.
                    if (!jsonObject.get("code").toString().equals("200")) {
                        iCommentView.failure(Validator.getMsg(jsonObject));
                        return;
                    }
                    org.json.JSONArray comments = jsonObject.getJSONObject("data").getJSONArray("commentList");
                    // A page's comments are matched as strings on their pid field; optString gives
                    // "" for a comment that has no pid.
                    for (int i = 0; i < comments.length(); i++) {
                        JSONObject comment = comments.getJSONObject(i);
                        if (pid.equals(comment.optString("pid"))) {
                            // A matched comment without a reply array yields an empty list rather
                            // than an error.
                            String replies = comment.has("reply") ? comment.getJSONArray("reply").toString() : "[]";
                            // The replies array is wrapped under the key list so Gson can map it
                            // onto ReplyCommentBean.DataBean; e.g. [{…}] becomes {"list":[{…}]}.
                            iCommentReplyView.getReplyList(gson.fromJson("{\"list\":" + replies + "}", ReplyCommentBean.DataBean.class));
                            return;
                        }
                    }
                    // An empty page means the pages ran out without a match, which ends the walk
                    // with an empty list.
                    if (comments.length() == 0) {
                        iCommentReplyView.getReplyList(gson.fromJson("{\"list\":[]}", ReplyCommentBean.DataBean.class));
                    } else {
                        // Otherwise the next page is fetched with a freshly signed request; e.g. a
                        // pid first found on page 3, starting from page 1, costs three requests.
                        getReplyList(articleid, pid, page + 1);
                    }
                } catch (Exception e) {
                    iCommentView.failure("解析错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new top-level comment; pid and touserid are null here.
     */
    public void addComment(String userid, String articleid, String username, String message, String pid, String money, String touserid) {
        sendComment(userid, articleid, username, message, pid, money, touserid, false);
    }

    /**
     * A reply to comment pid, and with touserid a reply to one of its replies.
     */
    public void addCommentReply(String userid, String articleid, String username, String message, String pid, String money, String touserid) {
        sendComment(userid, articleid, username, message, pid, money, touserid, true);
    }

    /**
     * Both public add methods end here. isReply decides which view receives the success and every
     * failure, the latter through fail below.
     */
    private void sendComment(String userid, String articleid, String username, String message, String pid, String money, String touserid, final boolean isReply) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iCommentView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.ADD_COMMENT);
        MapUtil.putKeyValue(map, "userid", userid, "articleid", articleid, "username", username, "message", message, "money", money);
        // reply_id and touserid enter the map only when non-blank, so a top-level comment with
        // null pid and touserid is signed without them; isBlank treats null, "" and whitespace
        // alike.
        if (!StringUtils.isBlank(pid)) {
            MapUtil.putKeyValue(map, "reply_id", pid);
        }
        if (!StringUtils.isBlank(touserid)) {
            MapUtil.putKeyValue(map, "touserid", touserid);
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/addComment");
        // No query is appended here: the parameters travel as the POST body, built from the map in
        // the last argument of postAsyn.
        loginurl[0] = String.format(loginurl[0], sign);
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    if (jsonObject.get("code").toString().equals("200")) {
                        // When data is absent the view receives an empty money string.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String money = data == null ? "" : data.optString("money");
                        if (isReply) {
                            iCommentReplyView.addCommentReplySuccess(msg, money);
                        } else {
                            iCommentView.addCommentSuccess(msg, money);
                        }
                    } else {
                        fail(msg);
                    }
                } catch (Exception e) {
                    fail("解析错误");
                    e.printStackTrace();
                }
            }

            // Routes a failure to addCommentReplyFailure or addCommentFailure according to
            // isReply.
            private void fail(String msg) {
                if (isReply) {
                    iCommentReplyView.addCommentReplyFailure(msg);
                } else {
                    iCommentView.addCommentFailure(msg);
                }
            }
        }, MapUtil.removeBaseKey(map));
    }
}

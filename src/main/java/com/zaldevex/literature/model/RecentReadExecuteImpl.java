/*
 * Fetches and deletes a user's recently read books, reporting to a RecentReadView. getRecent sends
 * the user id, the token of the logged-in ReaderApplication.user and page 1 to a fixed path
 * through OkHttpClientManager. It then converts each BookInfoResp in the response's data array
 * into a Book. deleteRecentRead builds a signed GET URL with MapUtil and forwards the server
 * message to the view's delete success or failure method. Both methods call netError and stop when
 * there is no network.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.RecentReadView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentReadExecuteImpl implements IRecentReadExecute {

    private Gson gson = new Gson();

    @Override
    public void getRecent(String userId, String token, final RecentReadView recentReadView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recentReadView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("uid", userId);
            // The token is read from ReaderApplication.user, so a logged-in user is needed before
            // this is called.
            params.put("token", ReaderApplication.user.getAccessToken());
            // Only the first page of history is requested.
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters travel as a JSONObject through the getAsyn overload that takes a path.
        // OkHttpClientManager decides how they are encoded.
        OkHttpClientManager.getInstance().getAsyn("api/user/read_history", params, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                recentReadView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String info = Validator.getMsg(json);
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObj = jsonParser.parse(response).getAsJsonObject();
                    JsonArray dataJson = jsonObj.getAsJsonArray("data");
                    List<Book> list = new ArrayList<Book>();
                    // Any code other than RemoteAPICode.SUCCESS goes to noRecent with the server
                    // message.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type cType = new TypeToken<BookInfoResp>() {
                        }.getType();
                        for (int i = 0; i < dataJson.size(); i++) {
                            JsonElement cElement = dataJson.get(i);
                            BookInfoResp resp = gson.fromJson(cElement, cType);
                            Book book = new Book();
                            book.setArticleid(resp.getBid());
                            book.setTitle(resp.getBookTitle());
                            book.setChapterTitle(resp.getChapterTitle());
                            book.setImagefname(resp.getImage());
                            book.setAuthor(resp.getZuozhe());
                            // The last-read chapter id is stored as the book's page number.
                            book.setPagenum(resp.getChapterId());
                            // Unread chapters are the total article count minus the chapter id.
                            // For example, 120 and 45 give 75.
                            book.setUnread_chapter(resp.getArticleCount() - resp.getChapterId());
                            // An empty word count gives 0, and "3500" gives 3500. Non-numeric text
                            // throws and ends in the catch below.
                            book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                            // tips, xstype, article count and update time become strings by
                            // concatenation with "".
                            book.setReceive(resp.getTips()+"");
                            book.setFinishflag(resp.getXstype()+"");
                            book.setAll_chapter(resp.getArticleCount()+"");
                            book.setUpdate_time(resp.getUpdateTime()+"");
                            list.add(book);
                        }
                        list.size();
                        recentReadView.getRecent(list);
                    } else {
                        recentReadView.noRecent(info);
                    }
                } catch (Exception e) {
                    // Any parse error is printed and reported to the view through failure.
                    e.printStackTrace();
                    recentReadView.failure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }

    @Override
    public void deleteRecentRead(String userId, String bookId, final RecentReadView recentReadPresenter) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recentReadPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // loginurl is a one-element array so the anonymous callback can store the URL pattern it
        // receives.
        final String loginurl[] = {""};
        Map<String, String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.DEL_RECENTLAY_READ);
        // userid and articleid are added as alternating key/value entries. They are signed here
        // and appended with the same values below.
        MapUtil.putKeyValue(requestParams, new String[]{"userid", userId, "articleid", bookId});
        String md5Url = MapUtil.getValueKeyStringMd5(requestParams, "SIGN_KEY_PLACEHOLDER", "my/delRecentlyRead");
        loginurl[0] = String.format(loginurl[0], md5Url) + "&userid=" + userId + "&articleid=" + bookId;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                recentReadPresenter.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The value is unused, and a body without "data" is still accepted.
                    json.opt("data");
                    String info = Validator.getMsg(json);
                    // The code is read with toString, so a numeric 200 and the string "200" both
                    // match.
                    String code = json.get("code").toString();
                    if (code.equals("200")) {
                        recentReadPresenter.deleteRecentReadSuccess(info);
                    } else {
                        recentReadPresenter.deleteRecentReadFailure(info);
                    }
                } catch (JSONException e) {
                    // A body that fails JSON parsing is only printed, and the view gets no
                    // callback.
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Fetches a book's chapter catalog and its book details for a CartoonView, and reports each
 * outcome through the view's paired success and failure callbacks. Both public methods check
 * connectivity first and report failure without sending a request when there is none. getCataList
 * sends the book id as a JSON body to a fixed path and turns each ChapterResp in the response's
 * data array into a CataLogBean. getBookInfo builds a signed GET URL through MapUtil and decodes
 * the whole response into BookInfoBaseBean. Results arrive later on OkHttpClientManager callbacks,
 * not when the methods return.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookInfoBaseBean;
import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ChapterResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.CartoonView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

public class CartoonPresenter {
    /**
     * One Gson instance is reused for every decode in both response callbacks.
     */
    private Gson gson = new Gson();
    private CartoonView cartoonView;

    public CartoonPresenter(CartoonView cartoonView) {
        this.cartoonView = cartoonView;
    }

    /**
     * The same network message is reported for no connection and for a failed request, and parse
     * errors report a separate message, so every path ends in exactly one view callback.
     */
    public void getCataList(String articleId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            cartoonView.getChapterListFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jb = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever jb holds.
        try {
            jb.put("id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_idx", jb, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                cartoonView.getChapterListFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsb = new JSONObject(response);
                    String code = jsb.getString("code");
                    // The message is read before the code check so the server's own text can be
                    // passed on in the failure branch.
                    String msg = Validator.getMsg(jsb);
                    // The response is parsed twice: org.json for the code, and a Gson tree for the
                    // "data" array. "data" is read as an array only after the code check, so a
                    // success response without an array there throws into the catch below.
                    List<CataLogBean> list = new ArrayList<>();
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray array = jsonObj.getAsJsonArray("data");
                        // The TypeToken fixes ChapterResp as the target type for decoding each
                        // array element on its own.
                        Type type = new TypeToken<ChapterResp>() {
                        }.getType();
                        for (int i = 0; i < array.size(); i++) {
                            ChapterResp resp = gson.fromJson(array.get(i), type);
                            CataLogBean bean = new CataLogBean();
                            // The numeric index is turned into text by concatenation, so an idx of
                            // 3 becomes "3".
                            bean.setDisplayorder(resp.getIdx() + "");
                            bean.setPrice(resp.getWelth());
                            bean.setSubhead(resp.getTitle());
                            bean.setChapterId(resp.getId());
                            list.add(bean);
                        }
                        cartoonView.getChapterListSuc(list);
                    } else {
                        cartoonView.getChapterListFul(msg);
                    }
                } catch (Exception e) {
                    // Parse errors are printed and reported to the view as a failure.
                    e.printStackTrace();
                    cartoonView.getChapterListFul("解析错误");
                }

            }
        });
    }

    /**
     * Every failure here, whether offline, a request error, a non-200 code or a parse error,
     * reports an empty message.
     */
    public void getBookInfo(String articleId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            cartoonView.getBookInfoFul("");
            return;
        }
        // A one-element array lets the anonymous callback store the template URL in a local the
        // method reads right after getSortMap returns, so the template must be set by then.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKINFO);
        // The signed parameters and the query string change together with login state. For
        // example, with articleId "42" and userid 7, both pairs go into the map and the URL
        // becomes format(template, md5) + "&userid=7&articleid=42". With no user, only
        // "&articleid=42" is appended.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, new String[]{"articleid", articleId, "userid", ReaderApplication.user.getUserid() + ""});
            // The digest is computed from the sorted map plus a fixed string and this endpoint's
            // path, and String.format puts it into the template.
            String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookshelf/getBookInfo");
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleId ;
        } else {
            MapUtil.putKeyValue(map, new String[]{"articleid", articleId});
            String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookshelf/getBookInfo");
            checkurl[0] = String.format(checkurl[0], str) + "&articleid=" + articleId ;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                cartoonView.getBookInfoFul("" );
            }

            @Override
            public void onResponse(String response) {
                try {
                    BookInfoBaseBean bookInfoBaseBean = gson.fromJson(response, BookInfoBaseBean.class);
                    // Success here is the numeric code 200 on the decoded bean, not a string
                    // compare as in getCataList.
                    if (bookInfoBaseBean.getCode() == 200) {
                        BookInfoBean bookInfoBean = bookInfoBaseBean.getData();
                        cartoonView.getBookInfoSuc(bookInfoBean);
                    } else {
                        cartoonView.getBookInfoFul("");
                    }
                } catch (Exception e) {
                    // Any decode problem also lands here, including a null bean, which Gson
                    // returns for an empty response body.
                    cartoonView.getBookInfoFul("" );
                    e.printStackTrace();
                }
            }
        });
    }
}

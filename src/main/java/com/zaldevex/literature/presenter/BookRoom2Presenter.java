/*
 * Loads the book-room category list and a filtered, paged book list for a BookRoomView. Each
 * method first checks connectivity and, with no network, reports failure to the view without
 * sending anything. Otherwise it sends an asynchronous request through the OkHttpClientManager
 * singleton. In the callback it turns the reply into beans and calls the view's matching Suc or
 * Ful method. getCategory maps the whole body with the shared Gson instance and tests an int code,
 * while getBookLibrary reads the code as a string with org.json and converts each data entry by
 * hand.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.BookRoomCategoryBean;
import com.zaldevex.literature.bean.BookRoomLibraryBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.BookRoomView;
import com.zaldevex.literature.manager.OkHttpClientManager;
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

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookRoom2Presenter {
    private BookRoomView bookRoomView;
    private Gson gson = new Gson();

    /**
     * The view receives every outcome of both requests, and the presenter keeps this reference for
     * its whole lifetime.
     */
    public BookRoom2Presenter(BookRoomView bookRoomView) {
        this.bookRoomView = bookRoomView;
    }

    /**
     * 获取列表
     */
    public void getCategory(String sex) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomView.getCategoryFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_category_list", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomView.getCategoryFul("获取失败");
            }

            @Override
            public void onResponse(String info) {
                try {

                    // Gson maps the entire body into BookRoomCategoryBean in one step, so a body
                    // that is not valid JSON throws and ends in the catch below with an empty
                    // message.
                    BookRoomCategoryBean bookRoomCategoryBean = gson.fromJson(info, BookRoomCategoryBean.class);
                    int code = bookRoomCategoryBean.getCode();
                    // Only RemoteAPICode.OK counts as success, and any other code passes the
                    // server's msg to the view unchanged.
                    if (code == RemoteAPICode.OK) {
                        bookRoomView.getCategorySuc(bookRoomCategoryBean.getData());
                    } else {
                        bookRoomView.getCategoryFul(bookRoomCategoryBean.getMsg());
                    }
                } catch (Exception e) {
                    bookRoomView.getCategoryFul("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取书籍列表
     */
    public void getBookLibrary(String column_id, String type, String classification, String order, String status, String
            price, String chapter, String keyword, String page, String num) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomView.getBookLibraryFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty string leaves the key out of the request, and a non-empty value is parsed
            // and sent as a JSON number. For example, column_id "3" goes out as 3, not "3". The
            // same rule applies to type, order and status.
            if (!column_id.equals("")) {
                jsonObject.put("column_id", Integer.parseInt(column_id));
            }
            if (!type.equals("")) {
                jsonObject.put("type", Integer.parseInt(type));
            }
            if (!order.equals("")) {
                jsonObject.put("order", Integer.parseInt(order));
            }
            if (!status.equals("")) {
                jsonObject.put("status", Integer.parseInt(status));
            }
            // num is sent as the given string, and only when it is neither null nor empty. page is
            // always put, also as a string.
            if (!TextUtils.isEmpty(num)) {
                jsonObject.put("num", num);
            }
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_list", jsonObject,new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomView.getBookLibraryFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // Here the code is read and compared as a string against
                    // RemoteAPICode.SUCCESS, unlike the int comparison in getCategory.
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // getString throws when data is absent, which the catch turns into an
                        // empty failure message. An empty data string instead reports the server
                        // message.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            List<BookRoomLibraryBean.DataBean> bookListBeen = new ArrayList<BookRoomLibraryBean.DataBean>();
                            // The body is parsed a second time with Gson's tree API so that data
                            // can be walked as a JsonArray, one element at a time.
                            JsonObject resultObj = (JsonObject) new JsonParser().parse(info).getAsJsonObject();
                            JsonArray jsonArray = resultObj.getAsJsonArray("data");
                            Type type = new TypeToken<BookInfoResp>(){}.getType();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonElement bookInfoResp = jsonArray.get(i);
                                BookInfoResp bookInfoBeen = gson.fromJson(bookInfoResp, type);
                                BookRoomLibraryBean.DataBean bean = new BookRoomLibraryBean.DataBean();
                                // The numeric id is turned into the string article id that
                                // DataBean holds.
                                bean.setArticleid(String.valueOf(bookInfoBeen.getId()));
                                bean.setTitle(bookInfoBeen.getTitle());
                                bean.setImagefname(bookInfoBeen.getImage());
                                bean.setAuthor(bookInfoBeen.getZuozhe());
                                // An empty word count becomes 0, and otherwise it is parsed, so
                                // "12000" gives 12000. A non-numeric value throws, and the whole
                                // list then fails through the catch.
                                bean.setWordtotal(TextUtils.isEmpty(bookInfoBeen.getZishu()) ? 0 : Integer.parseInt(bookInfoBeen.getZishu()));
                                bean.setLastupdate(bookInfoBeen.getUpdateTime());
                                // Every mapped book gets bookmark "1" and an empty latest-chapter
                                // text.
                                bean.setBookMark("1");
                                bean.setLatest_chapter("");
                                bookListBeen.add(bean);
                            }
                            bookRoomView.getBookLibrarySuc(bookListBeen);
                        } else {
                            bookRoomView.getBookLibraryFul(msg);
                        }
                    } else {
                        bookRoomView.getBookLibraryFul(msg);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or mapping, including number parsing, reports
                    // failure with an empty message.
                    bookRoomView.getBookLibraryFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}

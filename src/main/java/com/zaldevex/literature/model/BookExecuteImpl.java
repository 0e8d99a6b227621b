/*
 * Sends check-in, category and book-library requests through getAsyn and turns each JSON reply
 * into calls on a view callback. Each public method first checks connectivity; with no network it
 * calls netError and returns without sending anything. Check-in and the library list send a JSON
 * parameter object, while the category request sends none. Each reply is handled in an anonymous
 * StringCallback. A transport error goes to a failure callback, and the reply's code field chooses
 * between the success and failure callbacks. Codes are read with org.json, and Gson maps list
 * items into beans.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;
import android.util.Log;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.BookRoomCategory;
import com.zaldevex.literature.bean.BookRoomData;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.BookRoomPresenterView;
import com.zaldevex.literature.interfaceView.BookShelfView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书城分类、书库列表与签到请求
 */
public class BookExecuteImpl implements IBookExecute {

    /**
     * Reused by getCategory and getBookLibrary to map reply items into beans; UserSign reads its
     * reply with org.json only.
     */
    private Gson gson = new Gson();

    /**
     * 用户签到
     *
     * @param uid               用户id
     * @param presenterLisenter 签到结果回调
     */
    @Override
    public void UserSign(String uid, final BookShelfView presenterLisenter) {
        // With no connection the view gets netError, and neither onFailure nor onResponse runs for
        // this call.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterLisenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // ReaderApplication.user must be set before calling: a null user throws
            // NullPointerException here, which the JSONException catch does not handle, so it
            // leaves UserSign.
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/checkin", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport errors go to failure, but an unreadable reply goes to signFailure, so
                // the view must handle both for a failed check-in.
                presenterLisenter.failure("天呐！网络不给力，检查网络重试~");

            }

            @Override
            public void onResponse(String response) {
                try {
                    // If the body is not JSON or lacks "data" or "code", the exception is
                    // printed and the view receives signFailure.
                    JSONObject jsonObject = new JSONObject(response);
                    // Whatever JSON value data holds, its text form goes to signSuccess; a number
                    // 5 becomes "5".
                    String data = jsonObject.get("data").toString();
                    String msg = Validator.getMsg(jsonObject);
                    String state = jsonObject.get("code").toString(); // 成功为 200
                    // The code is compared as text, so both a numeric 200 and a string "200" count
                    // as success. Any other value, such as 400, sends msg to signFailure.
                    if (state.equals("200")) {
                        presenterLisenter.signSuccess(msg, data);
                    } else {
                        presenterLisenter.signFailure(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    presenterLisenter.signFailure("签到失败");
                }
            }
        });
    }

    /**
     * 获取分类筛选列表
     *
     * @param bookRoomPresenterListener
     * @param column
     * @param position
     */
    @Override
    public void getCategory(final BookRoomPresenterView bookRoomPresenterListener, String column, final String position) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomPresenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_category_list", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomPresenterListener.getFailure("获取失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when code or data is missing. The catch below then only
                    // shows a toast, and the view is not told through getFailure.
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // Gson maps the whole body into BookRoomCategory, apart from the org.json
                        // parse. The caller's position is passed back unchanged with it.
                        BookRoomCategory bookRoomCategory = gson.fromJson(response, BookRoomCategory.class);
                        bookRoomPresenterListener.getCategory(bookRoomCategory, position);
                        // Only the fifth entry of data, at index 4, is used: its select array
                        // becomes the filter list. With fewer than five entries, get(4) throws
                        // after getCategory was delivered, so getFilter is never called.
                        JSONArray jsonArry = new JSONArray(data);// 转成JSONArray
                        JSONObject object = (JSONObject) jsonArry.get(4);
                        JsonParser parser = new JsonParser();// 创建JSON解析器
                        JsonObject root = parser.parse(object.toString()).getAsJsonObject();
                        JsonArray json = root.getAsJsonArray("select");
                        List<BookRoomData> mSelectList = new ArrayList<>();
                        mSelectList.clear();
                        BookRoomData selectBean;
                        // The token is for one BookRoomData, so each element is mapped on its own.
                        // An empty select array yields an empty filter list.
                        Type listDatasType = new TypeToken<BookRoomData>() {
                        }.getType();
                        for (int i = 0; i < json.size(); i++) {
                            JsonElement element = json.get(i);
                            selectBean = gson.fromJson(element, listDatasType);
                            mSelectList.add(selectBean);
                        }
                        bookRoomPresenterListener.getFilter(mSelectList);
                    } else {
                        bookRoomPresenterListener.getFailure(data);
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast("信息更新失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取书库列表
     *
     * @param bookRoomPresenter
     * @param major
     * @param minor
     * @param type
     * @param isserial
     * @param chapterCount
     * @param updated
     * @param page
     * @param gender
     * @param start
     * @param limit
     */
    @Override
    public void getBookLibrary(final BookRoomPresenterView bookRoomPresenter, String major, String minor, String type, String isserial, String chapterCount,
                               String updated, String page, String gender, String start, String limit) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The request carries only the page value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_list", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomPresenter.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxl", response);

                //处理数据
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // The message is read before the code check so getFailure can receive it on a
                    // non-success code.
                    String message = Validator.getMsg(jsonObject);

                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        List<Book> mBooks;
                        mBooks = new ArrayList<>();
                        // Empty data text skips parsing and delivers an empty book list. A missing
                        // data key throws and ends in getFailure.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            JsonParser parser = new JsonParser();// 创建JSON解析器
                            // The body is parsed again with Gson to read data as an array. If data
                            // is an object or string, getAsJsonArray throws and the catch reports
                            // failure.
                            JsonObject root = parser.parse(response).getAsJsonObject();
                            JsonArray json = root.getAsJsonArray("data");
                            BookInfoResp resp;
                            Type listDatasType = new TypeToken<BookInfoResp>() {
                            }.getType();
                            for (int i = 0; i < json.size(); i++) {
                                JsonElement element = json.get(i);
                                resp = gson.fromJson(element, listDatasType);
                                Book book = new Book();
                                book.setArticleid(resp.getId());
                                book.setTitle(resp.getTitle());
                                book.setDescription(resp.getDesc());
                                book.setImagefname(resp.getImage());
                                book.setAuthor(resp.getZuozhe());
                                // A null or empty word count becomes 0, and "12000" becomes 12000.
                                // Non-numeric text throws, and the whole list is reported as
                                // failed.
                                book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                                // These four fields are stored as text by concatenation, so 35
                                // becomes "35"; a null object value would become the text null.
                                book.setReceive(resp.getTips() + "");
                                book.setFinishflag(resp.getXstype() + "");
                                book.setAll_chapter(resp.getArticleCount() + "");
                                book.setUpdate_time(resp.getUpdateTime() + "");
                                mBooks.add(book);
                            }
                        }
                        // Success with zero items still calls getBookLibrary, with an empty list.
                        bookRoomPresenter.getBookLibrary(mBooks);
                    } else {
                        bookRoomPresenter.getFailure(message);
                    }
                } catch (Exception e) {
                    // Any exception, even one bad item, discards the books gathered so far and
                    // sends only this generic message.
                    bookRoomPresenter.getFailure("失败了");
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Fetches one page of short texts from the recommend list, always with id 2 and 100 items, and
 * maps each BookInfoResp to a Book for a BookDetailListShortView. The mapping matches the general
 * list presenter. Failures are reported differently: a missing network calls Error, while a
 * request failure or any parsing exception calls getShortBookFul with an empty message, and only a
 * non-success code carries the server message.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.BookDetailListShortView;
import com.zaldevex.literature.manager.OkHttpClientManager;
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

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短文列表分页
 */

public class BookDetailListShortPresenter {
    private BookDetailListShortView bookDetailListShortView;
    private Gson gson;

    public BookDetailListShortPresenter(BookDetailListShortView bookDetailListShortView) {
        gson = new Gson();
        this.bookDetailListShortView = bookDetailListShortView;
    }

    /**
     * 短文分页条件查询
     */
    public void getShortBook(int page, final String id) {
        NetType checkNet = NetUtils.checkNet();
        if (checkNet == NetType.TYPE_NONE) {
            bookDetailListShortView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        String url = "api/index/get_recommend_list";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", 2);
            jsonObject.put("page", page);//页码
            jsonObject.put("num", 100);//每页获取数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn(url, jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request ends in getShortBookFul with an empty string, not in Error.
                bookDetailListShortView.getShortBookFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = Validator.getMsg(json);
                    JsonParser parser = new JsonParser();
                    JsonObject data = parser.parse(response).getAsJsonObject();
                    // The data array is read before the code check. If an error response has
                    // non-array data, getAsJsonArray throws, and the catch reports "" instead of
                    // the server message.
                    JsonArray jsonArray = data.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        //解析data元素数据到List<BookInfoResp>对象中
                        Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        // A fresh local Gson does the mapping, shadowing the field.
                        Gson gson = new Gson();
                        List<BookInfoResp> response1 = gson.fromJson(jsonArray.toString(), listType);
                        List<Book> books = new ArrayList<Book>();
                        for (BookInfoResp bookInfoResp : response1) {
                            Book book = new Book();
                            book.setArticleid(bookInfoResp.getId());
                            book.setTitle(bookInfoResp.getTitle());
                            book.setDescription(bookInfoResp.getDesc());
                            book.setImagefname(bookInfoResp.getImage());
                            book.setAuthor(bookInfoResp.getZuozhe());
                            // An empty zishu becomes 0. A non-numeric one throws, which drops the
                            // whole page and reports an empty failure message.
                            book.setWordtotal(TextUtils.isEmpty(bookInfoResp.getZishu()) ? 0 : Integer.parseInt(bookInfoResp.getZishu()));
                            // Appending "" turns each value into a String, so a null object value
                            // would show as "null".
                            book.setReceive(bookInfoResp.getTips() + "");
                            book.setFinishflag(bookInfoResp.getXstype() + "");
                            book.setAll_chapter(bookInfoResp.getArticleCount() + "");
                            book.setUpdate_time(bookInfoResp.getUpdateTime() + "");
                            books.add(book);
                        }
                        bookDetailListShortView.getShortBookSuc(books);
                    } else {
                        bookDetailListShortView.getShortBookFul(msg);
                    }
                } catch (Exception e) {
                    // Every exception in parsing or mapping reaches the view as the same empty
                    // failure message.
                    bookDetailListShortView.getShortBookFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}

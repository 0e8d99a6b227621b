/*
 * Fetches one page of a book list and turns each server entry into a Book for a
 * BookDetailListView. The flag chooses the endpoint and the id parameter. The response is read
 * twice: with org.json for code and message, and with Gson for the data array, which is mapped
 * field by field from BookInfoResp. A success code reports the list through getListByPageSuc,
 * other codes report through getListByPageFul, and a missing network, a request failure or any
 * parsing exception reports through Error.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.BookDetailListView;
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
 * 通用列表分页
 */

public class BookDetailListPresenter {
    private BookDetailListView bookDetailListView;
    private Gson gson;

    public BookDetailListPresenter(BookDetailListView bookDetailListView) {
        gson = new Gson();
        this.bookDetailListView = bookDetailListView;
    }

    /**
     * 分页条件查询
     */
    public void getListBySectionByPage(final int flag, int currentPage) {
        NetType checkNet = NetUtils.checkNet();
        if (checkNet == NetType.TYPE_NONE) {
            bookDetailListView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        String url = "api/index/get_recommend_list";
        JSONObject jsonObject = new JSONObject();
        int id = 0;
        if (flag == 3) {
            id = 2;
        } else if (flag == 12) {
            id = 1;
        } else if (flag == 11) {
            url = "api/column/get_book_list";
            try {
                jsonObject.put("status", 1);
                jsonObject.put("order", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("id", id);//出版社id.小说是1，短文是2
            jsonObject.put("page", currentPage);//页码
            // Each request asks for a fixed 100 items, whatever the page number.
            jsonObject.put("num", 100);//每页获取数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn(url, jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailListView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = Validator.getMsg(json);
                    JsonParser parser = new JsonParser();
                    JsonObject data = parser.parse(response).getAsJsonObject();
                    // data is read as an array after the code check. A non-array or missing data
                    // throws into the catch, and the view gets an Error callback.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        JsonArray jsonArray = data.getAsJsonArray("data");
                        //解析data元素数据到List<BookInfoResp>对象中
                        Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        // A fresh local Gson does the list mapping here, shadowing the field.
                        Gson gson = new Gson();
                        // TypeToken keeps the generic ArrayList<BookInfoResp> type, so Gson builds
                        // typed elements rather than plain maps.
                        List<BookInfoResp> response1 = gson.fromJson(jsonArray.toString(), listType);
                        List<Book> books = new ArrayList<Book>();
                        for (BookInfoResp bookInfoResp : response1) {
                            Book book = new Book();
                            book.setArticleid(bookInfoResp.getId());
                            book.setTitle(bookInfoResp.getTitle());
                            book.setDescription(bookInfoResp.getDesc());
                            book.setImagefname(bookInfoResp.getImage());
                            book.setAuthor(bookInfoResp.getZuozhe());
                            // An empty zishu gives 0. A non-numeric value throws, and the catch
                            // drops the whole page and reports an Error to the view.
                            book.setWordtotal(TextUtils.isEmpty(bookInfoResp.getZishu()) ? 0 : Integer.parseInt(bookInfoResp.getZishu()));
                            // Appending "" turns each value into a String; a null object value
                            // would become the text "null".
                            book.setReceive(bookInfoResp.getTips() + "");
                            book.setFinishflag(bookInfoResp.getXstype() + "");
                            book.setAll_chapter(bookInfoResp.getArticleCount() + "");
                            book.setUpdate_time(bookInfoResp.getUpdateTime() + "");

                            books.add(book);
                        }
                        // The list is delivered as one batch after every entry has been mapped. An
                        // empty data array gives an empty list.
                        bookDetailListView.getListByPageSuc(books);
                    } else {
                        bookDetailListView.getListByPageFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bookDetailListView.Error("数据异常,请稍后重试.");
                }
            }
        });
    }

}

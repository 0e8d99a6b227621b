/*
 * Runs keyword search, the popular-search tags and the recommendation list as requests through
 * getAsyn, and hands the parsed results to the matching view. Each method returns early with
 * netError when there is no network. Search and recommendations share one reply path. The code is
 * read with org.json, Gson maps the data array to BookInfoResp items, and each item is copied
 * field by field into a Book. The tag list maps the whole body into a JsonResult and keeps at most
 * three words, each marked recommended at random. Transport errors, non-success codes and parse
 * exceptions all end in the view's failure callback.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.JsonResult;
import com.zaldevex.literature.bean.SearchHot;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.HotSearchView;
import com.zaldevex.literature.interfaceView.SearchHotView;
import com.zaldevex.literature.interfaceView.SearchView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索、热搜标签、推荐列表
 */
public class BookSearchExecuteImpl implements IBookSearchExecute {
    private Gson gson = new Gson();

    /**
     * 搜索
     *
     * @param type      未使用
     * @param sortType  未使用
     * @param searchView
     * @param key
     * @param page
     * @param perpage
     */
    @Override
    public void getBookListByKey(String type, String sortType, final SearchView searchView, String key, int page, int perpage) {
        // As in each method here, no network means netError and an early return with no request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            searchView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The keyword is always sent, and page and perpage are left out when they are -1. For
            // example, page=-1 and perpage=20 send only word and num=20, while 0 is sent as is.
            jsonObject.put("word", key);
            if (page != -1) {
                jsonObject.put("page", page);
            }
            if (perpage != -1) {
                jsonObject.put("num", perpage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/search/search", jsonObject,
                new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Transport errors, non-success codes and parse errors all produce the
                        // same 搜索错误 message.
                        searchView.getFailure("搜索错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The code is read with org.json, and the same body is parsed a second
                            // time with Gson for the data array.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // The "data" array is read before the code is checked. If data is not
                            // an array, the exception is caught and reported through getFailure.
                            JsonParser parser = new JsonParser();// 创建JSON解析器
                            JsonObject root = parser.parse(response).getAsJsonObject();
                            JsonArray json = root.getAsJsonArray("data");

                            // A non-success code is reported through getFailure.
                            if (code.equals(RemoteAPICode.SUCCESS)) {
                                List<BookInfoResp> bookAutoResps = null;
                                Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                                }.getType();
                                // The data array is turned back into text and deserialized in one
                                // step into one BookInfoResp per element.
                                bookAutoResps = new Gson().fromJson(json.toString(), listType);
                                List<Book> mSearches = new ArrayList<>();
                                for (BookInfoResp resp : bookAutoResps) {
                                    // Each item is copied into a new Book with the same field
                                    // mapping that the recommendation list uses below.
                                    Book book = new Book();
                                    book.setArticleid(resp.getId());
                                    book.setTitle(resp.getTitle());
                                    book.setDescription(resp.getDesc());
                                    book.setImagefname(resp.getImage());
                                    book.setAuthor(resp.getZuozhe());
                                    // An empty word count maps to 0. A non-numeric value throws,
                                    // and the catch reports the whole search as failed.
                                    book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                                    // These fields are stored as text by concatenation, so a count
                                    // of 35 becomes "35".
                                    book.setReceive(resp.getTips() + "");
                                    book.setFinishflag(resp.getXstype() + "");
                                    book.setAll_chapter(resp.getArticleCount() + "");
                                    book.setUpdate_time(resp.getUpdateTime() + "");
                                    mSearches.add(book);
                                }
                                // An empty result is not delivered as a list. getFailure gets
                                // empty text instead, unlike the 搜索错误 text used for errors.
                                if (mSearches.size() > 0) {
                                    searchView.getSearchBook(mSearches);
                                } else {
                                    searchView.getFailure("");
                                }
                            } else {
                                searchView.getFailure("搜索错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            searchView.getFailure("搜索错误");
                        }
                    }
                });

    }

    /**
     * 搜索获取 热搜标签
     *
     * @param searchHotView
     * @param gender
     * @param limit
     */
    @Override
    public void getBookTagList(final SearchHotView searchHotView, int gender, int limit) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            searchHotView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A limit of -1 leaves num out, so the request goes out with an empty parameter object.
        if (limit != -1) {
            try {
                jsonObject.put("num", limit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClientManager.getInstance().getAsyn("api/search/popular_searches", jsonObject,
                new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        searchHotView.getFailure("搜索错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {

                            List<SearchHot> mSearchHots = new ArrayList<>();
                            Gson gson = new Gson();
                            // The whole body is mapped to JsonResult. A missing code or data
                            // causes a NullPointerException below, which is caught and reported
                            // through getFailure.
                            JsonResult<List<SearchHot>> lis = gson.fromJson(response, new TypeToken<JsonResult<List<SearchHot>>>() {
                            }.getType());

                            if (lis.getCode().equals(RemoteAPICode.SUCCESS)) {
                                List<SearchHot> hotList = lis.getData();
                                // At most three tags are kept: five words give three tags and two
                                // words give two. An empty data list gives an empty list, which
                                // still reaches getHotSearchBook.
                                int size = hotList.size() > 3 ? 3 : hotList.size();
                                for (int i = 0; i < size; i++) {

                                    SearchHot hot = new SearchHot();
                                    // Only the word is copied, and it becomes the new tag's title.
                                    hot.setTitle(hotList.get(i).getWord());
                                    // A new Random decides each flag, giving "1" or "0" with even
                                    // chance. The same words can come back with different marks on
                                    // each call.
                                    hot.setRecommend(new Random().nextBoolean() ? "1" : "0"); //随机标记推荐
                                    mSearchHots.add(hot);
                                }
                                searchHotView.getHotSearchBook(mSearchHots);
                            } else {
                                // A non-success code and any exception both report 搜索错误, the same
                                // text as a transport error.
                                searchHotView.getFailure("搜索错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            searchHotView.getFailure("搜索错误");
                        }
                    }
                });
    }

    /**
     * 获取推荐列表
     *
     * @param hotSearchView
     */
    @Override
    public void getHotList(final HotSearchView hotSearchView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            hotSearchView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The recommendation request sends no parameter object.
        OkHttpClientManager.getInstance().getAsyn("api/search/recommend", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport errors, non-success codes and parse errors all send this same network
                // message to failure, so the text does not tell them apart.
                hotSearchView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The code is read with org.json, and the body is then parsed again with Gson
                    // for the data array.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();// 创建JSON解析器
                    JsonObject root = parser.parse(response).getAsJsonObject();
                    // As in search, "data" is read before the code check. A non-array data throws
                    // and is reported through failure.
                    JsonArray json = root.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        List<BookInfoResp> bookAutoResps = null;
                        Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        // One Gson call turns the data array into BookInfoResp objects. An empty
                        // array gives an empty list.
                        bookAutoResps = new Gson().fromJson(json.toString(), listType);
                        List<Book> mSearches = new ArrayList<>();
                        for (BookInfoResp resp : bookAutoResps) {
                            // Each item is copied into a Book with the same field mapping as
                            // search.
                            Book book = new Book();
                            book.setArticleid(resp.getId());
                            book.setTitle(resp.getTitle());
                            book.setDescription(resp.getDesc());
                            book.setImagefname(resp.getImage());
                            book.setAuthor(resp.getZuozhe());
                            // An empty word count maps to 0. A non-numeric value throws and is
                            // reported through failure.
                            book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                            // Stored as text by concatenation; a null object value would become
                            // the text null.
                            book.setReceive(resp.getTips() + "");
                            book.setFinishflag(resp.getXstype() + "");
                            book.setAll_chapter(resp.getArticleCount() + "");
                            book.setUpdate_time(resp.getUpdateTime() + "");
                            mSearches.add(book);
                        }
                        // Unlike search, an empty list is delivered through getListHot rather than
                        // reported as a failure. A non-success code is reported through failure.
                        hotSearchView.getListHot(mSearches);
                    } else {
                        hotSearchView.failure("天呐！网络不给力，检查网络重试~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hotSearchView.failure("天呐！网络不给力，检查网络重试~");
                }
            }
        });

    }
}

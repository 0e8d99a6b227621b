/*
 * Fetches one column's book list from the server and hands it to an IRankingView as Book objects.
 * getRanking checks for a connection, builds a JSON body from the paging arguments and issues an
 * asynchronous request through OkHttpClientManager. The callback reads the reply code, turns each
 * BookInfoResp in the data array into a Book, and passes the list to the view tagged with the
 * column string. A transport failure reaches the view through failure, while a non-success code or
 * a parse error produces no callback.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.IRankingView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.blankj.utilcode.util.LogUtils;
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

public class RankingPresneter {
    private IRankingView iRankingView;
    private Gson gson = new Gson();

    public RankingPresneter(IRankingView iRankingView) {
        this.iRankingView = iRankingView;
    }

    /**
     * A value of -1 in page, num or column_id leaves that key out of the body, so page 2, num 20,
     * column_id -1 sends {"page":2,"num":20}. With no connection the method returns without
     * telling the view.
     */
    public void getRanking(final String column, final int position, int page, int num, int column_id) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (page != -1) {
                jsonObject.put("page",page);
            }
            if (num != -1){
                jsonObject.put("num",num);
            }
            if (column_id != -1){
                jsonObject.put("column_id",column_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("" + column_id);
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_list", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iRankingView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                Log.d("xxl", "排行榜" + response);
                try {
                    // The code is read with org.json and the data array with Gson's tree parser;
                    // the array is fetched before the code check, but only the success branch uses
                    // it.
                    JSONObject jsonObject1 = new JSONObject(response);
                    String code = jsonObject1.getString("code");
                    JsonElement jsonElement = new JsonParser().parse(response);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type type = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        List<BookInfoResp> bookInfoRespList = new Gson().fromJson(jsonArray.toString(), type);
                        List<Book> bookList = new ArrayList<>();
                        for (BookInfoResp bean : bookInfoRespList) {
                            Book book = new Book();
                            book.setArticleid(bean.getId());
                            book.setTitle(bean.getTitle());
                            book.setDescription(bean.getDesc());
                            book.setImagefname(bean.getImage());
                            book.setAuthor(bean.getZuozhe());
                            // An empty word count becomes 0 and "52000" becomes 52000; a
                            // non-numeric count throws, the catch below drops the whole list and
                            // the view gets nothing.
                            book.setWordtotal(TextUtils.isEmpty(bean.getZishu())?0:Integer.parseInt(bean.getZishu()));
                            book.setReceive(bean.getTips() + "");
                            book.setFinishflag(bean.getXstype() + "");
                            book.setAll_chapter(bean.getArticleCount() + "");
                            book.setUpdate_time(bean.getUpdateTime() + "");
                            bookList.add(book);
                        }
                        iRankingView.getBook(column,bookList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

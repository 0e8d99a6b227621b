/*
 * Loads a short list of recommended books for the find screen and hands them to a FindView.
 * getFreeBook checks connectivity, requests recommendations with num = 4, converts each element of
 * the reply's data array from BookInfoResp into a Book, and passes the list to getBestChoice along
 * with the caller's freetype. Every failure, from no network to a bad code or a parse error, is
 * reported through netError with the same text. getUserTaskFin has an empty body.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;
import android.util.Log;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.FindView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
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

public class FindExecuteImpl implements IFindExecute {

    /**
     * Gson instance used to turn each data element into a BookInfoResp.
     */
    private Gson gson;

    public FindExecuteImpl(){
        this.gson = new Gson();
    }

    @Override
    public void getFreeBook(final int freetype, final FindView findView) {
        NetType netType = NetUtils.checkNet();
        if(netType == NetType.TYPE_NONE){
           // With no network, netError is reported and no request is sent.
           findView.netError("天呐！网络不给力，检查网络重试~");
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("num",4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClientManager.getInstance().getAsyn("api/search/recommend", jsonObject, new OkHttpClientManager.StringCallback() {
                // A failed request is reported to findView as a network error.
                @Override
                public void onFailure(Request request, IOException e) {
                    findView.netError("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    Log.i("dev_log", "getListBySection:" + response);
                    try {
                        // The reply is parsed twice: with org.json to read code, and with Gson's
                        // JsonParser to walk the data array.
                        JSONObject jsonObject = new JSONObject(response);
                        final String errorcode = jsonObject.getString("code");
                        JsonParser parser = new JsonParser();
                        JsonObject object = parser.parse(response).getAsJsonObject();
                        // If "data" is missing or not an array, the exception is caught below and
                        // reported to findView.
                        JsonElement dataElement = object.getAsJsonArray("data");
                        List<Book> bookslist = new ArrayList<Book>();
                        // getBestChoice is called only for a success code, possibly with an empty
                        // list; any other code is reported to findView as an error.
                        if (errorcode.equals(RemoteAPICode.SUCCESS)) {
                            // TypeToken supplies the BookInfoResp type that gson.fromJson uses for
                            // each array element.
                            Type resulttype = new TypeToken<BookInfoResp>() {}.getType();
                            JsonArray dataArray = null;
                            dataArray = dataElement.getAsJsonArray();
                            for (int i = 0; i < dataArray.size(); i++) {
                                JsonElement jsonnew = dataArray.get(i);
                                //通过json解析出booklist存入集合
                                BookInfoResp bookrespprivate = gson.fromJson(jsonnew, resulttype);
                                Book bookprivate = new Book();
                                // Fields are copied one by one from the response object to Book;
                                // tips, xstype, chapter count and update time are turned into
                                // strings by concatenating with an empty string.
                                bookprivate.setArticleid(bookrespprivate.getId());
                                bookprivate.setTitle(bookrespprivate.getTitle());
                                bookprivate.setDescription(bookrespprivate.getDesc());
                                bookprivate.setImagefname(bookrespprivate.getImage());
                                bookprivate.setAuthor(bookrespprivate.getZuozhe());
                                // An empty word count becomes 0. A non-numeric one throws, the
                                // catch below drops the whole list, and findView gets an error.
                                bookprivate.setWordtotal(TextUtils.isEmpty(bookrespprivate.getZishu()) ? 0 : Integer.parseInt(bookrespprivate.getZishu()));
                                bookprivate.setReceive(bookrespprivate.getTips() + "");
                                bookprivate.setFinishflag(bookrespprivate.getXstype() + "");//连续or完结
                                bookprivate.setAll_chapter(bookrespprivate.getArticleCount() + "");
                                bookprivate.setUpdate_time(bookrespprivate.getUpdateTime() + "");//更新时间
                                bookslist.add(bookprivate);
                            }
                            // freetype is passed back unchanged with the list, which keeps the
                            // order of the data array.
                            findView.getBestChoice(freetype, bookslist);

                        } else {
                            findView.netError("天呐！网络不给力，检查网络重试~");
                        }
                    } catch (Exception e) {
                        Log.i("dev_log", "getListBySection:error:" + e.toString());
                        e.printStackTrace();
                        findView.netError("天呐！网络不给力，检查网络重试~");
                    }
                }
            });
        }
    }

    /**
     * Empty body: no request is made and findView receives no callback.
     */
    @Override
    public void getUserTaskFin(String userid,FindView findView) {
    }
}

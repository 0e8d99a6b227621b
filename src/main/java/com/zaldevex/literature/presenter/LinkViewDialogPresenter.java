/*
 * Loads a recommended book list for a link dialog from api/index/index and gives it to
 * LinkViewDialogView as Book objects. The response data is a list of IndexInfoResp groups, and the
 * BookInfoResp entries of the first group are mapped field by field onto Book. Offline state is
 * reported through Error, while transport errors, parse errors and non-success codes go to
 * getLinkViewFul.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.IndexInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.LinkViewDialogView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkViewDialogPresenter {
    private Gson gson;
    private LinkViewDialogView linkViewDialogView;

    public LinkViewDialogPresenter(LinkViewDialogView linkViewDialogView) {
        this.linkViewDialogView = linkViewDialogView;
        gson = new Gson();
    }

    public void getListBySection(String sectionID) {
        // 判断网络状态
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            linkViewDialogView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for eight entries.
            jsonObject.put("num", 8);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/index/index", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                linkViewDialogView.getLinkViewFul("获取猜你喜欢失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String anInt = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    JsonParser parser = new JsonParser();
                    // data is parsed before the code is checked, so a response without an array in
                    // data throws even when the code is an error. The catch reports a failure to
                    // the view.
                    JsonArray array = parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                    // The code is compared as text with RemoteAPICode.SUCCESS.
                    if (anInt.equals(RemoteAPICode.SUCCESS)) {
                        // The type token carries the generic list type, which would otherwise be
                        // lost to erasure when Gson parses the array.
                        Type typeLinkViewDilo = new TypeToken<ArrayList<IndexInfoResp>>() {}.getType();
                        List<IndexInfoResp> list = (List<IndexInfoResp>) new Gson().fromJson(array.toString(), typeLinkViewDilo);

                        List<Book> linkDilglist = new ArrayList<>();
                        // An empty data array makes get(0) throw, which is reported as a failure.
                        for (BookInfoResp resp : list.get(0).getList()) {  //数据返回的是二维数组，这里只取第一组的书籍列表
                            Book book  = new Book();
                            book.setArticleid(resp.getId());
                            book.setTitle(resp.getTitle());
                            book.setDescription(resp.getDesc());
                            book.setImagefname(resp.getImage());
                            book.setAuthor(resp.getZuozhe());
                            // An empty word count becomes 0 and "12000" becomes 12000; text that
                            // is not a number throws NumberFormatException, and the whole list
                            // fails in the catch.
                            book.setWordtotal(TextUtils.isEmpty(resp.getZishu())?0:Integer.parseInt(resp.getZishu()));
                            // These values are stored as text by concatenating with an empty
                            // string, so a null field becomes the text "null".
                            book.setReceive(resp.getTips()+"");
                            book.setFinishflag(resp.getXstype()+"");
                            book.setAll_chapter(resp.getArticleCount()+"");
                            book.setUpdate_time(resp.getUpdateTime()+"");
                            linkDilglist.add(book);
                        }
                        linkViewDialogView.getLinkViewSuc(linkDilglist);
                    } else {
                        linkViewDialogView.getLinkViewFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // All exceptions share a fixed message rather than the server's msg.
                    linkViewDialogView.getLinkViewFul("获取猜你喜欢失败");
                }
            }
        });
    }
}

/*
 * Fetches the books recommended after the last chapter of an article and hands them to
 * ILastChapterView as a list of Book. The URL comes from a template delivered by
 * MapUtil.getSortMap, is signed with an MD5 over the sorted parameters, and is then extended with
 * the same parameters as query text. Logged-in users add userid to both the signed map and the
 * query, while guests send articleid alone. On code 200 the data array is converted element by
 * element; any other code, a network error or a parse error ends in getFailure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ILastChapterView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class LastChapterPresenter {
    /**
     * Shared Gson used to convert each data element into a Book.
     */
    private Gson gson;
    private ILastChapterView iLastChapterView;

    public LastChapterPresenter(ILastChapterView iLastChapterView) {
        this.iLastChapterView = iLastChapterView;
        gson = new Gson();
    }

    public void getLastChapterRecommendList(String articleid) {
        // 判断网络状态
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // With no network this tells the view and returns.
            iLastChapterView.getFailure("天呐！网络不给力，检查网络重试~");
            return;
        }

        // One-element holder so the anonymous callback can store the URL template.
        final String[] checkurl = {""};

        Map<String, String> getUrl = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_LAST_CHAPTER_RECOMMEND);

        // Two branches keep the signed parameters and the parameters appended to the URL the same
        // for users and guests.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(getUrl, "userid", ReaderApplication.user.getUserid() + "", "articleid", articleid);
            String skey = MapUtil.getValueKeyStringMd5(getUrl, "SIGN_KEY_PLACEHOLDER", "bestChoice/getLastChapterRecommend");
            checkurl[0] = checkurl[0] = String.format(checkurl[0], skey) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleid;
        } else {
            MapUtil.putKeyValue(getUrl, "articleid", articleid);
            String skey = MapUtil.getValueKeyStringMd5(getUrl, "SIGN_KEY_PLACEHOLDER", "bestChoice/getLastChapterRecommend");
            checkurl[0] = checkurl[0] = String.format(checkurl[0], skey) + "&articleid=" + articleid;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iLastChapterView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String anInt = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (anInt.equals("200")) {
                        JsonParser parser = new JsonParser();
                        // A missing data field gives null here, so size() below throws and the
                        // catch reports the fallback; a data value that is not an array throws at
                        // once.
                        JsonArray array = parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                        List<Book> data = new ArrayList<>();
                        // The token is for a single Book because each array element is converted
                        // on its own.
                        Type listType = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement bean = array.get(i);
                            Book databean = gson.fromJson(bean, listType);
                            data.add(databean);
                        }
                        // An empty data array yields an empty list, which is still delivered as
                        // success.
                        iLastChapterView.getRecommendList(data);
                    } else {
                        iLastChapterView.getFailure(msg);
                    }
                } catch (Exception e) {
                    // Every parse error, including a missing code, is reported with this fixed
                    // message instead of the server's msg.
                    iLastChapterView.getFailure("没有合适的书");
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Loads a book's chapter catalog and its price and subscription state for an ICatalogView.
 * getCataList sends the book id as a JSON body to a fixed path, decodes each element of the data
 * array into ChapterResp, and hands the view CataLogBean items that carry the VIP flag.
 * getArticlePrice builds a signed GET URL via MapUtil and reads price and is_paid from the data
 * object. Both return at once and report later from OkHttpClientManager callbacks. Without a
 * connection getCataList reports the network message, while getArticlePrice simply returns.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ChapterResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ICatalogView;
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

public class CatalogPresenter {
    private Gson gson = new Gson();
    private ICatalogView iCatalogView;

    public CatalogPresenter( ICatalogView iCatalogView) {
        this.iCatalogView = iCatalogView;
    }

    /**
     * Only a network failure reaches getFailure. A non-success code or a parse exception produces
     * no view callback at all.
     */
    public void getCataList(String articleId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iCatalogView.getFailure("天呐！网络不给力，检查网络重试~") ;
            return;
        }
        JSONObject jb = new JSONObject();
        try {
            jb.put("id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_idx", jb, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iCatalogView.getFailure("天呐！网络不给力，检查网络重试~") ;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsb = new JSONObject(response);
                    String code = jsb.getString("code");
                    Validator.getMsg(jsb);
                    // The data member is read before the code check, so on any response where data
                    // is not an array the cast throws and the catch only prints it.
                    JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray array = jsonObj.getAsJsonArray("data");
                    List<CataLogBean> list = new ArrayList<>();
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type type = new TypeToken<ChapterResp>() {
                        }.getType();
                        for (int i = 0; i < array.size(); i++) {
                            ChapterResp resp = gson.fromJson(array.get(i), type);

                            CataLogBean bean = new CataLogBean();
                            bean.setDisplayorder(resp.getIdx()+"");
                            bean.setPrice(resp.getWelth());
                            bean.setSubhead(resp.getTitle());
                            // The pay flag is copied into is_vip so the view can mark chapters
                            // that need payment.
                            bean.setIs_vip(resp.isNeedPay());
                            list.add(bean);
                        }
                        iCatalogView.getCatalogList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reports the price and paid state on code "200", the server message otherwise, and a
     * parse-error message when the body cannot be read.
     */
    public void getArticlePrice(String articleId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {

            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETARTICLEPRICE);
        // articleid is always signed, and userid is signed only when logged in. The same check
        // later appends userid to the query, so the signed and sent parameters match. For example,
        // articleId "42" with userid 7 gives format(template, md5) + "&articleid=42&userid=7".
        MapUtil.putKeyValue(map, new String[]{"articleid", articleId});
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
        }
        String str = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "chapter/getArticlePrice");
        // The template must already be in checkurl[0] from the getSortMap callback before this
        // format call.
        checkurl[0] = String.format(checkurl[0], str) + "&articleid="+articleId ;
        if (ReaderApplication.user != null) {
            checkurl[0]=checkurl[0]+"&userid="+ReaderApplication.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iCatalogView.getFailure("天呐！网络不给力，检查网络重试~") ;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsb = new JSONObject(response);
                    String code = jsb.getString("code");
                    String msg = Validator.getMsg(jsb);
                    if (code.equals("200")) {
                        JSONObject data = jsb.getJSONObject("data");
                        // Both values are cast to String, so a numeric JSON value throws
                        // ClassCastException and ends in the "解析错误" failure.
                        String price = (String) data.get("price");
                        String isPaid = (String) data.get("is_paid");//收费正文是否已被订阅
                        iCatalogView.getArticlePriceSuc(price,isPaid) ;
                    } else{
                        iCatalogView.getArticlePriceFul(msg);
                    }
                } catch (Exception e) {
                    iCatalogView.getFailure("解析错误") ;
                    e.printStackTrace();
                }
            }
        });
    }
}

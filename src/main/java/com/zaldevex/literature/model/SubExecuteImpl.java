/*
 * Loads the auto-subscription book list for a user and deletes single entries from it, reporting
 * to a SubView. Both calls build a signed GET URL. The template arrives through a
 * ParameterCallBack, and the user id (plus the article id for deletion) goes into the sorted map.
 * MapUtil computes a signature over that map, the signature is formatted into the template, and
 * the same fields are appended as query parameters. Replies are read with org.json for code and
 * message, and the list call also maps the data array to Book objects with a shared Gson instance.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.SubView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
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
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SubExecuteImpl implements ISubExecute {

    /**
     * One instance serves every list response, mapping each element to Book.
     */
    private Gson gson = new Gson();

    @Override
    public void getSubList(String userid, final SubView subView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            subView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The callback below captures the template into this slot, which is then overwritten with
        // the formatted, signed URL.
        final String[] loginurl = {""};
        Map<String, String> paramsList = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                loginurl[0] = commonUrl;
            }
        }, UrlConstant.PAID_LIST);
        MapUtil.putKeyValue(paramsList, new String[]{"userid", userid});
        String password = MapUtil.getValueKeyStringMd5(paramsList, "SIGN_KEY_PLACEHOLDER", "my/getAutoSubList");
        // Example: for userid 42 the final URL is the template with the signature substituted,
        // followed by &userid=42.
        loginurl[0] = String.format(loginurl[0], password) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    String code = res.getString("code");
                    String msg = Validator.getMsg(res);
                    // Code 500 is handled before the data array is touched, so a 500 reply whose
                    // data is absent or not an array still reaches noSubList with the server
                    // message.
                    if (code.equals("500")) {
                        subView.noSubList(msg);
                    } else {
                        JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray autos = jsonObj.getAsJsonArray("data");
                        List<Book> autoLists = new ArrayList<>();
                        // Only 200 builds the list, and any other code besides 500 also ends in
                        // noSubList; an empty data array gives getSubList an empty list.
                        if (code.equals("200")) {
                            Type type = new TypeToken<Book>() {
                            }.getType();
                            // On 200 with no data key, autos is null and size() throws, which
                            // lands in the catch below.
                            for (int i = 0; i < autos.size(); i++) {
                                JsonElement item = autos.get(i);
                                Book book = gson.fromJson(item, type);
                                autoLists.add(book);
                            }
                            subView.getSubList(autoLists);
                        } else {
                            subView.noSubList(msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are logged and reported to the view as a failure.
                    e.printStackTrace();
                    subView.failure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }

    @Override
    public void delAuto(String userid, String articleid, final SubView subView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            subView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> paramsList = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                loginurl[0] = commonUrl;
            }
        }, UrlConstant.DEL_AUTO_SUB);
        // Both ids are signed and then repeated in the query in the same order.
        MapUtil.putKeyValue(paramsList, new String[]{"userid", userid, "articleid", articleid});
        String password = MapUtil.getValueKeyStringMd5(paramsList, "SIGN_KEY_PLACEHOLDER", "my/delAutoSub");
        loginurl[0] = String.format(loginurl[0], password) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    // Data is read with opt, so a reply without a data key still reaches a delete
                    // callback.
                    res.opt("data");
                    String msg = Validator.getMsg(res);
                    // The code is read with get and toString, so a numeric 200 and the string
                    // "200" both match; a missing code throws JSONException.
                    if (res.get("code").toString().equals("200")) {
                        subView.deleteAutoSuccess(msg);
                    } else {
                        subView.deleteAutoFailure(msg);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, and it is only printed, so neither delete
                    // callback fires for an unparsable reply.
                    e.printStackTrace();
                }
            }
        });
    }
}

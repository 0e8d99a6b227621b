/*
 * Fetches a user's recharge history and consume history from two server endpoints and hands the
 * parsed lists to a RechagedView. Both methods follow the same path. With no network they stop at
 * netError. Otherwise they build a JSON body with the user id and the access token of
 * ReaderApplication.user and send it asynchronously through the shared OkHttpClientManager. In the
 * callback they read code and message with org.json and map the data array with Gson. One Gson
 * instance is shared by both callbacks, and results reach the caller only through the view.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.RechagedView;
import com.zaldevex.literature.manager.OkHttpClientManager;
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

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RechagedExecuteImpl implements RechagedExecute {

    /**
     * Reused for every conversion, and each array element is mapped to its bean type separately
     * rather than the whole array at once.
     */
    private Gson gson = new Gson();

    @Override
    public void getRechgedRecord(String userid, final RechagedView rechagedView) {
        // With no connection the request is never sent and only netError fires; failure is kept
        // for transport errors reported by the callback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rechagedView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", userid);
            // ReaderApplication.user is dereferenced without a check, so it must be set before
            // this call.
            obj.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with whatever fields
            // were added.
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/recharge_history", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rechagedView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = Validator.getMsg(object);
                    // The reply is parsed a second time with Gson so the data array can be mapped
                    // straight to beans; the array is fetched before the code check but only read
                    // on success.
                    JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray rechged = jsonObj.getAsJsonArray("data");
                    List<RechagedRecordBean> rechagedRecordList = new ArrayList<>();
                    // On success with no data key, rechged is null and size() throws, so the catch
                    // reports noRecord with the fallback text; an empty array instead gives
                    // getRecord an empty list.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type type = new TypeToken<RechagedRecordBean>() {
                        }.getType();
                        for (int i = 0; i < rechged.size(); i++) {
                            JsonElement item = rechged.get(i);
                            RechagedRecordBean bean = gson.fromJson(item, type);
                            rechagedRecordList.add(bean);
                        }
                        rechagedView.getRecord(rechagedRecordList);

                    } else {
                        // Any other code passes the server message, as read by Validator.getMsg,
                        // to noRecord.
                        rechagedView.noRecord(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed parse also ends in noRecord, so the view gets the same callback for
                    // a parse error as for an empty history, with a fixed message.
                    rechagedView.noRecord("暂无充值记录");
                }
            }
        });
    }

    @Override
    public void getCosumeRecord(String userid, final RechagedView rechagedView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rechagedView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", userid);
            obj.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/consume_history", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rechagedView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = Validator.getMsg(object);
                    // Same flow as the recharge call but against the consume endpoint, with
                    // results going to getConsumeRecord and noConsumeRecord.
                    JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray consume = jsonObj.getAsJsonArray("data");
                    List<ConsumeBean> consumeList = new ArrayList<>();
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type type = new TypeToken<ConsumeBean>() {
                        }.getType();
                        for (int i = 0; i < consume.size(); i++) {
                            JsonElement item = consume.get(i);
                            ConsumeBean bean = gson.fromJson(item, type);
                            consumeList.add(bean);
                        }
                        rechagedView.getConsumeRecord(consumeList);

                    } else {
                        rechagedView.noConsumeRecord(msg);
                    }
                } catch (Exception e) {
                    // Unlike the recharge path, a parse error reports an empty message, and the
                    // callback fires before the stack trace is printed.
                    rechagedView.noConsumeRecord("");
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Makes two requests that report to no view: a signed counter update and a profile refresh.
 * addCounter builds a signed URL in the same way as the hot-topic request and ignores the reply.
 * getMyInfo fetches the user's profile and copies its fields into the shared
 * ReaderApplication.user, handling the response in a task given to ThreadManager.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAppPresenter {
    private Gson gson = new Gson();


    /**
     * For userData "share" the JSON text is {"share":"1"}. The raw text is signed while its
     * URL-encoded form is appended to the URL, so both must come from the same userData1.
     */
    public void addCounter(String userData) {

        String userData1 = "{\"" + userData + "\":\"1\"}";
        // The single-argument URLEncoder.encode uses the platform default charset.
        String userData2 = URLEncoder.encode(userData1);
        // With no network a toast is shown and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }

        // A one-element array lets the anonymous callback store the URL template that getSortMap
        // hands it.
        final String [] checkurl = {""};
        ParameterCallBack callback = new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        };
        String uri = UrlConstant.ADDCOUNTER;
        Map parameter = MapUtil.getSortMap(callback, uri);
        MapUtil.putKeyValue(parameter, "data", userData1);
        String sign = MapUtil.getValueKeyStringMd5(parameter, "huiwendidi", "function/addCounter");
        // The template receives the signature first, and data is appended after it so the URL
        // carries the same value that was signed.
        checkurl[0] = String.format(checkurl[0],sign);
        checkurl[0] = checkurl[0] + "&data=" + userData2;

        // Both callbacks are empty, so success and failure alike have no effect.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0] , new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(final String result) {

            }
        });
    }

    //由用户ID去获取用户的详细信息
    public void getMyInfo(String id) {
        if(gson == null) {
            gson = new Gson();
        }
        // This method makes no network check, unlike addCounter, so the request is sent
        // regardless.
        JSONObject params = new JSONObject();
        try {
            params.put("uid", id);
            params.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_info", params, new OkHttpClientManager.StringCallback() {
            // A failed request has no handler, so ReaderApplication.user keeps its previous
            // values.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(final String result) {


                // Parsing and the field copies run in a task given to ThreadManager instead of
                // inside the network callback.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            // getString throws when data is missing, so a reply without data goes
                            // to the catch even when its code is not a success.
                            String string = jsonObject.getString("data");
                            // The fields are copied only on success, and each setter replaces the
                            // stored user value with the value from the response.
                            if (code.equals(RemoteAPICode.SUCCESS)) {
                                    MyInfo info = gson.fromJson(string, MyInfo.class);
                                    ReaderApplication.user.setRemain(info.getRemain());
                                    ReaderApplication.user.setRemain2(info.getRemain2());
                                    ReaderApplication.user.setVip_level(info.getVip_level());
                                    ReaderApplication.user.setIs_year_payment(info.getIs_year_payment());
                                    ReaderApplication.user.setBadge(info.getBadge());
                                    ReaderApplication.user.setReadTime(info.getReadTime());
                                    ReaderApplication.user.setLevel(info.getLevel());
                                    ReaderApplication.user.setMsgnum(info.getMsgnum());
                                    ReaderApplication.user.setWeekReadTime(info.getWeekReadTime());
                                    ReaderApplication.user.setDiamond(info.getDiamond());
                                    ReaderApplication.user.setRecommendedVotes(info.getRecommendedVotes());
                                    ReaderApplication.user.setInviteCode(info.getInviteCode());
                                    ReaderApplication.user.setIs_sign(info.getIs_sign());
                                    ReaderApplication.user.setSviptime(info.getSviptime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void getActivity(String url, String data, Context context) {
    }
}

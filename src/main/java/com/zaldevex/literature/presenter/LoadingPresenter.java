/*
 * Fetches startup data from api/index/init for a user id and passes a LoadingBean to ILoadingView.
 * Each call first removes the stored channel_source preference, even when offline. A success code
 * parses the data string into LoadingBean, code 403 hands the server message to getFiveCome, and
 * any other code goes to failure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.ILoadingView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制加载界面的逻辑
 */
public class LoadingPresenter {
    private ILoadingView iLoadingView;
    private Gson gson;

    public LoadingPresenter(ILoadingView iLoadingView) {
        this.iLoadingView = iLoadingView;
        gson = new Gson();
    }

    public void getLoadingInfo(String uid) {
        // Runs before the network check, so the preference is cleared on every call.
        SpUtil.getInstance().remove("channel_source");

        //判断网络状态,根据网络状况判断是否显示页面
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iLoadingView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/index/init", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iLoadingView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives an empty string when data is absent, so a success without
                    // data makes Gson return null and the view receives null.
                    String dat = jsonObject.optString("data");
                    String msg = Validator.getMsg(jsonObject);
                    // A missing code throws into the catch.
                    String anInt = jsonObject.get("code").toString();
                    if (anInt.equals(RemoteAPICode.SUCCESS)) {
                        LoadingBean loadingBean = gson.fromJson(dat, LoadingBean.class);
                        iLoadingView.getLoadingInfo(loadingBean);
                    } else if (anInt.equals("403")) {
                        iLoadingView.getFiveCome(msg);
                    } else {
                        iLoadingView.failure(msg);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the view receives no callback in this case.
                    e.printStackTrace();
                }
            }
        });
    }
}

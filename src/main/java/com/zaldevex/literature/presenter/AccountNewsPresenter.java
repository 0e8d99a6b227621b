/*
 * Fetches the app's init data from api/index/init and hands it to an AccountNewsView as a
 * LoadingBean. A missing network, a failed request, a non-success code and a JSONException are all
 * reported through netError.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.AccountNewsView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNewsPresenter {
    private Gson gson = new Gson();
    private AccountNewsView accountNewsView;

    public AccountNewsPresenter(AccountNewsView accountNewsView) {
        this.accountNewsView = accountNewsView;
    }

    public void checkVersion() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            accountNewsView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        OkHttpClientManager.getInstance().getAsyn("api/index/init", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                accountNewsView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = Validator.getMsg(jsonObject);
                    // The code is compared as text against RemoteAPICode.SUCCESS, so a numeric
                    // code is first turned into its string form.
                    if (jsonObject.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        // Only the data field is deserialized into the bean.
                        String _detial = jsonObject.get("data").toString();
                        LoadingBean  bean = gson.fromJson(_detial, LoadingBean.class);
                        accountNewsView.getLoadingInfo(bean);
                    } else {
                        accountNewsView.netError(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    accountNewsView.netError("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}

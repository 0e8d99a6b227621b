/*
 * Registers a phone user with two asynchronous JSON posts. getVerfiyCode requests an SMS code for
 * a phone number. register posts the phone, password, the received code as vcode, the area code as
 * country, and the invite code. Both methods check the network first, compare the reply's code
 * with RemoteAPICode.SUCCESS and report to IRegisterVerifyCodeView. On success register also turns
 * the reply's data into a User.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.IRegisterVerifyCodeView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone registration. The SMS code goes through the same
 * api/user/send_sms_code as the phone login; the registration answers with the new user, as a login
 * does.
 */
public class RegisterUserPresenter {
    private Gson gson = new Gson();
    private IRegisterVerifyCodeView registerView;

    public RegisterUserPresenter(IRegisterVerifyCodeView registerView) {
        this.registerView = registerView;
    }

    public void getVerfiyCode(String phone) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            registerView.verfiyCodeFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        // If put throws, the exception is only printed and the request still goes out.
        JSONObject json = new JSONObject();
        try {
            json.put("phone_num", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This endpoint is the same one the phone login uses to send its code.
        OkHttpClientManager.getInstance().postAsyn("api/user/send_sms_code", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                registerView.verfiyCodeFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The message is read before the code check so that both branches can pass on
                    // the server's text.
                    String msg = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        registerView.verfiyCodeSuc(msg);
                    } else {
                        registerView.verfiyCodeFul(msg);
                    }
                } catch (JSONException e) {
                    // An unparseable reply reports an empty message. Only JSONException is caught
                    // here, so anything else thrown inside the view callbacks propagates.
                    registerView.verfiyCodeFul("");
                }
            }
        });
    }

    /**
     * password is the lower-case MD5 of the typed one; loginWay is handed back with the user.
     */
    public void register(String phone, String password, String code, String areaCode, String invite, final int loginWay) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            registerView.userFail("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("phone_num", phone);
            json.put("password", password);
            json.put("vcode", code);
            // The area code is sent under the key country.
            json.put("country", areaCode);
            // org.json's put removes the key when the value is null, so a null invite leaves out
            // invite_code.
            json.put("invite_code", invite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().postAsyn("api/user/register", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                registerView.userFail("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        // Gson parses data from its JSON text. loginWay is captured from the
                        // enclosing call, which is why the parameter is final.
                        registerView.userSuccess(gson.fromJson(json.get("data").toString(), User.class), loginWay);
                    } else {
                        registerView.userFail(msg);
                    }
                } catch (Exception e) {
                    // Every exception is caught here, a Gson failure on data included, and each
                    // one is reported with an empty message.
                    registerView.userFail("");
                    e.printStackTrace();
                }
            }
        });
    }
}

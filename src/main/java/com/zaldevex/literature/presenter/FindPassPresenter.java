/*
 * Drives the forgot-password flow: sendVerifyCode asks the server to send a code for a username,
 * and findPassword submits the username, code and new password, optionally with a country. Both
 * methods check connectivity, get a URL template through MapUtil.getSortMap, sign the parameter
 * map with MD5, format the signature into the URL, and POST the map after MapUtil.removeBaseKey.
 * Results go to IFindPasswordView: netError when offline, setFailure on transport or parse errors
 * and on non-200 codes, and setSuccess or sendVerifySuccess on code 200.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IFindPasswordView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 找回密码功能的p层
 */
public class FindPassPresenter {
    /**
     * View that receives the results; set once in the constructor.
     */
    private IFindPasswordView iFindPasswordView;

    public FindPassPresenter(IFindPasswordView iFindPasswordView) {
        this.iFindPasswordView = iFindPasswordView;
    }

    /**
     * 找回密码
     */
    public void findPassword(String username, String code, String password, String country) {
        // 判断网络状态
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iFindPasswordView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        // Single-element holder so the anonymous callback can write the URL template.
        final String[] checkurl = {""};

        Map<String, String> getUrl = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FORGET_PASSOWRD);

        // country is added only when non-empty, so otherwise both the signature and the posted
        // body leave it out.
        if (!TextUtils.isEmpty(country)){
            MapUtil.putKeyValue(getUrl, "username", username, "code", code, "password", password,"country",country);
        }else {
            MapUtil.putKeyValue(getUrl, "username", username, "code", code, "password", password);
        }

        // Signs after all fields are in the map; a field added after this call would not be
        // covered by the signature.
        String skey = MapUtil.getValueKeyStringMd5(getUrl, "SIGN_KEY_PLACEHOLDER", "user/forgotPwd");
        checkurl[0] = String.format(checkurl[0], skey);

        // Posts to the signed URL, sending the map after MapUtil.removeBaseKey as the request
        // parameters.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures and parse errors share this fixed message.
                iFindPasswordView.setFailure("服务请错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    // get("code").toString() turns a numeric 200 and a string "200" into the same
                    // text, and a missing code throws into the catch.
                    String anInt = jsonObject.get("code").toString();
                    if (anInt.equals("200")) {
                        iFindPasswordView.setSuccess(msg);
                    } else {
                        iFindPasswordView.setFailure(msg);
                    }
                } catch (Exception e) {
                    iFindPasswordView.setFailure("服务请错误");
                }
            }
        }, MapUtil.removeBaseKey(getUrl));
    }


    /**
     * 发送验证码
     */
    public void sendVerifyCode(String username) {
        // 判断网络状态
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iFindPasswordView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        final String[] checkurl = {""};

        Map<String, String> getUrl = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.FORGET_PWD_CODE);
        // Only the username is signed and sent for the code request.
        MapUtil.putKeyValue(getUrl, "username", username);

        String skey = MapUtil.getValueKeyStringMd5(getUrl, "SIGN_KEY_PLACEHOLDER", "user/sendForgotPwdCode");
        checkurl[0] = String.format(checkurl[0], skey);

        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iFindPasswordView.setFailure("服务请错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    String anInt = jsonObject.get("code").toString();
                    if (anInt.equals("200")) {
                        // Success here calls sendVerifySuccess rather than setSuccess, so the view
                        // can tell the two requests apart, while both share setFailure.
                        iFindPasswordView.sendVerifySuccess(msg);
                    } else {
                        iFindPasswordView.setFailure(msg);
                    }
                } catch (Exception e) {
                    // Here the exception is logged before the failure is reported.
                    e.printStackTrace();
                    iFindPasswordView.setFailure("服务请错误");
                }
            }
        }, MapUtil.removeBaseKey(getUrl));
    }
}

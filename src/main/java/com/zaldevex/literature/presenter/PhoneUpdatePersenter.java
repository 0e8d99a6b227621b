/*
 * Binds a phone number to an account in two steps: getVerfiyCode asks the server to send a code to
 * the number, and getbindUserPhone submits that code with the number. Both build a signed URL with
 * MapUtil. The parameters go into a sorted map, a signature is computed from the map with a fixed
 * string and the endpoint path, and the signature fills the URL template before the parameters are
 * appended. The map, with its base keys removed by MapUtil.removeBaseKey, is also passed to
 * postAsyn. Results go to a PhoneUpdateView.
 */
package com.zaldevex.literature.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.PhoneUpdateView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneUpdatePersenter {
    private PhoneUpdateView phoneUpdateView;

    public PhoneUpdatePersenter(PhoneUpdateView phoneUpdateView) {
        this.phoneUpdateView = phoneUpdateView;
    }

    public void getbindUserPhone(String phone, String code, String mCountryCode, String invitationCode, int userId) {
        if (NetUtils.checkNet() == (NetType.TYPE_NONE)) {
            phoneUpdateView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }

        // Holds the URL template set by the callback; an array is used because the anonymous class
        // can only capture effectively final locals.
        final String[] loginurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.BINDUSERPHONE);
        // The country is added only when present, so the signature and the URL stay in step: both
        // include it or both omit it.
        if (!TextUtils.isEmpty(mCountryCode)) {
            MapUtil.putKeyValue(map, new String[]{"mobile", phone, "userid", userId + "", "code", code, "country", mCountryCode}); // 用户传递给服务器的参数
        } else {
            MapUtil.putKeyValue(map, new String[]{"mobile", phone, "userid", userId + "", "code", code});
        }
        // The invitation code is signed but not appended to the URL; it reaches the server only
        // through the map passed to postAsyn.
        if (!TextUtils.isEmpty(invitationCode)) {
            MapUtil.putKeyValue(map, new String[]{"invitationcode", invitationCode});
        }
        // The signature must be computed after every parameter is in the map.
        String key = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "user/bindUserPhone");
        if (!TextUtils.isEmpty(mCountryCode)) {
            // code and country are URL-encoded, while phone and userid are appended as they are.
            loginurl[0] = String.format(loginurl[0], key) + "&mobile=" + phone + "&userid=" + userId + "&code=" + Uri.encode(code) + "&country=" + Uri.encode(mCountryCode);
        } else {
            loginurl[0] = String.format(loginurl[0], key) + "&mobile=" + phone + "&userid=" + userId + "&code=" + Uri.encode(code);
        }
        OkHttpClientManager getBuilder = OkHttpClientManager.getInstance();
        getBuilder.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure reports the same message as having no network.
                phoneUpdateView.Error("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    // A non-200 code only shows the server message as a toast; the view is not
                    // called.
                    if (jsonObject.get("code").toString().equals("200")) {
                        phoneUpdateView.bindUserPhone(msg);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or has no code, is reported as a send
                    // failure.
                    phoneUpdateView.Error("发送失败");
                    e.printStackTrace();
                }

            }
        }, MapUtil.removeBaseKey(map));
    }

    public void getVerfiyCode(String phone, int userId) {
        if (NetUtils.checkNet() == (NetType.TYPE_NONE)) {
            phoneUpdateView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.SENDBINDPHONECODE);
        // Same signing scheme as the bind request, covering only mobile and userid.
        MapUtil.putKeyValue(map, new String[]{"mobile", phone, "userid", userId + ""}); // 用户传递给服务器的参数

        String key = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "user/sendBindPhoneCode");
        loginurl[0] = String.format(loginurl[0], key) + "&mobile=" + phone + "&userid=" + userId;
        OkHttpClientManager getBuilder = OkHttpClientManager.getInstance();
        getBuilder.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure passes the exception message, which may be null, to the view.
                phoneUpdateView.sendBindPhoneCodeFul(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    if (jsonObject.get("code").toString().equals("200")) {
                        // Success passes an empty string rather than the server message.
                        phoneUpdateView.sendBindPhoneCodeSuc("");
                    } else {
                        phoneUpdateView.sendBindPhoneCodeFul(msg);
                    }
                } catch (JSONException e) {
                    phoneUpdateView.sendBindPhoneCodeFul("发送失败");
                    e.printStackTrace();
                }

            }
        }, MapUtil.removeBaseKey(map));
    }
}

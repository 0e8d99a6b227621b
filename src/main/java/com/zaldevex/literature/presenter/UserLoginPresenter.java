/*
 * Runs the different login flows and reports each result to an IUserView through userSuccess,
 * userFail or netError. Every method first checks connectivity and stops with netError when
 * offline. login, loginWeixin and loginFacebook post a JSONObject to a fixed api path. loginQq and
 * sinaLogin instead build a signed URL from a UrlConstant template with MapUtil and post the
 * remaining map entries as parameters. On a success code the response's "data" member becomes a
 * User, passed on with an int tag for the flow: the caller's btnTag for login, 2 for loginWeixin
 * and loginFacebook, 3 for loginQq and 4 for sinaLogin.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IUserView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginPresenter {
    private IUserView iUserView;
    /**
     * Shared by every response handler and created once in the constructor.
     */
    private Gson gson;

    public UserLoginPresenter(IUserView iUserView) {
        this.iUserView = iUserView;
        gson = new Gson();
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @param invite_code
     * @param btnTag
     */
    public void login(String username, String password, String invite_code, final int btnTag) {
        //检查网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline devices get netError with a fixed message, and no request is made.
            iUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);//直接将参数放入Json数据
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only username and password go into the body; invite_code is not sent.
        OkHttpClientManager.getInstance().postAsyn("api/user/login", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reaches the view as userFail with an empty message.
                iUserView.userFail("");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String message = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        String data = json.get("data").toString();
                        // Only the "data" member is parsed into User; the code and message are
                        // read from the outer object.
                        User user = gson.fromJson(data, User.class);
                        // btnTag is handed back unchanged, letting the view match the result to
                        // the call.
                        iUserView.userSuccess(user, btnTag);
                    } else {
                        iUserView.userFail(message);
                    }
                } catch (JSONException e1) {
                    // A malformed reply is only logged, and no view callback is made.
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信登陆
     *
     * @param openid
     * @param name
     * @param portrait
     * @param sex
     * @param invite_code
     */
    public void loginWeixin(String openid, String name, String portrait, String sex, String invite_code, String unionId, String accessToken) {
        //检查网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        String Sex = TextUtils.isEmpty(sex) ? "" : sex;
        String Name = TextUtils.isEmpty(name) ? "" : name;
        String Portrait = TextUtils.isEmpty(portrait) ? "" : portrait;
        JSONObject json = new JSONObject();
        try {
            json.put("openid", openid);
            json.put("unionid", unionId);
            // The body holds openid, unionid and the access token, the last under the key "token".
            json.put("token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().postAsyn("api/user/wx_login", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iUserView.userFail("");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    // optString yields an empty string rather than throwing when "data" is absent,
                    // so a reply without it still reaches the code check.
                    String data = json.optString("data");
                    String message = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)){
                        User user = gson.fromJson(data, User.class);
                        // Tag 2 is also what loginFacebook reports.
                        iUserView.userSuccess(user, 2);
                    } else {
                        iUserView.userFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * qq登陆
     *
     * @param openid
     * @param name
     * @param perfect
     * @param sex
     * @param invite_code
     * @param access_token
     */
    public void loginQq(String openid, String name, String perfect, String sex, String invite_code, String access_token) {
        //检查网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array so the anonymous ParameterCallBack can hand the URL template back
        // out of getSortMap.
        final String[] registerUrl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                registerUrl[0] = url;
            }
        }, UrlConstant.QQ_LOGIN);


        // Null or empty name, logo and sex become ""; openid, invite_code and access_token go in
        // as given.
        String Sex = TextUtils.isEmpty(sex) ? "" : sex;
        String Name = TextUtils.isEmpty(name) ? "" : name;
        String perfect1 = TextUtils.isEmpty(perfect) ? "" : perfect;

        // Alternating key/value pairs; invite_code is sent under the key "readTime".
        String[] param = {"openid", openid, "nickname", Name, "logo", perfect1, "sex", Sex, "readTime", invite_code, "access_token", access_token};

        MapUtil.putKeyValue(map, param);
        // The signature string is computed over the full map, before removeBaseKey strips keys for
        // the post body; format then writes it into the URL template.
        String result = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "user/qqLogin");
        registerUrl[0] = String.format(registerUrl[0], result);
        OkHttpClientManager.getInstance().postAsyn(registerUrl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iUserView.userFail("");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String data = json.optString("data");
                    String message = Validator.getMsg(json);
                    // This flow compares against the literal "200" rather than
                    // RemoteAPICode.SUCCESS.
                    if (json.get("code").toString().equals("200")) {
                        User user = gson.fromJson(data, User.class);
                        iUserView.userSuccess(user, 3);
                    } else {
                        iUserView.userFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }


    /**
     * 新浪微博 登陆
     *
     * @param openid
     * @param name
     * @param perfect
     * @param sex
     * @param invite_code
     */
    public void sinaLogin(String openid, String name, String perfect, String sex, String invite_code) {
        //检查网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] registerUrl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                registerUrl[0] = url;
            }
        }, UrlConstant.WEI_BO_LOGIN);
        // Unlike loginQq, values are put in without turning null into "", and no access token is
        // sent.
        String[] param = {"openid", openid, "nickname", name, "logo", perfect, "sex", sex, "readTime", invite_code};
        MapUtil.putKeyValue(map, param);

        // Signed the same way as loginQq, only with the "user/weiboLogin" path.
        String result = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "user/weiboLogin");
        registerUrl[0] = String.format(registerUrl[0], result);

        // Posted with the stripped map as parameters, as in loginQq.
        OkHttpClientManager.getInstance().postAsyn(registerUrl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iUserView.userFail("");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String data = json.optString("data");
                    String message = Validator.getMsg(json);
                    if (json.get("code").toString().equals("200")) {
                        User user = gson.fromJson(data, User.class);
                        // Tag 4 marks this flow for the view.
                        iUserView.userSuccess(user, 4);
                    } else {
                        iUserView.userFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * Facebook 登陆
     *
     * @param openid
     * @param name
     * @param perfect
     * @param sex
     * @param invite_code
     * @param access_token
     */
    public void loginFacebook(String openid, String name, String perfect, String sex, String invite_code, String access_token) {
        //检查网络
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        String Sex = TextUtils.isEmpty(sex) ? "" : sex;
        String Name = TextUtils.isEmpty(name) ? "" : name;
        String Perfect = TextUtils.isEmpty(perfect) ? "" : perfect;
        JSONObject json = new JSONObject();
        try {
            // The openid argument is sent as "fb_user_id", and no signature is computed for this
            // flow.
            json.put("fb_user_id", openid);
            json.put("access_token", access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().postAsyn("api/user/fb_login", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iUserView.userFail("");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String data = json.optString("data");
                    String message = Validator.getMsg(json);
                    // Success is checked against RemoteAPICode.SUCCESS, the same constant used by
                    // login and loginWeixin.
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        User user = gson.fromJson(data, User.class);
                        // Tag 2, the same as loginWeixin.
                        iUserView.userSuccess(user, 2);
                    } else {
                        iUserView.userFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Sends profile edits and fetches the current profile for the logged-in user, reporting results to
 * an IUpdateUserView. updateUserXx reads the user id and access token from ReaderApplication.user
 * and picks one of two transports. With no avatar file it sends a JSON request through msgData;
 * with one it makes a multipart post through dataHead that carries the file and the profile
 * fields. Both transports share the same response handling, which parses the "data" member into an
 * UpdateUserBean. getUserData instead parses the whole response into a PhoneUserBean and compares
 * its code as a number.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.PhoneUserBean;
import com.zaldevex.literature.bean.UpdateUserBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.IUpdateUserView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserPresenter {

    private IUpdateUserView iUpdateUserView;

    private Gson gson = new Gson();

    public UpdateUserPresenter(IUpdateUserView iUpdateUserView) {
        this.iUpdateUserView = iUpdateUserView;
    }

    /**
     * With a non-null headPortrait the file goes out with the text fields as form fields; with
     * null only json is sent.
     */
    public void updateUserXx(String nickname, String sex, String age, String preference, File headPortrait) {
        // Concatenating with "" turns the id into a String whatever its type;
        // ReaderApplication.user must be set before this runs.
        String userId = "" + ReaderApplication.user.getUserid();
        JSONObject json = new JSONObject();
        try {
            json.put("uid", userId);
            json.put("token", ReaderApplication.user.getAccessToken());
            json.put("nickname", nickname);
            json.put("sex", sex);
            json.put("age", age);
            json.put("preference", preference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (headPortrait == null) {
            msgData("api/user/up_info", json);
        } else {
            // In this branch json is not used; only the four profile fields travel as form params
            // beside the file.
            dataHead("api/user/up_info", headPortrait, new OkHttpClientManager.Param("nickname", nickname),
                    new OkHttpClientManager.Param("sex", sex), new OkHttpClientManager.Param("age", age),
                    new OkHttpClientManager.Param("preference", preference));
        }
    }

    private void dataHead(String path, File headPortrait, OkHttpClientManager.Param... params) {
        try {
            OkHttpClientManager.getInstance().postAsyn(path, new OkHttpClientManager.StringCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    // Transport failures only show a toast and do not call the view.
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String msg) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        String message = Validator.getMsg(json);
                        // The code is turned to text and compared with RemoteAPICode.SUCCESS; on
                        // success only the "data" member, not the whole body, is parsed.
                        if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                            String data = json.get("data").toString();
                            UpdateUserBean bean = gson.fromJson(data, UpdateUserBean.class);
                            iUpdateUserView.updateUserSuccess(bean, message);
                        } else {
                            iUpdateUserView.updateUserFailure(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty message signals that the failure came from handling the reply,
                        // not from the server's own message.
                        iUpdateUserView.updateUserFailure("");
                    }
                }
            }, new File[]{headPortrait}, new String[]{"png"}, params);
        } catch (IOException e) {
            // postAsyn itself can throw IOException synchronously; that case also reports an empty
            // failure message.
            e.printStackTrace();
            iUpdateUserView.updateUserFailure("");
        }
    }

    private void msgData(String path, JSONObject json) {
        // Same response handling as dataHead, but the JSON object is passed to getAsyn instead of
        // a multipart body.
        OkHttpClientManager.getInstance().getAsyn(path, json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    String message = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        String data = json.get("data").toString();
                        UpdateUserBean bean = gson.fromJson(data, UpdateUserBean.class);
                        iUpdateUserView.updateUserSuccess(bean, message);
                    } else {
                        iUpdateUserView.updateUserFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iUpdateUserView.updateUserFailure("");
                }
            }
        });
    }

    /**
     * 获得用户信息
     *
     * @param uId
     */
    public void getUserData(String uId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uId);
            json.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/user/get_info", json, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String msg) {
                try {
                    // Unlike the other handlers, the whole body is mapped by Gson and the code is
                    // compared as a number with RemoteAPICode.OK.
                    PhoneUserBean bean = gson.fromJson(msg, PhoneUserBean.class);
                    String message = bean.getMsg();
                    if (bean.getCode() == RemoteAPICode.OK) {
                        PhoneUserBean.DataBean data = bean.getData();
                        iUpdateUserView.getUserDataSuc(data);
                    } else {
                        iUpdateUserView.getUserDataFul(message);
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed body, is reported with an empty
                    // message.
                    iUpdateUserView.getUserDataFul("");
                }
            }
        });

    }
}

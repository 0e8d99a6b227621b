/*
 * Saves the nickname, sex and age entered after login, with an optional avatar image, and then
 * moves on to the main screen. updateUserXx chooses the request: without a file the fields go as
 * JSON through msgData, and with a file they go as a multipart upload through dataHead. Both
 * callbacks share the same success path. It stores the new nickname on ReaderApplication.user,
 * notifies the AccountFragment observers, and then closes this activity if MainActivity already
 * exists or starts MainActivity otherwise. The context must be a PerfectDataActivity, because
 * every failure path casts it to dismiss the loading view.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.content.Intent;

import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PerfectDataActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

//登录成功后完善资料
public class PerfectDataPresenter {
    private Context context;
    /**
     * Kept from the last updateUserXx call so that the response callbacks can store it as the
     * username.
     */
    private String nikeName;

    public PerfectDataPresenter(Context context) {
        this.context = context;
    }

    public void updateUserXx(String nikeName, String sex, String age, File file) {
        this.nikeName = nikeName;
        // The numeric user id is turned into a string by concatenation.
        String uid = ReaderApplication.user.getUserid() + "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("nickname", nikeName);
            jsonObject.put("sex", sex);
            jsonObject.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a file, the image goes to dataHead with the nickname, sex and age as form fields.
        if (null == file) {
            msgData("api/user/up_info", jsonObject);
        } else {
            dataHead("api/user/up_info", file, new OkHttpClientManager.Param("nickname", nikeName),
                    new OkHttpClientManager.Param("sex", sex), new OkHttpClientManager.Param("age", age));
        }

    }

    /**
     * Sends one image file, paired with the single "png" type entry, plus the given form fields as
     * an asynchronous POST.
     */
    private void dataHead(String url, File file, OkHttpClientManager.Param... params) {
        try {
            OkHttpClientManager.getInstance().postAsyn(url, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ((PerfectDataActivity) context).disCustomLoading();
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String s = jsonObject.getString("code");
                        String msg = Validator.getMsg(jsonObject);
                        // Success is decided by comparing the code string with
                        // RemoteAPICode.SUCCESS; the server's message is toasted in both outcomes.
                        if (s.equals(RemoteAPICode.SUCCESS)) {
                            ((PerfectDataActivity) context).disCustomLoading();
                            ReaderApplication.user.setUsername(nikeName);
                            // Observers registered under AccountFragment receive
                            // PerfectDataActivity as the source of the change.
                            ObservableManager.newInstance().notify("AccountFragment", "PerfectDataActivity");
                            // When MainActivity is already open, the user returns to it by closing
                            // this screen; otherwise MainActivity is started from this context.
                            if (ReaderApplication.isActivityExist(MainActivity.class)) {
                                ReaderApplication.colseActivity(PerfectDataActivity.class);
                            } else {
                                context.startActivity(new Intent(context, MainActivity.class));
                            }
                            ToastUtils.showSingleToast(msg);
                        } else {
                            ((PerfectDataActivity) context).disCustomLoading();
                            ToastUtils.showSingleToast(msg);
                        }
                    } catch (Exception e) {
                        ((PerfectDataActivity) context).disCustomLoading();
                        // A parsing error only dismisses the loading view; no message is shown.
                        e.printStackTrace();
                    }
                }
            }, new File[]{file}, new String[]{"png"}, params);
        } catch (IOException e) {
            // An IOException while setting up the upload is only printed.
            e.printStackTrace();
        }
    }

    private void msgData(String url, JSONObject jsonObject) {
        // Without an image, the same endpoint is called with the JSON built in updateUserXx, which
        // also carries uid and token.
        OkHttpClientManager.getInstance().getAsyn(url, jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((PerfectDataActivity) context).disCustomLoading();
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String s = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (s.equals(RemoteAPICode.SUCCESS)) {
                        ObservableManager.newInstance().notify("AccountFragment", "PerfectDataActivity");
                        ReaderApplication.user.setUsername(nikeName);
                        if (ReaderApplication.isActivityExist(MainActivity.class)) {
                            ReaderApplication.colseActivity(PerfectDataActivity.class);
                        } else {
                            context.startActivity(new Intent(context, MainActivity.class));
                        }
                        ToastUtils.showSingleToast(msg);
                    } else {
                        ((PerfectDataActivity) context).disCustomLoading();
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    ((PerfectDataActivity) context).disCustomLoading();
                    e.printStackTrace();
                }
            }
        });
    }
}

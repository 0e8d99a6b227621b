/*
 * Fetches account data for the main screen and reports it to an IMainView. Each request method
 * first checks connectivity and, when there is none, reports netError without sending anything.
 * Otherwise it issues an asynchronous OkHttpClientManager request and turns the JSON reply into a
 * view callback. The login-days request builds a signed URL through MapUtil, while the profile and
 * reading-time requests send a JSON body with the user id and the token held in
 * ReaderApplication.user. The profile reply is copied into that shared user object before the view
 * is told to refresh.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.bean.ReadLengthBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IMainView;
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

public class MainPresenter {
    private IMainView iMainView;
    /**
     * One Gson instance parses the data parts of replies for both getMyInfo and getUserReadLength.
     */
    private Gson gson = new Gson();


    public MainPresenter(IMainView iMainView) {
        this.iMainView = iMainView;
    }

    // 广告图片
    public void getBannerImg() {

    }

    /**
     * 获取本周登录的天数
     */
    public void getUserLoginDaysThisWeek(String userid) {
        if (NetUtils.checkNet() == (NetType.TYPE_NONE)) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        // A one-element array lets the anonymous callback below store the URL template, because a
        // local it captures must be effectively final.
        final String[] checkurl = {""};
        // getSortMap hands the URL template to the callback and returns the parameter map that the
        // signature is computed from.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETDAYS_THIS_WEEK);
        MapUtil.putKeyValue(map, new String[]{"userid", userid});
        // The signature covers the map after userid is added, together with a fixed string and the
        // endpoint path, so a parameter added after this line would not be covered.
        String key = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookshelf/signTime");
        // The template must contain one format placeholder, which is filled with the signature;
        // userid is then appended without URL encoding.
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iMainView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read before the code is checked, so a reply without a data field
                    // throws and is reported as a network error even when its code is not 200.
                    String s = jsonObject.get("data").toString();
                    // The code is compared as a string, so a numeric 200 and a string "200" both
                    // match.
                    if (jsonObject.get("code").toString().equals("200")) {
                        // On success the data is passed on unparsed; on failure the same data
                        // field is shown as the error message.
                        iMainView.getLoginDays(s);
                    } else {
                        iMainView.getFailure(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iMainView.getFailure("天呐！网络不给力，检查网络重试~");
                }

            }
        });
    }


    /**
     * 获取用户今日任务
     */
    public void getUserTaskFin(String userId) {

    }


    /**
     * 获取个人资料
     *
     * @param uid
     */
    public void getMyInfo(int uid) {
        if (NetUtils.checkNet() == (NetType.TYPE_NONE)) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // ReaderApplication.user must be set before this call, since its access token goes
            // into the request.
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_info", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String data = object.getString("data");
                    // A reply whose code is not success is dropped without telling the view.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // Each listed field is copied from the parsed MyInfo onto the shared user
                        // object, so anything reading ReaderApplication.user sees the new values
                        // by the time updateUserInfoSucess is called.
                        MyInfo info = gson.fromJson(data, MyInfo.class);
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
                        iMainView.updateUserInfoSucess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iMainView.getFailure("天呐！网络不给力，检查网络重试~");
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });


    }


    /**
     * 获取阅读时长
     */
    public void getUserReadLength(String userId) {
        if (NetUtils.checkNet() == (NetType.TYPE_NONE)) {
            iMainView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
            // The uid is sent as the given string here, whereas getMyInfo sends an int.
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().
                getAsyn("api/user/read_duration", jsonObject, new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        iMainView.getFailure("天呐！网络不给力，检查网络重试~");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String s = jsonObject.get("data").toString();
                            // The message is read before the code check and is only used when the
                            // request fails.
                            String msg = Validator.getMsg(jsonObject);
                            if (jsonObject.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                                // The data field is reparsed from its string form into a
                                // ReadLengthBean.
                                ReadLengthBean readLengthBean = gson.fromJson(s, ReadLengthBean.class);
                                iMainView.getReadLengthSuccess(readLengthBean);
                            } else {
                                iMainView.getReadLengthFailure(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reading-time errors go to getReadLengthFailure, unlike the other
                            // requests, which use getFailure.
                            iMainView.getReadLengthFailure("天呐！网络不给力，检查网络重试~");
                        }

                    }
                }
        );
    }

}

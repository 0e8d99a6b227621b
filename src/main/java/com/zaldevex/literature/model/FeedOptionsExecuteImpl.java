/*
 * Sends a user's feedback to the server and fetches one notice for the feedback screen, reporting
 * each outcome to an OptionsView through netError, feedSuccess, feedFailure or getNoticeInfo.
 * feedOptions sends message and contact as a JSON GET, while the two upLoadFile overloads post a
 * multipart form with one image or an array of images plus device, version, channel and a signed
 * token. Those three methods check connectivity first and make no request when there is none;
 * getFeedNotice does not check. The static ReaderApplication.user decides whether user id fields
 * are added, and every request is queued through the shared OkHttpClientManager instance, so
 * results arrive later in its callbacks.
 */
package com.zaldevex.literature.model;

import android.os.Build;
import android.util.Log;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.OptionsView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedOptionsExecuteImpl implements IFeedOptionsExecute {

    private Gson gson;

    public FeedOptionsExecuteImpl(){
        this.gson = new Gson();
    }

    /**
     * 提交反馈内容返回至服务器
     * @param etContent
     * @param etLinkDetail
     */
    @Override
    public void feedOptions(String etContent, String etLinkDetail,
                            final OptionsView presenterListener) {
        // With no network the view gets netError at once and no request is made; otherwise the
        // method returns right after queuing the request, and the outcome reaches
        // presenterListener later.
        NetType netType = NetUtils.checkNet();
        if(netType == NetType.TYPE_NONE){
             presenterListener.netError("天呐！网络不给力，检查网络重试~");
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                // A guest user sends only message and contacts; uid and token are added only when
                // ReaderApplication.user is set.
                if(ReaderApplication.user != null){
                    jsonObject.put("uid",ReaderApplication.user.getUserid());
                    jsonObject.put("token", ReaderApplication.user.getAccessToken());
                }
                jsonObject.put("message",etContent);
                jsonObject.put("contacts",etLinkDetail);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the no-network case, a transport failure here is reported through feedFailure
            // rather than netError, with the same text.
            OkHttpClientManager.getInstance().getAsyn("api/user/feed_back",
                    jsonObject, new OkHttpClientManager.StringCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws when "code" or "data" is absent, so such a
                                // reply ends in the catch below, which reports a failure.
                                final String errorcode = jsonObject.getString("code");
                                final String data = jsonObject.getString("data");
                                final String msg  = Validator.getMsg(jsonObject);
                                // Success is judged against RemoteAPICode.SUCCESS, while the
                                // upload methods compare against the literal "200"; on either
                                // branch the server's msg is passed to the view.
                                if (errorcode.equals(RemoteAPICode.SUCCESS)) {
                                    presenterListener.feedSuccess(msg);
                                } else {
                                    presenterListener.feedFailure(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                            }
                        }
                    });
        }
    }

    @Override
    public void getFeedNotice(final OptionsView presenterListener) {
        // No connectivity check is made before this request, unlike the other methods; the request
        // carries num = 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("num", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/common/get_notice_list", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is reported as netError, not feedFailure.
                presenterListener.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // This endpoint answers code "0" on success; only the first notice is shown.
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("code"))) {
                        // Any other code gives the view no callback. If data is an empty array,
                        // getJSONObject(0) throws; the catch below only prints it, so again
                        // nothing reaches the view.
                        presenterListener.getNoticeInfo(jsonObject.getJSONArray("data").getJSONObject(0).getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the device text sent as info: three CRLF-prefixed lines giving the network label,
     * Build.MODEL and Build.VERSION.RELEASE. Any type other than TYPE_WIFI is labelled 3g或4g; both
     * callers reach this only after ruling out TYPE_NONE.
     */
    private String getInfo(NetType netType){
        String info ="\r\n网络:" + ((netType == NetType.TYPE_WIFI)? "wifi":"3g或4g") +
        "\r\n"+"型号:"+ Build.MODEL+"\r\n"+"系统版本:"+Build.VERSION.RELEASE;
        return info;
    }

    @Override
    public void upLoadFile(String etContent, String etLinkDetail, File file,
                           final OptionsView presenterListener) {
        // netType is kept for getInfo, which labels the network in the info field; TYPE_NONE ends
        // the call with netError and no request.
        final NetType netType = NetUtils.checkNet();
        if(netType == NetType.TYPE_NONE){
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
        }else{
            // One timestamp is taken so the same millisecond value goes into the signed map and
            // into the time form field.
            long time = System.currentTimeMillis();
            // A one-element array lets the anonymous ParameterCallBack store the URL it is handed,
            // since a captured local must be effectively final.
            final String[] checkurl = {""};
            Map<String, String> map = null;
            // getSortMapTime builds the map that is signed below, from the endpoint path and the
            // timestamp, and passes a URL to commonUrlParameter.
            map = MapUtil.getSortMapTime(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, "api/user/feed_back", time + "");
            String info = getInfo(netType);
            // The signed map receives message, contacts, info and, for a logged-in user, userid,
            // the same values later sent as form fields.
            if (ReaderApplication.user != null) {
                MapUtil.putKeyValue(map, new String[]{"message", etContent, "contacts", etLinkDetail, "userid", ReaderApplication.user.getUserid() + "", "info", info});
            } else {
                MapUtil.putKeyValue(map, new String[]{"message", etContent, "contacts", etLinkDetail, "info", info});
            }
            // token is computed by MapUtil from the filled map and sent as the token field, so the
            // map must be complete before this call.
            String token = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "my/addFeedback");
            checkurl[0] = String.format(checkurl[0], token);
            OkHttpClientManager.Param msg = new OkHttpClientManager.Param("message", etContent);
            OkHttpClientManager.Param contact = new OkHttpClientManager.Param("contacts", etLinkDetail);
            OkHttpClientManager.Param version = new OkHttpClientManager.Param("version", ReaderApplication.version);
            OkHttpClientManager.Param times = new OkHttpClientManager.Param("time", time + "");
            OkHttpClientManager.Param imei = new OkHttpClientManager.Param("device_id", ReaderApplication.szImei);
            OkHttpClientManager.Param type = new OkHttpClientManager.Param("device_type", "android");
            OkHttpClientManager.Param md5Token = new OkHttpClientManager.Param("token", token);
            OkHttpClientManager.Param deviceInfo = new OkHttpClientManager.Param("info", info);
            // channel_source comes from ChannelUtil for the application instance, and channel is
            // the stored ISWOMAN preference, sent as an empty string when unset.
            OkHttpClientManager.Param channel_source = new OkHttpClientManager.Param("channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance));
            OkHttpClientManager.Param channel = new OkHttpClientManager.Param("channel", SpUtil.getInstance().getString("ISWOMAN", ""));
            OkHttpClientManager.Param[] param = null;
            // The userid field is added only for a logged-in user, matching the userid entry
            // placed in the signed map above; the other fields keep the same order.
            if (ReaderApplication.user != null) {
                param = new OkHttpClientManager.Param[]{msg, contact, version, times, imei, type, md5Token, new OkHttpClientManager.Param("userid", ReaderApplication.user.getUserid() + ""), deviceInfo, channel_source, channel};
            } else {
                param = new OkHttpClientManager.Param[]{msg, contact, version, times, imei, type, md5Token, deviceInfo, channel_source, channel};
            }
            try {
                // The single file is posted with one matching type string, png, and the reply is
                // judged by code "200".
                OkHttpClientManager.getInstance().postAsyn("api/user/feed_back", new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("dev_log", "上传图片failure:" + e.getMessage());
                        presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String errorcode = jsonObject.getString("code");
                            final String msg = Validator.getMsg(jsonObject);
                            // Only code "200" counts as success; a reply missing code throws and
                            // ends in the catch, which reports a failure.
                            if (errorcode.equals("200")) {
                                presenterListener.feedSuccess(msg);
                            } else {
                                presenterListener.feedFailure(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                        }
                    }
                },new File[]{file},new String[]{"png"},param);
            } catch (IOException e) {
                // postAsyn can throw IOException before sending; then a failure is reported.
                e.printStackTrace();
                presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
            }

        }
    }

    @Override
    public void upLoadFile(String etContent, String etLinkDetail, File[] files,
                           final OptionsView presenterListener) {
        // Same flow as the single-file overload: connectivity check, one timestamp, a signed map
        // and matching form fields; only the file part differs.
        final NetType netType = NetUtils.checkNet();
        if(netType == NetType.TYPE_NONE){
            presenterListener.netError("天呐！网络不给力，检查网络重试~");
        }else {
            long time = System.currentTimeMillis();
            final String[] checkurl = {""};
            Map<String, String> map = null;
            map = MapUtil.getSortMapTime(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, "api/user/feed_back", time + "");
            String info = getInfo(netType);

            if (ReaderApplication.user != null) {
                MapUtil.putKeyValue(map, new String[]{"message", etContent, "contacts", etLinkDetail, "userid", ReaderApplication.user.getUserid() + "", "info", info});
            } else {
                MapUtil.putKeyValue(map, new String[]{"message", etContent, "contacts", etLinkDetail, "info", info});
            }
            String token = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "my/addFeedback");
            checkurl[0] = String.format(checkurl[0], token);
            OkHttpClientManager.Param msg = new OkHttpClientManager.Param("message", etContent);
            OkHttpClientManager.Param contact = new OkHttpClientManager.Param("contacts", etLinkDetail);
            OkHttpClientManager.Param version = new OkHttpClientManager.Param("version", ReaderApplication.version);
            OkHttpClientManager.Param times = new OkHttpClientManager.Param("time", time + "");
            OkHttpClientManager.Param imei = new OkHttpClientManager.Param("device_id", ReaderApplication.szImei);
            OkHttpClientManager.Param type = new OkHttpClientManager.Param("device_type", "android");
            OkHttpClientManager.Param md5Token = new OkHttpClientManager.Param("token", token);
            OkHttpClientManager.Param deviceInfo = new OkHttpClientManager.Param("info", info);
            OkHttpClientManager.Param channel_source = new OkHttpClientManager.Param("channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance));
            OkHttpClientManager.Param channel = new OkHttpClientManager.Param("channel", SpUtil.getInstance().getString("ISWOMAN", ""));
            OkHttpClientManager.Param[] param = null;
            if (ReaderApplication.user != null) {
                param = new OkHttpClientManager.Param[]{msg, contact, version, times, imei, type, md5Token, new OkHttpClientManager.Param("userid", ReaderApplication.user.getUserid() + ""), deviceInfo, channel_source, channel};
            } else {
                param = new OkHttpClientManager.Param[]{msg, contact, version, times, imei, type, md5Token, deviceInfo, channel_source, channel};
            }

            // One type string png[] is built per file; for three files filetype becomes {"png[]",
            // "png[]", "png[]"}. files must not be null, and an empty array yields empty files and
            // types.
            List<String> types = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                types.add("png" + "[]");
            }
            // The list is copied index by index into a String[] of equal length for postAsyn.
            String[] filetype = new String[files.length];
            for (int i = 0; i < filetype.length; i++) {
                filetype[i] = types.get(i);
            }
            try {
                // All files go in one multipart request to the same endpoint as the single-image
                // overload, and the reply is handled the same way.
                OkHttpClientManager.getInstance().postAsyn("api/user/feed_back", new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i("dev_log", "上传图片failure:" + e.getMessage());
                        presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String errorcode = jsonObject.getString("code");
                            final String msg = Validator.getMsg(jsonObject);
                            // As in the single-file upload, only "200" means success; other codes
                            // pass the server's msg to feedFailure.
                            if (errorcode.equals("200")) {
                                presenterListener.feedSuccess(msg);
                            } else {
                                presenterListener.feedFailure(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
                        }
                    }
                }, files, filetype, param);
            } catch (IOException e) {
                // An IOException thrown by postAsyn ends here and is reported as a failure.
                e.printStackTrace();
                presenterListener.feedFailure("天呐！网络不给力，检查网络重试~");
            }
        }
    }
}

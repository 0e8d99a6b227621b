/*
 * Requests the current user's notification messages of a given type and page and passes the
 * outcome to a ReplyCommentView. MapUtil.getSortMap hands the URL template back through a
 * ParameterCallBack, and the user id, type and page are added to the sorted parameter map. MapUtil
 * then computes a signature from that map, and the signature and the fields are put into the
 * query. The request is sent asynchronously, and the reply is checked for code 200.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.ReplyCommentView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class ReplyCommentPresenter {

    private ReplyCommentView replyCommentView;

    public ReplyCommentPresenter(ReplyCommentView _replyCommentView) {
        this.replyCommentView = _replyCommentView;
    }

    public void getReplyComment(String messageType,String page,String userId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            replyCommentView.Error("请检查网络是否连接.");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template, since locals
        // captured by an inner class must be effectively final.
        final String[] checkurl = {""};
        Map<String, String> paramsList = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETNOTIFYMESSAGE);
        // Without a logged-in user no fields are added or signed, and the URL stays as the
        // callback left it.
        if (ReaderApplication.user != null) {
            // These fields go into the map before getValueKeyStringMd5 reads it.
            MapUtil.putKeyValue(paramsList, new String[]{"userid", userId +"","type",messageType,"page",page});
            String password = MapUtil.getValueKeyStringMd5(paramsList,"SIGN_KEY_PLACEHOLDER","notify/getNotifyMessage");
            checkurl[0] = String.format(checkurl[0], password)+"&userid="+ReaderApplication.user.getUserid()+"&type="+messageType+"&page="+page;
        }
        //请求数据
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                replyCommentView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = Validator.getMsg(jsonObject);
                    // With code 200 and non-empty data, the whole raw response goes to
                    // getReplyCommentSuc, and empty data gives no callback at all; any other code
                    // passes the message to that same callback.
                    if (code == 200) {
                        String dataStr = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            replyCommentView.getReplyCommentSuc(response);
                        }
                    } else {
                        replyCommentView.getReplyCommentSuc(msg);
                    }
                } catch (Exception e) {
                    // Parse errors, including a missing code or data key, end in Error with a
                    // fixed text.
                    replyCommentView.Error("请求异常,请稍后重试.");
                }

            }
        });

    }
}

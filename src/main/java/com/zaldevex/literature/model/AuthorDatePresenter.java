/*
 * getAuthorDate checks connectivity first, then sends a GET to the author-centre endpoint with
 * count_source and, when a user is logged in, uid. It reports either the parsed data object or a
 * failure message to the AuthorDateView. No network, a failed request, a non-success code and a
 * parse error all end in getAuthorDateFul. The message is the server's for a non-success code and
 * an empty string for a parse error.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.AuthorDateBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.AuthorDateView;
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
 * The author centre (the author's profile and books). uid is
 * sent for a logged-in user so that each book's is_collect is the user's.
 */
public class AuthorDatePresenter {
    private Gson gson = new Gson();
    private AuthorDateView authorDateView;

    public AuthorDatePresenter(AuthorDateView authorDateView) {
        this.authorDateView = authorDateView;
    }

    public void getAuthorDate(String countSource) {
        // Checking before building the request gives an offline device the message at once,
        // without waiting for the 15 s connect timeout.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            authorDateView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count_source", countSource);
            if (ReaderApplication.user != null) {
                jsonObject.put("uid", ReaderApplication.user.getUserid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/author/center", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                authorDateView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // code is compared as text, so the server may send it either as a number or as
                    // a string.
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        authorDateView.getAuthorDateSuc(gson.fromJson(json.getJSONObject("data").toString(), AuthorDateBean.DataBean.class));
                    } else {
                        authorDateView.getAuthorDateFul(Validator.getMsg(json));
                    }
                } catch (Exception e) {
                    // An empty message for malformed JSON or a missing data object leaves it to
                    // the view to decide what to show.
                    authorDateView.getAuthorDateFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}

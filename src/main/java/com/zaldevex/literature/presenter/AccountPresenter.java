/*
 * Serves an IAccountView for two tasks: sign-in and the app init check. For sign-in the presenter
 * passes itself as the BookShelfView listener to an IBookExecute, and each listener method
 * forwards the same arguments to the matching IAccountView method. The init check requests
 * api/index/init directly and maps the data field to a LoadingBean.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.BookShelfView;
import com.zaldevex.literature.interfaceView.IAccountView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.model.BookExecuteImpl;
import com.zaldevex.literature.model.IBookExecute;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenter implements BookShelfView {
    private Gson gson = new Gson();
    private IAccountView iAccountView;
    /**
     * Each presenter creates its own BookExecuteImpl when it is constructed.
     */
    private IBookExecute bookExecute = new BookExecuteImpl();

    public AccountPresenter(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
    }

    public void userSign(String uid) {
        // Results come back through the BookShelfView methods below, because this object is passed
        // as the listener.
        bookExecute.UserSign(uid, this);
    }

    @Override
    public void netError(String msg) {
        iAccountView.netError(msg);
    }

    @Override
    public void failure(String msg) {
        iAccountView.failure(msg);
    }

    @Override
    public void signSuccess(String msg, String date) {
            iAccountView.signSuccess(msg, date);
    }

    @Override
    public void signFailure(String msg) {
        iAccountView.signFailure(msg);
    }

    public void checkVersion() {
        // A missing network is reported through netError, while failed requests and bad responses
        // below go to failure instead.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iAccountView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        OkHttpClientManager.getInstance().getAsyn("api/index/init", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iAccountView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = Validator.getMsg(jsonObject);
                    // The code is compared as a string against RemoteAPICode.SUCCESS.
                    if (jsonObject.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        String _detial = jsonObject.get("data").toString();
                        LoadingBean  bean = gson.fromJson(_detial, LoadingBean.class);
                        iAccountView.getLoadingInfo(bean);
                    } else {
                        iAccountView.failure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iAccountView.failure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}

package com.zaldevex.literature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After a login (or the first-run book picks) it copies the
 * guest shelf kept in preferences under "OneShouchang" into the user's server collection. The
 * callers remove "OneShouchang" right after calling, so the list is read here at once.
 */
public class AsyncReadInfoPresenter {
    public AsyncReadInfoPresenter(Context context) {
    }

    public void asncReaderInfo(int userid) {
        List<Book> books = SpUtil.getInstance().getObject("OneShouchang", null);
        if (books == null || books.size() == 0 || NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Book book : books) {
            ids.append(ids.length() == 0 ? "" : ",").append(book.getArticleid());
        }
        // At login ReaderApplication.user is not set yet, so the token comes from the stored one.
        String token = ReaderApplication.user != null ? ReaderApplication.user.getAccessToken() : SpUtil.getInstance().getString("token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userid);
            jsonObject.put("token", TextUtils.isEmpty(token) ? "" : token);
            jsonObject.put("book_id", ids.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/collect_book", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * All three public calls go through request. It builds a JSON body from the logged-in user's uid
 * and token plus the caller's key-value pairs, sends it with getAsyn, and parses data into a list
 * of BookRollBean.DataBean. The isExchange flag picks the view callback: getXsbByCode for a
 * redeemed code, getBookRoll for both vouchers and vote records.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's book vouchers and redeeming a voucher code, and the user's vote records. The view
 * has no failure callback, so errors are toasted here.
 */
public class BookRollPresenter {
    private Gson gson = new Gson();
    private BookRollView bookRollView;

    public BookRollPresenter(BookRollView bookRollView) {
        this.bookRollView = bookRollView;
    }

    /**
     * status "0" asks for the unused vouchers.
     */
    public void getBookRoll(String status) {
        request("api/user/book_roll", new String[]{"status", status}, false);
    }

    /**
     * Redeems a voucher code; the answer lists the vouchers it gave.
     */
    public void getXsbbyCode(String code) {
        request("api/user/exchange_book_roll", new String[]{"code", code}, true);
    }

    /**
     * The user's records of a vote ticket, type "rec" (推荐票) or "star" (星钻): status "0" the
     * tickets gained, "1" the tickets given to books. They come back through getBookRoll.
     */
    public void getVoteRecord(String type, String status, String countSource) {
        request("api/user/vote_record", new String[]{"type", type, "status", status, "count_source", countSource}, false);
    }

    /**
     * keyValues alternates key and value, so its length must be even, or the last key reads past
     * the array; e.g. {"status","0"} adds one field.
     */
    private void request(String path, String[] keyValues, final boolean isExchange) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Precondition: ReaderApplication.user is non-null, since uid and token are read from
            // it without a check.
            jsonObject.put("uid", ReaderApplication.user.getUserid());
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            for (int i = 0; i < keyValues.length; i += 2) {
                jsonObject.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn(path, jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        // data must be a JSON array; anything else throws into the catch below.
                        List<BookRollBean.DataBean> list = gson.fromJson(json.getJSONArray("data").toString(),
                                new TypeToken<List<BookRollBean.DataBean>>() {
                                }.getType());
                        if (isExchange) {
                            bookRollView.getXsbByCode(list);
                        } else {
                            bookRollView.getBookRoll(list);
                        }
                    } else {
                        ToastUtils.showSingleToast(Validator.getMsg(json));
                        // A refused list request still hands getBookRoll an empty list, while a
                        // refused exchange gets only the toast.
                        if (!isExchange) {
                            bookRollView.getBookRoll(new ArrayList<BookRollBean.DataBean>());
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, with no toast and no view call.
                    e.printStackTrace();
                }
            }
        });
    }
}

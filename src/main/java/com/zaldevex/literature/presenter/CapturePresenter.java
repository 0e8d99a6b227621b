/*
 * Loads one book's details for a capture view. It checks connectivity, builds a signed request
 * URL, sends an asynchronous GET and passes either the parsed Book or a failure message back to
 * the CaptureView given to the constructor.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.CaptureView;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CapturePresenter {
    private CaptureView captureView;
    private Gson gson = new Gson();

    public CapturePresenter(CaptureView captureView) {
        this.captureView = captureView;
    }

    /**
     * 获取该书册信息
     */
    public void getBookDetail(String articleid, String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            captureView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The one-element array lets the anonymous callback store the URL it receives, since a
        // captured local cannot be reassigned.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_DETAIL);
        // Each parameter goes into both the signed map and the query string, so the signature
        // covers exactly what the URL sends.
        MapUtil.putKeyValue(sortMap, "articleid", articleid);
        StringBuilder builder = new StringBuilder();
        builder.append("&articleid=" + articleid);
        // A blank userid is left out of both the signature and the URL.
        if (!StringUtils.isBlank(userid)) {
            MapUtil.putKeyValue(sortMap, "userid", userid);
            builder.append("&userid=" + userid);
        }
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "bookDetails/getBookDetails");
        // The received URL is used as a format template for the digest, and then the query suffix
        // is appended; articleid 42 with a blank userid adds "&articleid=42".
        checkurl[0] = String.format(checkurl[0], md5) + builder.toString();

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                captureView.getFailure("加载失败");
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    // Comparing the toString form lets both a numeric 200 and the string "200"
                    // count as success.
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // The data value is turned back into JSON text so Gson can map it onto
                        // Book.
                        String data = jsonObject.get("data").toString();
                        Book book = gson.fromJson(data, Book.class);
                        captureView.getBook(book);
                    } else {
                        captureView.getFailure(msg);
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is logged and reported to the view as a load failure.
                    e.printStackTrace();
                    captureView.getFailure("加载失败");
                }
            }
        });
    }
}

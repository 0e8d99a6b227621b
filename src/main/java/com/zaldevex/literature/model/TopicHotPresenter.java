/*
 * Requests the hot-conversation list for one page and reports the outcome to a TopicHotView. The
 * request URL is built in two steps: MapUtil fills a URL template through a ParameterCallBack and
 * a signature is computed over the sorted parameter map, then the signature is formatted into the
 * template. The asynchronous response is parsed as JSON and routed to the view's success, failure
 * or error callback.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.bean.TopicHotBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.TopicHotView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class TopicHotPresenter {
    private Gson gson = new Gson();
    private TopicHotView topicHotView;

    public TopicHotPresenter (TopicHotView topicHotView) {
        this.topicHotView = topicHotView;
    }

    public void getTopicHotData(int pageIndex) {
        // With no network the request is never built and only Error is called.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            topicHotView.Error("请检查网络是否可用..");
            return;
        }

        // A one-element array lets the anonymous callback below store the URL, since a local
        // captured by an inner class cannot be reassigned.
        final String [] checkurl = {""};
        ParameterCallBack callback = new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        };
        String uri = UrlConstant.HOTCONVERSATION;
        // The callback is the only writer of checkurl[0] before the format calls, so whatever
        // getSortMap passes to it becomes the template that is later filled with the signature.
        Map parameter = MapUtil.getSortMap(callback, uri);
        String sign = "";
        // Page 0 sends no page parameter. Any other page adds "page" both to the signed map and to
        // the URL, so the signature covers it. For pageIndex 2 the URL gains "&page=2" after
        // formatting.
        if(pageIndex == 0){
            MapUtil.putKeyValue(parameter, new String[0]);
            sign = MapUtil.getValueKeyStringMd5(parameter, "huiwendidi", "task/hotConversation");
            checkurl[0] = String.format(checkurl[0],sign);
        } else {
            MapUtil.putKeyValue(parameter,"page", pageIndex+"");
            sign = MapUtil.getValueKeyStringMd5(parameter, "huiwendidi", "task/hotConversation");
            checkurl[0] = String.format(checkurl[0],sign);
            checkurl[0] = checkurl[0] + "&page=" + pageIndex;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                topicHotView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("code");
                    String msg = Validator.getMsg(jsonObject);
                    // The code is compared as an int here, and 200 is the only success value.
                    if (status == 200) {
                        String dataStr = jsonObject.getString("data");
                        // When data is empty, no view callback is made at all.
                        if (!TextUtils.isEmpty(dataStr)) {
                            // The whole response is mapped onto TopicHotBean, not only the data
                            // field.
                            TopicHotBean data = gson.fromJson(response, TopicHotBean.class);
                            topicHotView.getTopicHotSuc(data);
                        }
                    } else {
                        topicHotView.getTopicHotFul(msg);
                    }
                }catch (Exception e) {
                    topicHotView.Error("请求异常,请稍后重试.");

                }
            }
        });
    }
}

/*
 * Both public methods funnel into request, which checks connectivity and sends a GET with one key
 * plus an optional page. It parses the data array into topic beans or more-topic beans depending
 * on isMore. A parsed list goes to getAuthorDateSuc for the topics list and to getSpecialDateSuc
 * for the more screen. Every failure, including no network, a failed request and a parse error,
 * goes to getAuthorDateFul.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.SpecialZtView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The special topics (activity centre) list, and the paged
 * topics of one type for its "more" screen. Code 201 on a page means no more topics ("已全部加载").
 */
public class SpecialZtPresenter {
    private Gson gson = new Gson();
    private SpecialZtView specialZtView;

    public SpecialZtPresenter(SpecialZtView specialZtView) {
        this.specialZtView = specialZtView;
    }

    public void getSpecialData(String countSource) {
        // The topics list is not paged, so page is null and no page parameter is sent.
        request("api/activity/special_list", "count_source", countSource, null, false);
    }

    public void getSpecialMoreData(String type, String page) {
        request("api/activity/special_more", "type", type, page, true);
    }

    /**
     * isMore decides both the bean type the data array is parsed into and whether code 201 counts
     * as the end of the list.
     */
    private void request(String path, String key, String value, String page, final boolean isMore) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            specialZtView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, getSpecialMoreData("2", "3") sends type=2 and page=3 as the query.
            jsonObject.put(key, value);
            if (page != null) {
                jsonObject.put("page", page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn(path, jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                specialZtView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.get("code").toString();
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // getJSONArray throws when data is missing or is not an array; the catch
                        // then reports an empty message.
                        String data = json.getJSONArray("data").toString();
                        if (isMore) {
                            List<SpecialMoreBean.DataBean> list = gson.fromJson(data, new TypeToken<List<SpecialMoreBean.DataBean>>() {
                            }.getType());
                            specialZtView.getSpecialDateSuc(list);
                        } else {
                            List<SpecialZtBean.DataBean> list = gson.fromJson(data, new TypeToken<List<SpecialZtBean.DataBean>>() {
                            }.getType());
                            specialZtView.getAuthorDateSuc(list);
                        }
                    } else if (isMore && code.equals("201")) {
                        specialZtView.getAuthorDateFul("已全部加载");
                    } else {
                        specialZtView.getAuthorDateFul(Validator.getMsg(json));
                    }
                } catch (Exception e) {
                    // An empty message covers any parse error and any exception thrown by the
                    // success callbacks.
                    specialZtView.getAuthorDateFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}

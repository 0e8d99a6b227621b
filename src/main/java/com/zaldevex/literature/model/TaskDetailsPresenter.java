/*
 * Fetches activity-task details of a given type for the current user and passes the result to a
 * TaskDetailsView. The URL template comes through a ParameterCallBack. It is signed over the
 * sorted map holding userid and the type, then extended with the same two fields. The reply is
 * read for code, message and data.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.TaskDetailsView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class TaskDetailsPresenter {

    private TaskDetailsView taskDetailsView;

    public TaskDetailsPresenter(TaskDetailsView taskDetailsView) {
        this.taskDetailsView = taskDetailsView;
    }

    public void getTaskDetails(String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            taskDetailsView.Error("请检查网络是否连接.");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> paramsList = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.ACTIVITYTASK);
        // With no logged-in user nothing is signed, and the URL stays as the callback left it.
        if (ReaderApplication.user != null) {
               MapUtil.putKeyValue(paramsList, new String[]{"userid", ReaderApplication.user.getUserid() + "", "type", countSource});
              String password = MapUtil.getValueKeyStringMd5(paramsList, "SIGN_KEY_PLACEHOLDER", "task/activityTask");
              // countSource is sent as the type field, both in the signed map and in the query.
              checkurl[0] = String.format(checkurl[0], password) + "&userid=" + ReaderApplication.user.getUserid() + "&type=" + countSource;
        }
        //请求数据
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                taskDetailsView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = Validator.getMsg(jsonObject);
                    // Unlike the task-center call, the whole response goes to getTaskDetailsSuc,
                    // and empty data is reported through getTaskDetailsFul instead of being
                    // dropped.
                    if (code == 200) {
                        String dataStr = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            taskDetailsView.getTaskDetailsSuc(response);
                        }else{
                            taskDetailsView.getTaskDetailsFul(msg);
                        }
                    } else {
                        taskDetailsView.getTaskDetailsFul(msg);
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing code or data key, end in Error with a fixed
                    // text.
                    taskDetailsView.Error("请求异常,请稍后重试.");
                }
            }
        });
    }
}

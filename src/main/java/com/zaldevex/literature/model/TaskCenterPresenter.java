/*
 * Loads task-center data for the current user and claims a quest reward, reporting both results to
 * a TaskCenterView. getTaskCenter builds a signed GET URL from the sorted parameter map. It adds a
 * source field only when source is "user" and a count_source field only when countSource is
 * non-empty. getcompleteTask sends a JSON body with uid, token and qid to the reward endpoint.
 * Both take the user id from ReaderApplication.user: without it, the task-center URL is not signed
 * and the reward body carries only qid.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.TaskCenterView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterPresenter {
    /**
     * Receives every result of both calls and is set once in the constructor.
     */
    private TaskCenterView authorDateView;

    public TaskCenterPresenter(TaskCenterView _authorDateView) {
        this.authorDateView = _authorDateView;
    }

    public void getTaskCenter(String source, String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            authorDateView.Error("请检查网络是否连接.");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> paramsList = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETTASKINFO);
        if (ReaderApplication.user != null) {
            // Only the literal "user" puts source into the signed map and the query; any other
            // value leaves it out of both.
            if (source.equals("user")) {
                MapUtil.putKeyValue(paramsList, new String[]{"userid", ReaderApplication.user.getUserid() + "", "source", source});
                // count_source joins the map before signing and is appended to the query further
                // down; an empty or null countSource is left out of both.
                if (!TextUtils.isEmpty(countSource)) {
                    MapUtil.putKeyValue(paramsList, new String[]{"count_source", countSource});
                }
                String password = MapUtil.getValueKeyStringMd5(paramsList, "SIGN_KEY_PLACEHOLDER", "task/getTaskInfo");
                checkurl[0] = String.format(checkurl[0], password) + "&userid=" + ReaderApplication.user.getUserid() + "&source=" + source;
                if (!TextUtils.isEmpty(countSource)) {
                    checkurl[0] = String.format(checkurl[0], password) + "&count_source=" + countSource;
                }
            } else {
                MapUtil.putKeyValue(paramsList, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
                if (!TextUtils.isEmpty(countSource)) {
                    MapUtil.putKeyValue(paramsList, new String[]{"count_source", countSource});
                }
                String password = MapUtil.getValueKeyStringMd5(paramsList, "SIGN_KEY_PLACEHOLDER", "task/getTaskInfo");
                // Example: userid 7 and countSource "a" give the signed template followed by
                // &userid=7, and &count_source=a is appended next.
                checkurl[0] = String.format(checkurl[0], password) + "&userid=" + ReaderApplication.user.getUserid();
                if (!TextUtils.isEmpty(countSource)) {
                    checkurl[0] = String.format(checkurl[0], password) + "&count_source=" + countSource;
                }
            }

        }
        //请求数据
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                authorDateView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = Validator.getMsg(jsonObject);
                    // On 200 only the data string, not the whole response, goes to
                    // getTaskCenterSuc; empty data gives no callback.
                    if (code == 200) {
                        String dataStr = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            authorDateView.getTaskCenterSuc(dataStr);
                        }
                    } else {
                        authorDateView.getTaskCenterFul(msg);
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing code or data key, end in Error with a fixed
                    // text.
                    authorDateView.Error("请求异常,请稍后重试.");
                }
            }
        });
    }

    public void getcompleteTask(String qId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            authorDateView.Error("请检查网络是否连接..");
            return;
        }
        // uid and token are added only when a user is logged in, while qid is always sent.
        JSONObject obj = new JSONObject();
        try {
            if (ReaderApplication.user != null) {
                obj.put("uid", ReaderApplication.user.getUserid());
                obj.put("token", ReaderApplication.user.getAccessToken());
            }
            obj.put("qid", qId);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out.
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_quest_reward", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                authorDateView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = Validator.getMsg(jsonObject);
                    // On a match with RemoteAPICode.OK, the server message is both shown as a
                    // toast and passed to getcompleteTaskSuc.
                    if (code == RemoteAPICode.OK) {
                        // The toast is shown before data is read. Missing or non-object data
                        // does not prevent getcompleteTaskSuc.
                        ToastUtils.showSingleToast(msg);
                        jsonObject.optJSONObject("data");
                        authorDateView.getcompleteTaskSuc(msg);
                    } else {
                        authorDateView.getcompleteTaskFul(msg);
                    }
                }catch (Exception e){
                    // A parse failure is only printed, so the view gets neither callback.
                    e.printStackTrace();
                }
            }
        });
    }
}

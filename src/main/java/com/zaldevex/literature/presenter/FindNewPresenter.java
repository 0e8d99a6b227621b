/*
 * Loads the discover screen's featured comments and task list, claims task rewards and records
 * read-plan progress, reporting results through FindNewView. getSelectComment and getReadPlanLog
 * build a signed URL: MapUtil.getSortMap hands a URL template to a callback, the sorted parameter
 * map is signed with MD5, and the signature is formatted into the template. getTaskList and
 * getcompleteTask instead send a JSONObject to a relative api path. Each request checks
 * connectivity first and stops early when there is none, and any parse error in a response becomes
 * a failure callback. getReadPlanLog reuses the getcompleteTask success and failure callbacks.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FindNewView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：发现界面的presenter
 */
public class FindNewPresenter {

    /**
     * View that receives the results of these requests; set once in the constructor.
     */
    private FindNewView findNewView;
    /**
     * One Gson instance reused to parse the bean responses of getSelectComment and getTaskList.
     */
    private Gson gson;

    public FindNewPresenter(FindNewView findNewView) {
        this.findNewView = findNewView;
        gson = new Gson();
    }

    /**
     * 获取精选评论
     */
    public void getSelectComment() {
        // With no network the view is told at once and no URL is built.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getSelectCommentFul("天呐！网络不给力，检查网络重试~");
            return;
        }

        // One-element array so the anonymous callback below can store the URL template, since a
        // plain local captured by it would have to be final.
        final String[] checkurl = {""};

        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.SELECTCOMMENT);
        MapUtil.putKeyValue(map);
        if (ReaderApplication.user != null) {
            // The user id joins the signed map only for a logged-in user, so guest and user
            // requests sign different key sets.
            MapUtil.putKeyValue(map, "userid", ReaderApplication.user.getUserid() + "");
        }
        // The MD5 is computed over the sorted map, so every parameter that must be covered has to
        // be in the map before this call.
        String skey = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "discover/selectComment");
        // Fills the signature into the template; this relies on the getSortMap callback having
        // already set checkurl[0].
        checkurl[0] = String.format(checkurl[0], skey);

        if (ReaderApplication.user != null) {
            // For a logged-in user the same user id that was signed is also appended as a query
            // parameter.
            checkurl[0] = String.format(checkurl[0], skey) + "&userid=" + ReaderApplication.user.getUserid();
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getSelectCommentFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // An empty response makes Gson return null, so getCode throws and the catch
                    // below reports the failure.
                    FindNewCommentBean findNewCommentBean = gson.fromJson(response, FindNewCommentBean.class);
                    int code = findNewCommentBean.getCode();
                    String msg = findNewCommentBean.getMsg();
                    // Only code 200 counts as success; any other code passes the server message to
                    // the view.
                    if (code == 200) {
                        findNewView.getSelectCommentSuc(findNewCommentBean.getData());
                    } else {
                        findNewView.getSelectCommentFul(msg);
                    }
                } catch (Exception e) {
                    // Parse failures reach the view with an empty message, unlike the fixed
                    // network message used above.
                    findNewView.getSelectCommentFul("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取任务列表
     */
    public void getTaskList() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getTaskListFul("天呐！网络不给力，检查网络重试~");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Always asks for the first page of ten tasks.
            jsonObject.put("page", 1);
            jsonObject.put("num", 10);
            if (ReaderApplication.user != null) {
                // uid is sent only for a logged-in user; guests request the list without it.
                jsonObject.put("uid", ReaderApplication.user.getUserid());
            }
        } catch (JSONException e) {
            // A JSONException here is only logged, and the request is still sent with whatever was
            // put.
            e.printStackTrace();
        }

        // This overload takes a relative api path plus the JSON parameters rather than a signed
        // URL.
        OkHttpClientManager.getInstance().getAsyn("api/user/get_quest_list", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getTaskListFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    FindNewTaskBean findTaskListBean = gson.fromJson(response, FindNewTaskBean.class);
                    int code = findTaskListBean.getCode();
                    String msg = findTaskListBean.getMsg();
                    if (code == RemoteAPICode.OK) {
                        // This drops the element at index 3 of daytask before the view sees it,
                        // when there are at least four tasks.
                        if (findTaskListBean.getData().getDaytask().size() > 3) {
                            findTaskListBean.getData().getDaytask().remove(3);
                        }
                        findNewView.getTaskListSuc(findTaskListBean.getData());
                    } else {
                        findNewView.getTaskListFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers malformed JSON, a null bean and a null data or daytask list, all
                    // reported with an empty message.
                    findNewView.getTaskListFul("");
                }
            }
        });
    }


    /**
     * 获取任务完成
     */
    public void getcompleteTask(String TaskQuestId) {
        // 判断网络状态
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getcompleteTaskFul("请检查网络是否连接..");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (ReaderApplication.user != null) {
                jsonObject.put("uid", ReaderApplication.user.getUserid());
                // uid and token are sent together only when logged in; qid is sent in every case.
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
            }
            jsonObject.put("qid", TaskQuestId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_quest_reward", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getcompleteTaskFul("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when code is missing, which routes to the catch below.
                    int anInt = jsonObject.getInt("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (anInt == RemoteAPICode.OK) {
                        // The toast is shown before data is read. Missing or non-object data
                        // does not prevent getcompleteTaskSuc.
                        ToastUtils.showSingleToast(msg);
                        jsonObject.optJSONObject("data");
                        findNewView.getcompleteTaskSuc(msg);
                    } else {
                        findNewView.getcompleteTaskFul(msg);
                    }
                } catch (Exception e) {
                    // Parse errors are logged and reach the view as a failure with an empty message.
                    e.printStackTrace();
                    findNewView.getcompleteTaskFul("");
                }
            }
        });
    }



    /**
     * 完成任务记录
     */
    public void getReadPlanLog(String taskQuestId) {
        // 判断网络状态
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline state is shown here as a toast rather than through a view callback.
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~.");
            return;
        }
        final String[] checkurl = {""};

        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADDREADPLANLOG);

        // Without a logged-in user nothing is signed or requested.
        if (ReaderApplication.user == null) {
            return;
        }
        if (ReaderApplication.user != null) {
            // The user id and the task id, as type, are both signed and then appended to the URL
            // with the same values.
            MapUtil.putKeyValue(map, "userid", ReaderApplication.user.getUserid() + "", "type", taskQuestId);
            String skey = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "task/addReadPlanLog");
            checkurl[0] = checkurl[0] = String.format(checkurl[0], skey) + "&userid=" + ReaderApplication.user.getUserid() + "&type=" + taskQuestId;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getcompleteTaskFul("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is read as a string and compared with "200", while getcompleteTask
                    // compares it as an int.
                    String anInt = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (anInt.equals("200")) {
                        // Success and failure share the getcompleteTask callbacks, so the view
                        // receives the same calls for both requests.
                        findNewView.getcompleteTaskSuc(msg);
                    } else {
                        findNewView.getcompleteTaskFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findNewView.getcompleteTaskFul("");
                }
            }
        });
    }
}

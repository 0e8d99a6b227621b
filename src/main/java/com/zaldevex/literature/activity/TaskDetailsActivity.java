/*
 * Shows one task's details, chosen by the "type" intent extra, and lets the user claim the task's
 * reward or go to where the task is done. onResume asks TaskDetailsPresenter for the data whenever
 * a user is logged in. The presenter answers through getTaskDetailsSuc or getTaskDetailsFul, and
 * the success path parses the JSON, stores it in taskDetailsBean and redraws the screen through
 * initContent. A claim goes straight to the server in getcompleteTask, while a sign-in goes
 * through AccountPresenter and ends in a reward dialog built once in onCreate. Between onCreate
 * and onDestroy the activity is registered with ObservableManager under "TaskDetailsActivity", so
 * other screens can trigger a reload through function.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.TaskCenterDetailsLogsAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.bean.TaskDetailsBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IAccountView;
import com.zaldevex.literature.interfaceView.TaskDetailsView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.model.TaskDetailsPresenter;
import com.zaldevex.literature.presenter.AccountPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailsActivity extends BaseAppActivity implements TaskDetailsView, IAccountView, DialogInterface.OnKeyListener, Function {
    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;
    @BindView(R.id.taskDetails_tv_title)
    TextView taskDetailsTvTitle;
    @BindView(R.id.taskDetails_tv_awardMsg)
    TextView taskDetailsTvAwardMsg;
    @BindView(R.id.taskDetails_tv_pb)
    TextView taskDetailsTvPb;
    @BindView(R.id.taskDetails_pb)
    ProgressBar taskDetailsPb;
    @BindView(R.id.taskDetails_tv_con)
    TextView taskDetailsTvCon;
    @BindView(R.id.taskCenter_tv_exc)
    TextView taskCenterTvExc;
    @BindView(R.id.taskCenterDetailsRv)
    RecyclerView taskCenterDetailsRv;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;

    @BindView(R.id.taskDetails_jilu)
    LinearLayout taskDetailsJiLu;

    @BindView(R.id.ll)
    LinearLayout linearLayout;

    /**
     * Loads the task details and reports back through the TaskDetailsView callbacks below.
     */
    private TaskDetailsPresenter taskDetailsPresenter;
    /**
     * Used only for the sign-in request. Its result arrives in signSuccess or signFailure.
     */
    private AccountPresenter presenter;
    /**
     * Task key passed to the details request. It is null if the launching intent omitted the
     * extra.
     */
    private String type;
    private TaskCenterDetailsLogsAdapter adapter;
    private DialogUtils dialogUtils;
    /**
     * Dialog content inflated once in initDialog and reused. signSuccess writes the reward text
     * into get_book_coups before showing the dialog.
     */
    private View sign_dialog;
    private TextView get_book_coups;
    /**
     * Last loaded details. It stays null until the first successful response, and onClick uses
     * that to ignore the button before then.
     */
    private TaskDetailsBean.DataBean taskDetailsBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        ButterKnife.bind(this);
        // onDestroy removes this same key. The two strings must match, or the registration
        // outlives the activity.
        ObservableManager.newInstance().registerObserver("TaskDetailsActivity", this);
        taskDetailsPresenter = new TaskDetailsPresenter(this);
        presenter = new AccountPresenter(this);
        type = getIntent().getStringExtra("type");
        // initView must run before any load, because getTaskDetailsSuc hands the logs to the
        // adapter that initView creates.
        initView();
        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes progress and status each time the user
        // returns from a task, login or payment screen.
        initData();
    }

    private void initView() {
        taskCenterDetailsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskCenterDetailsLogsAdapter(this);
        taskCenterDetailsRv.setAdapter(adapter);
    }

    private void initData() {
        // Without a logged-in user no request is made, so the content section and the button are
        // never made visible.
        if (ReaderApplication.user != null) {
            taskDetailsPresenter.getTaskDetails(type);
        }
    }

    private void initDialog() {
        dialogUtils = new DialogUtils();
        sign_dialog = getLayoutInflater().inflate(R.layout.sign_dialogview, null);
        get_book_coups = (TextView) sign_dialog.findViewById(R.id.get_book_coups);
        // The dialog is set up once here with the inflated view. signSuccess calls showDialog to
        // display it.
        dialogUtils.displayDialog(this, sign_dialog, Gravity.CENTER, true, false);
        dialogUtils.setKeyBack(this);
        Button sign_in_button = (Button) sign_dialog.findViewById(R.id.sign_in_button);
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is showing. Dismissing it reloads the details, so the
                // sign task's status reflects the new sign-in.
                if (dialogUtils.isShowing()) {
                    updateSignUi();
                    dialogUtils.dismissDialog();

                }
            }
        });

    }

    /**
     * ButterKnife attaches this handler. initContent later replaces the email_sign_in_button
     * listener with its own, so the case below handles that button only until the details first
     * load.
     */
    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back, R.id.email_sign_in_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.email_sign_in_button:
                if (taskDetailsBean == null) return;
                // The target decides the action. The first four values close back to MainActivity
                // and notify it with a tab key, "pay" opens the H5 payment page, and "sign" sends
                // a sign-in request. Any other value does nothing.
                if (taskDetailsBean.getTarget().equals("selected")) {
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "shucheng");
                } else if (taskDetailsBean.getTarget().equals("shelf")) {
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "shujia");
                } else if (taskDetailsBean.getTarget().equals("my")) {
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "zhanghu");
                } else if (taskDetailsBean.getTarget().equals("find")) {
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "faxian");
                } else if (taskDetailsBean.getTarget().equals("pay")) { //充值
                    // Guests are sent to the login screen instead of the payment page.
                    if (ReaderApplication.user == null) {
                        goLogin();
                    } else {
                        //友盟统计：点击立即充值按钮事件
                        MobclickAgent.onEvent(getApplicationContext(), "count_recharge_immediately");
                        Intent intent = new Intent();
                        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent.putExtra("source", "pay");
                        intent.setClass(this, AdvActivity.class);
                        startActivity(intent);
                    }
                } else if (taskDetailsBean.getTarget().equals("sign")) { //签到
                    if (ReaderApplication.user == null) {
                        goLogin();
                    } else
                        presenter.userSign(ReaderApplication.user.getUserid() + "");
                }
                break;
        }

    }


    private void goLogin() {
        Intent intent = new Intent();
        intent.setClass(TaskDetailsActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @SuppressLint("WrongConstant")
    private void initContent(final TaskDetailsBean.DataBean taskDetailsBean) {
        taskDetailsTvTitle.setText(taskDetailsBean.getTitle());
        taskDetailsTvAwardMsg.setText(taskDetailsBean.getReward());
        // The rate is a fraction string. For example "0.456" gives progress 45, because the cast
        // truncates 45.6, and the label "45.6%" after rounding half up to two decimals. An empty
        // or null rate hides both views.
        if (!TextUtils.isEmpty(taskDetailsBean.getRate())) {
            taskDetailsPb.setProgress((int) (Double.parseDouble(taskDetailsBean.getRate()) * 100));
            taskDetailsTvPb.setText(new BigDecimal(Double.parseDouble(taskDetailsBean.getRate()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            taskDetailsTvPb.setVisibility(View.VISIBLE);
            taskDetailsPb.setVisibility(View.VISIBLE);

        } else {
            taskDetailsTvPb.setVisibility(View.GONE);
            taskDetailsPb.setVisibility(View.GONE);
        }
        taskDetailsTvCon.setText(taskDetailsBean.getReminder());
        taskCenterTvExc.setText(taskDetailsBean.getCondition());
        // Status "2" shows a disabled grey button, "1" an enabled claim button, and any other
        // value a button to go and do the task. The click listener below reads the same codes.
        if (taskDetailsBean.getStatus().equals("2")) {
            emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
            emailSignInButton.setText("已领取");
            emailSignInButton.setTextColor(Color.parseColor("#FFFFFF"));
            emailSignInButton.setEnabled(false);
        } else if (taskDetailsBean.getStatus().equals("1")) {
            emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orange);
            emailSignInButton.setText("领取");
            emailSignInButton.setTextColor(Color.parseColor("#FFFFFF"));
            emailSignInButton.setEnabled(true);
        } else {
            emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel);
            emailSignInButton.setText("立即去做任务");
            emailSignInButton.setTextColor(Color.parseColor("#D24100"));
            emailSignInButton.setEnabled(true);
        }
        // Replaces the listener ButterKnife attached. The status is read at click time from the
        // bean passed in, and status "2" never gets here because that button is disabled.
        emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskDetailsBean != null) {
                    if (taskDetailsBean.getStatus().equals("1")) {
                        getcompleteTask(taskDetailsBean.getType());
                    } else {
                        // Passes the target and link to the TaskCenterActivity observer under
                        // "goComplete", then closes this screen so navigation continues from
                        // there.
                        ObservableManager.newInstance().notify("TaskCenterActivity", "goComplete", taskDetailsBean.getTarget(), taskDetailsBean.getLink());
                        finish();
                    }
                }
            }
        });

    }

    public void getcompleteTask(String questId) {
        // Returns before building any request when there is no connection.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否连接..");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // uid and token are sent only for a logged-in user. qid is added in every case.
            if (ReaderApplication.user != null) {
                jsonObject.put("uid", ReaderApplication.user.getUserid());
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
            }
            jsonObject.put("qid", questId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_quest_reward", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~,请稍后重试.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    int code = jsonObject1.getInt("code");
                    String msg = Validator.getMsg(jsonObject1);
                    // On success the details are reloaded so the button shows the claimed state.
                    // On any other code only the server's message is shown.
                    if (code == RemoteAPICode.OK) {
                        ToastUtils.showSingleToast(msg);
                        initData();
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast("请求异常,请稍后重试.");
                }

            }
        });
    }

    @Override
    public void getLoadingInfo(LoadingBean info) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void getTaskDetailsSuc(String json) {
        disPgsLoading();
        // Stored before initContent, so later clicks and onClick use the same bean.
        taskDetailsBean = new Gson().fromJson(json, TaskDetailsBean.class).getData();
        linearLayout.setVisibility(View.VISIBLE);
        emailSignInButton.setVisibility(View.VISIBLE);
        initContent(taskDetailsBean);

        // The records section is shown and filled only for a non-empty list. A null or empty list
        // hides it.
        if (taskDetailsBean.getLogs() == null) {
            taskDetailsJiLu.setVisibility(View.GONE);
        } else if (taskDetailsBean.getLogs().size() > 0) {
            taskDetailsJiLu.setVisibility(View.VISIBLE);
            adapter.boundData(taskDetailsBean.getLogs());
        } else {
            taskDetailsJiLu.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTaskDetailsFul(String errorMsg) {
        disPgsLoading();
        ToastUtils.showSingleToast(errorMsg);
    }

    @Override
    public void Error(String errorMsg) {
        disPgsLoading();
        ToastUtils.showSingleToast(errorMsg);
    }

    @Override
    public void netError(String msg) {
        // Unlike Error, this does not dismiss the loading indicator.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void signSuccess(String sign_day, String gai_number) {
        Resources resources = getResources();
        int i = resources.getColor(R.color.common);
        // 高亮字体颜色.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(i);
        String s = "获取" + gai_number + "张书券";
        SpannableStringBuilder sb = new SpannableStringBuilder(s);
        // The prefix before the number is two characters long, so the number spans offset 2 up to
        // 2 plus its length. For example, gai_number "5" gives the range 2 to 3, and that digit
        // alone is drawn at 60 px in the common color.
        sb.setSpan(new AbsoluteSizeSpan(60), 2, gai_number.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(redSpan, 2, gai_number.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        get_book_coups.setText(sb);
        dialogUtils.showDialog();
    }

    @Override
    public void signFailure(String msg) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key while the dialog is showing reloads the details, just as the dialog button
        // does. Returning false leaves the key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogUtils.isShowing()) {
            updateSignUi();
            dialogUtils.dismissDialog();
        }
        return false;
    }


    private void updateSignUi() {
        initData();
    }


    @Override
    public Object function(Object[] arg) {
        // Expects at least one argument. Only "shardSuc" triggers a reload; any other message is
        // ignored, and null is always returned.
        if (arg[0].equals("shardSuc")) {
            initData();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the key registered in onCreate, so notifications stop reaching the destroyed
        // activity.
        ObservableManager.newInstance().removeObserver("TaskDetailsActivity");
    }
}

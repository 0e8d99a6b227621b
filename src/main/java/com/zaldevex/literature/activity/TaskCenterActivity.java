/*
 * Shows a logged-in user's task center: level progress, daily tasks and activity tasks. Data
 * arrives as JSON from TaskCenterPresenter.getTaskCenter, is parsed into TaskCenterBean in
 * getTaskCenterSuc, and is kept in bean. The header, progress animation, claim-all footer, tab
 * badges and list adapter are all driven from bean. initData reloads it on resume, on
 * pull-to-refresh, after a claim, when the sign dialog closes, and on an "ok" observer message.
 * Tab selection shares tabStartPosition, tabEndPosition, isPlanRead and typeName with the load
 * callbacks, and the presenter is only created once a user exists.
 */
package com.zaldevex.literature.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.TaskCenterAdapter;
import com.zaldevex.literature.adapter.TaskCenterPadgeViewPagerAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.bean.TaskCenterBean;
import com.zaldevex.literature.common.TabIndicator;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IAccountView;
import com.zaldevex.literature.interfaceView.TaskCenterView;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.model.TaskCenterPresenter;
import com.zaldevex.literature.presenter.AccountPresenter;
import com.zaldevex.literature.uiview.NoScrollViewPager;
import com.zaldevex.literature.uiview.SaundProgressBar;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Serves as the view callback for both presenters, as an observer that receives messages through
 * function, as the sign dialog's key listener, and as the item-button listener passed to
 * TaskCenterAdapter.
 */
public class TaskCenterActivity extends BaseAppActivity implements TaskCenterView, Function, IAccountView, DialogInterface.OnKeyListener, RecyclerItemBtClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.taskCenter_viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;
    @BindView(R.id.taskCenter_tv_huati)
    TextView taskCenterTvHuati;
    @BindView(R.id.taskCenter_tv_guize)
    TextView taskCenterTvGuize;
    @BindView(R.id.taskCenter_wenhao)
    ImageView taskCnetrWenHao;
    @BindView(R.id.taskCenter_tv_eveydayLv)
    TextView taskCenterTvEveydayLv;
    @BindView(R.id.taskCenter_tv_des)
    TextView taskCenterTvDes;
    @BindView(R.id.taskCenter_tv_tishi)
    TextView taskCenterTvTishi;
    @BindView(R.id.taskCenter_srl)
    SmartRefreshLayout taskCenterSrl;
    @BindView(R.id.task_title_view)
    View task_title_view;
    @BindView(R.id.rl_probar)
    RelativeLayout reProbar;

    @BindView(R.id.regularprogressbar)
    SaundProgressBar proBar;

    @BindView(R.id.taskCenter_tv_lv_start)
    TextView tvLvStart;
    @BindView(R.id.taskCenter_tv_lv_end)
    TextView tvLvEnd;
    @BindView(R.id.taskCenter_tv_titleName)
    TextView taskCenterTvTitleName;

    @BindView(R.id.taskCenter_rv)
    XCRecyclerView taskCenterRv;
    /**
     * Created with this activity as its listener; boundData(bean, position) rebinds it whenever
     * the tab or the data changes.
     */
    private TaskCenterAdapter taskCenterAdapter;
    private TaskCenterPadgeViewPagerAdapter mPagerAdapter;
    /**
     * Last tab left (set in onTabUnselected); the reading-plan tab uses it to snap back to the tab
     * that was showing.
     */
    private int tabStartPosition = 0;
    /**
     * Last tab selected; reloads reselect it, and onTitleClick treats 2 as the activity-task list.
     */
    private int tabEndPosition = 0;
    /**
     * Latest parsed response; null until the first successful load, and read by the tab listener
     * and onTitleClick.
     */
    private TaskCenterBean bean;

    private TextView tvmessage;
    private TextView tvknow;
    /**
     * Built once in initloadingMsg and reused to show the message returned after a task is
     * claimed.
     */
    private DialogUtils loadingDialog;

    private TextView get_book_coups;
    /**
     * Intent extra; "2" opens the activity tab on the first load, after which it is emptied so
     * later reloads keep the user's tab.
     */
    private String typeName;
    private String count_source;
    private View sign_dialog;
    private DialogUtils dialogUtils;
    /**
     * 一键领取
     */
    private Button allLingquAll;
    /**
     * Created lazily by initData, and only when a user is logged in; every load and claim goes
     * through it.
     */
    private TaskCenterPresenter taskCenterActivity;
    private RelativeLayout footerView;
    private View tasjCenterFooterView;
    private TextView footerTvHint;
    private TextView footerTvMsg;
    /**
     * True when the last load found a claimable activity task; combined with the daily state to
     * pick the badge count.
     */
    private boolean isActivityBage = false;
    @BindView(R.id.taskCenter_tv_over)
    TextView tvOver;
    private AccountPresenter presenter;
    private int nextIntegral;

    /**
     * Analytics event ids indexed by daily task type minus one, so type "1" uses the first entry
     * and "7" the last.
     */
    private String[] array = new String[]{"missioncenter_login_getreward", "missioncenter_reward_getreward",
            "missioncenter_pinglun_getreward", "missioncenter_share_getreward", "missioncenter_order_getreward",
            "missioncenter_sign_getreward", "missioncenter_recharge_getreward"};
    /**
     * Rebuilt on every successful load to animate the level bar.
     */
    private ValueAnimator animator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Registered under the same key that onDestroy removes, so messages stop once the screen
        // is gone.
        ObservableManager.newInstance().registerObserver("TaskCenterActivity", this);
        // Must run before any @BindView field is used; everything below depends on it.
        ButterKnife.bind(this);
        taskCnetrWenHao.setImageResource(R.mipmap.chengzhangdengji_img);
        presenter = new AccountPresenter(this);
        // Has to precede initView, which attaches a click listener to tvknow, a view this call
        // inflates.
        initloadingMsg();
        initProgress();
        initView();

    }

    /**
     * Does nothing without a logged-in user; otherwise the result arrives in getTaskCenterSuc,
     * getTaskCenterFul or Error, and count_source from the intent is sent along.
     */
    private void initData() {
        if (ReaderApplication.user != null) {
            if (taskCenterActivity == null) {
                taskCenterActivity = new TaskCenterPresenter(this);
            }
            taskCenterActivity.getTaskCenter("task",count_source);
        }
    }

    @SuppressLint("WrongConstant")
    private void initProgress() {
        Drawable drawable = getResources().getDrawable(R.mipmap.dengjijifen_bg);
        // Bounds set to the drawable's intrinsic size so the indicator draws at its natural
        // dimensions.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        proBar.setTextColor(Color.parseColor("#FF8A55"));
        proBar.setProgressIndicator(drawable);

        proBar.setTextSize(24);
        proBar.setTextAlign(Paint.Align.CENTER);
        proBar.setVisibility(View.VISIBLE);
    }

    /**
     * Set when the reading-plan tab opens PlanReadActivity, so the resume on return skips one
     * reload.
     */
    private boolean isPlanRead = false;

    private void initloadingMsg() {
        // The dialog is built up front but stays hidden until showLoading; only the message text
        // changes later.
        View loadinginfoDlg = View.inflate(this, R.layout.loadinginfo_dialog, null);
        tvmessage = (TextView) loadinginfoDlg.findViewById(R.id.tv_message);
        tvknow = (TextView) loadinginfoDlg.findViewById(R.id.i_know);
        loadingDialog = new DialogUtils();
        loadingDialog.displayDialog(this, loadinginfoDlg, Gravity.CENTER, true, false);
    }

    private void showLoading() {
        loadingDialog.showDialog();
    }

    private void dismiss() {
        // Guarded so the "know" button does nothing if the dialog is already closed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    private void updateMsg(String msg) {
        // An empty message or a missing view leaves the previous text in place.
        if (!TextUtils.isEmpty(msg) && tvmessage != null) {
            tvmessage.setText(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume except the first after returning from the reading plan; the flag
        // is then reset so later resumes reload again.
        if (!isPlanRead) {
            initData();
        }
        isPlanRead = false;
    }

    private void initView() {
        // Both extras may be absent, leaving typeName and count_source null; getTaskCenterSuc
        // checks typeName with isEmpty.
        typeName = getIntent().getStringExtra("typeName");
        count_source = getIntent().getStringExtra("count_source");

        // The footer holds the claim-all button and the reminder texts; it is not attached here
        // but is added to the list on the first successful load.
        tasjCenterFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_task_center_footer, null);
        footerView = (RelativeLayout) tasjCenterFooterView.findViewById(R.id.taskCenterFooter);
        footerTvHint = (TextView) tasjCenterFooterView.findViewById(R.id.task_center_footer_tv_hint);
        footerTvMsg = (TextView) tasjCenterFooterView.findViewById(R.id.task_center_footer_tv_msg);
        allLingquAll = (Button) tasjCenterFooterView.findViewById(R.id.email_sign_in_button);
        taskCenterRv.setLayoutManager(new LinearLayoutManager(this));
        taskCenterAdapter = new TaskCenterAdapter(this, 0, this);
        taskCenterRv.setAdapter(taskCenterAdapter);

        allLingquAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "missioncenter_getallreward");
                // Type "0" claims every task at once; success runs getcompleteTaskSuc, which
                // reloads.
                taskCenterActivity.getcompleteTask("0");
            }
        });


        // Tab order matters: position 0 is daily, 1 is the reading plan and 2 is activity tasks,
        // and onTitleClick and getTaskCenterSuc rely on 2 being activity.
        tabLayout.addTab(tabLayout.newTab().setText("日常任务"));
        tabLayout.addTab(tabLayout.newTab().setText("阅读计划"));
        tabLayout.addTab(tabLayout.newTab().setText("活动任务"));

        mPagerAdapter = new TaskCenterPadgeViewPagerAdapter(this, getSupportFragmentManager(), tabLayout);

        viewPager.setAdapter(mPagerAdapter);
        // Queued with post so the indicator is set after the tab layout has been laid out rather
        // than inside onCreate.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicator.setIndicator(tabLayout, 20, 20);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence title = tab.getText();
                // Recorded before the title check, so even an untitled tab updates the current
                // position.
                tabEndPosition = tab.getPosition();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                // The reading-plan tab has no list page of its own. TabLayout calls
                // onTabUnselected for the old tab before onTabSelected for the new one. Example
                // from daily: start=0, end=1, then selecting tab 0 gives start=1, end=0, and the
                // daily list rebinds.
                if (title.equals("阅读计划")) {
                    isPlanRead = true;
                    MobclickAgent.onEvent(getApplicationContext(), "missioncenter_readplans");
                    tabLayout.getTabAt(tabStartPosition).select();
                    startActivity(new Intent(getApplicationContext(), PlanReadActivity.class));
                } else {
                    if (title.equals("活动任务")) {
                        MobclickAgent.onEvent(getApplicationContext(), "missioncenter_activitymissio");
                        // bean is null until the first load; any exception in this branch is
                        // printed, and the adapter is still rebound afterwards.
                        try {
                            allLingquAll.setVisibility(View.GONE);
                            // The reminder footer shows only for non-empty text; a null reminder
                            // leaves its visibility as it was.
                            if (bean.getReminder() != null) {
                                if (!TextUtils.isEmpty(bean.getReminder())) {
                                    footerTvHint.setVisibility(View.VISIBLE);
                                    footerTvMsg.setText(bean.getReminder());
                                    footerTvMsg.setVisibility(View.VISIBLE);
                                } else {
                                    footerTvHint.setVisibility(View.GONE);
                                    footerTvMsg.setVisibility(View.GONE);
                                }
                            }
                            // The footer shows only when the response carried an activity task
                            // list.
                            if (bean.getActivitytask() != null) {
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                footerView.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        MobclickAgent.onEvent(getApplicationContext(), "missioncenter_daysmission");
                        // The daily tab brings back the claim-all button and hides the reminder
                        // lines, which only the activity tab uses.
                        allLingquAll.setVisibility(View.VISIBLE);
                        if (bean != null) {
                            if (bean.getDaytask() == null) {
                                footerView.setVisibility(View.GONE);
                            } else {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            footerTvHint.setVisibility(View.GONE);
                            footerTvMsg.setVisibility(View.GONE);
                        }
                    }
                    // The tab position doubles as the adapter's mode: 0 for daily and 2 for
                    // activity.
                    taskCenterAdapter.boundData(bean, tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabStartPosition = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Load-more is off; without a user, initData does nothing, so the spinner is stopped here,
        // and otherwise the load callbacks stop it.
        taskCenterSrl.setEnableLoadMore(false);
        taskCenterSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
                if (ReaderApplication.user == null) {
                    taskCenterSrl.finishRefresh();
                }
            }
        });
        //标题栏随滚动位置切换样式
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only with the app bar fully expanded, so a drag while
                // collapsed scrolls instead of refreshing.
                if (verticalOffset == 0) {
                    taskCenterSrl.setEnabled(true);
                } else {
                    taskCenterSrl.setEnabled(false);
                }
                // Past 120 px of collapse (for example offset -150), the title bar becomes solid
                // with dark text and icons; otherwise it is transparent with white ones.
                if (Math.abs(verticalOffset) > 120) {
                    // getString returns the colour resource as text, which parseColor turns into
                    // an int.
                    rlBack.setBackgroundColor(Color.parseColor(getString(R.color.titleBar)));
                    taskCenterIvBack.setImageResource(R.mipmap.titlebar_back);
                    taskCenterTvBack.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    taskCenterTvGuize.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    taskCenterTvTitleName.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    taskCnetrWenHao.setImageResource(R.mipmap.chengzhangdengji_img_black);
                    task_title_view.setVisibility(View.VISIBLE);
                } else {
                    taskCenterIvBack.setImageResource(R.mipmap.back);
                    taskCenterTvBack.setTextColor(Color.parseColor(getString(R.color.white)));
                    taskCenterTvGuize.setTextColor(Color.parseColor(getString(R.color.white)));
                    taskCenterTvTitleName.setTextColor(Color.parseColor(getString(R.color.white)));
                    taskCnetrWenHao.setImageResource(R.mipmap.chengzhangdengji_img);
                    rlBack.setBackground(null);
                    task_title_view.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Rebuilds every tab's custom view from the pager adapter using the tab index, style and
     * count; this file passes style 0 or 6 and count 2 or 6.
     */
    private void setUpTabBadge(int style, int count) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {//遍历tab

            TabLayout.Tab tab = tabLayout.getTabAt(i);//获得每个tab
            View viewTab = tab.getCustomView();
            // A view can have only one parent, so the old custom view is detached before a new one
            // replaces it.
            if(viewTab!=null) {
                ViewParent viewParent = viewTab.getParent();
                if(viewParent!=null) {
                    ((ViewGroup) viewParent).removeView(viewTab);
                }
            }
            tab.setCustomView(mPagerAdapter.getTabItemView(i,style,count));
        }
        // The new views start unselected, so the current tab's view is marked selected again to
        // keep its highlighted look.
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back, R.id.taskCenter_tv_guize, R.id.taskCenter_tv_huati, R.id.taskCenter_wenhao})
    public void onClick(View v) {
        // Back finishes the screen; the rules text and the question icon both open AdvActivity on
        // the grow-up explanation page.
        switch (v.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.taskCenter_tv_guize:
            case R.id.taskCenter_wenhao:
                MobclickAgent.onEvent(getApplicationContext(), "missioncenter_growrules");
                Intent intent = new Intent();
                intent.putExtra("url", UrlConstant.URL + "/task/growUpExplain");
                intent.setClass(getApplicationContext(), AdvActivity.class);
                startActivity(intent);
                break;
            case R.id.taskCenter_tv_huati:
                MobclickAgent.onEvent(getApplicationContext(), "missioncenter_hottopics");
                startActivity(new Intent(getApplicationContext(), TopicHotActivity.class));
                break;
        }
    }

    @Override
    public void onTitleClick(View view, int position) {
        MobclickAgent.onEvent(this, "missioncenter_getmissionreward");
        //活动任务领取
        if (this.tabEndPosition == 2) {
            taskCenterActivity.getcompleteTask(bean.getActivitytask().get(position).getType());
        } else {
            if (bean != null) {
                // Example: type "3" gives index 2 and logs "missioncenter_pinglun_getreward"; type
                // "8" gives 7, which is not below 7, so no event is logged but the task is still
                // claimed.
                int type = Integer.parseInt(bean.getDaytask().get(position).getType()) - 1;
                if (type < array.length) {
                    MobclickAgent.onEvent(this, array[Integer.parseInt(bean.getDaytask().get(position).getType()) - 1]);
                }
                taskCenterActivity.getcompleteTask(bean.getDaytask().get(position).getType());
            }
        }
    }


    private void initDialog() {
        // A new sign dialog is built for each successful sign; both its button and the back key
        // reload data before closing it.
        dialogUtils = new DialogUtils();
        sign_dialog = View.inflate(this, R.layout.sign_dialogview, null);
        get_book_coups = (TextView) sign_dialog.findViewById(R.id.get_book_coups);
        dialogUtils.displayDialog(this, sign_dialog, Gravity.CENTER, true, false);
        dialogUtils.setKeyBack(this);
        Button email_sign_in_button = (Button) sign_dialog.findViewById(R.id.sign_in_button);
        email_sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload runs before dismissing, so the level and task state reflect the
                // sign-in reward.
                if (dialogUtils.isShowing()) {
                    updateSignUi();
                    dialogUtils.dismissDialog();
                }
            }
        });
    }

    private void updateSignUi() {
        initData();

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The isShowing check means only the first of the key-down and key-up events reloads and
        // dismisses; returning false leaves the key to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogUtils.isShowing()) {
                updateSignUi();
                dialogUtils.dismissDialog();
            }
        }
        return false;
    }

    /**
     * 跳转登录界面
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as in onCreate; another observer registered under that key would be
        // removed too.
        ObservableManager.newInstance().removeObserver("TaskCenterActivity");
    }

    @Override
    public Object function(Object[] msg) {
        // equals is called on msg[0], so the array must hold a non-null first element.
        if (msg[0].equals("ok")) {
            initData();
        } else if (msg[0].equals("goComplete")) {
            MobclickAgent.onEvent(this, "missioncenter_gotodomissions");
            // For the four main sections, closeMainAll runs first, then MainActivity is told which
            // section to show.
            if (msg[1].equals("selected")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            } else if (msg[1].equals("shelf")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "shujia");
            } else if (msg[1].equals("my")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "zhanghu");
            } else if (msg[1].equals("find")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "faxian");
            } else if (msg[1].equals("pay")) {
                // Payment and sign-in both require a user; without one the login screen opens
                // instead.
                if (ReaderApplication.user == null) {
                    goLogin();
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "count_recharge_immediately");
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                    intent.putExtra("source", "pay");
                    intent.setClass(this, AdvActivity.class);
                    startActivity(intent);
                }
            } else if (msg[1].equals("sign")) {
                if (ReaderApplication.user == null) {
                    goLogin();
                } else {
                    // The outcome comes back through signSuccess or signFailure.
                    presenter.userSign(ReaderApplication.user.getUserid() + "");
                }
            } else if (msg[1].equals("link")) {
                Intent intent = new Intent();
                // For "link" the target URL is taken from msg[2].
                intent.putExtra("url", String.valueOf(msg[2]));
                intent.setClass(this, AdvActivity.class);
                startActivity(intent);
            } else if (msg[1].equals("bindPhone")) {
                Intent intent = new Intent();
                intent.setClass(this, PhoneUpdateActivity.class);
                startActivity(intent);
            }

        } else if (msg[0].equals("ActivityTask")) {
            MobclickAgent.onEvent(getApplicationContext(), "missioncenter_missiondetails");
            Intent intent = new Intent();
            // For "ActivityTask" the task type is taken from msg[1] and passed to
            // TaskDetailsActivity.
            intent.putExtra("type", String.valueOf(msg[1]));
            intent.setClass(getApplicationContext(), TaskDetailsActivity.class);
            startActivity(intent);
        } else if (msg[0].equals("shardSuc")) {
        }

        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getTaskCenterSuc(String msg) {
        // Parses the response, updates the level header, attaches the footer once, sets the
        // claim-all state and badges, then selects a tab and binds its list.
        disPgsLoading();
        Gson gson = new Gson();
        TaskCenterBean bean = gson.fromJson(msg, TaskCenterBean.class);
        this.bean = bean;
        // A difference of 0 between the next level and the current level means the top level: the
        // over label replaces the bar. Example: integral 350 and nextintergral 500 give
        // "再获取150积分即可升级".
        int nextLevel = Integer.parseInt(bean.getUserinfo().getNextlevel()) - Integer.parseInt(bean.getUserinfo().getLevel());
        if (nextLevel == 0) {
            tvOver.setVisibility(View.VISIBLE);
            reProbar.setVisibility(View.GONE);
            taskCenterTvDes.setText("当前积分: " + bean.getUserinfo().getIntegral());
        } else {
            tvOver.setVisibility(View.GONE);
            reProbar.setVisibility(View.VISIBLE);
            taskCenterTvDes.setText("当前积分: " + bean.getUserinfo().getIntegral() + ",再获取" + (Integer.parseInt(bean.getUserinfo().getNextintergral()) - Integer.parseInt(bean.getUserinfo().getIntegral())) + "积分即可升级");
        }
        // The bar spans from lastintergral to nextintergral, and its progress is integral minus
        // lastintergral. Example: 300, 500 and 350 give max 200 and progress 50.
        proBar.setMax(Integer.parseInt(bean.getUserinfo().getNextintergral()) - Integer.parseInt(bean.getUserinfo().getLastintergral()));

        tvLvStart.setText("Lv" + bean.getUserinfo().getLevel());
        tvLvEnd.setText("Lv" + bean.getUserinfo().getNextlevel());
        taskCenterTvEveydayLv.setText("Lv" + bean.getUserinfo().getLevel());
        // Starts from the bar's current progress, so a reload animates from the old value, not
        // from zero, linearly over 500 ms.
        animator = ValueAnimator.ofInt(proBar.getProgress(), Integer.parseInt(bean.getUserinfo().getIntegral()) - Integer.parseInt(bean.getUserinfo().getLastintergral())  );

        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        proBar.setLastIntergral(Integer.parseInt(bean.getUserinfo().getLastintergral()));

        // 设置 animator 运行时 监听进度的改变
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                Integer value = (Integer) animation.getAnimatedValue();
                proBar.setProgress(value);
            }
        });

        /*
         *  启动动画
         */
        animator.start();

        taskCenterSrl.finishRefresh();
        // Added only while the list has no footer, so repeated loads don't stack copies.
        if (taskCenterRv.getFooterViewsCount() == 0) {
            taskCenterRv.addFooterView(tasjCenterFooterView);

        }
        if (bean != null) {
            //活动任务是否可领取
            for (int i = 0; i < bean.getActivitytask().size(); i++) {
                if (bean.getActivitytask().get(i).getStatus().equals("1")) {
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orange);
                    allLingquAll.setEnabled(true);
                    break;
                } else {
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
                    allLingquAll.setEnabled(false);
                }
            }

        }
        if (allLingquAll.isEnabled()) {
            isActivityBage = true;
            setUpTabBadge(6, 6);
        } else {
            isActivityBage = false;
            setUpTabBadge(6, 2);
        }
        // An empty activity list forces the no-badge count regardless of the button state carried
        // over.
        if(bean.getActivitytask().size()==0){
            //没有活动任务时警示红点不显示
            isActivityBage = false;
            setUpTabBadge(6, 2);
        }

        // Recomputes the button from daily tasks, overriding the activity result, so the final
        // button state follows the daily list.
        if (bean != null) {
            //日常任务是否可领取
            for (int i = 0; i < bean.getDaytask().size(); i++) {
                if (bean.getDaytask().get(i).getStatus().equals("1")) {
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orange);
                    allLingquAll.setEnabled(true);
                    break;
                } else {
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
                    allLingquAll.setEnabled(false);
                }
            }
        }
        // Style 6 when daily tasks are claimable, else 0; count 6 when activity tasks are
        // claimable, else 2. Example: daily claimable and activity not gives (6, 2).
        if (allLingquAll.isEnabled()) {
            if (isActivityBage) {
                setUpTabBadge(6, 6);
            } else {
                setUpTabBadge(6, 2);
            }
        } else {
            if (isActivityBage) {
                setUpTabBadge(0, 6);
            } else {
                setUpTabBadge(0, 2);
            }
        }
        if (!TextUtils.isEmpty(typeName)) {
            if (typeName.equals("2")) {
                if (!TextUtils.isEmpty(bean.getReminder())) {
                    footerTvHint.setVisibility(View.VISIBLE);
                    footerTvMsg.setVisibility(View.VISIBLE);
                    footerTvMsg.setText(bean.getReminder());
                } else {
                    footerTvHint.setVisibility(View.GONE);
                    footerTvMsg.setVisibility(View.GONE);
                }
                // Selecting a tab that is already selected only triggers the empty
                // onTabReselected, so the list is bound explicitly after each select.
                tabLayout.getTabAt(2).select();
                taskCenterAdapter.boundData(bean, 2);
            } else {
                tabLayout.getTabAt(tabEndPosition).select();
                taskCenterAdapter.boundData(bean, tabEndPosition);
            }
        } else {
            tabLayout.getTabAt(tabEndPosition).select();
            taskCenterAdapter.boundData(bean, tabEndPosition);
        }

        // Cleared so only the first load honours the intent's tab choice.
        typeName = "";


    }

    @Override
    public void getTaskCenterFul(String msg) {
        // Stops the spinner and the progress indicator so a failed load doesn't leave either
        // running.
        taskCenterSrl.finishRefresh();
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getcompleteTaskSuc(String msg) {
        // Reloads first so the list shows the claimed state, then shows the server's message in
        // the loading dialog if one came back.
        initData();
        if (!TextUtils.isEmpty(msg)) {
            showLoading();
            updateMsg(msg);
        }
    }

    @Override
    public void getcompleteTaskFul(String msg) {
        // Also stops a refresh that may still be running before the failure is toasted.
        taskCenterSrl.finishRefresh();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String err) {
        taskCenterSrl.finishRefresh();
        disPgsLoading();
        ToastUtils.showSingleToast(err);
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void signSuccess(String msg, String bookCoups) {
        // Builds "获取N张书券" with N enlarged to 60 px and coloured; "获取" is two characters, so the
        // span runs from index 2 to 2 plus N's length. Example: "5" spans 2 to 3.
        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor(getString(R.color.common)));
        String content = "获取" + bookCoups + "张书券";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new AbsoluteSizeSpan(60), 2, bookCoups.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(color, 2, bookCoups.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // initDialog must run before setText, since it creates get_book_coups.
        initDialog();
        get_book_coups.setText(builder);
        dialogUtils.showDialog();
    }

    /**
     * A failed sign leaves the screen unchanged.
     */
    @Override
    public void signFailure(String msg) {

    }

    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {

    }
}

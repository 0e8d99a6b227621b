/*
 * Shows the signed-in user's weekly reading plan: a header with avatar, reading times, progress
 * toward a target and a message, above a list of reward items. onCreate binds views, reads the
 * "count_source" extra, builds the list header and adapter and prepares a reward dialog. Only when
 * ReaderApplication.user is set does it ask PlanReadPresenter for the plan. The presenter answers
 * through the PlanReadView callbacks, and a successful answer fills the header and adapter and is
 * kept in bean. Tapping an item logs an analytics event and sends that item's reward type to
 * getReadPlanLog; a non-empty success message shows the dialog and requests the plan again.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.PlanReadAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.PlanReadView;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.model.PlanReadPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TimeUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

/**
 * 计划阅读页
 */
public class PlanReadActivity extends BaseAppActivity implements PlanReadView, DialogInterface.OnKeyListener, RecyclerItemBtClickListener {


    @BindView(R.id.taskCenter_iv_back)
    ImageView ivBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView tvBack;
    @BindView(R.id.plan_read_content)
    RelativeLayout planReadContent;
    @BindView(R.id.planRad_ll)
    LinearLayout planReadLl;
    @BindView(R.id.planRead_rv)
    XCRecyclerView planReadRv;
    private View inflate;
    private CircleImageView userCircleIv;
    private TextView planReadTvTimelength;
    private TextView planReadTvReadtime;
    private TextView planReadTvReadtarget;
    private TextView planReadTvMsg;
    private ProgressBar planReadPb;
    private PlanReadPresenter planReadPresenter;
    private PlanReadBean.DataBean bean;
    private PlanReadAdapter planReadAdapter;
    private TextView dialogContent;
    private TextView dialogTitle;
    private Button dualogBt;
    private DialogUtils dialogUtils;
    /**
     * Passed unchanged to every getPlanRead call.
     */
    private String count_source;
    //数据统计id
    private String array[] = {"missioncenter_readplan_10min", "missioncenter_readplan_30min", "missioncenter_readplan_90min", "missioncenter_readplan_180min", "0missioncenter_readplan_360min", "missioncenter_readplan_666min", "missioncenter_readplan_baoxiang"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_read);
        // ButterKnife.bind must follow setContentView so the annotated views exist. initView uses
        // planReadRv, so it must come after binding.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        count_source = intent.getStringExtra("count_source");
        initView();
        initDialog();
        initData();

    }

    /**
     * Each call makes a new presenter for this view before requesting. getReadPlanLogSuc calls it
     * again to reload the plan. With no logged-in user nothing is requested, no callback fires and
     * bean stays null.
     */
    private void initData() {
        planReadPresenter = new PlanReadPresenter(this);
        if (ReaderApplication.user != null) {
            //登录了才请求
            planReadPresenter.getPlanRead(count_source);
        }
    }

    private void initDialog() {
        dialogUtils = new DialogUtils();
        View view = getLayoutInflater().inflate(R.layout.sign_dialogview, null);
        // The dialog is built once here and shown later by getReadPlanLogSuc. Its title is fixed;
        // only its content text changes for each reward.
        dialogUtils.displayDialog(this, view, Gravity.CENTER, true, false);
        // Passes this activity, whose onKey is defined below, to the dialog helper.
        dialogUtils.setKeyBack(this);
        dualogBt = (Button) view.findViewById(R.id.sign_in_button);
        dialogTitle = (TextView) view.findViewById(R.id.tv1);
        dialogTitle.setText("恭喜您成功");
        dialogContent = (TextView) view.findViewById(R.id.get_book_coups);
        //确定
        dualogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only dismisses the dialog; the reload was already started by
                // getReadPlanLogSuc.
                dialogUtils.dismissDialog();
            }
        });
    }

    private void initView() {
        // The header is inflated with no parent and added to the list as a header row rather than
        // placed in the activity layout.
        inflate = getLayoutInflater().inflate(R.layout.activity_plan_read_head, null);
        userCircleIv = (CircleImageView) inflate.findViewById(R.id.user_circle_iv);
        planReadTvTimelength = (TextView) inflate.findViewById(R.id.planRead_tv_timelength);
        planReadTvReadtime = (TextView) inflate.findViewById(R.id.planRead_tv_readtime);
        planReadTvReadtarget = (TextView) inflate.findViewById(R.id.plan_read_tv_readtarget);
        planReadTvMsg = (TextView) inflate.findViewById(R.id.planRead_tv_msg);
        planReadPb = (ProgressBar) inflate.findViewById(R.id.planRead_pb);
        planReadRv.setLayoutManager(new LinearLayoutManager(this));
        // The check keeps the header from being added twice if initView runs again on the same
        // list.
        if (planReadRv.getHeaderViewsCount() == 0) {
            planReadRv.addHeaderView(inflate);
        }
        // The activity is passed twice: as the context and as the item click listener whose
        // onTitleClick handles reward taps.
        planReadAdapter = new PlanReadAdapter(this, this);
        planReadRv.setAdapter(planReadAdapter);
    }

    @SuppressLint("WrongConstant")
    private void setHeaderData(PlanReadBean.DataBean dataBean) {
        // A blank logo URL leaves the avatar view as it is. Otherwise Picasso shows zw_icon while
        // loading and on error, and on error the URL is passed again to
        // PicassoUtil.loadErrorReload.
        if (!StringUtils.isBlank(ReaderApplication.user.getLogo())) {
            Picasso.with(getApplicationContext()).load(ReaderApplication.user.getLogo()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(userCircleIv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    PicassoUtil.loadErrorReload(getApplicationContext(), userCircleIv, ReaderApplication.user.getLogo(), 4);
                }
            });
        }
        planReadTvTimelength.setText(TimeUtil.getRemindStr(dataBean.getWeekreadtime()));
        planReadTvReadtime.setText(TimeUtil.getRemindStr(dataBean.getReadtime()));
        // Both strings must hold whole numbers or parseInt throws. The bar's max is the target and
        // its progress is the week's time; for weekreadtime "45" and readtarget "120" the bar
        // stands at 45 of 120.
        planReadPb.setMax(Integer.parseInt(dataBean.getReadtarget()));
        planReadPb.setProgress(Integer.parseInt(dataBean.getWeekreadtime()));
        ForegroundColorSpan coloSpn = new ForegroundColorSpan(getResources().getColor(R.color.common));
        // With those values the text is "45/120", and the span covers indices 0 to 2, so only "45"
        // gets the common color.
        SpannableStringBuilder builder = new SpannableStringBuilder(dataBean.getWeekreadtime() + "/" + dataBean.getReadtarget());
        builder.setSpan(coloSpn, 0, dataBean.getWeekreadtime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        planReadTvReadtarget.setText(builder);
        if (!TextUtils.isEmpty(dataBean.getMsg())) {
            planReadTvMsg.setVisibility(View.VISIBLE);
            planReadTvMsg.setText(dataBean.getMsg());
        } else {
            // INVISIBLE rather than GONE keeps the message's space in the header when there is no
            // message.
            planReadTvMsg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back, R.id.planRad_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                // Both back controls share this case and close the activity.
                finish();
                break;
            case R.id.planRad_ll:
                //数据统计
                MobclickAgent.onEvent(getApplicationContext(), "missioncenter_readplans_toseerules");
                Intent intent = new Intent();
                // The rules page URL is built from UrlConstant.URL and opened in AdvActivity
                // through the "url" extra.
                intent.putExtra("url", UrlConstant.URL + "/task/readPlanExplain");
                intent.setClass(getApplicationContext(), AdvActivity.class);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getPlanReadSuc(PlanReadBean.DataBean dataBean) {
        // Kept so onTitleClick can look up reward types by position. The content area is made
        // visible here, once data has arrived.
        bean = dataBean;
        planReadContent.setVisibility(View.VISIBLE);
        setHeaderData(bean);
        planReadAdapter.boundData(bean);
        disPgsLoading();
    }

    @Override
    public void getPlanReadFul(String msg) {
        // On failure the message appears as a toast and the content area's visibility is left
        // unchanged.
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
    }

    @Override
    public void getReadPlanLogSuc(String msg) {
        // An empty message shows nothing and skips the reload.
        if (!TextUtils.isEmpty(msg)) {
            // The content reads "获得" followed by the returned text. initData then reloads the plan
            // so the header and list are filled again from the new response.
            dialogContent.setText("获得" + msg);
            dialogUtils.showDialog();
            initData();
        }
    }

    @Override
    public void getReadPlanLogFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onTitleClick(View view, int position) {
        //数据统计
        MobclickAgent.onEvent(PlanReadActivity.this, array[position]);
        planReadPresenter.getReadPlanLog(bean.getRewardlist().get(position).getType());
    }

    @Override
    public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
        // Returning true consumes the key. Only the back key returns false, so it goes on to the
        // dialog's normal handling while every other key is swallowed.
        boolean stop = true;
        if (KeyEvent.KEYCODE_BACK == arg1) {
            stop = false;
        }
        return stop;
    }
}

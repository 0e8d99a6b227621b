/*
 * Shows the current user's sign-in record for this month. onCreate sends the user id to
 * SignPresenter. When getSignDetail receives a result, initview binds the views and fills in the
 * name, coupon count, day total and calendar. It also loads the recommendation banner and installs
 * a scroll listener that toggles a compact title bar. Every click listener is set in initview, so
 * onClick can only run after a result has arrived, and it reads the recommendation from the stored
 * signInfoBean. Failures are only shown as toasts.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.MonthSignData;
import com.zaldevex.literature.bean.SignInfoBean;
import com.zaldevex.literature.interfaceView.ISignDetailView;
import com.zaldevex.literature.listeners.ScrollViewListener;
import com.zaldevex.literature.presenter.SignPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.ObservableScrollView;
import com.zaldevex.literature.uiview.SignCalendars;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("WrongConstant")
public class SignActivity extends BaseAppActivity implements ISignDetailView, View.OnClickListener {

    private ImageView bottomImg;
    private TextView sign_days, date_tv,book_coupons,user_name;
    private SignCalendars calendar;
    private SignPresenter signPresenter;
    private ObservableScrollView scrollView;
    private CircleImageView user_photo;
    private RelativeLayout bottomRl;
    /**
     * Last result handed to getSignDetail; stays null until one arrives, and onClick reads the
     * recommendation from it.
     */
    private SignInfoBean signInfoBean;
    private ImageView bottomImgClose;
    /**
     * rl_back and rlBack (bound to rl_back1) are two separate back buttons; both just finish the
     * activity.
     */
    private RelativeLayout rl_back;
    private RelativeLayout rlBack;
    private View sign_titlebar_view;
    private RelativeLayout titleLayout1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        signPresenter = new SignPresenter(this);
        setContentView(R.layout.activity_sign);
        // Nothing is bound yet at this point; the views are looked up only when getSignDetail
        // passes a result to initview.
        signPresenter.getSignInfo(ReaderApplication.user.getUserid() + "");
    }

    /**
     * Runs once per getSignDetail call; a second result binds and overwrites every view again from
     * the new bean.
     */
    private void initview(final SignInfoBean signInfoBean) {
        rlBack = findViewById(R.id.rl_back1);
        rlBack.setOnClickListener(this);
        sign_titlebar_view = findViewById(R.id.sign_titlebar_view);
        titleLayout1 = findViewById(R.id.title_layout1);
        bottomRl = findViewById(R.id.sign_bottom_rl);
        scrollView = findViewById(R.id.scrollView);
        bottomImg = findViewById(R.id.sign_bottom_img);
        bottomImg.setOnClickListener(this);
        bottomImgClose = findViewById(R.id.sign_bottom_img_close);
        bottomImgClose.setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        user_photo = findViewById(R.id.user_photo);
        user_name= findViewById(R.id.user_name);
        if (ReaderApplication.user!=null){
            user_name.setText(ReaderApplication.user.getUsername());
        }
        // The recommendation panel starts hidden; the close button in onClick hides it the same
        // way.
        bottomRl.setVisibility(View.GONE);
        book_coupons = findViewById(R.id.book_coupons);
        book_coupons.setText("可用书券: " + ReaderApplication.user.getRemain2()+"张");
        calendar = findViewById(R.id.calender);
        date_tv = findViewById(R.id.date_tv);
        sign_days = findViewById(R.id.sign_days);
        // The day total is the number of entries in getDates(). The six-character prefix puts the
        // number at index 6. endIndex is the digit count, so for 12 days the span runs from 6 to 8
        // exclusive and colours just the two digits.
        String str = "您已累计签到" + signInfoBean.getData().getDates().size() + "天";
        int startIndex = 6;
        int endIndex = ("" + signInfoBean.getData().getDates().size()).length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(colorSpan, startIndex, startIndex + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sign_days.setText(spannableStringBuilder);
        Calendar c = Calendar.getInstance();
        String year = c.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so one is added for display; the raw zero-based value
        // is kept below for building Date objects.
        String month = (c.get(Calendar.MONTH) + 1) + "";
        date_tv.setText(year + "年" + month + "月");
        ArrayList<MonthSignData> monthSignList = new ArrayList<>();

        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        MonthSignData monthSignData = new MonthSignData();
        monthSignData.setYear(currentYear);
        monthSignData.setMonth(currentMonth);
        ArrayList<java.util.Date> signDates = new ArrayList<>();
        // Each entry of getDates() is parsed as a day number in the current month and year.
        // java.util.Date counts years from 1900 and months from zero, hence currentYear - 1900 and
        // the raw month. A non-numeric entry throws NumberFormatException.
        for (int i = 0; i <signInfoBean.getData().getDates().size(); i++){
            signDates.add(new java.util.Date(currentYear - 1900,currentMonth,  Integer.parseInt((String) signInfoBean.getData().getDates().get(i))));
        }
        monthSignData.setSignDates(signDates);
        monthSignList.add(monthSignData);
        // Today is built the same way as the sign dates, at midnight, so both use the same form.
        java.util.Date currentDate = new java.util.Date(currentYear - 1900, currentMonth, currentDay);
        calendar.setToday(currentDate);
        calendar.setSignDatas(monthSignList);

        scrollView.setVisibility(View.VISIBLE);
       // The same image serves as placeholder and error image. The load is skipped when there is
       // no recommendation or no cover URL.
       if (signInfoBean.getData().getRecommend()!=null && signInfoBean.getData().getRecommend().getCoverimg()!=null)
        Picasso.with(this).load(signInfoBean.getData().getRecommend().getCoverimg()).placeholder(R.mipmap.smallbanner_bj).error(R.mipmap.smallbanner_bj).into(bottomImg, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // On failure the same cover URL is handed to PicassoUtil.loadErrorReload together
                // with the target view.
                PicassoUtil.loadErrorReload(SignActivity.this, bottomImg, signInfoBean.getData().getRecommend().getCoverimg(), 4);
            }
        });
        // The avatar falls back to the default avatar resource.
        PicassoUtil.setPiscassoLoadImage(this, ReaderApplication.user.getLogo(), R.mipmap.icon_default_avatar, user_photo);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                // The compact title bar shows once the scroll passes 200 and hides below 200; at
                // exactly 200 neither branch runs, so the bar keeps its current state.
                if(y>200){
                    //top bar自己控件
                    titleLayout1.setVisibility(View.VISIBLE);
                    sign_titlebar_view.setVisibility(View.VISIBLE);
                }
                if(y<200){
                    titleLayout1.setVisibility(View.GONE);
                    sign_titlebar_view.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getSignDetail(SignInfoBean detailBean) {
        // Stored before initview so onClick can read the recommendation later.
        signInfoBean = detailBean;
        initview(signInfoBean);
    }

    @Override
    public void getSignFailure(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sign_bottom_img:
                // Without a recommendation the tap does nothing. An article id of "0" marks a
                // plain link, opened in AdvActivity with its URL and title. Any other id is passed
                // to goDetilsBookAll.
                if (signInfoBean.getData().getRecommend()!=null){
                    Intent intent = new Intent();
                    if (signInfoBean.getData().getRecommend().getArticleid().equals("0")){
                        intent.putExtra("url",signInfoBean.getData().getRecommend().getLink());
                        intent.putExtra("title",signInfoBean.getData().getRecommend().getTitle());
                        intent.setClass(this,AdvActivity.class);
                        startActivity(intent);
                    }else {
                        goDetilsBookAll(signInfoBean.getData().getRecommend().getArticleid());
                    }
                }
                break;
            case R.id.sign_bottom_img_close:
                bottomRl.setVisibility(View.GONE);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_back1:
                finish();
                break;
        }
    }
}

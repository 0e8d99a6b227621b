/*
 * Shows the monthly and yearly membership screen: a two-page ViewPager with a month fragment and a
 * year fragment, a banner image and a pay button. On creation it asks PackYearPresenter for the
 * banner and, for a logged-in user only, asks BalancePresenter for the account balance. The two
 * implemented view interfaces supply the callbacks that receive those results, such as
 * getCenterBanner and getRemainder. A tab can change by swiping, handled in onPageSelected, or by
 * tapping a radio button, handled in onClick. Both paths update the header texts and the button
 * from the last stored balance, and both set the isMonth flag that decides which payment source
 * the button sends.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.IABProduct;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.fragment.MonthLyFragment;
import com.zaldevex.literature.fragment.YearLyFragment;
import com.zaldevex.literature.interfaceView.MyBalanceView;
import com.zaldevex.literature.interfaceView.PackYearPresenterView;
import com.zaldevex.literature.presenter.BalancePresenter;
import com.zaldevex.literature.presenter.PackYearPresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TimeUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements both view interfaces so that each presenter, built with this activity, can hand its
 * results back to the same screen.
 */
public class MonthlyActivity extends BaseAppActivity implements PackYearPresenterView, MyBalanceView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.monthly_month)
    RadioButton month;
    @BindView(R.id.monthly_year)
    RadioButton year;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.vp_monthly)
    ViewPager vpMonthly;
    @BindView(R.id.monthly_banner)
    ImageView monthlyBanner;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.iv_monthly)
    ImageView ivMonthly;
    @BindView(R.id.tv_month_content)
    TextView tvMonthContent;
    @BindView(R.id.tv_monthly_msg)
    TextView tvMonthlyMsg;
    @BindView(R.id.bt_Away_money)
    Button btAwayMoney;
    /**
     * Pages in pager order: index 0 is the month fragment and index 1 is the year fragment. The
     * switch statements below rely on that order.
     */
    private ArrayList<Fragment> fragmentList;
    private MonthLyFragment monthFragment;
    private YearLyFragment yearFragment;

    private PackYearPresenter packYearPresenter;
    private BalancePresenter balancePresenter;

    /**
     * True while the month tab is selected. It starts true to match page 0, and only the pay
     * button reads it, to pick the payment source.
     */
    private boolean isMonth = true;
    /**
     * Extra from the starting intent, null when the intent lacks it. It is passed unchanged to the
     * banner request and to both fragments.
     */
    private String count_soucre;

    @BindView(R.id.tv_montly_time)
    TextView tvMontlyTime;
    /**
     * Last balance given to getRemainder. It is null until then and stays null for a guest; in
     * that case tab switches leave the button text and the expiry line as they were.
     */
    private Balance balance;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly);
        // Binding must come before getData and initView, which touch the bound views. The extra is
        // read before both because both pass it on.
        ButterKnife.bind(this);

        count_soucre = getIntent().getStringExtra("count_soucre");
        disPgsLoading();
        getData();
        initView();
    }

    /**
     * Creates each presenter only once, then requests the banner with the fixed argument 1 and the
     * source extra. The balance is requested only when a user is logged in, with the numeric user
     * id turned into a string.
     */
    private void getData() {
        if (packYearPresenter == null) {
            packYearPresenter = new PackYearPresenter(this);
        }
        packYearPresenter.requestBanner(1, count_soucre);

        if (balancePresenter == null) {
            balancePresenter = new BalancePresenter(this);
        }
        if (ReaderApplication.user != null) {
            balancePresenter.getMyreminder(ReaderApplication.user.getUserid() + "");
        }
    }


    private void initView() {
        // ViewPager treats any limit below 1 as 1, so with two pages both fragments stay created
        // once the pager has laid out.
        vpMonthly.setOffscreenPageLimit(0);
        // Swiping lands here. This switch is the only place that sets the radio checks and the
        // indicator images img1 and img2.
        vpMonthly.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        isMonth = true;
                        month.setTextColor(Color.parseColor("#D24100"));
                        year.setTextColor(Color.parseColor("#333333"));
                        tvMonth.setText("包月专区");
                        tvMonthlyMsg.setText("8本精彩的小说");
                        ivMonthly.setImageResource(R.mipmap.monly_baoyue);
                        tvMonthContent.setVisibility(View.VISIBLE);
                        if (balance != null) {
                            // Any value other than "0" counts as an active membership: the button
                            // shows the renewal label, and the expiry line shows the prefix
                            // followed by the time converted by TimeUtil. A value of "0" shows the
                            // open-now label and sets the line to GONE, so it takes no space.
                            if (!balance.getMonth_vip_time().equals("0")) {
                                btAwayMoney.setText("续费");
                                tvMontlyTime.setVisibility(View.VISIBLE);
                                tvMontlyTime.setText("到期时间" + TimeUtil.serverToClientTime(balance.getMonth_vip_time()));
                            } else {
                                btAwayMoney.setText("立即开通");
                                tvMontlyTime.setVisibility(View.GONE);
                            }
                        }
                        month.setChecked(true);
                        year.setChecked(false);
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.INVISIBLE);
                        // This page is already current here, so ViewPager returns early and does
                        // not fire onPageSelected again; the call cannot recurse.
                        vpMonthly.setCurrentItem(0);
                        break;

                    case 1:
                        isMonth = false;
                        year.setTextColor(Color.parseColor("#D24100"));
                        month.setTextColor(Color.parseColor("#333333"));
                        tvMonth.setText("包年专区");
                        tvMonthlyMsg.setText("很经典很精彩的小说");
                        ivMonthly.setImageResource(R.mipmap.monly_baonian);
                        // INVISIBLE rather than GONE keeps the layout space, so the views around
                        // it do not shift between tabs.
                        tvMonthContent.setVisibility(View.INVISIBLE);
                        if (balance != null) {
                            if (!balance.getYear_vip_time().equals("0")) {
                                btAwayMoney.setText("续费");
                                tvMontlyTime.setVisibility(View.VISIBLE);
                                tvMontlyTime.setText("到期时间" + TimeUtil.serverToClientTime(balance.getYear_vip_time()));
                            } else {
                                btAwayMoney.setText("立即开通");
                                tvMontlyTime.setVisibility(View.GONE);
                            }
                        }

                        month.setChecked(false);
                        year.setChecked(true);
                        img1.setVisibility(View.INVISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        vpMonthly.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The list is built only once, and the null checks keep the same fragment instances if
        // initView runs again.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            if (monthFragment == null) {
                monthFragment = new MonthLyFragment(count_soucre);
            }
            if (yearFragment == null) {
                yearFragment = new YearLyFragment(count_soucre);
            }
            fragmentList.add(monthFragment);
            fragmentList.add(yearFragment);
        }
        BookRollPagerAdapter pagerAdapter = new BookRollPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpMonthly.setAdapter(pagerAdapter);
    }

    /**
     * Handles the back row, both radio buttons and the pay button, as wired by the binding class.
     * Each radio case switches the page first. If the page actually changes, onPageSelected runs
     * at once and repeats these updates, adding the radio checks and indicator images. If that
     * page is already showing, only the updates below run.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.rl_back, R.id.monthly_month, R.id.monthly_year, R.id.bt_Away_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.monthly_month:
                isMonth = true;
                vpMonthly.setCurrentItem(0);
                tvMonth.setText("包月专区");
                tvMonthlyMsg.setText("8本精彩的小说");
                ivMonthly.setImageResource(R.mipmap.monly_baoyue);
                tvMonthContent.setVisibility(View.VISIBLE);
                if (balance != null) {
                    if (!balance.getMonth_vip_time().equals("0")) {
                        btAwayMoney.setText("续费");
                        tvMontlyTime.setVisibility(View.VISIBLE);
                        tvMontlyTime.setText("到期时间" + TimeUtil.serverToClientTime(balance.getMonth_vip_time()));
                    } else {
                        btAwayMoney.setText("立即开通");
                        tvMontlyTime.setVisibility(View.GONE);
                    }
                }
                month.setTextColor(Color.parseColor("#D24100"));
                year.setTextColor(Color.parseColor("#333333"));
                break;

            case R.id.monthly_year:
                isMonth = false;
                vpMonthly.setCurrentItem(1);
                tvMonth.setText("包年专区");
                tvMonthlyMsg.setText("很经典很精彩的小说");
                ivMonthly.setImageResource(R.mipmap.monly_baonian);
                tvMonthContent.setVisibility(View.INVISIBLE);
                if (balance != null) {
                    if (!balance.getYear_vip_time().equals("0")) {
                        btAwayMoney.setText("续费");
                        tvMontlyTime.setVisibility(View.VISIBLE);
                        tvMontlyTime.setText("到期时间" + TimeUtil.serverToClientTime(balance.getYear_vip_time()));
                    } else {
                        btAwayMoney.setText("立即开通");
                        tvMontlyTime.setVisibility(View.GONE);
                    }
                }
                year.setTextColor(Color.parseColor("#D24100"));
                month.setTextColor(Color.parseColor("#333333"));
                break;

            case R.id.bt_Away_money:
                // A guest is sent to LoginActivity. A logged-in user opens AdvActivity on the same
                // payment page URL and title, with the source extra "monthpay" or "yearpay" chosen
                // by isMonth.
                if (ReaderApplication.user != null) {
                    if (isMonth) {
                        Intent intent = new Intent();
                        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent.putExtra("source", "monthpay");
                        intent.putExtra("title", "充值");
                        intent.setClass(MonthlyActivity.this, AdvActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent.putExtra("source", "yearpay");
                        intent.putExtra("title", "充值");
                        intent.setClass(MonthlyActivity.this, AdvActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MonthlyActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Stores the balance for later tab switches, then fills the button and expiry line from the
     * monthly time only, whichever tab is showing. The yearly state appears once the year tab is
     * selected. Example: a monthly time of "0" gives the open-now label and hides the expiry line.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getRemainder(Balance balance) {
        this.balance = balance;
        if (balance != null) {
            if (!balance.getMonth_vip_time().equals("0")) {
                btAwayMoney.setText("续费");
                tvMontlyTime.setVisibility(View.VISIBLE);
                tvMontlyTime.setText("到期时间" + TimeUtil.serverToClientTime(balance.getMonth_vip_time()));
            } else {
                btAwayMoney.setText("立即开通");
                tvMontlyTime.setVisibility(View.GONE);
            }
        }

    }

    /**
     * netError, getFailure and noData each show the message as a single toast.
     */
    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void noData(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Loads the cover only when it is not blank, showing header_baoyue while loading and when
     * loading fails. On error it also passes the view, the URL and 4 to
     * PicassoUtil.loadErrorReload. The click listener is set even when the cover is blank, so
     * tapping the banner always opens AdvActivity with the banner's link as the url extra.
     */
    @Override
    public void getCenterBanner(final BannerLink bannerLink) {
        if (!StringUtils.isBlank(bannerLink.getCoverimg())) {
            Picasso.with(this).load(bannerLink.getCoverimg())
                    .placeholder(R.mipmap.header_baoyue).error(R.mipmap.header_baoyue).into(
                    monthlyBanner, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            PicassoUtil.loadErrorReload(MonthlyActivity.this, monthlyBanner,
                                    bannerLink.getCoverimg(), 4);
                        }
                    });
        }
        monthlyBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("url", bannerLink.getLink());
                intent.setClass(MonthlyActivity.this, AdvActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void launchPurchaseFlow() {

    }

    @Override
    public void showIABProducts(List<IABProduct> products) {

    }

    @Override
    public void consume() {

    }

    @Override
    public void payResultNotifier(int responseCode, String basedSign) {

    }

    @Override
    public void remedy() {

    }

    @Override
    public void getPackYearPage(List<Book> result, int totalPage) {

    }

    @Override
    public void getPackYearMonth(List<Book> result, int totalPage) {

    }
}

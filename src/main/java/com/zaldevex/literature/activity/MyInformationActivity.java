/*
 * Hosts the user's messages: a two-tab TabLayout over a ViewPager that holds a reply-comment
 * fragment and a system-notice fragment, with tab selection and page changes kept in step. Opening
 * the second tab reloads the system notices and redraws the tab badges. The activity registers
 * with ObservableManager under the key "MyInformationActivity" in onCreate and removes that key in
 * onDestroy. In between, function receives messages whose first element picks an action: either a
 * badge count for the tabs or navigation to another screen.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.InformationPagerAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.TabIndicator;
import com.zaldevex.literature.fragment.ReplyCommentFragment;
import com.zaldevex.literature.fragment.SysInformFragment;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;

import java.util.ArrayList;

/**
 * 我的消息
 */

public class MyInformationActivity extends BaseAppActivity implements Function {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.myInformation_vp)
    ViewPager myInformationVp;
    private ReplyCommentFragment replyCommentFragment;
    private SysInformFragment sysInformFragment;
    private ArrayList<Fragment> fragmentList;
    private InformationPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        disPgsLoading();
        // Registered under its class name; other code reaches this activity by notifying that key,
        // and onDestroy removes the same key.
        ObservableManager.newInstance().registerObserver("MyInformationActivity", this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tablayout.addTab(tablayout.newTab().setText("评论回复"));
        tablayout.addTab(tablayout.newTab().setText("系统通知"));
        // Deferred through post so the indicator is adjusted after the tabs have been laid out.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicator.setIndicator(tablayout, 40, 40);
            }
        });
        // The list order fixes the page positions: 0 is reply comments and 1 is system notices.
        if (fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
            if (replyCommentFragment == null)
                replyCommentFragment = new ReplyCommentFragment();
            if (sysInformFragment == null)
                sysInformFragment = new SysInformFragment();
            fragmentList.add(replyCommentFragment);
            fragmentList.add(sysInformFragment);
        }
        pagerAdapter = new InformationPagerAdapter(this, getSupportFragmentManager(), fragmentList, tablayout);
        myInformationVp.setAdapter(pagerAdapter);

        myInformationVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the system-notice page. Opening it reloads the notices and redraws
                // the tabs with an empty badge value.
                if (position == 1) {
                    sysInformFragment.initData();
                    setUpTabBadge("");
                }
                // Selecting the matching tab keeps the tab strip in step when the page is changed
                // by swiping.
                tablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    sysInformFragment.initData();
                    setUpTabBadge("");
                }
                // Moving the pager keeps the page in step when a tab is tapped.
                myInformationVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setUpTabBadge(String num) {
        // The adapter rebuilds each tab's custom view with the given count.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            //循环标签来取得TabLayout.Tab对象
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            //取出旧的自定义视图并从父布局移除
            View customView = tabAt.getCustomView();
            // The old custom view is detached from its parent first, because a view cannot be
            // attached to two parents.
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null)
                    ((ViewGroup) parent).removeView(customView);
            }
            tabAt.setCustomView(pagerAdapter.getTabItemView(i, num));
        }
        // The rebuilt views start unselected, so the current tab's view is marked selected again
        // to keep its selected look.
        tablayout.getTabAt(tablayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("MyInformationActivity");

    }

    @Override
    public Object function(Object[] objects) {
        // objects[0] is a string key that names the action, and objects[1], when used, carries its
        // argument. An unmatched key does nothing, and the method always returns null.
        if (objects[0].equals("SysInformFragment")) {
            // The count sent by SysInformFragment is drawn as the tab badge.
            setUpTabBadge(String.valueOf(objects[1]));
        }else if (objects[0].equals("shelf")) {
            // "shelf" and "bestselect" both call closeMainAll with MainActivity and then notify
            // the observer registered as MainActivity; they differ only in the message they send.
            ReaderApplication.closeMainAll(MainActivity.class);
            ObservableManager.newInstance().notify("MainActivity","shujia");
        }else if (objects[0].equals("bestselect")) {
            ReaderApplication.closeMainAll(MainActivity.class);
            ObservableManager.newInstance().notify("MainActivity","shucheng");
        }else if (objects[0].equals("readplan")){
            Intent intent = new Intent();
            intent.setClass(this,PlanReadActivity.class);
            startActivity(intent);
        }else if (objects[0].equals("detail")){
            // objects[1] is converted to a string and passed to goDetilsBookAll.
            goDetilsBookAll(String.valueOf(objects[1]));
        }else if (objects[0].equals("task")){
            Intent intent = new Intent();
            intent.setClass(this,TaskCenterActivity.class);
            startActivity(intent);
        }
        return null;
    }
}

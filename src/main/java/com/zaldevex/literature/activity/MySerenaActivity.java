/*
 * Shows a two-tab screen whose title and "count_source" value come from the launching intent and
 * are handed to two fragments. initView builds the tabs and a ViewPager backed by
 * BookRollPagerAdapter, then links them both ways: a page change selects the matching tab and a
 * tab tap moves the pager. Because of that link, tab index and fragment list index must stay in
 * the same order. The back area reaches onClick through the binding class and closes the screen.
 * setIndicator restyles the tab children by reading the TabLayout's private "mTabStrip" field
 * through reflection.
 */
package com.zaldevex.literature.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.TabIndicator;
import com.zaldevex.literature.fragment.MySerenaGainFragment;
import com.zaldevex.literature.fragment.MySerenaSendFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MySerenaActivity extends BaseAppActivity {
    /**
     * Raw intent extra, passed unchanged to both fragments; it is null if the launcher did not
     * supply it.
     */
    private String count_source;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.mySerena_vp)
    ViewPager viewPager;
    @BindView(R.id.title_name)
    TextView title;

    //定义Fragment集合和对应的Fragment
    private MySerenaSendFragment mySerenaSendFragment;
    private MySerenaGainFragment mySerenaGainFragment;
    /**
     * Pages in tab order: index 0 is the gain fragment and index 1 the send fragment.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_serena);
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        disPgsLoading();
        initView();
    }

    private void initView() {

        String s=getIntent().getStringExtra("titleName");
        count_source=getIntent().getStringExtra("count_source");
        title.setText(s);

        // Posting defers the indicator change to a later UI-thread message after onCreate returns,
        // so the two tabs added just below already exist when their children are restyled.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicator.setIndicator(tablayout, 40, 40);
            }
        });
        // Tab 0 is the received-records tab and tab 1 the sent-records tab, the same order as
        // fragmentList.
        tablayout.addTab(tablayout.newTab().setText("获取记录"));
        tablayout.addTab(tablayout.newTab().setText("送出记录"));
        //同时启动的时候加载的页面个数
        viewPager.setOffscreenPageLimit(0);
        //滑动ViewPager，同时TabLayout改变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                tablayout.getTabAt(position).select();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The null checks let initView run again without recreating the fragments; on first use
        // both fragments get the intent title and count_source.
        if (fragmentList==null){
            fragmentList=new ArrayList<>();
            if (mySerenaGainFragment==null){
                mySerenaGainFragment=new MySerenaGainFragment(s,count_source);
            }
            if (mySerenaSendFragment==null){
                mySerenaSendFragment=new MySerenaSendFragment(s,count_source);
            }
            //将Fragment对象存到Fragment集合中
            fragmentList.add(mySerenaGainFragment);
            fragmentList.add(mySerenaSendFragment);
        }
        BookRollPagerAdapter bookRollPagerAdapter=new BookRollPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(bookRollPagerAdapter);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Gives every tab child zero padding, equal weight and fixed side margins. Pixels are dip
     * times the system display density, truncated: with density 2.0 and leftDip 40, left is 80 px.
     * getDeclaredField searches only fields declared on the exact runtime class of tabs.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        //反射获取类的字节码
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            //获取指定属性
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        //允许访问私有的属性方法
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            //tabStrip获取指定属性对应的对象
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Width 0 with weight 1 makes the tabs share the strip's width equally once the margins
        // are taken out.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            //清除原有的左右padding
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            //刷新视图
            child.invalidate();
        }
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        // rl_back is the only ID registered for clicks, and it closes the activity.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
        }
    }
}

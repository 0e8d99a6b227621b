/*
 * Serves the two message pages by position from a fragment list the caller supplies, and builds
 * custom tab views for the TabLayout passed in. getTabItemView copies the text of the tab at that
 * position. The TabLayout must therefore already have a tab at that index before it is called.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;

import java.util.ArrayList;

/**
 * 我的消息：评论回复 / 系统通知两页，并为标签生成带未读角标的自定义视图
 */
public class InformationPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<Fragment> fragmentList;
    private TabLayout tabLayout;

    public InformationPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragmentList, TabLayout tabLayout) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabLayout = tabLayout;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * 标签视图：标题取自标签本身；角标只显示在系统通知（第1页），数量为空或"0"时隐藏
     */
    public View getTabItemView(int position, String badgeNum) {
        // Inflated without a parent, so it is attached only when the caller places it in the tab.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_badge_item, null);
        TextView title = (TextView) view.findViewById(R.id.tab_badge_title);
        TextView num = (TextView) view.findViewById(R.id.tab_badge_num);
        // getTabAt returns null for an index with no tab, which would throw here.
        title.setText(tabLayout.getTabAt(position).getText());
        // Example: position 1 with "3" shows 3; position 1 with "0" or null hides the badge;
        // position 0 always hides it.
        if (position == 1 && !TextUtils.isEmpty(badgeNum) && !badgeNum.equals("0")) {
            num.setText(badgeNum);
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
        return view;
    }
}

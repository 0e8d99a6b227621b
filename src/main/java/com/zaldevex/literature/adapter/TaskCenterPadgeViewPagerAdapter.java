/*
 * Backs the task centre's pager with one empty fragment per tab and builds each tab's custom view
 * with a red-dot badge. The page count follows the TabLayout, so the tabs must exist before the
 * pager asks for its count. getTabItemView reads each tab's title from that same TabLayout.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;

/**
 * 任务中心标签页：日常任务 / 阅读计划 / 活动任务。列表由页面自己的TaskCenterAdapter显示，
 * 这里每个标签只占一个空页，并生成带红点的标签视图
 */
public class TaskCenterPadgeViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private TabLayout tabLayout;

    public TaskCenterPadgeViewPagerAdapter(Context context, FragmentManager fm, TabLayout tabLayout) {
        super(fm);
        this.context = context;
        this.tabLayout = tabLayout;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages hold no content, so a fresh blank fragment is enough for swiping between tabs.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return tabLayout.getTabCount();
    }

    /**
     * style为6：日常任务有可领取的奖励，第0个标签显示红点；count为6：活动任务有可领取的奖励，第2个标签显示红点
     */
    public View getTabItemView(int position, int style, int count) {
        // Inflated with no parent; the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_badge_item, null);
        TextView title = (TextView) view.findViewById(R.id.tab_badge_title);
        View dot = view.findViewById(R.id.tab_badge_dot);
        // position must name an existing tab, because getTabAt returns null otherwise.
        title.setText(tabLayout.getTabAt(position).getText());
        // Example: position 0 with style 6 shows the dot, and so does position 2 with count 6.
        // Position 1 never shows it.
        boolean show = (position == 0 && style == 6) || (position == 2 && count == 6);
        dot.setVisibility(show ? View.VISIBLE : View.GONE);
        return view;
    }
}

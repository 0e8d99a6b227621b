package com.zaldevex.literature.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 书券、排行、包月等页面共用的Fragment翻页适配器：按列表顺序一页一个Fragment
 */
public class BookRollPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public BookRollPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /** Each fragment is its own item, so a page list built anew replaces the pages it had. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}

/*
 * Builds a tabbed book-library page with a search button, a scan button and a ViewPager holding
 * one CarfulltChoiceNewsRecyclerFragment per tab title. The stored "cartoon_status" flag decides
 * whether there are two tabs or three, and the tab the user is on is saved under "ISWOMAN" as "1",
 * "2" or "3" for positions 0, 1 and 2. That saved value is read back whenever the view is built.
 * The tab listener and the page listener keep each other in step, and both write the key.
 * setIndicator is a reflective helper that spreads the tab views evenly with side margins.
 */
package com.zaldevex.literature.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.CaptureActivity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.common.TabIndicator;
import com.zaldevex.literature.util.PermissionUtils;
import com.zaldevex.literature.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 精选男女频
 */
public class CarfullyChoiceNewsFragment extends BaseFragment {
    /**
     * Tab titles, set in onCreateView before the tabs are built; their count (two or three) sets
     * how many tabs and pages exist, and index i here, tab i and page i always match.
     */
    private String[] titles;
    private TabLayout jingxuanTabLayout;
    private ViewPager jingxuanViewPager;
    private Context mContext;
    private BookRollPagerAdapter pagerAdapter;
    private ArrayList<Fragment> listFragment;

    public CarfullyChoiceNewsFragment() {

    }

    public static CarfullyChoiceNewsFragment newInstance() {
        CarfullyChoiceNewsFragment fragment = new CarfullyChoiceNewsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_carfully_choice_news, container, false);
        // When the stored "cartoon_status" is "0", only the first two titles are used; any other
        // value, including the default "1" when nothing is stored, adds the third. This must run
        // before initView, which loops over titles.
        titles = SpUtil.getInstance().getString("cartoon_status", "1").equals("0") ? new String[]{"男生书库", "女生书库"} : new String[]{"男生书库", "女生书库", "漫画"};
        // initInflate looks up the tab layout and pager, so it has to run before initView uses
        // them.
        initInflate(view);
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Writes the stored choice again when the fragment is shown: position 0 stores "1" and
            // position 1 stores "2"; the third tab, or -1 when no tab is selected, leaves the
            // stored value as it was.
            int position = jingxuanTabLayout.getSelectedTabPosition();
            if (position == 0) {
                SpUtil.getInstance().putString("ISWOMAN", "1");
            } else if (position == 1) {
                SpUtil.getInstance().putString("ISWOMAN", "2");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initInflate(View view) {
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                mContext.startActivity(intent);
            }
        });
        view.findViewById(R.id.scan_iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, whatever the permission result turns
                // out to be.
                MobclickAgent.onEvent(getContext(), "jingxuan_scan");
                // The capture screen opens only when an activity is present and
                // requestCameraPermission returns true; otherwise the tap ends here.
                if (getActivity() != null && PermissionUtils.requestCameraPermission(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CaptureActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        jingxuanTabLayout = view.findViewById(R.id.jingxuan_tabLayout);
        jingxuanViewPager = view.findViewById(R.id.jingxuan_viewPager);
        // Posting delays the indicator change until the tab layout's queue runs it, after the
        // current view setup has finished.
        jingxuanTabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicator.setIndicator(jingxuanTabLayout, 15, 15);
            }
        });
    }

    private void initView() {
        // The list is created once per fragment instance and is refilled if the view is built again.
        if (listFragment == null) {
            listFragment = new ArrayList<>();
        }
        listFragment.clear();
        for (String title : titles) {
            // Tabs and pages are added in the same loop, so tab i always shows page i.
            jingxuanTabLayout.addTab(jingxuanTabLayout.newTab().setText(title));
            CarfulltChoiceNewsRecyclerFragment recyclerFragment = new CarfulltChoiceNewsRecyclerFragment(title);
            listFragment.add(recyclerFragment);
        }
        // The child fragment manager holds the pages, so they follow this fragment's lifecycle.
        pagerAdapter = new BookRollPagerAdapter(getChildFragmentManager(), listFragment);
        jingxuanViewPager.setAdapter(pagerAdapter);
        // A limit of 5 is larger than the most pages built here (three), so every page stays alive
        // once it has been created.
        jingxuanViewPager.setOffscreenPageLimit(5);
        // Restores the last tab: "1" selects position 0 and "2" selects position 1.
        if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("1")) {
            jingxuanTabLayout.getTabAt(0).select();
            jingxuanViewPager.setCurrentItem(0);
        } else if (SpUtil.getInstance().getString("ISWOMAN", "1").equals("2")) {
            jingxuanTabLayout.getTabAt(1).select();
            jingxuanViewPager.setCurrentItem(1);
        } else {
            // Any other stored value, such as "3", picks the third tab when it exists and
            // otherwise the first. For example, with cartoon_status "0" and a stored "3", titles
            // has length 2, so index is 0.
            int index = titles.length > 2 ? 2 : 0;
            jingxuanTabLayout.getTabAt(index).select();
            jingxuanViewPager.setCurrentItem(index);
        }
        // This listener and the tab listener below drive each other, and both store the position
        // as "1", "2" or "3" so the next build can restore it.
        jingxuanViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                jingxuanTabLayout.getTabAt(position).select();
                jingxuanViewPager.setCurrentItem(position);
                if (position == 0) {
                    SpUtil.getInstance().putString("ISWOMAN", "1");
                } else if (position == 1) {
                    SpUtil.getInstance().putString("ISWOMAN", "2");
                } else if (position == 2) {
                    SpUtil.getInstance().putString("ISWOMAN", "3");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        jingxuanTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                jingxuanViewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    SpUtil.getInstance().putString("ISWOMAN", "1");
                } else if (tab.getPosition() == 1) {
                    SpUtil.getInstance().putString("ISWOMAN", "2");
                } else if (tab.getPosition() == 2) {
                    SpUtil.getInstance().putString("ISWOMAN", "3");
                }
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
     * Reads the TabLayout's private "mTabStrip" field by reflection to reach the LinearLayout that
     * holds the tab views. It then gives every tab zero padding, an equal share of the width
     * (width 0, weight 1) and the given side margins. Dip values are converted with the system
     * display metrics and truncated to int, so 15 dip gives 30 px at density 2.0 and 22 px at
     * density 1.5.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


}

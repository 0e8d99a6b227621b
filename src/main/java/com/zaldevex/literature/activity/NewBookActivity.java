/*
 * Shows a list of new books whose heading depends on the "type" intent extra. The heading becomes
 * both the toolbar text and the only entry in strings, so the pager gets exactly one
 * NewBookRecyclerFragment. The activity acts as its own page listener, and the left image button
 * closes it.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.NewBookPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.fragment.NewBookRecyclerFragment;

import java.util.ArrayList;

public class NewBookActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;//上方导航栏
    @BindView(R.id.scan_iv_image)
    ImageView mScanIvImage;//导航栏左侧ImageView按钮
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;//导航栏名称
    @BindView(R.id.new_book_viewPager)
    ViewPager mNewBookViewPager;
    private ArrayList<Fragment> listFragment = new ArrayList<>();//存放不同类型的Fragment
    private String[] strings ;
    private NewBookPagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_book);
        ButterKnife.bind(this);
        String type=getIntent().getStringExtra("type");
        String title;
        // Any other value, including a missing extra, yields the female heading, because equals on
        // the literal returns false for null.
        if ("男生书库".equals(type)){
            title="男生新书";
        }else {
            title="女生新书";
        }
        strings = new String[]{title};
        mTitleToolbar.setText(title);
        initView();
    }

    private void initView() {
        mScanIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Creates one fragment per heading, each with an empty second argument; with one heading
        // this makes a single page.
        for (String string : strings) {
            listFragment.add(NewBookRecyclerFragment.newInstance(string, ""));
        }
        mNewBookViewPager.addOnPageChangeListener(this);
        // The adapter is built only after listFragment has been filled.
        mAdapter = new NewBookPagerAdapter(getSupportFragmentManager(), listFragment);
        mNewBookViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onPageSelected(int position) {
        mNewBookViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}

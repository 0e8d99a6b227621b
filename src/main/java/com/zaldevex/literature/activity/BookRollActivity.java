/*
 * Shows a two-page pager that can be switched by swiping or by tapping the not and yet radio
 * buttons. It keeps those buttons and the img1 and img2 indicator images in step with the selected
 * page. onCreate inflates the layout, binds the annotated views and calls disPgsLoading, then
 * initView wires the page listener and builds the adapter. Page 0 is the not fragment and page 1
 * the yet fragment, and both the listener and onClick rely on that order.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.fragment.BookRollNotFragment;
import com.zaldevex.literature.fragment.BookRollYetFragment;

import java.util.ArrayList;

public class BookRollActivity extends BaseAppActivity{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.not)
    RadioButton not;
    @BindView(R.id.yet)
    RadioButton yet;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.img1)
    ImageView notImg;
    @BindView(R.id.img2)
    ImageView yetImg;
    @BindView(R.id.vp_bookRoll)
    ViewPager viewPager;
    /**
     * Created in initView and added to fragmentList, where the list position decides each
     * fragment's page index.
     */
    private BookRollNotFragment notFragment;
    private BookRollYetFragment yetFragment;
    private ArrayList<Fragment> fragmentList;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_roll);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // window. It must also come before initView, which uses viewPager, the radio buttons and
        // both images.
        ButterKnife.bind(this);
        disPgsLoading();
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView(){
        viewPager.setOffscreenPageLimit(0);
        // Both swipes and the setCurrentItem calls in onClick reach onPageSelected, which is the
        // one place the tab state is updated.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only indices 0 and 1 are handled, which matches the two-entry fragment list. For
                // example, swiping to the second page gives i = 1, which checks yet, unchecks not
                // and shows only yetImg.
                switch (i){
                    case 0:
                        not.setChecked(true);
                        yet.setChecked(false);
                        notImg.setVisibility(View.VISIBLE);
                        yetImg.setVisibility(View.INVISIBLE);
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        not.setChecked(false);
                        yet.setChecked(true);
                        notImg.setVisibility(View.INVISIBLE);
                        yetImg.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Adding notFragment first gives it index 0 and yetFragment index 1.
        if(fragmentList==null){
            fragmentList = new ArrayList<>();
            if(notFragment == null){
                notFragment = new BookRollNotFragment();
            }
            if(yetFragment == null){
                yetFragment = new BookRollYetFragment();
            }
            fragmentList.add(notFragment);
            fragmentList.add(yetFragment);
        }

        BookRollPagerAdapter adapter = new BookRollPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.not, R.id.yet, R.id.rl_back})
    public void onClick(View view) {
        // back and rl_back both close the activity. not and yet only move the pager, and the radio
        // checks and images then change in onPageSelected rather than here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.not:
                viewPager.setCurrentItem(0);
                break;
            case R.id.yet:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}

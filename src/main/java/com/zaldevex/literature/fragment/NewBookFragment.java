/*
 * Shows a "new books" screen: a promotional banner above two tabs, each backed by a
 * NewBookRecyclerFragment inside a ViewPager. onCreateView inflates the layout, and initView
 * starts an async recommend-list request, wires the search button, banner, tabs and pager. The
 * ViewPager and TabLayout drive each other through listeners. Tab selection also writes a value
 * under the "ISWOMAN" key in SpUtil. The banner's autoplay follows the fragment's onResume and
 * onPause.
 */
package com.zaldevex.literature.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.adapter.BannerViewHolder;
import com.zaldevex.literature.adapter.NewBookPagerAdapter;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.TabIndicator;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the pager's page-change listener so that swiping the pager also moves the
 * tab selection.
 */
public class NewBookFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Captured in onAttach and used later to start activities from the click handlers.
     */
    private Context mContext;
    private TabLayout mNewBookTabLayout;
    private ViewPager mNewBookViewPager;
    private ImageView search;
    private NewBookPagerAdapter mAdapter;
    /**
     * Filled by the recommend-list response. The banner click handler reads it by banner position,
     * so it stays null until a successful response arrives.
     */
    private List<Book> mBannerBooks;

    private MZBannerView mMZBanner;
    /**
     * Drawable ids shown as banner pages, added in initView.
     */
    private ArrayList<Integer> list = new ArrayList<>();

    /**
     * The child fragments backing the pager, in the same order as the tabs.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();
    /**
     * One tab and one child fragment are created per label, so this array sets the tab count,
     * which is two.
     */
    private String[] strings = new String[]{"男生新书", "女生新书"};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_book, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Fired before any view lookups. The response arrives asynchronously and only sets
        // mBannerBooks, so the views need not exist yet.
        get_recommend_list(7, 1, 3, 1, 3, "");
        mNewBookViewPager = (ViewPager) view.findViewById(R.id.new_book_viewPager);
        mNewBookTabLayout = (TabLayout) view.findViewById(R.id.new_book_tabLayout);
        mMZBanner = (MZBannerView) view.findViewById(R.id.banner);
        search = (ImageView) view.findViewById(R.id.search);
        // Opens SearchActivity with no extras.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Posted so that TabIndicator runs after the TabLayout has been laid out, when its tab
        // views have sizes to adjust.
        mNewBookTabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicator.setIndicator(mNewBookTabLayout, 15, 15);
            }
        });
        mMZBanner.setIndicatorPadding(10,0,0,10);
        list.add(R.drawable.banner1);
        list.add(R.drawable.banner2);
        list.add(R.drawable.banner3);
        // Banner position N opens the detail page for mBannerBooks entry N. With the three
        // drawables and a three-item response, position 2 opens the third book.
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // mBannerBooks is only set once the recommend list has loaded
                if (mBannerBooks != null && position < mBannerBooks.size()) {
                    Book book = mBannerBooks.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("articleid", "" + book.getArticleid());
                    intent.putExtra("count_source", "bestchoice_shortstory_bookdetail");
                    intent.setClass(mContext, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The banner pages come from the drawable list. The holder creator makes one
        // BannerViewHolder per page.
        mMZBanner.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        for (String string : strings) {
            mNewBookTabLayout.addTab(mNewBookTabLayout.newTab().setText(string));
            listFragment.add(NewBookRecyclerFragment.newInstance(string, ""));
        }
        // Together with the tab listener below, this keeps the pager and tabs in step in both
        // directions.
        mNewBookViewPager.addOnPageChangeListener(this);
        mNewBookTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mNewBookViewPager.setCurrentItem(tab.getPosition());
                // Maps the tab index to the stored value. For example, tapping the second tab
                // (position 1) stores "2" under "ISWOMAN".
                if (tab.getPosition()==0){
                    SpUtil.getInstance().putString("ISWOMAN","1");
                }else if (tab.getPosition()==1){
                    SpUtil.getInstance().putString("ISWOMAN","2");
                }else if (tab.getPosition()==2){
                    SpUtil.getInstance().putString("ISWOMAN","3");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Child fragments go through getChildFragmentManager, so their lifecycle is nested under
        // this fragment.
        mAdapter = new NewBookPagerAdapter(getChildFragmentManager(), listFragment);
        mNewBookViewPager.setAdapter(mAdapter);
    }

    /**
     * Restarts banner autoplay each time the fragment resumes, matching the pause in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMZBanner.start();
    }
    /**
     * When the fragment is shown again, its current tab is re-saved under "ISWOMAN", because a
     * hidden-then-shown fragment does not fire onTabSelected.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            int tabPosition = mNewBookTabLayout.getSelectedTabPosition();
            if (tabPosition==0){
                SpUtil.getInstance().putString("ISWOMAN","1");
            }else if (tabPosition==1){
                SpUtil.getInstance().putString("ISWOMAN","2");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMZBanner.pause();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Selecting the tab triggers onTabSelected, which also calls setCurrentItem. The repeated
     * setCurrentItem here targets the page already being shown.
     */
    @Override
    public void onPageSelected(int i) {
        mNewBookTabLayout.getTabAt(i).select();
        mNewBookViewPager.setCurrentItem(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Sends a GET to the recommend-list endpoint and rebuilds mBannerBooks from the response.
     * Nothing is sent when there is no network, and a failed request changes nothing.
     */
    public void get_recommend_list(int id, int page, int num, int type, int num2, String articleid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        // The request carries only id, page and num. For the call in initView, that is
        // {"id":7,"page":1,"num":3}.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("page", page);
            json.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/index/get_recommend_list", json,
                new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response is read twice: org.json reads the code and Gson's
                            // parser reads the "data" array. Any parse error lands in the catch
                            // below.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            JsonParser parser = new JsonParser();
                            JsonArray jsonObject1 = parser.parse(response).getAsJsonObject().getAsJsonArray("data");
                            if (code.equals(RemoteAPICode.SUCCESS)) {
                                Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                                }.getType();
                                List<BookInfoResp> resps = new Gson().fromJson(jsonObject1.toString(), listType);
                                // A fresh list replaces the old one before the loop. If a later
                                // element throws, the books converted so far remain in
                                // mBannerBooks.
                                mBannerBooks = new ArrayList<>();
                                for (BookInfoResp resp : resps) {
                                    Book book = new Book();
                                    book.setArticleid(resp.getId());
                                    book.setTitle(resp.getTitle());
                                    book.setDescription(resp.getDesc());
                                    book.setImagefname(resp.getImage());
                                    book.setAuthor(resp.getZuozhe());

                                    // An empty or null word count becomes 0, so "" gives 0 and
                                    // "12000" gives 12000. A non-numeric string throws
                                    // NumberFormatException, which the catch below logs.
                                    book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                                    // String concatenation turns each value into text, and a null
                                    // value becomes the string "null".
                                    book.setReceive("" + resp.getTips());
                                    book.setFinishflag("" + resp.getXstype());
                                    book.setAll_chapter("" + resp.getArticleCount());
                                    book.setUpdate_time("" + resp.getUpdateTime());

                                    mBannerBooks.add(book);
                                }
                            } else {
                                // A non-success code leaves mBannerBooks as it was.
                                LogUtils.e("获取失败");
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

}

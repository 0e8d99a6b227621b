/*
 * Feeds a ViewPager whose pages are four-column grids of books, one inner list per page, repeating
 * through a count of Integer.MAX_VALUE and a modulo over the outer list. instantiateItem builds a
 * GridView backed by the inner ChoiceGirdAdapter, whose cells show cover, title and author. An
 * item tap logs an analytics event, takes the user id ("0" when logged out), calls
 * getBestChoiceData and opens the book detail screen through the context cast to BaseAppActivity.
 * destroyItem removes the page view that instantiateItem added.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 广告栏适配器
 */
public class BannerAdapterFourFind extends PagerAdapter {
    /**
     * Each entry is one page, and its inner list supplies that page's grid cells.
     */
    private List<List<Book>> adList; //广告栏数据
    private Context context;
    private String source = "";

    public BannerAdapterFourFind(Context context, List<List<Book>> adList, String source) {
        this.adList = adList;
        this.context = context;
        this.source = source;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {//有数据，进行实例化
            // With 2 pages of books, pager index 5 gives page 5 % 2 = 1.
            position %= adList.size();
            GridView view = new GridView(context);
            view.setVerticalScrollBarEnabled(false);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setNumColumns(4);
            view.setHorizontalSpacing(10);
            final  int finalPosition = position;
            // Captured per page so the click handler indexes the same list the grid shows.
            final List<Book> books = adList.get(finalPosition);
            view.setAdapter(new ChoiceGirdAdapter(books));
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "discover_recommendation");
                    // "0" is used when no user is logged in.
                    String uid = "0";
                    if (ReaderApplication.user != null) {
                        uid = ReaderApplication.user.getUserid() + "";
                    }
                    getBestChoiceData(uid, books.get(position).getArticleid() + "", "best");
                    ((BaseAppActivity) context).goDetilsBookAll(books.get(position).getArticleid() + "");
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setFitsSystemWindows(true);
            return view;
        } else {//没数据，空View
            // With an empty outer list no grid is added, and the container is returned.
            return container;
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void getBestChoiceData(String uid, String book_id, String source) {
    }
    
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    class ChoiceGirdAdapter extends BaseAdapter {
        private List<Book> list;

        public ChoiceGirdAdapter(List<Book> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The cell count equals the inner list's size, so that list must be non-null.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Book book = list.get(i);
            // A fresh cell is inflated on every call, and the view passed in is replaced.
            view =  View.inflate(context,R.layout.find_gridview_layou, null);
            final ImageView iv_book_photo = (ImageView) view.findViewById(R.id.iv_book_photo);
            // The same smallbanner_bj image serves as placeholder and error image, and a failed
            // load also hands off to PicassoUtil.loadErrorReload.
            Picasso.with(context).load(book.getImagefname())
                    .placeholder(R.mipmap.smallbanner_bj).error(R.mipmap.smallbanner_bj)

                    .into(iv_book_photo, new Callback() {

                        @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                PicassoUtil.loadErrorReload(context, iv_book_photo, book.getImagefname(), 4);
                            }
                        });
            TextView tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
            TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_book_name.setText(book.getTitle());
            tv_user_name.setText(book.getAuthor());
            return view;
        }
    }
}

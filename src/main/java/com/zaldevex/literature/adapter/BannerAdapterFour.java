/*
 * Pages books sideways, and each page is a four-column GridView over one inner list of adList.
 * getCount reports Integer.MAX_VALUE, and instantiateItem maps a position onto a group by modulo,
 * so swiping wraps round the groups with no end. Tapping a book logs an analytics event named by
 * source. It then opens the book's details through the hosting BaseAppActivity and passes source
 * along. setShowFree toggles the free badge, and only views bound after the call pick it up.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 精选页限时免费、热门书籍横向翻页：每页4本书的网格，source为统计名，同时作为详情页的count_source
 */
public class BannerAdapterFour extends PagerAdapter {
    private List<List<Book>> adList;
    private Context context;
    /**
     * Serves as the analytics event id and also as the source value passed to the detail page.
     */
    private String source = "";
    /**
     * Read by FourGridAdapter.getView at bind time, so a change shows only on cells bound
     * afterwards.
     */
    private boolean showFree;

    public BannerAdapterFour(Context context, List<List<Book>> adList, String source) {
        this.adList = adList;
        this.context = context;
        this.source = source;
    }

    /**
     * 是否在封面上显示“免费”标记
     */
    public void setShowFree(boolean showFree) {
        this.showFree = showFree;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no groups the modulo below would divide by zero, so no page is built and the
        // container itself is returned.
        if (adList.size() == 0) {
            return container;
        }
        // getCount为Integer.MAX_VALUE，位置按组数取余
        final List<Book> books = adList.get(position % adList.size());
        // A fresh grid is built for each page, and destroyItem removes it again. For example, with
        // 3 groups position 7 shows group 7 % 3 = 1.
        GridView view = new GridView(context);
        view.setVerticalScrollBarEnabled(false);
        view.setNumColumns(4);
        view.setHorizontalSpacing(10);
        view.setAdapter(new FourGridAdapter(books));
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged before navigation. The next line casts context to
                // BaseAppActivity, so any other kind of context raises ClassCastException.
                MobclickAgent.onEvent(context, source);
                ((BaseAppActivity) context).goDetilsBookAll(books.get(position).getArticleid() + "", source);
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Gives paging with no practical end. The real group count is applied by the modulo in
        // instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the grid view itself, so an identity comparison is enough.
        return arg0 == arg1;
    }

    /**
     * An inner class rather than a static one, so it can read context and showFree from the pager.
     */
    class FourGridAdapter extends BaseAdapter {
        private List<Book> list;

        FourGridAdapter(List<Book> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled cell when one is given. Every field is set again below, so the
            // cell shows no stale book.
            if (view == null) {
                view = View.inflate(context, R.layout.adapter_banner_four_item, null);
            }
            Book book = list.get(i);
            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, (ImageView) view.findViewById(R.id.iv_book_photo));
            ((TextView) view.findViewById(R.id.tv_book_name)).setText(book.getTitle());
            ((TextView) view.findViewById(R.id.tv_user_name)).setText(book.getAuthor());
            // Set on every bind, so recycled cells follow the current flag.
            view.findViewById(R.id.tv_free).setVisibility(showFree ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}

/*
 * Fills a grid of book cells from the list given at construction. Each cell shows a cover and a
 * title, and shows the latest chapter only for the comic type. Each click opens the book's detail
 * page through the hosting BaseAppActivity, so context must be one. A null list counts as empty.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 精选页短篇推荐的网格适配器（最多8本）：封面、书名，漫画类型时显示最新章节，点击进入详情
 */
public class BestChoiceGridViewShortAdapter extends BaseAdapter {
    private List<Book> bookList;
    private Context context;
    /**
     * Compared against the literal "漫画" to decide whether the chapter line appears.
     */
    private String type = "";

    public BestChoiceGridViewShortAdapter(List<Book> bookList, Context context, String type) {
        this.bookList = bookList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return bookList == null ? 0 : bookList.size();
    }

    @Override
    public Object getItem(int i) {
        return bookList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the cell when one is given. Every field and the click listener are set again
        // below.
        if (view == null) {
            view = View.inflate(context, R.layout.recycle_item_gridview_item, null);
        }
        final Book book = bookList.get(i);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, (ImageView) view.findViewById(R.id.iv_book_photo));
        ((TextView) view.findViewById(R.id.tv_book_name)).setText(book.getTitle());
        TextView chapterView = (TextView) view.findViewById(R.id.singlineTextView);
        // Shown only when the type matches and a latest chapter exists. Otherwise it is set to
        // GONE, so recycled cells drop old text.
        if ("漫画".equals(type) && !TextUtils.isEmpty(book.getLatest_chapter())) {
            chapterView.setText(book.getLatest_chapter());
            chapterView.setVisibility(View.VISIBLE);
        } else {
            chapterView.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this cell's book.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "");
            }
        });
        return view;
    }
}

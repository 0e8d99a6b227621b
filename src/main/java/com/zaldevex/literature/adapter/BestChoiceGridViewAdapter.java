/*
 * Backs a grid of book tiles for the featured screen. getView inflates a new tile for each
 * position and shows cover and title. It hides baoyue_icon when the book mark is "1", and shows
 * the latest chapter only when type equals "漫画" and a chapter exists. A tap opens the book detail
 * screen through the context cast to BaseAppActivity, first calling getBestChoiceView with the
 * user and book ids when someone is logged in. boundData swaps the list and notifies the grid.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 作用： 精选界面的适配器
 */
public class BestChoiceGridViewAdapter extends BaseAdapter {

    private List<Book> bookList;

    /**
     * Holds only the label from the latest getView call, since each call overwrites it.
     */
    private TextView zoomTextView;
    private Context context;
    private String count_source = "";
    private String type = "";


    /**
     * 构造精选界面的适配器
     *
     * @param bookList
     * @param context
     */
    public BestChoiceGridViewAdapter(List<Book> bookList, Context context, String count_source, String type) {
        this.bookList = bookList;
        this.context = context;
        this.count_source = count_source;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        if (bookList != null) {
            return bookList.size();
        } else {
            return 0;
        }

    }
    
    public void boundData(List<Book> bookList){
        this.bookList=bookList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new tile is inflated on every call, so the view passed in is never reused.
            view = View.inflate(context, R.layout.recycle_item_gridview_item, null);
            ImageView coverView = (ImageView) view.findViewById(R.id.iv_book_photo);
            zoomTextView = (TextView) view.findViewById(R.id.singlineTextView);
            TextView nameView = (TextView) view.findViewById(R.id.tv_book_name);
        final Book book = bookList.get(i);

        ImageView baoyue_icon = (ImageView) view.findViewById(R.id.baoyue_icon);
        // A null or empty mark leaves the icon as the layout defines it; only "1" hides it.
        if (!TextUtils.isEmpty(book.getBookMark())) {
            if (book.getBookMark().equals("1")) {
                baoyue_icon.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(book.getLatest_chapter())) {

                // type must be non-null for this equals call; the constructor stores it unchecked.
                if (type.equals("漫画")) {
                    zoomTextView.setText(book.getLatest_chapter());
                    zoomTextView.setVisibility(View.VISIBLE);
                } else {
                    zoomTextView.setVisibility(View.GONE);
                }


        } else {
            zoomTextView.setVisibility(View.GONE);
        }

        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, coverView);
        nameView.setText(book.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getBestChoiceView runs only for a logged-in user, but the detail screen opens
                // either way.
                if (ReaderApplication.user != null) {
                    String uid = "" + ReaderApplication.user.getUserid();
                    String book_id = "" + book.getArticleid();
                    String source = "";
                    getBestChoiceView(uid, book_id, source);
                }
                ((BaseAppActivity) context).goDetilsBookAll(book.getArticleid() + "");
            }
        });

        return view;
    }

    public void getBestChoiceView(String uid, String book_id, String source) {
    }
}

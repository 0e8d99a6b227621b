/*
 * Feeds a ListView with one row per Book from the supplied list. getView reuses convert views
 * through a ViewHolder stored as the view's tag, then fills the cover image, a status badge,
 * title, author, description and up to three keyword tags. A delete listener can be set and read
 * through the accessor pair.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.SlideViewDeleteListener;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

public class SubSlideAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list reference is kept as given, and the count and items are read from it on every call.
     */
    private List<Book> bookList;
    private SlideViewDeleteListener slideViewDeleteListener;

    public SlideViewDeleteListener getSlideViewDeleteListener() {
        return slideViewDeleteListener;
    }

    public void setSlideViewDeleteListener(SlideViewDeleteListener slideViewDeleteListener) {
        this.slideViewDeleteListener = slideViewDeleteListener;
    }

    public SubSlideAdapter(List<Book> bookList, Context context) {
        this.bookList = bookList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bookList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids follow list order rather than the books
        // themselves.
        return position;
    }

    //一个item对应的所有组件
    class ViewHolder {
        public ImageView best_choice_book_iv;
        public TextView tv_title;
        public TextView tv_author;
        public TextView tv_content;
        public FlowLayout fl;
        public TextView delete;
        public ImageView ivBookStatus;

        ViewHolder(View view) {
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            // The field names and view ids differ: the author text goes into user_name_tv and the
            // description goes into the view whose id is tv_author.
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
            tv_content = (TextView) view.findViewById(R.id.tv_author);
            fl = (FlowLayout) view.findViewById(R.id.fl);
            ivBookStatus =(ImageView) view.findViewById(R.id.iv_bookStatus);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        Book book = bookList.get(position);
        // A row is inflated and its holder created only when there is no view to recycle, and the
        // holder travels with the view through its tag for later reuse.
        if (view==null){
            view = mInflater.inflate(R.layout.sub_slid_item,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        //设值逻辑

        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.best_choice_book_iv);
        // Status "2" or "3" shows the badge and every other value hides it. The hide branch is
        // needed because a recycled row may still show the previous book's badge, and
        // getBookStatus() must not be null.
        if(book.getBookStatus().equals("2")||book.getBookStatus().equals("3")) {
            holder.ivBookStatus.setVisibility(View.VISIBLE);
        }else{
            holder.ivBookStatus.setVisibility(View.GONE);
        }
        holder.tv_title.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        holder.tv_content.setText(book.getDescription());
        //设值关键字
        List<String> mVals = book.getKeyword();
        updateUi(mVals, holder);
        return view;
    }

    private void updateUi(List<String> mVals, ViewHolder holder) {
            // Clearing runs before the empty check so that a recycled row never keeps the previous
            // book's tags, even when the new book has none.
            holder.fl.removeAllViews();
        if (mVals == null || mVals.size() == 0) {
            return;
        }
        int size = mVals.size();
        // At most three keywords are shown; a book with five keywords shows only its first three.
        if (size > 3) {
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            String mVal = mVals.get(i);
            TextView tv = new TextView(context);
            tv.setText(mVal);
            // The text size uses TextView's default scaled-pixel unit, while the margins and
            // padding below are raw pixels.
            tv.setTextSize(10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            // The margins are set on the same params object already attached to the TextView, so
            // they still take effect when it is added.
            layoutParams.setMargins(8, 0, 8, 0);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextColor(Color.parseColor("#95C1e3"));
            tv.setBackgroundResource(R.drawable.carfull_choice);
            holder.fl.addView(tv);
        }
    }
}

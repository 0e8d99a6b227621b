/*
 * Supplies rows for a list of recently read books. Each row shows the cover, title, author, unread
 * chapter count and the title of the chapter last read, plus a status icon for some book states.
 * getView reuses the row the list passes in and keeps its view lookups in a ViewHolder stored as
 * the row's tag.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

public class SlideAdapter extends BaseAdapter {

    private Context context;
    private List<Book> bookList;
    private LayoutInflater mInflater;

    public SlideAdapter(List<Book> bookList, Context context) {
        this.bookList = bookList;
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // bookList must be non-null, since its size is read directly.
        return bookList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a book's id changes when the list order changes.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Book book = bookList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recent_read_slid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cover loading goes to PicassoUtil, with zw_icon as the fallback image.
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.best_choice_book_iv);


        // The icon shows only for status "2" or "3". The status must be non-null, because equals
        // is called on it. The GONE branch also clears an icon a recycled row showed before.
        if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
            holder.ivBookStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivBookStatus.setVisibility(View.GONE);
        }

        holder.tv_title.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        holder.un_read_chapter.setText(book.getUnread_chapter() + "章未读");

        // Shows the stored chapter title, not a chapter number.
        holder.has_read_chapter.setText("已读至：" + book.getChapterTitle());


        return convertView;
    }

    class ViewHolder {

        public ImageView best_choice_book_iv;
        public TextView tv_title;
        public TextView tv_author;
        public TextView un_read_chapter;
        public TextView has_read_chapter;
        public TextView last_chapter;
        public ImageView ivBookStatus;


        /**
         * The lookups run once per inflated view. Later binds read the cached fields.
         */
        ViewHolder(View view) {
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            un_read_chapter = (TextView) view.findViewById(R.id.un_read_chapter);
            has_read_chapter = (TextView) view.findViewById(R.id.has_read_chapter);
            last_chapter = (TextView) view.findViewById(R.id.last_chapter);
            ivBookStatus = (ImageView) view.findViewById(R.id.iv_bookStatus);
        }
    }

}

/*
 * Backs a ListView of recently viewed books from a list the constructor keeps by reference.
 * getView reuses a recycled row together with the RecentViewHolder stored in its tag, then fills
 * in the cover, title, progress as page number over total chapters, and the update time as a
 * formatted date.
 */
package com.zaldevex.literature.adapter;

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

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 最近浏览
 */
public class RecentAdapter extends BaseAdapter {
    private Context mContext;
    private List<Book> mBooks;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long currentTime = System.currentTimeMillis();

    public RecentAdapter(Context context, List<Book> list) {
        this.mContext = context;
        this.mBooks = list;
    }

    @Override
    public int getCount() {
        return mBooks.size();
    }

    @Override
    public Object getItem(int i) {
        return mBooks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever items shift in the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecentViewHolder holder = null;
        View item_view = view;
        // Inflation and view lookup happen only when no recycled view is passed in; otherwise the
        // holder is read back from the tag set here.
        if (view == null) {
            holder = new RecentViewHolder();
            item_view = LayoutInflater.from(mContext).inflate(R.layout.recent_item, null);
            holder.imageView = (ImageView) item_view.findViewById(R.id.recent_item_iv);
            holder.name = (TextView) item_view.findViewById(R.id.recent_item_tv_name);
            holder.chapter = (TextView) item_view.findViewById(R.id.recent_item_tv_chapter);
            holder.time = (TextView) item_view.findViewById(R.id.recent_item_tv_time);
            item_view.setTag(holder);
        } else {
            holder = (RecentViewHolder) view.getTag();
        }

        Book book = mBooks.get(i);
        PicassoUtil.setPiscassoLoadImage(mContext, book.getImagefname(), R.mipmap.zw_icon, holder.imageView);
        holder.name.setText(book.getTitle());
        holder.chapter.setText(book.getPagenum() + "/" + book.getAll_chapter());
        long l = Long.parseLong(book.getUpdate_time() + "000");
        holder.time.setText(format.format(l));

        return item_view;
    }

    public class RecentViewHolder {
        public ImageView imageView;
        public TextView name, chapter, time;
    }
}

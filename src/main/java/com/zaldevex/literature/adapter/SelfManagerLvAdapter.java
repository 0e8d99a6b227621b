/*
 * Feeds a ListView for bookshelf manage mode, where each row shows a Book's cover, title, author,
 * reading progress and finished state next to a checkbox. Selection lives in each Book's check
 * flag rather than in the views, so it survives row recycling, and getView copies the flag into
 * the checkbox on every bind. Tapping a row flips that flag and counts the checked books across
 * the whole list. It then reports the count to the CheckListener, if one is set, and calls
 * notifyDataSetChanged to redraw the checkboxes.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.CheckListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("WrongConstant")
public class SelfManagerLvAdapter extends BaseAdapter {

    private List<Book> list;
    private Context context;
    private CheckListener checkListener;

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    private LayoutInflater mInflater;

    public SelfManagerLvAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag. Recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bookself_lv_manager_item, null);
            holder = new ViewHolder();
            holder.best_choice_book_iv = (ImageView) convertView.findViewById(R.id.best_choice_book_iv);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_author = (TextView) convertView.findViewById(R.id.tv_content);
            holder.un_read_chapter = (TextView) convertView.findViewById(R.id.un_read_chapter);
            holder.has_read_chapter = (TextView) convertView.findViewById(R.id.has_read_chapter);
            holder.last_chapter = (TextView) convertView.findViewById(R.id.last_chapter);
            holder.checkbox_manager = (CheckBox) convertView.findViewById(R.id.checkbox_manager);
            holder.view_dark = (View) convertView.findViewById(R.id.view_dark);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.choice_status_tv);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.local_book_name = (TextView) convertView.findViewById(R.id.local_book_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Book book = list.get(position);

        // The checkbox always mirrors the Book's flag, so a recycled row never keeps the previous
        // book's check state.
        if (book.isCheck()) {
            holder.checkbox_manager.setChecked(true);
        } else {
            holder.checkbox_manager.setChecked(false);

        }


        // A new listener is set on each bind, so it captures this row's Book rather than the book
        // the recycled view showed before.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = book.isCheck();
                if (isCheck) {
                    book.setCheck(false);
                } else {
                    book.setCheck(true);
                }

                // 重新计算选择的个数
                int checkCount = 0;
                // Counts over the whole list, not just the visible rows. For example, three books
                // with two checked gives checkChanged(2).
                for (Book book : list) {
                    if (book.isCheck()) {
                        checkCount += 1;
                    }
                }
                if (checkListener != null) {
                    checkListener.checkChanged(checkCount);
                }
                // A redraw is needed because the checkbox only takes the new flag when getView
                // runs again.
                SelfManagerLvAdapter.this.notifyDataSetChanged();
            }
        });

        holder.statusImage.setVisibility(View.VISIBLE);
        holder.local_book_name.setText("");
        // The path is loaded without a blank check. zw_icon is both the placeholder and the error
        // image, and on failure the same reload helper is called with the view and path.
        Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(holder.best_choice_book_iv, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                PicassoUtil.loadErrorReload(context, holder.best_choice_book_iv, book.getImagefname(), 4);

            }
        });

        holder.tv_title.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        holder.un_read_chapter.setText(book.getUnread_chapter() + "章未读");
        // The book's pagenum is shown as the chapter the reader has reached.
        holder.has_read_chapter.setText("已读至：第" + book.getPagenum() + "章");
        holder.last_chapter.setText("最新章节：" + book.getLatest_chapter());
        // Only "0" shows lzz_icon. Any other value, including null, shows ywj_icon.
        if ("0".equals(book.getFinishflag())) {
            holder.statusImage.setImageResource(R.mipmap.lzz_icon);
        } else {
            holder.statusImage.setImageResource(R.mipmap.ywj_icon);

        }

        // With no user in ReaderApplication, the three progress lines become INVISIBLE. They keep
        // their space in the row, which GONE would collapse.
        if (ReaderApplication.user == null) {
            holder.un_read_chapter.setVisibility(View.INVISIBLE);
            holder.has_read_chapter.setVisibility(View.INVISIBLE);
            holder.last_chapter.setVisibility(View.INVISIBLE);

        } else {
            holder.un_read_chapter.setVisibility(View.VISIBLE);
            holder.has_read_chapter.setVisibility(View.VISIBLE);
            holder.last_chapter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder {
        public ImageView best_choice_book_iv;
        public TextView tv_title;
        public TextView tv_author;
        public TextView un_read_chapter;
        public TextView last_chapter;
        public TextView has_read_chapter;
        public TextView local_book_name;
        public CheckBox checkbox_manager;
        public View view_dark;
        private ImageView statusImage;
        public LinearLayout ll_item;
    }
}

/*
 * Shows a grid of Book items with a cover, title, a tag_tuijian badge and an optional check box,
 * and lets the user toggle each book's selection by tapping its cover. Selection is stored on the
 * Book objects through setCheck, so it survives view recycling and is read back on every getView.
 * After each toggle the adapter counts all checked books, reports the total to an optional
 * CheckListener, then redraws the grid.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.CheckListener;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

public class GridViewManagerAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list reference, so setCheck changes made here are visible to
     * whoever holds it.
     */
    private List<Book> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Defaults to true, so check boxes show until setShowCheckBox(false) is called; the setter
     * does not redraw, so views already drawn change only on the next getView.
     */
    private boolean isShowCheckBox = true;
    private CheckListener checkListener;

    public GridViewManagerAdapter(List<Book> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View v, ViewGroup p) {
        View view;
        final ViewHolder viewHolder;
        final Book book = list.get(position);
        // A fresh row is inflated and its views are cached in a ViewHolder tag, and a recycled row
        // reuses that tag instead of looking the views up again.
        if (v == null) {
            view = mInflater.inflate(R.layout.book_self_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view
                    .findViewById(R.id.iv_book_photo);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_book_name);
            viewHolder.checkBox = (CheckBox) view
                    .findViewById(R.id.checkbox_manager);
            viewHolder.view_dark = view.findViewById(R.id.view_dark);
            viewHolder.tag_tuijian = (ImageView) view.findViewById(R.id.tag_tuijian);
            viewHolder.local_book_name = (TextView) view.findViewById(R.id.local_book_name);
            view.setTag(viewHolder);
        } else {
            view = v;
            viewHolder = (ViewHolder) view.getTag();
        }
        if (book.getBookMark() != null && book.getBookMark().equals("1")) {
            viewHolder.tag_tuijian.setVisibility(View.GONE);
        }
        // The tag_tuijian badge is shown when the book has no latest chapter and hidden otherwise.
        if (TextUtils.isEmpty(book.getLatest_chapter())) {
            viewHolder.tag_tuijian.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag_tuijian.setVisibility(View.GONE);
        }
        viewHolder.checkBox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        if (book.isCheck()) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.view_dark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.view_dark.setVisibility(View.GONE);
        }
        // Tapping the cover toggles the book even while check boxes are hidden.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book.isCheck()) {
                    book.setCheck(false);
                    viewHolder.view_dark.setVisibility(View.GONE);
                } else {
                    book.setCheck(true);
                    viewHolder.view_dark.setVisibility(View.VISIBLE);
                }
                // Counts across the whole list, not just visible rows: with five books of which
                // two are checked, the listener receives 2.
                if (checkListener != null) {
                    int i = 0;
                    for (Book b : list) {
                        if (b.isCheck()) {
                            i++;
                        }
                    }
                    checkListener.checkChanged(i);
                }
                // Redraws every row so check boxes and overlays match the new state.
                notifyDataSetChanged();
            }
        });
        viewHolder.local_book_name.setVisibility(View.GONE);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, viewHolder.imageView);
        viewHolder.tvName.setText(book.getTitle());
        return view;
    }

    class ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
        public TextView tvName;
        public View view_dark;
        public ImageView tag_tuijian;
        public TextView local_book_name;
    }

}

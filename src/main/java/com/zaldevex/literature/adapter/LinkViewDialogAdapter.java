/*
 * Grid of recommended books, each with a checkbox. Check state lives on each Book through isCheck
 * and setCheck, so it survives row recycling. Each row tap toggles that book and rescans all
 * books. It then publishes whether any book is checked through ObservableManager, under the key
 * LinkViewDialogActivity.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * “猜你喜欢”选书加入书架：网格中每本书可勾选，点击切换勾选。一本都没选时通知页面
 * "btnFul"（按钮不可用），否则通知"btnSuc"
 */
public class LinkViewDialogAdapter extends BaseAdapter {
    private List<Book> books;
    private Context context;

    public LinkViewDialogAdapter(List<Book> books, Context context) {
        this.books = books;
        this.context = context;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view still carries the old row's listener until it is replaced below.
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_link_view_item, null);
        }
        final Book book = books.get(i);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_link);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, (ImageView) view.findViewById(R.id.iv_book_photo));
        ((TextView) view.findViewById(R.id.tv_book_name)).setText(book.getTitle());
        // The checkbox mirrors the book's model state, not whatever the recycled view last showed.
        checkBox.setChecked(book.isCheck());
        // A fresh listener is set on every bind, so a tap on a recycled row toggles the book now
        // shown there.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is toggled first, then copied to the checkbox, so the two never
                // disagree.
                book.setCheck(!book.isCheck());
                checkBox.setChecked(book.isCheck());
                // Every book is rescanned after each tap; example: unchecking the only checked
                // book makes any false, which sends "btnFul".
                boolean any = false;
                for (Book b : books) {
                    any |= b.isCheck();
                }
                ObservableManager.newInstance().notify("LinkViewDialogActivity", any ? "btnSuc" : "btnFul");
            }
        });
        return view;
    }
}

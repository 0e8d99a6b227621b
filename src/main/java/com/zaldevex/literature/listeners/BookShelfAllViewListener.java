package com.zaldevex.literature.listeners;

import android.view.View;

import com.zaldevex.literature.bean.Book;

/**
 * Click and long click on a book cell.
 */
public interface BookShelfAllViewListener {
    void onItemClick(Book book, View view);

    void onItemLongClick(Book book, View view);
}

package com.zaldevex.literature.listeners;

import com.zaldevex.literature.bean.Book;

import java.util.List;

/**
 * A click on a book of a list, or on a section title.
 */
public interface RecycleItemClickListener {
    void onRecycleItemClick(Book book, String name);

    void onTitleClick(List<Book> books, String title);
}

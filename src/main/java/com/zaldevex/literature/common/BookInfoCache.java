package com.zaldevex.literature.common;

import com.zaldevex.literature.bean.Book;

import java.util.LinkedHashMap;

/** The books on the user's shelf, in memory, by articleid. */
public class BookInfoCache {

    private static final BookInfoCache instance = new BookInfoCache();
    private LinkedHashMap<String, Book> books = new LinkedHashMap<>();

    public static BookInfoCache getInstance() {
        return instance;
    }

    public synchronized void setBookShelfData(LinkedHashMap<String, Book> books) {
        this.books = books;
    }

    /** The shelf's book, or null if the book is not on the shelf. */
    public synchronized Book getBookInfo(String articleid) {
        return books.get(articleid);
    }

    /** Adds the book to the shelf (or replaces it). */
    public synchronized void updateBookInfo(Book book) {
        books.put(book.getArticleid() + "", book);
    }

    /** Records the chapter being read in the shelf's book. */
    public synchronized void updateBookChapter(String bookId, int chapter) {
        Book book = books.get(bookId);
        if (book != null) {
            book.setPagenum(chapter);
        }
    }
}

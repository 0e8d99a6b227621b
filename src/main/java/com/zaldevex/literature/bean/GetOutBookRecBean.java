/*
 * Holds the book-recommendation reply as a code and a list of DataBean entries, each with an
 * article id, title, author and image file name as strings. Only getters exist, so data stays null
 * unless written by reflection.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of bookshelf/getOutBookRec: books offered for the shelf
 * when leaving the reader.
 */
public class GetOutBookRecBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String articleid;
        private String title;
        private String author;
        private String imagefname;

        public String getArticleid() {
            return articleid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getImagefname() {
            return imagefname;
        }
    }
}

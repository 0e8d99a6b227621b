/*
 * The outer class has no fields of its own; all the data lives in the nested DataBean, which a
 * caller builds and fills through setters.
 */
package com.zaldevex.literature.bean;

/**
 * Book-room list: each entry is filled from a BookInfoResp by
 * BookRoom2Presenter.
 */
public class BookRoomLibraryBean {

    /**
     * A mutable entry: every field has a getter and a setter, and all start as null or 0 until
     * set.
     */
    public static class DataBean {
        private String articleid;
        private String title;
        private String imagefname;
        private String author;
        private String lastupdate;
        /**
         * Held as a plain string; the class puts no format on it.
         */
        private String bookMark;
        private String latest_chapter;
        /**
         * The only numeric field. It stays 0 when never set, while the string fields stay null,
         * and it is an int here although BookInfoBean keeps wordtotal as a String.
         */
        private int wordtotal;

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImagefname() {
            return imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public String getBookMark() {
            return bookMark;
        }

        public void setBookMark(String bookMark) {
            this.bookMark = bookMark;
        }

        public String getLatest_chapter() {
            return latest_chapter;
        }

        public void setLatest_chapter(String latest_chapter) {
            this.latest_chapter = latest_chapter;
        }

        public int getWordtotal() {
            return wordtotal;
        }

        public void setWordtotal(int wordtotal) {
            this.wordtotal = wordtotal;
        }
    }
}

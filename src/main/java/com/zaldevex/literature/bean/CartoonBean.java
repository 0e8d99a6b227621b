/*
 * Describes one comic-chapter reply: a status code plus a DataBean. Depending on the code, the
 * DataBean holds either the chapter's page list or its price and balance. Each page (ContentBean)
 * repeats the chapter-level ids, subhead, price, balance and textid, and adds its position, the
 * list size and a VIP flag. Unlike the outer classes, pages have setters, so code can create or
 * edit them after the reply is read.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of chapter/getCartoonContent: a comic chapter's pages,
 * or (code 500) its purchase details.
 */
public class CartoonBean {
    /**
     * Callers branch on this value to tell a page list from a purchase reply; it stays 0 if never
     * set.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply carries no page list.
         */
        private List<ContentBean> content;
        private String title;
        private String articleid;
        private String chapterid;
        /**
         * Price and balance are strings and must be parsed before any arithmetic.
         */
        private String totalPrice;
        private String balance;
        private String subhead;
        private String textid;

        public List<ContentBean> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getArticleid() {
            return articleid;
        }

        public String getChapterid() {
            return chapterid;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getBalance() {
            return balance;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getTextid() {
            return textid;
        }

        /**
         * One comic page. Its chapter-level fields are copied per page, so each page object can be
         * used on its own, apart from its parent.
         */
        public static class ContentBean {
            private String chapterid;
            private String img_path;
            private String subhead;
            private String totalPrice;
            /**
             * Both ints default to 0 until set: chaterPosition is this page's position and
             * listSize is the page count it belongs to.
             */
            private int chaterPosition;
            private int listSize;
            private String articleid;
            private String balance;
            private String textid;
            /**
             * An int flag that stays 0 unless set, unlike the string fields, which stay null.
             */
            private int isVip;

            public String getChapterid() {
                return chapterid;
            }

            public void setChapterid(String chapterid) {
                this.chapterid = chapterid;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getChaterPosition() {
                return chaterPosition;
            }

            public void setChaterPosition(int chaterPosition) {
                this.chaterPosition = chaterPosition;
            }

            public int getListSize() {
                return listSize;
            }

            public void setListSize(int listSize) {
                this.listSize = listSize;
            }

            public String getArticleid() {
                return articleid;
            }

            public void setArticleid(String articleid) {
                this.articleid = articleid;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTextid() {
                return textid;
            }

            public void setTextid(String textid) {
                this.textid = textid;
            }

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }
        }
    }
}

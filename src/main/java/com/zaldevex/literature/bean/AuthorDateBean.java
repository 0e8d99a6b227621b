/*
 * Holds the author page reply: the code and message, the author's profile, and the books listed
 * under that profile. Every value is read-only except each book's collect flag, which is the only
 * value callers can change after parsing.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Author page data: profile fields and the author's books.
 */
public class AuthorDateBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String pname;
        private String authorid;
        private String link;
        private String description;
        private List<BookBean> book;

        public String getLogo() {
            return logo;
        }

        public String getPname() {
            return pname;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public static class BookBean {
            private String articleid;
            private String title;
            private String description;
            private String imagefname;
            private String is_collect;

            public String getArticleid() {
                return articleid;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImagefname() {
                return imagefname;
            }

            public String getIs_collect() {
                return is_collect;
            }

            /**
             * The only setter in this reply, so the collect flag is the one value callers can
             * update in place without a new request.
             */
            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }
        }
    }
}

/*
 * Holds the monthly sign-in reply: the status envelope, the signed days as text and one
 * recommended banner.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of bookshelf/getMonthSign: the days signed this month
 * and a recommended banner.
 */
public class SignInfoBean {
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
        /**
         * Each entry is a day as a String; this class neither parses nor sorts them, so matching
         * against a calendar is left to the caller.
         */
        private List<String> dates;
        private RecommendBean recommend;

        public List<String> getDates() {
            return dates;
        }

        public RecommendBean getRecommend() {
            return recommend;
        }

        /**
         * Carries a book id, a title, a cover image and a link as text; this class gives no rule
         * for which of these a caller should follow.
         */
        public static class RecommendBean {
            private String articleid;
            private String title;
            private String coverimg;
            private String link;

            public String getArticleid() {
                return articleid;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverimg() {
                return coverimg;
            }

            public String getLink() {
                return link;
            }
        }
    }
}

/*
 * Holds one page of reply notices, nested two levels deep. The outer DataBeanX holds a list, also
 * named data, of DataBean notices, so a caller reaches the rows through getData().getData(). Each
 * notice keeps every field as text, and this class reads none of them.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of notify/getNotifyMessage (replies tab): one page of
 * comment and reply notices.
 */
public class ReplyCommentFragmentBean {
    private int code;
    private String msg;
    /**
     * Both this field and the inner list can be null, so the chained call getData().getData()
     * needs two null checks.
     */
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * type, money and pid are raw text. This class does not tie any of them to a kind of
         * notice, so a caller decides how to read each one.
         */
        public static class DataBean {
            private String type;
            private String content;
            private String add_time;
            private String money;
            private String pid;
            /**
             * The replyUser fields describe the user who replied, and articleID and articleName
             * name the book the notice is about.
             */
            private String replyUserID;
            private String replyUserName;
            private String replyUserNameAvatar;
            private String articleID;
            private String articleName;

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getMoney() {
                return money;
            }

            public String getPid() {
                return pid;
            }

            public String getReplyUserID() {
                return replyUserID;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getReplyUserNameAvatar() {
                return replyUserNameAvatar;
            }

            public String getArticleID() {
                return articleID;
            }

            public String getArticleName() {
                return articleName;
            }
        }
    }
}

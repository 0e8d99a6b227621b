/*
 * Holds one page of system notices, nested the same way as the replies tab. An outer DataBeanX
 * wraps a list named data of notices, each with content, time, target and book id as text.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of notify/getNotifyMessage (system tab): one page of
 * system notices.
 */
public class SysInformFragmentBean {
    private int code;
    private String msg;
    /**
     * The route to a row is getData().getData(), and either level can be null.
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
         * target and articleid are raw text; this class does not say which one a caller follows
         * when a notice is tapped.
         */
        public static class DataBean {
            private String content;
            private String add_time;
            private String target;
            private String articleid;

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getTarget() {
                return target;
            }

            public String getArticleid() {
                return articleid;
            }
        }
    }
}

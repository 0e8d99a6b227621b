package com.zaldevex.literature.bean;

/**
 * Stand-in written from its callers: one entry of api/user/consume_history.
 */
public class ConsumeBean {
    private String title;
    private String money;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }
}

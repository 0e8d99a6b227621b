/*
 * Holds one top-up record, its title, amount and time, all as text that only getters expose.
 */
package com.zaldevex.literature.bean;

/**
 * One entry of api/user/recharge_history.
 */
public class RechagedRecordBean {
    private String title;
    /**
     * money is text, so totals over several records need parsing.
     */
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

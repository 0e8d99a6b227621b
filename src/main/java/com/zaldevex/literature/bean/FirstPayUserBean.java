package com.zaldevex.literature.bean;

/**
 * Lottery reward after a tip: number of draws and luck value.
 */
public class FirstPayUserBean {
    private int drawNum;
    private String lucky;

    public int getDrawNum() {
        return drawNum;
    }

    public String getLucky() {
        return lucky;
    }
}

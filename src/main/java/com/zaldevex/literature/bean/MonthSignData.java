/*
 * Holds a year, a month and a list of sign-in dates, all set and read through plain accessors.
 * signDates stays null until set. The setter keeps the caller's list itself, so later changes to
 * that list show through.
 */
package com.zaldevex.literature.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A month and the days of it the user signed in.
 */
public class MonthSignData {
    private int year;
    private int month;
    private ArrayList<Date> signDates;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public ArrayList<Date> getSignDates() {
        return signDates;
    }

    public void setSignDates(ArrayList<Date> signDates) {
        this.signDates = signDates;
    }
}

/*
 * The outcome of each request goes to the PackYearView passed in. section and countSource are
 * given with each call, and later pages of the yearly list are requested through
 * reqeustYearNextPage by page number.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.PackYearView;

/**
 * Yearly and monthly package book lists and their banner.
 */
public interface PackYearMonthExecute {
    void getPackYear(PackYearView packYearPresenterListener, int section, String countSource);

    void getPackMonth(PackYearView packYearPresenterListener, int section, String countSource);

    void reqeustYearNextPage(int page, PackYearView packYearPresenterListener);

    void getBanner(PackYearView packYearPresenterListener, int type, String countSource);
}

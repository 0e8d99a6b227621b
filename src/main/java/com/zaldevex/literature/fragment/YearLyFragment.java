package com.zaldevex.literature.fragment;

/**
 * Books of the yearly package (page 1 of MonthlyActivity), shown like the monthly ones.
 */
public class YearLyFragment extends MonthLyFragment {

    public YearLyFragment(String countSource) {
        super(countSource);
    }

    @Override
    protected void load() {
        packYearMonthExecute.getPackYear(this, 0, countSource);
    }
}

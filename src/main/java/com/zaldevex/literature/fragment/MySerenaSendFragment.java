package com.zaldevex.literature.fragment;

/**
 * The "送出记录" page of MySerenaActivity: the tickets the user gave to books, shown like the gain
 * records.
 */
public class MySerenaSendFragment extends MySerenaGainFragment {

    public MySerenaSendFragment(String title, String countSource) {
        super(title, countSource);
    }

    @Override
    protected String getEmptyText() {
        return "暂无送出" + title;
    }

    /**
     * "1": the tickets given to books.
     */
    @Override
    protected String getRecordStatus() {
        return "1";
    }
}

package com.zaldevex.literature.fragment;

/**
 * The "送出记录" page of MySerenaActivity, shown like the gain records.
 */
public class MySerenaSendFragment extends MySerenaGainFragment {

    public MySerenaSendFragment(String title, String countSource) {
        super(title, countSource);
    }

    @Override
    protected String getEmptyText() {
        return "暂无送出" + title;
    }
}

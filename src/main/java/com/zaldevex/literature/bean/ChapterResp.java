package com.zaldevex.literature.bean;

/**
 * One chapter of api/column/get_book_idx: id, index, title,
 * price and whether it must be paid.
 */
public class ChapterResp {
    private String id;
    private int idx;
    private String title;
    private String welth;
    private String need_pay;

    public String getId() {
        return id;
    }

    public int getIdx() {
        return idx;
    }

    public String getTitle() {
        return title;
    }

    public String getWelth() {
        return welth;
    }

    public String isNeedPay() {
        return need_pay;
    }
}

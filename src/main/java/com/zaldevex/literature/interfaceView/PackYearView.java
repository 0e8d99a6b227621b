/*
 * Lists come tagged by section or by page, and the centre banner arrives as one link. The failure,
 * no-data and network paths carry text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for PackYearMonthExecuteImpl (package lists and banner).
 */
public interface PackYearView {
    void netError(String msg);
    void getFailure(String msg);
    void getPackMonthYear(List<Book> list, int section);
    void getPackYear(List<Book> list, int page);
    void noData(String msg);
    void getCneterBanner(BannerLink bannerLink);
}

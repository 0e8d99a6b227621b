/*
 * Package lists come back tagged by either a page number or a section number, so paged and
 * sectioned lists use separate callbacks. The noData, failure and network paths carry text.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for the monthly / yearly package screen (PackYearPresenter).
 */
public interface PackYearPresenterView {
    void netError(String msg);
    void getFailure(String msg);
    void noData(String msg);
    void getCenterBanner(BannerLink bannerLink);
    void getPackYearPage(List<Book> list, int page);
    void getPackYearMonth(List<Book> list, int section);
}

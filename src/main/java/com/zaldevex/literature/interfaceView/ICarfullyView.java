/*
 * Featured-tab callbacks cover top, bottom, centre and middle banners, index books and best-choice
 * sections, with message-only failure paths and a final argument-free signal.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.TopBanner;
import java.util.List;

/**
 * Results for the featured tab (CarfullyChoiceNewsPresenter).
 */
public interface ICarfullyView {
    void getTopBannerList(List<TopBanner> list);
    void getBottomBannerList(List<TopBanner> list);
    void getIndexBook(List<Book> list);
    /**
     * The section number lets one callback fill several best-choice rows, and the limit travels
     * with the list.
     */
    void getBestChoice(int section, List<Book> list, int limit);
    void netError(String msg);
    void bannerFailure(String msg);
    void getCneterBanner(BannerLink bannerLink, String type);
    void getCneterBannerFul(String msg);
    void getMidBannerNewSuc(List<TopBanner> list);
    void getMidBannerNewFul(String msg);
    void getAllCareFullyAccomplish();
}

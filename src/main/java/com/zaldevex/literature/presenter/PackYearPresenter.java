/*
 * Presenter for the package screen. requestBanner asks PackYearMonthExecute for a banner and
 * passes this presenter as the PackYearView callback. Each callback is forwarded to the
 * PackYearPresenterView, sometimes under a different method name, with its arguments untouched.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.PackYearPresenterView;
import com.zaldevex.literature.interfaceView.PackYearView;
import com.zaldevex.literature.model.PackYearMonthExecute;
import com.zaldevex.literature.model.PackYearMonthExecuteImpl;

import java.util.List;

/**
 * The monthly / yearly package screen. Passes itself to
 * PackYearMonthExecuteImpl as the PackYearView and forwards each result under the screen's names.
 */
public class PackYearPresenter implements PackYearView {
    private PackYearPresenterView packYearPresenterView;
    private PackYearMonthExecute packYearMonthExecute = new PackYearMonthExecuteImpl();

    public PackYearPresenter(PackYearPresenterView packYearPresenterView) {
        this.packYearPresenterView = packYearPresenterView;
    }

    /**
     * The callback goes first here, ahead of type and countSource, and both values are handed on
     * unchanged.
     */
    public void requestBanner(int type, String countSource) {
        packYearMonthExecute.getBanner(this, type, countSource);
    }

    @Override
    public void netError(String msg) {
        packYearPresenterView.netError(msg);
    }

    @Override
    public void getFailure(String msg) {
        packYearPresenterView.getFailure(msg);
    }

    @Override
    public void getPackMonthYear(List<Book> list, int section) {
        // The model's getPackMonthYear reaches the screen as getPackYearMonth, with the section
        // index kept alongside the list.
        packYearPresenterView.getPackYearMonth(list, section);
    }

    @Override
    public void getPackYear(List<Book> list, int page) {
        // The model's getPackYear reaches the screen as getPackYearPage, and the page number
        // travels with the list.
        packYearPresenterView.getPackYearPage(list, page);
    }

    @Override
    public void noData(String msg) {
        packYearPresenterView.noData(msg);
    }

    @Override
    public void getCneterBanner(BannerLink bannerLink) {
        // The model's getCneterBanner is routed to the view's getCenterBanner.
        packYearPresenterView.getCenterBanner(bannerLink);
    }
}

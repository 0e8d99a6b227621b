/*
 * Callbacks for buying and opening chapters: purchase results as text, a chapter to show, a
 * not-subscribed notice, and four argument-free signals the view must act on by itself.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;

/**
 * Results for batch download / chapter purchase (BatchDownPresenter).
 */
public interface IBatchDownView {
    void netError(String msg);
    void showFailure(String msg);
    void purchSuccess(String msg);
    void purchFailure(String msg);
    void showChapterRead(RederBookBean bean, String chapterId, String bookId);
    /**
     * Unlike showChapterRead, this passes no chapter content, only the ids.
     */
    void showChapterCartoonRead(String chapterId, String bookId);
    void noSubChapter(NoSubReaderBean bean);
    void updateMyInfoSuccess(boolean isUpdate);
    void showExection();
    void autoMoneyNotEnough();
    void showDownDialog();
}

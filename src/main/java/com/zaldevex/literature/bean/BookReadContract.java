/*
 * Declares the callbacks a book-reading view receives. Most come in success and failure pairs for
 * collect, addSubAuto, deleteAuto, reward and chapter purchase, while others deliver the table of
 * contents, a chapter to render, comment counts, red-packet amounts and author text. Every method
 * returns void, so implementers only get notified through these calls.
 */
package com.zaldevex.literature.bean;

import java.util.List;

public interface BookReadContract {
    void resetStartTime();
    void netError(String msg);
    void showFailure(String ms);
    void collectSuccess(String msg);
    void collectFailure(String msg);
    void addSubAutoSuccess(String msg);
    void addSubAutoFailure(String ms);
    void deleteAutoSuccess(String msg);
    void deleteAutoFailure(String ms);
    void rewardSuccess(String msg, FirstPayUserBean rewardResultBean);
    void rewardFailure(String msg);
    void noOutOfRange();
    void purcharseChapterSuccess(String msg ,String cost,String uTime,String ArticleContent);
    void purcharseChapterFailure(String msg);
    void showBookToc(List<CataLogBean> resource);
    void showChapterRead(RederBookBean response, String recBookId, String from);
    void getCommentCount(String s);
    void getRedPacketMoneyFive(String s,String title);
    void getRedPacketMoney(String max_money,String min_money,String today_count);
    void getCheckLastOrder(String s);
    void noSubChapter(NoSubReaderBean response);
    void getCheckLastOrderFail(String s);
    void getOutBookRec(GetOutBookRecBean.DataBean dataBean);
    void getAuthorSaySuc(String author_say,String image,String title);
}

/*
 * One data callback carries the comment page, and two message-only failure paths follow it: the
 * request-specific one and a general Error.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ChapterCommentBean;

/**
 * Results for the chapter comments (ChapterCommentPresenter).
 */
public interface ChapterCommentView {
    void getChapterCommentSuc(ChapterCommentBean.DataBean data);
    void getChapterCommentFul(String msg);
    void Error(String msg);
}

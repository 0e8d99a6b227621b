/*
 * Declares paired callbacks for two separate requests, square comments and square banners, each
 * with a list on success and a message string on failure.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.bean.TopBanner;
import java.util.List;

/**
 * Results for the comment square (BookCommentSquareActivity).
 */
public interface BookCommentSquareView {
    void getCommentSquareSuc(List<BookCommentSquareBean.DataBean> list);
    void getCommentSquareFul(String msg);
    void getCommentBannerSuc(List<TopBanner> banners);
    void getCommentBannerFul(String msg);
}

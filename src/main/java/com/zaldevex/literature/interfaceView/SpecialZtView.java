/*
 * The topic list has success and failure callbacks, while the more-topics list has only a success
 * one.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import java.util.List;

/**
 * Results for the special topics screens (SpecialZtPresenter).
 */
public interface SpecialZtView {
    void getAuthorDateSuc(List<SpecialZtBean.DataBean> list);
    void getAuthorDateFul(String msg);
    void getSpecialDateSuc(List<SpecialMoreBean.DataBean> list);
}

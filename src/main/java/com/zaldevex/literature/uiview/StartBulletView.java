/*
 * Bullet-comment view that formats each item as a star-diamond gift line.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldevex.literature.bean.ReWardListBean;

/**
 * 星钻弹幕。
 */
public class StartBulletView extends BulletView {

    public StartBulletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence getText(Object item) {
        // Every item given to this view must be a ReWardListBean.DataBean.ListBean, or the cast
        // throws.
        ReWardListBean.DataBean.ListBean bean = (ReWardListBean.DataBean.ListBean) item;
        return bean.getNickname() + " 投了" + bean.getNum() + "枚星钻";
    }
}

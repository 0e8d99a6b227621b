/*
 * BulletView variant for the same ListBean records. Its text reports how many recommendation
 * tickets a user gave instead of a reward.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldevex.literature.bean.ReWardListBean;

/**
 * 推荐票弹幕。
 */
public class ReCommendBulletView extends BulletView {

    public ReCommendBulletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence getText(Object item) {
        ReWardListBean.DataBean.ListBean bean = (ReWardListBean.DataBean.ListBean) item;
        return bean.getNickname() + " 投了" + bean.getNum() + "张推荐票";
    }
}

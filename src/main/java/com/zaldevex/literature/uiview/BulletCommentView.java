/*
 * Same scrolling bullet display as BulletView, but every entry is a CommentList shown as its
 * nickname, a full-width colon, then its message. The list given to setData must therefore hold
 * CommentList items.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldevex.literature.bean.CommentList;

/**
 * 评论弹幕。
 */
public class BulletCommentView extends BulletView {

    public BulletCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShow() {
        startTimer();
    }

    @Override
    protected CharSequence getText(Object item) {
        CommentList comment = (CommentList) item;
        return comment.getNickname() + "：" + comment.getMessage();
    }
}

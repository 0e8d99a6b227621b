package com.zaldevex.literature.listeners;

import android.view.View;

import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;

/**
 * A tap on a reply under a comment, or on a comment's reply
 * button.
 */
public interface ItemRelyListener {
    void onItemCommentClick(View v, int position, Reply reply);

    void reply(CommentList comment);
}

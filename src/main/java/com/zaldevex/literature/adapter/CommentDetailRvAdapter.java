/*
 * Shows a book's comments in AllCommentRecyViewAdapter's row style and registers itself as the
 * reply listener. A tap on a comment, or on one of its replies, starts AllCommentReplyActivity for
 * that comment.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.listeners.ItemRelyListener;
import com.zaldevex.literature.uiview.XCRecyclerView;

import java.util.List;

/**
 * 书籍详情页的书评列表：行的样式同全部书评，点评论或回复打开该评论的回复页
 */
public class CommentDetailRvAdapter extends AllCommentRecyViewAdapter implements ItemRelyListener {

    public CommentDetailRvAdapter(List<CommentList> list, Context context, XCRecyclerView recyclerView) {
        // bookId is read only when reply runs, so setBookid must be called before any tap for the
        // activity to receive the book's id.
        super(context, list, "", recyclerView, null);
        setItemRelyListener(this);
    }

    public void setBookid(String bookid) {
        this.bookId = bookid;
    }

    @Override
    public void reply(CommentList bean) {
        Intent intent = new Intent();
        intent.setClass(context, AllCommentReplyActivity.class);
        intent.putExtra("pid", bean.getPid());
        intent.putExtra("bookid", bookId);
        intent.putExtra("puid", bean.getAuthorid());
        // The extras are pid, bookid, puid (the comment author's id) and replaytotal.
        intent.putExtra("replaytotal", bean.getReplyNum());
        context.startActivity(intent);
    }

    @Override
    public void onItemCommentClick(View v, int position, Reply reply) {
        // A tap on the row at this position opens the same comment's reply page whether a comment
        // or a specific reply was tapped; the Reply argument is not used.
        reply(list.get(position));
    }
}

/*
 * Adapter that shows each book comment with its avatar, name, rating, text, time, reply count and
 * replies. On every bind, the holder fills in the comment at that position and rebuilds one
 * TextView per reply inside replyLl. Clicks go out through an ItemRelyListener set after
 * construction; if none is set, taps do nothing.
 */
package com.zaldevex.literature.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.listeners.ItemRelyListener;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 书评列表（全部书评、章节评论）：头像、昵称、评分、内容、时间、回复数，以及评论下的回复。
 * 点回复数或评论内容调用ItemRelyListener.reply，点某条回复调用onItemCommentClick
 */
public class AllCommentRecyViewAdapter extends RecyclerView.Adapter {
    protected Context context;
    /**
     * The caller's list is held by reference, so the caller must notify the adapter after changing
     * it.
     */
    protected List<CommentList> list;
    protected String bookId;
    /**
     * May stay null; each click path checks it before calling.
     */
    private ItemRelyListener itemRelyListener;

    public AllCommentRecyViewAdapter(Context context, List<CommentList> list, String bookId, XCRecyclerView recyclerView, Activity activity) {
        this.context = context;
        this.list = list;
        this.bookId = bookId;
    }

    public void setItemRelyListener(ItemRelyListener itemRelyListener) {
        this.itemRelyListener = itemRelyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.adapter_all_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView name, content, time, replyNum;
        RatingBar ratingBar;
        LinearLayout replyLl;
        /**
         * The comment bound most recently; onClick replies to it, so a recycled holder replies to
         * the comment it currently shows.
         */
        private CommentList bean;

        CommentHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.comment_iv_logo);
            name = (TextView) view.findViewById(R.id.comment_tv_name);
            content = (TextView) view.findViewById(R.id.comment_tv_content);
            time = (TextView) view.findViewById(R.id.comment_tv_time);
            replyNum = (TextView) view.findViewById(R.id.comment_tv_reply);
            ratingBar = (RatingBar) view.findViewById(R.id.comment_ratingBar);
            replyLl = (LinearLayout) view.findViewById(R.id.comment_ll_reply);
            // Only these two views use the holder's own listener; each reply row gets its own
            // listener.
            replyNum.setOnClickListener(this);
            content.setOnClickListener(this);
        }

        void setData(final int position) {
            bean = list.get(position);
            PicassoUtil.setPiscassoLoadImage(context, bean.getLogo(), R.mipmap.icon_default_avatar, logo);
            name.setText(bean.getNickname());
            content.setText(bean.getMessage());
            time.setText(bean.getDateline());
            // A null or blank reply count shows as "回复0".
            replyNum.setText("回复" + (TextUtils.isEmpty(bean.getReplyNum()) ? "0" : bean.getReplyNum()));
            // 没有评分（空或"0"）时不显示星级
            if (!TextUtils.isEmpty(bean.getGrade()) && !bean.getGrade().equals("0")) {
                ratingBar.setVisibility(View.VISIBLE);
                // The grade string is parsed as the star count; "4.5" shows four and a half stars.
                ratingBar.setRating(Float.parseFloat(bean.getGrade()));
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            // Cleared on every bind because a recycled holder still carries the reply rows of its
            // previous comment.
            replyLl.removeAllViews();
            List<Reply> replies = bean.getReply();
            // Hidden for a null or empty reply list; a null list also ends binding at the return
            // below.
            replyLl.setVisibility(replies == null || replies.isEmpty() ? View.GONE : View.VISIBLE);
            if (replies == null) {
                return;
            }
            for (final Reply reply : replies) {
                TextView tv = new TextView(context);
                tv.setTextSize(13);
                // setPadding takes pixels, so the spacing is 4 px regardless of screen density.
                tv.setPadding(0, 4, 0, 4);
                // Each reply renders as the nickname, a full-width colon, then the message.
                tv.setText(reply.getNickname() + "：" + reply.getMessage());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this row was bound, not a value
                        // looked up at click time.
                        if (itemRelyListener != null) {
                            itemRelyListener.onItemCommentClick(v, position, reply);
                        }
                    }
                });
                replyLl.addView(tv);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemRelyListener != null) {
                itemRelyListener.reply(bean);
            }
        }
    }
}

/*
 * Loads the replies through BookCommentPresenter, which answers on getReplyList or failure. Send
 * checks login and input, posts the reply, and on success reloads page 1. toUserid is filled by
 * tapping a row and cleared after a post succeeds. The whole-book comment callbacks from
 * ICommentView have empty bodies.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.interfaceView.ICommentReplyView;
import com.zaldevex.literature.interfaceView.ICommentView;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All replies to one comment (extras pid, bookid, replaytotal). The bottom bar replies to
 * the comment, or to the reply last tapped.
 */
public class AllCommentReplyActivity extends BaseAppActivity implements ICommentView, ICommentReplyView {
    @BindView(R.id.reply_back)
    TextView replyBack;
    @BindView(R.id.reply_title)
    TextView replyTitle;
    @BindView(R.id.reply_rv)
    RecyclerView replyRv;
    @BindView(R.id.reply_empty)
    TextView replyEmpty;
    @BindView(R.id.reply_edit)
    EditText replyEdit;
    @BindView(R.id.reply_send)
    TextView replySend;
    private Unbinder bind;

    private BookCommentPresenter presenter;
    private String pid;
    private String bookid;
    /**
     * Author id of the tapped reply; it stays null while the reply goes to the comment itself, and
     * it is passed as the last argument of addCommentReply.
     */
    private String toUserid;
    /**
     * The adapter reads this list directly, so it is refilled in place and followed by
     * notifyDataSetChanged.
     */
    private List<Reply> replies = new ArrayList<>();
    private ReplyAdapter adapter = new ReplyAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment_reply);
        bind = ButterKnife.bind(this);
        pid = getIntent().getStringExtra("pid");
        bookid = getIntent().getStringExtra("bookid");
        // Until the list arrives, the count comes from the extra; getReplyList replaces it with
        // the number of rows actually loaded.
        replyTitle.setText(getIntent().getStringExtra("replaytotal") + "条回复");
        replyRv.setLayoutManager(new LinearLayoutManager(this));
        replyRv.setAdapter(adapter);
        presenter = new BookCommentPresenter(this, this);
        showPgsLoading();
        // Only page 1 is ever requested, so this screen shows at most what the first page returns.
        presenter.getReplyList(bookid, pid, 1);
    }

    @Override
    public void getReplyList(ReplyCommentBean.DataBean data) {
        disPgsLoading();
        // A null list from the server leaves the list empty, which brings up the empty view below.
        replies.clear();
        if (data.getList() != null) {
            replies.addAll(data.getList());
        }
        // The title counts the rows held, e.g. three replies give "3条回复".
        replyTitle.setText(replies.size() + "条回复");
        adapter.notifyDataSetChanged();
        replyEmpty.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.reply_back, R.id.reply_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reply_back:
                finish();
                break;
            case R.id.reply_send:
                // Login is checked before the input is read, so a guest is sent to login even when
                // the field has text.
                if (ReaderApplication.user == null) {
                    goLoginAll();
                    return;
                }
                String message = replyEdit.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as blank and
                // shows the prompt toast.
                if (StringUtils.isBlank(message)) {
                    ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                    return;
                }
                showPgsLoading();
                // The user id is a number turned into text; toUserid may be null here when no
                // reply was tapped.
                presenter.addCommentReply(ReaderApplication.user.getUserid() + "", bookid, ReaderApplication.user.getUsername(),
                        message, pid, "0", toUserid);
                break;
        }
    }

    /**
     * The loading indicator stays up here; the reload's getReplyList dismisses it, or failure does
     * if the reload fails.
     */
    @Override
    public void addCommentReplySuccess(String msg, String money) {
        ToastUtils.showSingleToast(msg);
        replyEdit.setText("");
        toUserid = null;
        // Reloading page 1 replaces the whole list, so the new reply shows and the title count is
        // updated.
        presenter.getReplyList(bookid, pid, 1);
    }

    @Override
    public void addCommentReplyFailure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        // A network error is shown the same way as a server failure.
        failure(msg);
    }

    @Override
    public void getAllComment(List<CommentList> list) {
    }

    @Override
    public void addCommentSuccess(String msg, String money) {
    }

    @Override
    public void addCommentFailure(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife view fields and click listeners set up in onCreate; a second
        // unbind would throw.
        bind.unbind();
    }

    /**
     * One reply per row; tapping a reply answers its author.
     */
    class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row
            // view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener below can capture this row's reply.
            final Reply reply = replies.get(position);
            ((TextView) holder.itemView.findViewById(R.id.reply_item_name)).setText(reply.getNickname());
            ((TextView) holder.itemView.findViewById(R.id.reply_item_message)).setText(reply.getMessage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping sets the reply target and prefills "@nickname  " with the cursor at
                    // the end; the target stays set even if the user then edits the text.
                    toUserid = reply.getAuthorid();
                    replyEdit.setText("@" + reply.getNickname() + "  ");
                    replyEdit.setSelection(replyEdit.getText().length());
                }
            });
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }
    }
}

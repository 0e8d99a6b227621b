/*
 * Shows a book's comments as a paged list with pull-to-refresh and load-more, plus one bottom
 * dialog for writing a new comment or a reply with an optional amount. getData asks
 * BookCommentPresenter for page currentpage. The presenter answers through getAllComment, or
 * through failure, which restores prevPage. The adapter's reply and item callbacks set
 * isReplySomeOne, pid, pUid and toUseriid before the dialog is shown. The send button reads those
 * fields to choose addComment or addCommentReply. A successful post subtracts the amount from the
 * cached user's remain and reloads page 1. initView must run before getData because the callbacks
 * touch refreshLayout and the adapter.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.AllCommentRecyViewAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.interfaceView.ICommentReplyView;
import com.zaldevex.literature.interfaceView.ICommentView;
import com.zaldevex.literature.listeners.ItemRelyListener;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllCommentActivity extends BaseAppActivity implements ICommentView, View.OnClickListener, ItemRelyListener, ICommentReplyView {

    private RelativeLayout rl_back;
    private TextView search_key_edit;
    private SmartRefreshLayout refreshLayout;
    private XCRecyclerView all_comment_lv;
    private AllCommentRecyViewAdapter allCommentRecyViewAdapter;
    /**
     * The same list instance is handed to the adapter, so callbacks must change it in place
     * (clear, addAll) and then notify; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<CommentList> allCommentList = new ArrayList<>();

    private BookCommentPresenter presenter;
    /**
     * currentpage is the page last requested; prevPage is the page before that request, so a
     * failed load-more from 2 to 3 drops back to 2.
     */
    private int currentpage = 1;
    private int prevPage = 1;

    private RelativeLayout rl_edit_comment;
    private String bookId;
    View edit_comment_layout;

    private DialogUtils editDialog;
    private TextView send_comment;
    private TextView cancle_comment;
    private TextView residue;
    private ImageView img_jian, img_zeng;
    private EditText editMoney;
    private EditText comment_content_edit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        // If the extra is missing or empty, getData sends no request at all.
        bookId = getIntent().getStringExtra("bookid");
        initView();
        getData();

    }


    /**
     * Dismisses only when the dialog is up, so cancel and send can call this whatever the dialog's
     * state.
     */
    private void dismissDialog() {
        if (editDialog.isShowing())
            editDialog.dismissDialog();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refresh);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        search_key_edit = findViewById(R.id.edit_comment);
        search_key_edit.setOnClickListener(this);
        all_comment_lv = findViewById(R.id.all_comment_lv);
        // The adapter gets this activity and registers it as its ItemRelyListener, which lets list
        // items route reply taps back here.
        allCommentRecyViewAdapter = new AllCommentRecyViewAdapter(this, allCommentList, bookId, all_comment_lv, this);
        allCommentRecyViewAdapter.setItemRelyListener(this);
        search_key_edit.setOnClickListener(this);
        rl_edit_comment = findViewById(R.id.rl_edit_comment);
        rl_edit_comment.setOnClickListener(this);


        // The dialog layout is inflated and the DialogUtils instance built once here; showDialog
        // and dismissDialog reuse this one instance.
        edit_comment_layout = getLayoutInflater()
                .inflate(R.layout.edit_comment_layout, null);
        editDialog = new DialogUtils();
        editDialog.displayDialog(this, edit_comment_layout, Gravity.BOTTOM, true, true);


        cancle_comment = (TextView) edit_comment_layout
                .findViewById(R.id.cancle_comment);
        img_jian = (ImageView) edit_comment_layout
                .findViewById(R.id.etit_comment_jian);
        img_jian.setOnClickListener(this);
        img_zeng = (ImageView) edit_comment_layout
                .findViewById(R.id.etit_comment_zeng);
        img_zeng.setOnClickListener(this);
        residue = (TextView) edit_comment_layout.findViewById(R.id.residue);
        send_comment = (TextView) edit_comment_layout
                .findViewById(R.id.send_comment);
        editMoney = (EditText) edit_comment_layout
                .findViewById(R.id.editText);


        cancle_comment.setOnClickListener(this);
        send_comment.setOnClickListener(this);


        comment_content_edit = edit_comment_layout.findViewById(R.id.comment_content_edit);

        all_comment_lv.setLayoutManager(new LinearLayoutManager(all_comment_lv.getContext()));
        all_comment_lv.setAdapter(allCommentRecyViewAdapter);
        // Refresh remembers the current page and then asks for page 1, so getAllComment replaces
        // the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                prevPage = currentpage;
                currentpage = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page, which getAllComment appends.
                prevPage = currentpage;
                currentpage++;
                getData();
            }
        });
    }

    /**
     * Author id of the reply being answered; it is passed to the presenter only in mode 2.
     */
    private String toUseriid;

    /**
     * The presenter is created lazily on the first call and kept for later pages and posts.
     */
    private void getData() {
        if (presenter == null)
            presenter = new BookCommentPresenter(this, this);
        if (!TextUtils.isEmpty(bookId)) {
            presenter.getAllComment(bookId, "1", currentpage);
        }

    }


    @Override
    public void getAllComment(List<CommentList> books) {
        // Page 1 replaces the whole list. A later page is appended. An empty later page leaves the
        // list untouched.
        if (currentpage == 1) {
            allCommentList.clear();
            allCommentList.addAll(books);
        } else {
            if (books.size() > 0)
                allCommentList.addAll(books);
        }
        // Which gesture started the load isn't tracked, so both the load-more and the refresh
        // indicators are ended.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        allCommentRecyViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(String message) {
        // Rolls back the page bump made by refresh or load-more, so the next load-more retries the
        // same page.
        currentpage = prevPage;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        ToastUtils.showSingleToast(message);

    }

    @Override
    public void addCommentReplySuccess(String message, String Friend) {
        // The cached balance is reduced only when the target's author (pUid) is not the current
        // user. For example, remain "50" and amount "10" store "40.0".
        if (ReaderApplication.user != null && !pUid.equals(String.valueOf(ReaderApplication.user.getUserid()))) {
            if (Friend != null && !TextUtils.isEmpty(Friend)) {
                double remain = Double.parseDouble(ReaderApplication.user.getRemain()) - Double.parseDouble(Friend.toString());
                ReaderApplication.user.setRemain(String.valueOf(remain));
            }
        }


        // After posting, the list reloads from page 1 so the new reply shows.
        prevPage = currentpage;
        currentpage = 1;
        getData();
        ToastUtils.showSingleToast(message);

    }

    @Override
    public void addCommentReplyFailure(String message) {
        ToastUtils.showSingleToast(message);

    }

    @Override
    public void addCommentSuccess(String message, String Friend) {
        // Unlike a reply, a new comment always deducts the amount from the cached balance when one
        // was given.
        if (ReaderApplication.user != null) {
            if (Friend != null && !TextUtils.isEmpty(Friend)) {
                double remain = Double.parseDouble(ReaderApplication.user.getRemain()) - Double.parseDouble(Friend.toString());
                ReaderApplication.user.setRemain(String.valueOf(remain));
            }
        }


        prevPage = currentpage;
        currentpage = 1;
        getData();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void addCommentFailure(String message) {
        ToastUtils.showSingleToast(message);
    }


    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(AllCommentActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void netError(String error) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_edit_comment:
                // Both the bar and the text field require a logged-in user. Each opens the dialog
                // in new-comment mode with empty text.
                if (null == ReaderApplication.user) {
                    goLogin();
                    return;
                }
                isReplySomeOne = 0;
                comment_content_edit.setText("");
                showDialog();

                break;
            case R.id.edit_comment:
                if (null == ReaderApplication.user) {
                    goLogin();
                    return;
                }
                isReplySomeOne = 0;
                comment_content_edit.setText("");
                showDialog();

                break;
            // The amount text must parse as an int. It steps down by 10 only while it is at least
            // 10, for example 30 becomes 20.
            case R.id.etit_comment_jian:
                if (!TextUtils.isEmpty(editMoney.getText().toString())) {
                    if (Integer.parseInt(editMoney.getText().toString()) >= 10) {
                        editMoney
                                .setText((Integer.parseInt(editMoney.getText().toString())
                                        - 10) + "");
                    }
                }
                break;
            // Below 100 the amount rises by 10, otherwise by 50. For example, 90 becomes 100, and
            // 100 becomes 150.
            case R.id.etit_comment_zeng:
                if (!TextUtils.isEmpty(editMoney.getText().toString())) {
                    if (Integer.parseInt(editMoney.getText().toString()) < 100)
                        editMoney
                                .setText((Integer
                                        .parseInt(editMoney.getText().toString()) + 10)
                                        + "");
                    else
                        editMoney
                                .setText((Integer
                                        .parseInt(editMoney.getText().toString()) + 50)
                                        + "");
                }
                break;
            case R.id.cancle_comment:
                dismissDialog();
                break;
            case R.id.send_comment:
                // Blank text is rejected before the amount is looked at, and the dialog stays
                // open.
                if (StringUtils.isBlank(comment_content_edit.getText().toString())) {
                    ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                    return;
                }
                // An empty amount skips the balance check. Otherwise it is compared as a double,
                // so amount 20 against remain "15.5" is refused.
                if (editMoney.getText().toString() != null && !TextUtils.isEmpty(editMoney.getText().toString())) {
                    if (Double.parseDouble(editMoney.getText().toString()) > Double.parseDouble(ReaderApplication.user.getRemain())) {
                        ToastUtils.showSingleToast("抱歉,小主需要充值，才能宠信人家哦！..");
                        return;
                    }
                }

                // The dialog closes before the request. Mode 0 posts a comment with no parent,
                // mode 1 replies to pid, and mode 2 also sends toUseriid.
                dismissDialog();
                if (isReplySomeOne == 0) {
                    presenter.addComment("" + ReaderApplication.user.getUserid(), bookId, ReaderApplication.user.getUsername(), comment_content_edit.getText().toString(), null, editMoney.getText().toString().trim(), null);

                } else if (isReplySomeOne == 1) {
                    presenter.addCommentReply("" + ReaderApplication.user.getUserid(), bookId, ReaderApplication.user.getUsername(), comment_content_edit.getText().toString(), pid, editMoney.getText().toString().trim(), null);
                } else if (isReplySomeOne == 2) {
                    presenter.addCommentReply("" + ReaderApplication.user.getUserid(), bookId, ReaderApplication.user.getUsername(), comment_content_edit.getText().toString(), pid, editMoney.getText().toString().trim(), toUseriid);
                }

                break;
        }
    }

    /**
     * Only a dialog that isn't showing is reset: the amount goes back to "0" and the balance label
     * is refreshed. The comment text is left alone, so callers set it first, as with the "@
     * nickname" prefill.
     */
    public void showDialog() {
        if (editDialog == null) {
            return;
        }
        if (!editDialog.isShowing()) {
            editMoney.setText("0");
            if (ReaderApplication.user != null) {
                residue.setText("剩余:" + ReaderApplication.user.getRemain());
            }
            editDialog.showDialog();
            comment_content_edit.setFocusable(true);
            comment_content_edit.setFocusableInTouchMode(true);
            comment_content_edit.requestFocus();
            // The keyboard toggle is posted so it runs on a later pass of the UI thread, after the
            // dialog is shown and the field has asked for focus.
            comment_content_edit.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }
    }

    // 0: new comment, 1: reply to a comment, 2: reply to a reply
    private int isReplySomeOne = 0;
    /**
     * pid is the parent comment id used for replies; pUid is the author being answered and is
     * checked in addCommentReplySuccess.
     */
    private String pid = "";
    private String pUid = "";

    @Override
    public void getReplyList(ReplyCommentBean.DataBean dataBean) {

    }

    /**
     * showDialog does not read the reply fields, so setting them after it is still in time for the
     * send click.
     */
    @Override
    public void reply(CommentList commentList) {
        comment_content_edit.setText("");
        showDialog();
        isReplySomeOne = 1;
        pid = commentList.getPid();
        pUid = commentList.getAuthorid();

    }

    @Override
    public void onItemCommentClick(View commentList, int position, Reply reply) {
        if (ReaderApplication.user != null) {
            isReplySomeOne = 2;
            toUseriid = reply.getAuthorid();
            pUid = reply.getAuthorid();
            pid = allCommentList.get(position).getPid();

            comment_content_edit.setText("@ " + reply.getNickname() + " ");
            // Moves the cursor after the prefilled "@ nickname " so typing continues after it.
            comment_content_edit.setSelection(comment_content_edit.getText().toString().length());

            showDialog();
        } else {
            goLogin();
        }


    }


}

/*
 * Binds a list of reply and comment notifications into RecyclerView rows and opens a bottom dialog
 * for answering one of them. boundData supplies the rows, and each holder's setData fills the
 * avatar, time and content, an optional gift line, and a title with a tappable article name.
 * Tapping a row's reply button rebuilds the shared dialog fields through initCommentDialog,
 * optionally prefills an @mention, then shows the dialog and keyboard. Sending validates the
 * message and gift amount against the user's balance, then addCommentReply posts a signed request
 * and toasts the server's message.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ReplyCommentFragmentBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Suppressed because color resources are read through getString to get their text form for
 * Color.parseColor.
 */
@SuppressLint("ResourceType")
public class ReplyCommentAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate layouts, resolve resources and strings, and cast to BaseAppActivity when an
     * article name is tapped.
     */
    private Context context;
    /**
     * Set only through boundData; while null the adapter reports zero items.
     */
    private List<ReplyCommentFragmentBean.DataBeanX.DataBean> list;

    public ReplyCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list reference and redraws every row, so callers pass the complete data
     * set each time.
     */
    public void boundData(List<ReplyCommentFragmentBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches it
        // itself.
        return new ReplyCommentHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_reply_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplyCommentHolder replyCommentHolder = (ReplyCommentHolder) holder;

        replyCommentHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Inner, non-static class so rows can read the adapter's list and context and open the shared
     * reply dialog.
     */
    class ReplyCommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.replyComment_civ)
        CircleImageView replyCommentCiv;
        @BindView(R.id.replyComment_tv_title)
        TextView replyCommentTvTitle;
        @BindView(R.id.replyComment_tv_time)
        TextView replyCommentTvTime;
        @BindView(R.id.replyComment_tv_content)
        TextView replyCommentTvContent;
        @BindView(R.id.replyComment_tv_zengsong)
        TextView replyCommentTvZengSong;
        @BindView(R.id.replyComment_tv_reply)
        TextView replyCommentTvReply;
        private int position;
        private View itemView;

        public ReplyCommentHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields from the row view; every setData call depends on this
            // having run.
            ButterKnife.bind(this, this.itemView);
        }

        /**
         * Rebinds every view on each call, including hiding or resetting optional parts, because
         * recycled holders keep the previous row's state.
         */
        public void setData(final int position) {
            this.position = position;
            final ReplyCommentFragmentBean.DataBeanX.DataBean dataBean = list.get(position);

            replyCommentTvContent.setText(dataBean.getContent());
            replyCommentTvTime.setText(dataBean.getAdd_time());
            // A blank avatar URL skips loading and shows the default avatar instead.
            if (!StringUtils.isBlank(dataBean.getReplyUserNameAvatar())) {
                Picasso.with(context).load(dataBean.getReplyUserNameAvatar())
                        .placeholder(R.mipmap.zw_icon).
                        error(R.mipmap.zw_icon)
                        .into(replyCommentCiv, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                // When the Picasso load fails, the reload is handed to PicassoUtil
                                // with the same URL.
                                PicassoUtil.loadErrorReload(context,replyCommentCiv, dataBean.getReplyUserNameAvatar(),4);
                            }
                        });
            } else {
                // Cancels any load still pending from this view's previous row so it cannot
                // overwrite the default avatar set next.
                Picasso.with(context).cancelRequest(replyCommentCiv);
                replyCommentCiv.setImageResource(R.mipmap.icon_default_avatar);
            }
            // A money value of exactly "0" hides the gift line; any other value shows it.
            if (!dataBean.getMoney().equals("0")) {
                replyCommentTvZengSong.setVisibility(View.VISIBLE);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                // The fixed prefix occupies indices 0 to 9, so money always starts at index 10 and
                // the span offsets below are counted from that.
                SpannableString anyeSpan = new SpannableString("并赠送了您 " +
                        "哈 x " + dataBean.getMoney() + "个" + context.getString(R.string.gold_name));
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.anyebi, null);
                // Bounds are fixed at 65 by 65 pixels so the coin image has a size when drawn
                // inline.
                drawable.setBounds(0, 0, 65, 65);
                // For money "50" the colored range is 7 to 12, covering " x 50".
                anyeSpan.setSpan(span, 7, 10 + dataBean.getMoney().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Draws the drawable in place of the single character at index 6.
                anyeSpan.setSpan(new ImageSpan(drawable), 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                replyCommentTvZengSong.setText(anyeSpan);
            } else {
                replyCommentTvZengSong.setVisibility(View.GONE);
            }
            // Only type "comment" uses this wording; every other type falls through to the reply
            // wording below.
            if (dataBean.getType().equals("comment")) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));

                String replyString = dataBean.getReplyUserName() + " 对 《" + dataBean.getArticleName() + "》 的评论";
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(replyString);
                // Colors the user name; with name "Ann" the text is "Ann 对 《Book》 的评论", "对" is at
                // index 4, so the span is 0 to 3.
                spanBuilder.setSpan(span, 0, replyString.indexOf("对") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With the same example the brackets sit at 6 and 11, so 6 to 12 colors 《Book》
                // including both brackets.
                spanBuilder.setSpan(span1, replyString.indexOf("《"), replyString.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable range ends at the closing bracket's index, so it covers the
                // opening bracket and the title but not the closing bracket.
                spanBuilder.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Keeps the link looking like the colored text instead of the
                                // default underlined link style.
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleID());
                            }
                        }, replyString.indexOf("《"), replyString.indexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops the tapped span from flashing a background color.
                replyCommentTvTitle.setHighlightColor(0);
                // Without LinkMovementMethod the ClickableSpan never receives taps.
                replyCommentTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                replyCommentTvTitle.setText(spanBuilder);
            } else {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));

                // Two spaces follow the user name here, so the offsets below are taken from the
                // article name rather than fixed positions.
                String replyString = dataBean.getReplyUserName() + "  回复了您在 《" + dataBean.getArticleName() + "》 的评论";
                // A whitespace-only or empty article name leaves the title as plain text with no
                // colored or clickable ranges.
                if (!TextUtils.isEmpty(dataBean.getArticleName().trim())) {
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(replyString);
                    spanBuilder.setSpan(span, 0, dataBean.getReplyUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Widens the article name by one character on each side to include the
                    // brackets; for "Ann  回复了您在 《Book》 的评论" that is 11 to 17.
                    spanBuilder.setSpan(span1, replyString.indexOf(dataBean.getArticleName()) - 1, replyString.indexOf(dataBean.getArticleName()) +
                            dataBean.getArticleName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleID());
                                }
                            }, replyString.indexOf(dataBean.getArticleName()) - 1, replyString.indexOf(dataBean.getArticleName()) +
                            dataBean.getArticleName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyCommentTvTitle.setHighlightColor(0);
                    replyCommentTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    replyCommentTvTitle.setText(spanBuilder);
                } else {
                    replyCommentTvTitle.setText(replyString);
                }
            }

            // The listener is replaced on every bind, so it always refers to the current row's
            // data.
            replyCommentTvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built first because initCommentDialog clears the message
                    // field; the @mention must be written after that or it would be erased.
                    initCommentDialog(dataBean.getArticleID(), dataBean.getPid(), dataBean.getReplyUserID());
                    if (dataBean.getType().equals("reply")) {
                        // Only replies get the prefilled @mention of the other user followed by
                        // two spaces.
                        comment_content_edit.setText("@" + dataBean.getReplyUserName() + "  ");
                    }
                    showEditDialog();
                }
            });
        }
    }

    /**
     * Dialog views shared across all rows and reassigned on every initCommentDialog call;
     * dismissDialog and showEditDialog need that call to have run first.
     */
    private DialogUtils editDialog;
    private TextView cancle_comment, send_comment, residue;
    private ImageView img_jian, img_zeng;
    private EditText editText, comment_content_edit;

    /**
     * Builds a fresh dialog each time, capturing the row's article, parent id and target user in
     * the send listener.
     */
    private void initCommentDialog(final String bookid, final String pid, final String toUserid) {
        View view = View.inflate(context, R.layout.edit_comment_layout, null);
        editDialog = new DialogUtils();
        editDialog.displayDialog(context, view, Gravity.BOTTOM, true, true);
        cancle_comment = (TextView) view.findViewById(R.id.cancle_comment);
        send_comment = (TextView) view.findViewById(R.id.send_comment);
        img_jian = (ImageView) view.findViewById(R.id.etit_comment_jian);
        img_zeng = (ImageView) view.findViewById(R.id.etit_comment_zeng);
        editText = (EditText) view.findViewById(R.id.editText);
        residue = (TextView) view.findViewById(R.id.residue);
        comment_content_edit = (EditText) view.findViewById(R.id.comment_content_edit);
        img_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount field makes the minus button do nothing.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (Integer.parseInt(editText.getText().toString()) > 0) {
                        // Steps down by 10 whenever the current value is above zero, for example
                        // 30 becomes 20.
                        editText.setText(Integer.parseInt(editText.getText().toString()) - 10 + "");
                    }
                }
            }
        });
        img_zeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // Below 100 the step is 10, otherwise 50, for example 90 becomes 100 and 100
                    // becomes 150.
                    if (Integer.parseInt(editText.getText().toString()) < 100) {
                        editText.setText(Integer.parseInt(editText.getText().toString()) + 10 + "");
                    } else {
                        editText.setText(Integer.parseInt(editText.getText().toString()) + 50 + "");
                    }
                }
            }
        });
        if (ReaderApplication.user != null) {
            // Shows the logged-in user's remaining balance; with no user the field keeps its
            // layout text.
            residue.setText(ReaderApplication.user.getRemain());
        }
        cancle_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank message keeps the dialog open and only shows a toast.
                if (StringUtils.isBlank(comment_content_edit.getText().toString())) {
                    ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                    return;
                }
                // An empty gift amount skips the balance check and is sent as an empty string.
                if (editText.getText().toString() != null && TextUtils.isEmpty(editText.getText().toString()) == false) {
                    // Compared as doubles, so an amount of 50 against a balance of 30 shows a
                    // toast and leaves the dialog open.
                    if (ReaderApplication.user != null && Double.parseDouble(editText.getText().toString()) >
                            Double.parseDouble(ReaderApplication.user.getRemain())) {
                        ToastUtils.showSingleToast("抱歉,小主需要充值，才能宠信人家哦！..");
                        return;
                    }
                }
                // The dialog closes before the request, and the request is made only when a user
                // is logged in.
                dismissDialog();
                if (ReaderApplication.user != null) {
                    addCommentReply(ReaderApplication.user.getUserid() + "",
                            bookid, ReaderApplication.user.getUsername(),
                            comment_content_edit.getText().toString(), pid, editText.getText().toString().trim(), toUserid);
                }
            }
        });
        comment_content_edit.setText("");
        comment_content_edit.setHint("我也来说两句");

    }

    /**
     * @param userId      用户id
     * @param articleId   文章id
     * @param username    用户名
     * @param message     回复的信息
     * @param replyId     回复至
     * @param money       赠送的费用
     * @param toReplyUser 回复用户
     **/
    public void addCommentReply(String userId, String articleId, final String username, String message, final String replyId, String money, String toReplyUser) {
        // With no network the method returns before building or sending anything.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template in a local the
        // compiler treats as final.
        final String[] loginurl = {""};
        // getSortMap hands the URL template to the callback; the String.format below uses whatever
        // it stored.
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String result) {
                loginurl[0] = result;
            }
        }, UrlConstant.ADD_COMMENT);
        //判断评论 还是 回复
        if (!StringUtils.isBlank(toReplyUser)) {
            // A target user id means replying to a user, so all fields including touserid are
            // sent.
            MapUtil.putKeyValue(map, "userid", userId, "articleid", articleId,
                    "username", username, "message", message, "reply_id", replyId,
                    "money", money, "touserid", toReplyUser);
        } else if (!StringUtils.isBlank(replyId)) {
            // A parent id without a target user sends reply_id but no touserid.
            MapUtil.putKeyValue(map, "userid", userId, "articleid", articleId,
                    "username", username, "message", message, "reply_id", replyId,
                    "money", money);
        } else {
            // With neither id the post is a top-level comment carrying no reply_id.
            MapUtil.putKeyValue(map, "userid", userId, "articleid", articleId,
                    "username", username, "message", message, "money", money);
        }
        // The MD5 signature covers the final parameter map, so any key added after this line would
        // not be signed.
        String newToken = MapUtil.getValueKeyStringMd5(map, "YOUR_MD5_TOKEN", "bookDetails/addComment");
        // The signature is substituted into the URL template's format placeholder.
        loginurl[0] = String.format(loginurl[0], newToken);
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_resp = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject_resp);
                    // Both outcomes show the server's message; only the code check tells them
                    // apart.
                    if (jsonObject_resp.get("code").toString().equals("200")) {
                        ToastUtils.showSingleToast(msg);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    // An unparseable response is only logged, so the user sees no toast.
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));

    }

    /**
     * Dismisses only when showing, so a second call is harmless once the dialog has been built.
     */
    private void dismissDialog() {
        if (editDialog.isShowing()) {
            editDialog.dismissDialog();
        }
    }

    private void showEditDialog() {
        // Logs an analytics event each time the reply dialog opens.
        MobclickAgent.onEvent(context,"message_replyto");
        editDialog.showDialog();
        comment_content_edit.setFocusable(true);
        comment_content_edit.setFocusableInTouchMode(true);
        comment_content_edit.requestFocus();
        // Posted to the view's queue so the keyboard toggle runs after the focus request has been
        // handled.
        comment_content_edit.post(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles rather than forces the keyboard, so it opens here because it was hidden
                // while the dialog was closed.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

}

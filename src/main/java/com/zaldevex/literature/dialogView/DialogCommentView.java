/*
 * Collects a paid reply to a book comment in a bottom dialog and posts it to the server.
 * Construction inflates the layout, binds its widgets into the fields and builds the dialog.
 * showEditDialog opens the dialog with the keyboard, and the four bound clicks land in onClick. A
 * send that passes the checks goes to addCommentReply, which signs the parameters and posts them
 * asynchronously. On code 200 the amount in data.money is subtracted from the shared
 * ReaderApplication.user balance and the listener from setCommentDialogView gets the message text;
 * the dialog closes after every response or failure.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class DialogCommentView extends View {
    @BindView(R.id.cancle_comment)
    TextView cancleComment;
    @BindView(R.id.send_comment)
    TextView sendComment;
    @BindView(R.id.ll_comment_top)
    LinearLayout llCommentTop;
    @BindView(R.id.etit_comment_jian)
    ImageView etitCommentJian;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.etit_comment_zeng)
    ImageView etitCommentZeng;
    @BindView(R.id.residue)
    TextView residue;
    @BindView(R.id.dialog_comment_ll)
    LinearLayout dialogCommentLl;
    @BindView(R.id.comment_content_edit)
    EditText commentContentEdit;
    @BindView(R.id.edit_comment_rl)
    RelativeLayout editCommentRl;

    /**
     * Amount shown in editText. Only the two step buttons change it, and text typed into editText
     * is not read back into it.
     */
    private int num = 0;
    //提交的回帖数据
    private String toUserId, bookId, pid;
    //弹出底部窗体
    private DialogUtils editDialog;


    private Context context;

    public DialogCommentView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DialogCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DialogCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Only this constructor sets the reply target. The other three leave bookId, pid and toUserId
     * null until setRewardData supplies a bookId.
     */
    public DialogCommentView(Context context, String bookId, String pid, String touserid) {
        super(context);
        this.context = context;
        this.bookId = bookId;
        this.pid = pid;
        this.toUserId = touserid;
        initView(context);
    }

    /**
     * 初始化dialog
     */
    private void initView(Context context) {
        View editView = LayoutInflater.from(context).inflate(R.layout.edit_comment_layout, null);
        // Binds against editView rather than this View, because the widgets live in the inflated
        // layout, which becomes the dialog content and not a child of this View.
        ButterKnife.bind(this, editView);
        editDialog = new DialogUtils();
        editDialog.displayDialog(context, editView, Gravity.BOTTOM, true, true);
        // With no logged-in user the balance label keeps its layout default.
        if (ReaderApplication.user != null)
            residue.setText("剩余:" + ReaderApplication.user.getRemain());


    }

    @OnClick({R.id.cancle_comment, R.id.send_comment, R.id.etit_comment_jian, R.id.etit_comment_zeng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_comment://取消
                disEditDialog();
                break;
            case R.id.etit_comment_jian:
                // Steps down by 10 below 100 and by 50 from 100 up, and never goes below zero. For
                // example, 100 becomes 50, 50 becomes 40, and 5 stays 5 because less than one step
                // remains.
                double d = 0;
                if (num < 100)
                    d = num >= 10 ? num - 10 : num;
                else {
                    d = num >= 50 ? num - 50 : num;
                }
                num = (int) d;
                editText.setText("" + num);
                break;
            case R.id.etit_comment_zeng:
                // Steps up by 10 below 100 and by 50 from 100 up, but only while num is under the
                // balance, so the last step can overshoot it. With a balance of 25, 20 becomes 30
                // and then stays at 30. This needs a logged-in user, because the balance is parsed
                // from ReaderApplication.user.
                double a = 0;
                if (num < 100)
                    a = num >= Double.parseDouble(ReaderApplication.user.getRemain()) ? num : num + 10;
                else {
                    a = num >= Double.parseDouble(ReaderApplication.user.getRemain()) ? num : num + 50;
                }
                num = (int) a;
                editText.setText("" + num);
                break;
            case R.id.send_comment://回复
                // Empty message text is checked first, then an amount above the balance. An empty
                // amount field passes both checks and is sent as an empty money value.
                if (StringUtils.isBlank(commentContentEdit.getText().toString())) {
                    ToastUtils.showSingleToast("发表留言，流芳百世！ ");
                } else if (editText.getText().toString() != null && !TextUtils.isEmpty(editText.getText().toString())
                        && Double.parseDouble(editText.getText().toString()) > Double.parseDouble(ReaderApplication.user.getRemain())
                        ) {
                    ToastUtils.showSingleToast("抱歉,小主需要充值，才能宠信人家哦！..");
                } else {
                    addCommentReply(ReaderApplication.user.getUserid() + "", bookId, ReaderApplication.user.getUsername(),
                            commentContentEdit.getText().toString(), pid, editText.getText().toString().trim(), toUserId);
                }
                break;

        }
    }

    /**
     * 评论回复
     */
    private void addCommentReply(final String userid, final String articleid, final String username, String message, final String reply_id, final String money, final String touserid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络...");
            return;
        }
        // One-element array so the anonymous callback can store the URL template it is handed.
        final String[] loginurl = {""};
        final Map<String, Object> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.ADD_COMMENT);

        // touserid takes precedence over reply_id. With a target user both ids are sent, with only
        // reply_id the target is left out, and with neither the request carries just the common
        // fields and the amount.
        if (!StringUtils.isBlank(touserid)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "username", username,
                    "message", message, "reply_id", reply_id, "money", money, "touserid", touserid});
        } else if (!StringUtils.isBlank(reply_id)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "username", username,
                    "message", message, "reply_id", reply_id, "money", money});
        } else {
            MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "username", username,
                    "message", message, "money", money});
        }

        // The signature covers the whole map, including the base keys that removeBaseKey strips
        // from the posted body. Every parameter must therefore be in the map before this line.
        final String finalsign = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/addComment");
        // The URL template from getSortMap holds a format placeholder that receives the signature.
        loginurl[0] = String.format(loginurl[0], finalsign);
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disEditDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    if (jsonObject.get("code").toString().equals("200")) {
                        String accountmoney = jsonObject.getJSONObject("data").getString("money");
                        double userRemian = 0;
                        // The balance is reduced only when the current user is not reply_id and
                        // the server returned an amount. For example, a balance of 120 and money
                        // of 30 leave 90.0, which is stored back as a string.
                        if (!String.valueOf(ReaderApplication.user.getUserid()).equals(reply_id) && !TextUtils.isEmpty(accountmoney)) {
                            userRemian = Double.parseDouble(ReaderApplication.user.getRemain()) - Double.parseDouble(accountmoney.toString());
                            ReaderApplication.user.setRemain(String.valueOf(userRemian));
                            // setCommentDialogView must have been called before this point;
                            // otherwise the call throws into the catch below after the balance has
                            // already changed.
                            commentDialogView.commentDialogView(message);
                        }
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, error codes and parse failures alike, so the dialog
                    // closes once any response arrives.
                    disEditDialog();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * 刷新数据
     */
    public void setRewardData(String bookId) {
        this.bookId = bookId;
    }

    /**
     * 显示dialog
     */
    public void showEditDialog() {
        // Returns early when the dialog is already showing, so repeated calls neither re-request
        // focus nor toggle the keyboard again.
        if (editDialog == null || editDialog.isShowing()) {
            return;
        }
        editDialog.showDialog();
        commentContentEdit.setFocusable(true);
        commentContentEdit.setFocusableInTouchMode(true);
        commentContentEdit.requestFocus();
        // Posted to the input field so the keyboard toggle runs later, after the dialog has been
        // shown and the field holds focus.
        commentContentEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * 关闭dialog
     */
    public void disEditDialog() {
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismissDialog();
        }
    }

    private CommentDialogView commentDialogView;

    public void setCommentDialogView(CommentDialogView commentDialogView) {
        this.commentDialogView = commentDialogView;
    }

    /**
     * Receives the message text after a successful paid reply.
     */
    public interface CommentDialogView {
        void commentDialogView(String commentContent);

    }
}

/*
 * Performs the daily sign-in as a side effect of construction. The constructor builds the reward
 * dialog and at once sends the request for ReaderApplication.user through BookExecuteImpl, passing
 * this view to receive the result. On success, the reward count is styled into the text, the
 * shared user is marked as signed and the dialog is shown. On failure, only a toast appears and
 * the dialog is never shown.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.interfaceView.BookShelfView;
import com.zaldevex.literature.model.BookExecuteImpl;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 签到：创建时即向服务端签到，成功后弹出获得书券的对话框并回调 dialogSign()。
 * 需要已登录用户。
 */
public class DialogSignView extends View implements BookShelfView {
    private Context context;
    private DialogUtils dialogUtils;
    private TextView getBookCoups;
    private DialogSignListener listener;

    public DialogSignView(Context context) {
        super(context);
        this.context = context;
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.sign_dialogview, null);
        getBookCoups = (TextView) view.findViewById(R.id.get_book_coups);
        view.findViewById(R.id.sign_in_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
        new BookExecuteImpl().UserSign(ReaderApplication.user.getUserid() + "", this);
    }

    /**
     * Only a listener set before signSuccess() runs receives dialogSign().
     */
    public void setDialogSignListener(DialogSignListener listener) {
        this.listener = listener;
    }

    @Override
    public void signSuccess(String msg, String books) {
        String content = "获取" + books + "张书券";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The count starts after the two-character prefix "获取". For books "5" the text is
        // "获取5张书券", and the span covers index 2 to 3, exactly the "5"; the size 60 is an absolute
        // size in pixels.
        builder.setSpan(new AbsoluteSizeSpan(60), 2, books.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))),
                2, books.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getBookCoups.setText(builder);
        // Updates the shared user in memory, so other screens that read is_sign see the signed
        // state without a new fetch.
        ReaderApplication.user.setIs_sign("1");
        dialogUtils.showDialog();
        if (listener != null) listener.dialogSign();
    }

    @Override
    public void signFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    public interface DialogSignListener {
        void dialogSign();
    }
}

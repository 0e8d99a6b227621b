/*
 * Shows a book's cover, title and author in a centred dialog built in the constructor. The book
 * must be non-null because its getters are called straight away. The two buttons behave
 * differently: confirm closes the dialog and then calls affirmListener(), while cancel only calls
 * cancelListener() and leaves the dialog open, so the caller must close it or finish the screen.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.GetOutBookRecBean;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.PicassoUtil;

/**
 * 退出阅读时推荐一本书，询问是否加入书架。
 */
public class DialogShelfBookView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    private DialogShelfBookListener listener;

    public DialogShelfBookView(Context context, GetOutBookRecBean.DataBean book) {
        super(context);
        this.context = context;
        init(book);
    }

    private void init(GetOutBookRecBean.DataBean book) {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_shelf_book_view, null);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon,
                (ImageView) view.findViewById(R.id.shelfbook_iv_cover));
        ((TextView) view.findViewById(R.id.shelfbook_tv_title)).setText(book.getTitle());
        ((TextView) view.findViewById(R.id.shelfbook_tv_author)).setText(book.getAuthor());
        view.findViewById(R.id.shelfbook_tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the cancel button has no effect.
                if (listener != null) listener.cancelListener();
            }
        });
        view.findViewById(R.id.shelfbook_tv_affirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so a listener that opens another
                // dialog or screen does so over a closed one.
                disDialog();
                if (listener != null) listener.affirmListener();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.CENTER, false, false);
    }

    /**
     * Must be called before a tap arrives. The listener can be swapped at any time, and only the
     * latest one is used.
     */
    public void setDialogChoiceListener(DialogShelfBookListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    public interface DialogShelfBookListener {
        /** 直接退出 */
        void cancelListener();

        /** 加入书架 */
        void affirmListener();
    }
}

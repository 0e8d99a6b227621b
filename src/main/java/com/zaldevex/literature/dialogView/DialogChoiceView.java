/*
 * Wraps a two-button confirmation dialog built through DialogUtils. The constructor inflates the
 * layout, wires both buttons and hands the view to displayDialog; callers then set the message and
 * listener and call showDialog(). Each button first dismisses the dialog and then calls its
 * listener method, so callers never need to close it themselves.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * 二选一确认对话框：提示语 + 取消/确定。
 */
public class DialogChoiceView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    private TextView tvMsg;
    /**
     * Optional; while it is null, a click only dismisses the dialog.
     */
    private DialogChoiceListener listener;

    public DialogChoiceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_choice_view, null);
        tvMsg = (TextView) view.findViewById(R.id.choice_tv_msg);
        view.findViewById(R.id.choice_tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
                if (listener != null) listener.shuangCloseListener();
            }
        });
        view.findViewById(R.id.choice_tv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
                if (listener != null) listener.shuangSaveListener();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
    }

    /**
     * tvMsg is looked up in init(), which the constructor runs, so the message can be set any time
     * after construction.
     */
    public void setDialogMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setDialogChoiceListener(DialogChoiceListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // The isShowing checks turn a second show or dismiss call into a no-op.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    public interface DialogChoiceListener {
        /** 确定 */
        void shuangSaveListener();

        /** 取消 */
        void shuangCloseListener();
    }
}

/*
 * Builds a one-button notice dialog in the constructor. Its only button dismisses it, and
 * showDialog() opens it unless it is already showing. No callback reports the dismissal.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * 邀请码说明对话框。
 */
public class DialogHintView extends View {
    /**
     * Created in the constructor, so it is never null when showDialog() runs.
     */
    private DialogUtils dialogUtils;

    public DialogHintView(Context context) {
        super(context);
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_hint_view, null);
        view.findViewById(R.id.hint_tv_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
    }

    public void showDialog() {
        if (!dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }
}

/*
 * Shows a modal loading spinner: a plain ProgressBar on a transparent window with no title, which
 * a touch outside cannot close. A page shows it with showCustomDialog and hides it with
 * disCustomDialog, both of which do nothing when the dialog is already in that state. When the
 * page is destroyed, it calls removeDialog, which dismisses the dialog and drops the stored
 * context.
 */
package com.zaldevex.literature.loadding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中转圈对话框。
 */
public class CustomDialog extends Dialog {
    private Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showCustomDialog() {
        // Nothing is shown over an Activity that is finishing, because its window is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void disCustomDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** 页面销毁时调用 */
    public void removeDialog() {
        disCustomDialog();
        // After this the finishing check in showCustomDialog no longer applies, since context is
        // no longer an Activity.
        context = null;
    }
}

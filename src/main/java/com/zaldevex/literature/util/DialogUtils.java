/*
 * Wraps one Dialog around a caller's view. A display method builds the dialog with a transparent,
 * untitled window of the chosen gravity and size, and showDialog, setKeyBack and dismissDialog
 * then act on the last one built. Calling them before any build does nothing, since they check for
 * a null dialog.
 */
package com.zaldevex.literature.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 用一个自定义 View 构建对话框：displayDialog 只负责构建，showDialog 才显示。
 */
public class DialogUtils {
    /**
     * Replaced on each build, so the methods below act on the latest dialog only.
     */
    private Dialog dialog;

    /**
     * @param gravity   对话框在屏幕中的位置
     * @param cancel    点击对话框外部是否关闭
     * @param fullWidth 是否横向铺满屏幕
     */
    public void displayDialog(Context context, View view, int gravity, boolean cancel, boolean fullWidth) {
        // Width fills the screen or wraps the view; the height always wraps.
        build(context, view, gravity, cancel, fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 铺满整个屏幕的对话框，由内容自己决定位置 */
    public void displayDialogOther(Context context, View view, int gravity, boolean cancel, boolean fullWidth) {
        // fullWidth is ignored here: the window always fills the screen both ways.
        build(context, view, gravity, cancel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void build(Context context, View view, int gravity, boolean cancel, int width, int height) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancel);
        Window window = dialog.getWindow();
        // Transparent, so only the view's own background is seen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, height);
    }

    public void setKeyBack(DialogInterface.OnKeyListener listener) {
        // Only takes effect on a dialog already built, so it has to come after a display method.
        if (dialog != null) dialog.setOnKeyListener(listener);
    }

    public void showDialog() {
        if (dialog != null) dialog.show();
    }

    public void dismissDialog() {
        // Only a dialog that is showing is dismissed, so extra calls are harmless.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

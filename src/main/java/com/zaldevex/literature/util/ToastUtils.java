package com.zaldevex.literature.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zaldevex.literature.app.ReaderApplication;

/** Shows a message in one reused toast, so a new message replaces the one on screen. */
public class ToastUtils {

    private static Toast toast;

    public static void showSingleToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSingleToast(msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ReaderApplication.sInstance, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}

/*
 * Adds a thin horizontal ProgressBar as a child at the top of the web view and installs a
 * WebChromeClient that copies page-load progress into it. The bar is hidden once progress reaches
 * 100 and shown again for values below 100.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.gzsll.jsbridge.WVJBWebView;

/**
 * 顶部带加载进度条的 WebView（支持 js 桥）。
 */
public class ProgressWebView extends WVJBWebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3 dp tall and full width, placed at (0, 0) through the web view's absolute
        // layout params.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // This client drives the bar. A later setWebChromeClient call replaces it, and the bar
        // then stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}

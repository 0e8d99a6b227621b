/*
 * Wraps Picasso loads into an ImageView. One shows a placeholder while loading and on failure. The
 * other retries a failed load by calling itself from Picasso's error callback with one fewer
 * attempt left.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Picasso 图片加载的简单封装。
 */
public class PicassoUtil {

    /** 加载网络图片，地址为空时只显示占位图 */
    public static void setPiscassoLoadImage(Context context, String url, int placeholder, ImageView imageView) {
        // An empty or null URL never reaches Picasso; the placeholder is set directly.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** 加载失败后重新加载，最多 count 次 */
    public static void loadErrorReload(final Context context, final ImageView imageView, final String url, final int count) {
        if (TextUtils.isEmpty(url) || count <= 0) {
            return;
        }
        Picasso.with(context).load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // The recursion ends when count reaches 0: with count 3, a URL that keeps failing
                // is loaded three times, then the call returns.
                loadErrorReload(context, imageView, url, count - 1);
            }
        });
    }
}

/*
 * Routes WebView download starts to the HttpDownloader singleton, saving into "cache" under a name
 * guessed from URL, disposition and MIME type, with ApkDownloadCallback handling completion.
 */
package com.calnevel.androidsdk.net;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

public final class ApkDownloadListener implements DownloadListener
{
  Context context;

  public ApkDownloadListener(Context context)
  {
    this.context = context;
  }

  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
  {
    HttpDownloader.getInstance().download(url, "cache", URLUtil.guessFileName(url, contentDisposition, mimeType), new ApkDownloadCallback(this));
  }
}

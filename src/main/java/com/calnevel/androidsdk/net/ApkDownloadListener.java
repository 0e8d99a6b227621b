package com.calnevel.androidsdk.net;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

public final class ApkDownloadListener implements DownloadListener
{
  Context context;

  public ApkDownloadListener(Context paramContext)
  {
    this.context = paramContext;
  }

  public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    HttpDownloader.getInstance().download(paramString1, "cache", URLUtil.guessFileName(paramString1, paramString3, paramString4), new ApkDownloadCallback(this));
  }
}

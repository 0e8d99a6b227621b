/*
 * On download completion, hands a path ending in ".apk" to AdUtils.installApk with the listener's
 * Context, and only prints any install error.
 */
package com.calnevel.androidsdk.net;

final class ApkDownloadCallback
  implements DownloadCallback
{
  private ApkDownloadListener listener;

  ApkDownloadCallback(ApkDownloadListener listener)
  {
    this.listener = listener;
  }

  public final void onDownloadComplete(String path)
  {
    if (path.endsWith(".apk")) {
      try
      {
        com.calnevel.androidsdk.ad.view.AdUtils.installApk(path, listener.context);
        return;
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
  }
}

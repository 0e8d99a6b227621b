/*
 * Receives the absolute path of a downloaded file once its contents have been written and flushed.
 */
package com.calnevel.androidsdk.net;

public interface DownloadCallback
{
  public void onDownloadComplete(String path);
}

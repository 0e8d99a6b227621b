package com.calnevel.androidsdk.net;

public abstract interface DownloadCallback
{
  public abstract void onDownloadComplete(String paramString);
}

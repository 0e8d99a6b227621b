/*
 * Singleton that enqueues asynchronous GET downloads on one shared OkHttpClient, with a
 * FileDownloadCallback that saves the body and then notifies the caller's DownloadCallback.
 */
package com.calnevel.androidsdk.net;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpDownloader  {
    private static HttpDownloader instance;
    private final OkHttpClient client = new OkHttpClient();
    private HttpDownloader() {
        super();
    }
    public static HttpDownloader getInstance(){
        // Creation is lazy and unsynchronised, so concurrent first calls can create separate
        // instances with separate clients.
        if (HttpDownloader.instance == null) {
            HttpDownloader.instance = new HttpDownloader();
        }
        return HttpDownloader.instance;
    }
    public final void download(String url, String path, String filename, DownloadCallback callback){
        okhttp3.Request request = new Request.Builder().url(url).build();
        OkHttpClient okhttpClient = this.client;
        okhttp3.Call call = okhttpClient.newCall(request);
        FileDownloadCallback fileDownloadCallback = new FileDownloadCallback(this, callback, path, filename);
        // enqueue returns immediately, and the transfer runs on OkHttp's dispatcher thread.
        call.enqueue(fileDownloadCallback);
    }
}

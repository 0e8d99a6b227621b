/*
 * OkHttp callback that writes a successful response body to a file under external storage, then
 * reports the file's absolute path to a DownloadCallback. HttpDownloader creates one per request
 * with the subdirectory and file name. It runs on OkHttp's callback thread, so the
 * DownloadCallback is invoked on that thread too. Failures and unsuccessful statuses are only
 * printed or dropped, and the DownloadCallback hears only about complete writes.
 */
package com.calnevel.androidsdk.net;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class FileDownloadCallback implements Callback {
    private DownloadCallback callback;
    private String fileName;
    HttpDownloader downloader;
    private String saveDir;

    FileDownloadCallback(HttpDownloader downloader, DownloadCallback downloadCallback, String savePath, String fileName) {
        super();
        this.downloader = downloader;
        this.callback = downloadCallback;
        this.saveDir = savePath;
        this.fileName = fileName;
    }

    /**
     * A network failure is only printed, and the DownloadCallback is never told about it.
     */
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    public final void onResponse(Call call, Response response) throws IOException {
        File local_dir = Environment.getExternalStorageDirectory();
        byte[] buff = new byte[2048];
        InputStream input = null;
        FileOutputStream output = null;
        File dir = new File(local_dir, this.saveDir);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        String path = dir.getAbsolutePath();
        try {
            // A status outside 200 to 299 closes the body and returns without writing a file or
            // notifying anyone.
            if (!response.isSuccessful()) {
                response.body().close();
                return;
            }
            input = response.body().byteStream();
            response.body().contentLength();
            File dest = new File(path, this.fileName);
            output = new FileOutputStream(dest);
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                int n = input.read(buff);
                if (n == -1) {
                    break;
                }
                output.write(buff, 0, n);
            }
            output.flush();
            // This call is inside the try, so an exception thrown by the callback itself also
            // reaches the catch, which deletes the finished file.
            this.callback.onDownloadComplete(dest.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // The file is deleted only if the output stream was opened, because otherwise no file
            // was created.
            if (output != null) {
                new File(path, this.fileName).delete();
            }
        } finally {
            // Both streams are closed whether the copy succeeded or failed; on the early return
            // only the body close above ran.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Every public entry point builds an HttpUrl and, for POSTs, a body, then hands both to send. Send
 * enqueues the call on one shared OkHttpClient and routes the outcome through a main-thread
 * Handler, so both StringCallback methods run on the UI thread. An unparseable URL, a network
 * error and an error reading the body all end in onFailure. Any HTTP status that returns a body
 * goes to onResponse with its text, so callers must check the code field inside the response
 * themselves.
 */
package com.zaldevex.literature.manager;

import android.os.Handler;
import android.os.Looper;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP client. Relative paths ("api/...") go to the server of UrlConstant.baseUrl(), read at
 * request time. GETs carry a JSONObject's values as the query, POSTs send it as a JSON body; signed
 * POSTs send their map as a form. Results reach the callbacks on the main thread.
 */
public class OkHttpClientManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClientManager instance;
    /**
     * The 15 s connect and 30 s read timeouts apply to every request, since all of them go through
     * this one client.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp worker finished
     * the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily under the class lock, so concurrent first calls still share one client.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public void getAsyn(String url, StringCallback callback) {
        getAsyn(url, null, callback);
    }

    public void getAsyn(String url, JSONObject params, StringCallback callback) {
        // HttpUrl.parse returns null for a string it cannot parse; send then reports that as a
        // failure instead of throwing.
        HttpUrl httpUrl = HttpUrl.parse(fullUrl(url));
        if (httpUrl != null && params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                // Each value is turned to text with String.valueOf. A JSON null becomes "null",
                // and a nested object becomes its JSON text.
                builder.addQueryParameter(key, String.valueOf(params.opt(key)));
            }
            httpUrl = builder.build();
        }
        send(httpUrl, url, null, null, callback);
    }

    public void postAsyn(String url, JSONObject params, StringCallback callback) {
        postAsynPay(url, params, null, callback);
    }

    /** Posts the params as JSON with the given Cookie header (uid and token of the shop). */
    public void postAsynPay(String url, JSONObject params, String cookie, StringCallback callback) {
        // A null params object is sent as "{}" rather than as an empty body.
        RequestBody body = RequestBody.create(JSON, params == null ? "{}" : params.toString());
        // Line breaks in the cookie become spaces, because OkHttp rejects header values that
        // contain them.
        send(HttpUrl.parse(fullUrl(url)), url, body, cookie == null ? null : cookie.replace("\n", " "), callback);
    }

    /** Signed POST: the params go as a form. */
    public static void postAsyn(String url, StringCallback callback, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields instead of being passed to the form builder.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // The method is static, so it reaches the shared client through getInstance.
        getInstance().send(HttpUrl.parse(fullUrl(url)), url, form.build(), null, callback);
    }

    /** Multipart POST: files[i] goes as part fileKeys[i], params as text parts, then the logged-in user's uid and token. */
    public void postAsyn(String url, StringCallback callback, File[] files, String[] fileKeys, Param... params)
            throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            body.addFormDataPart(param.key, param.value == null ? "" : param.value);
        }
        // uid and token are added only when a user is logged in; otherwise the form goes without
        // them.
        if (ReaderApplication.user != null) {
            body.addFormDataPart("uid", ReaderApplication.user.getUserid() + "");
            body.addFormDataPart("token", ReaderApplication.user.getAccessToken());
        }
        // files and fileKeys are read in step, so fileKeys must be at least as long as files. A
        // missing file throws IOException before anything is sent.
        for (int i = 0; i < files.length; i++) {
            if (!files[i].exists()) {
                throw new IOException("no file " + files[i]);
            }
            body.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        send(HttpUrl.parse(fullUrl(url)), url, body.build(), null, callback);
    }

    private static String fullUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : UrlConstant.baseUrl() + "/" + url;
    }

    /** Sends a GET (body null) or POST; the result is posted to the main thread. */
    private void send(HttpUrl httpUrl, String url, RequestBody body, String cookie, final StringCallback callback) {
        // url is passed in only so the failure message can show the string that failed to parse.
        if (httpUrl == null) {
            deliverFailure(null, new IOException("bad url: " + url), callback);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        // Without a body the builder stays a GET.
        if (body != null) {
            builder.post(body);
        }
        if (cookie != null) {
            builder.header("Cookie", cookie);
        }
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's worker thread, and only the finished string is
                    // posted to the main thread.
                    final String result = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(request, e, callback);
                } finally {
                    // Closing in finally frees the connection even when reading the body fails.
                    response.close();
                }
            }
        });
    }

    /**
     * request is null when the URL could not be parsed, so onFailure implementations must accept a
     * null request.
     */
    private void deliverFailure(final Request request, final IOException e, final StringCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    public static abstract class StringCallback {
        public abstract void onFailure(Request request, IOException e);

        public abstract void onResponse(String response);
    }

    /**
     * The fields are package-private and are read only by the multipart postAsyn, which sends a
     * null value as an empty part.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

package com.cysanix.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Synchronous HTTP helpers over one shared OkHttpClient, called from worker threads.
 * When the system property fd.server is set (e.g. http://127.0.0.1:8080), every request goes to
 * its scheme, host and port, keeping the path and query of the URL the code gives.
 */
public class SingleOkHttpUtils {

    private static final String TAG = "SingleOkHttpUtils";

    /** Used until setInit has stored the application's client. */
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * volatile: written by setInit on one thread, read by the request threads. While null,
     * client() uses DEFAULT_CLIENT.
     */
    private static volatile OkHttpClient mClient;

    /**
     * Passing null puts the helpers back on DEFAULT_CLIENT.
     */
    public static void setInit(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Posts the form body key=value and returns the response body; a non-2xx answer throws.
     */
    public static String okSyncPost(Context context, String url, String key, String value) throws IOException {
        RequestBody body = new FormBody.Builder().add(key, value).build();
        return execute(new Request.Builder().url(target(url)).post(body).build());
    }

    public static String okSyncGet(Context context, String url) throws IOException {
        return execute(new Request.Builder().url(target(url)).get().build());
    }

    /**
     * Uploads the files at the given paths as one multipart form, each under the field "file".
     */
    public static String okavatrPost(Context context, String url, List<String> filePaths) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : filePaths) {
            File file = new File(path);
            // Every part uses the field name "file", in list order. An empty list makes build()
            // throw IllegalStateException, as OkHttp needs at least one part.
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return execute(new Request.Builder().url(target(url)).post(builder.build()).build());
    }

    /**
     * Downloads url into file (parent directories are made) and returns file; a non-2xx answer throws.
     */
    public static File okSyncDownload(String url, File file) throws IOException {
        Request request = new Request.Builder().url(target(url)).get().build();
        // The finally closes the response on every path, including the HTTP error throw, so the
        // connection is released.
        Response response = client().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            File parent = file.getParentFile();
            // A bare file name has no parent, so nothing is created.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // Okio.sink overwrites an existing file; the sink is closed before the response.
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
            return file;
        } finally {
            response.close();
        }
    }

    /**
     * Tells the person about a failed request. Runs on a worker thread, so the toast is posted to
     * the main thread; a null context only logs.
     */
    public static void httpException(Exception e, Context context) {
        Log.e(TAG, "request failed", e);
        if (context == null) {
            return;
        }
        final String message = isTimeout(e) ? "连接超时" : "网络异常";
        // The application context outlives an activity that may have finished before the toast
        // runs; the given context is used when that is null.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // Toasts need a Looper thread; posting to the main looper works from any calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Walks the whole cause chain: a socket timeout, or OkHttp's call timeout, which is an
     * InterruptedIOException with the message "timeout".
     */
    private static boolean isTimeout(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SocketTimeoutException) {
                return true;
            }
            if (t instanceof InterruptedIOException && "timeout".equals(t.getMessage())) {
                return true;
            }
        }
        return false;
    }

    private static OkHttpClient client() {
        OkHttpClient client = mClient;
        return client != null ? client : DEFAULT_CLIENT;
    }

    /**
     * The whole body is read into memory as one string; the response is closed on every path.
     */
    private static String execute(Request request) throws IOException {
        Response response = client().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * The URL to send to: url itself, or url moved to the scheme, host and port of fd.server.
     */
    private static HttpUrl target(String url) throws IOException {
        // A null or unparsable url throws IOException, so it reaches the same catch as a network
        // failure.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("bad url: " + url);
        }
        // A blank or whitespace-only property counts as unset. When it is set, a url with path
        // /a/b?c=1 goes to fd.server's scheme, host and port, still with /a/b?c=1.
        String server = System.getProperty("fd.server");
        if (server == null || server.trim().isEmpty()) {
            return httpUrl;
        }
        HttpUrl serverUrl = HttpUrl.parse(server.trim());
        if (serverUrl == null) {
            throw new IOException("bad fd.server: " + server);
        }
        // HttpUrl fills in 80 or 443 when fd.server has no port, so the port always comes from
        // fd.server; fd.server's own path is dropped.
        return httpUrl.newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
    }
}

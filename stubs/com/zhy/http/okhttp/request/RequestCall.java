// Stand-in for the repackaged OkHttp helper library, which no registry serves: a built request
// that is sent asynchronously, with the result handed to a callback on the Android main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {
    // Shared by every request. No proxy is set here: OkHttp's default ProxySelector follows the
    // JVM's http(s).proxyHost and http(s).proxyPort.
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The id is always 0 here; the library passes on the id set on its builder.
     */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request. On the main thread a 2xx reply gives onResponse(body, 0); an I/O error or
     * a non-2xx reply gives onError(call, exception, 0). Exceptions thrown by the callback are not
     * caught and surface on the main thread.
     */
    public void execute(final Callback callback) {
        // A null callback fails here when the result is delivered; the library puts a do-nothing
        // default callback in its place.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String content;
                try (Response closing = response) {
                    if (!closing.isSuccessful()) {
                        deliverError(callback, call, new IOException(
                                "HTTP " + closing.code() + " " + closing.message()));
                        return;
                    }
                    ResponseBody body = closing.body();
                    content = body == null ? "" : body.string();
                } catch (IOException e) {
                    deliverError(callback, call, e);
                    return;
                }
                deliverResponse(callback, content);
            }
        });
    }

    private static void deliverResponse(final Callback callback, final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(content, ID);
            }
        });
    }

    private static void deliverError(final Callback callback, final Call call, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, error, ID);
            }
        });
    }
}

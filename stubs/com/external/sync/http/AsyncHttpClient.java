// Stand-in for the repackaged async HTTP client library, which no registry serves: sends a POST
// through OkHttp on its own threads and hands the result to the handler on the Android main thread.
package com.external.sync.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;

public class AsyncHttpClient {
    // One client for every instance, so connections and threads are shared. No proxy is set here:
    // OkHttp's default ProxySelector follows the JVM's http(s).proxyHost and http(s).proxyPort.
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Calls handler.onStart() at once, then posts the entity's bytes to url with contentType as
     * the media type. On the main thread a 2xx reply gives onSuccess(body), anything else
     * (an I/O error, a non-2xx reply, an unreadable entity or a bad url) gives
     * onFailure(error, body or null); onFinish() follows either way. Exceptions thrown by the
     * handler are not caught and surface on the main thread. The callers catch
     * UnsupportedEncodingException around this call, so it is declared.
     */
    public void post(Context context, String url, HttpEntity entity, String contentType,
            final AsyncHttpResponseHandler handler) throws UnsupportedEncodingException {
        handler.onStart();

        Request request;
        try {
            MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
            RequestBody body = RequestBody.create(mediaType, readEntity(entity));
            request = new Request.Builder().url(url).post(body).build();
        } catch (IOException | IllegalArgumentException e) {
            deliverFailure(handler, e, null);
            return;
        }

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String content;
                try (Response closing = response) {
                    ResponseBody responseBody = closing.body();
                    content = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(handler, e, null);
                    return;
                }
                if (response.isSuccessful()) {
                    deliverSuccess(handler, content);
                } else {
                    IOException error = new IOException(
                            "HTTP " + response.code() + " " + response.message());
                    deliverFailure(handler, error, content);
                }
            }
        });
    }

    private static byte[] readEntity(HttpEntity entity) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (entity != null) {
            entity.writeTo(out);
        }
        return out.toByteArray();
    }

    private static void deliverSuccess(final AsyncHttpResponseHandler handler, final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.onSuccess(content);
                } finally {
                    handler.onFinish();
                }
            }
        });
    }

    private static void deliverFailure(final AsyncHttpResponseHandler handler, final Throwable error,
            final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.onFailure(error, content);
                } finally {
                    handler.onFinish();
                }
            }
        });
    }
}

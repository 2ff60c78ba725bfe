// Stand-in for the repackaged async HTTP client library, which no registry serves: the response
// handler whose no-op methods callers override. All of them run on the Android main thread except
// onStart, which runs on the thread that called post.
package com.external.sync.http;

public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }
}

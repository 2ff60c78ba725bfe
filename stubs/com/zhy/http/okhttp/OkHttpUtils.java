// Stand-in for the repackaged OkHttp helper library, which no registry serves: the entry point
// that hands out request builders.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public final class OkHttpUtils {

    private OkHttpUtils() {
    }

    /** Starts a multipart/form-data POST. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}

// Stand-in for the repackaged OkHttp helper library, which no registry serves: collects the url,
// text fields and files of a multipart/form-data POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private String url;
    // Parts are sent in the order they were added.
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        body.addFormDataPart(key, value);
        return this;
    }

    /** The file is read when the request is sent; a missing file then ends in onError. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        body.addFormDataPart(name, filename, RequestBody.create(FILE_TYPE, file));
        return this;
    }

    public RequestCall build() {
        // The body is always multipart here, even with no file added; the okhttputils library
        // sends a url-encoded form when no file was added.
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return new RequestCall(request);
    }
}

// Stand-in for the repackaged OkHttp helper library, which no registry serves: the base of the
// callbacks a RequestCall reports to. Both methods run on the Android main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class Callback {

    public abstract void onError(Call call, Exception e, int id);

    /**
     * This Callback is not generic here, unlike the library's Callback<T>.
     */
    public abstract void onResponse(String response, int id);
}

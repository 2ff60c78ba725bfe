// Stand-in for the repackaged OkHttp helper library, which no registry serves: the callback that
// receives the reply body as a string.
package com.zhy.http.okhttp.callback;

/**
 * This class is empty here; the library's StringCallback reads the reply body itself in
 * parseNetworkResponse.
 */
public abstract class StringCallback extends Callback {
}

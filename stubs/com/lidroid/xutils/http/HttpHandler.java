// Stand-in for xUtils 2 HttpHandler: handle of a running HttpUtils.send request, used to cancel it.
package com.lidroid.xutils.http;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpHandler<T> {

    private final HttpUriRequest request;
    private volatile boolean cancelled;

    public HttpHandler(HttpUriRequest request) {
        this.request = request;
    }

    // Aborts the connection; no callback is delivered after this.
    public void cancel() {
        cancelled = true;
        request.abort();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

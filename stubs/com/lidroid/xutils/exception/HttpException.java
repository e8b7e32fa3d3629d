// Stand-in for xUtils 2 HttpException: an HTTP request failed (IO error or non-2xx status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}

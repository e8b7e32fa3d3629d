// Stand-in for xUtils 2 ResponseInfo: carries the decoded response body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

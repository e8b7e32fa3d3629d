// Stand-in for xUtils 2 HttpUtils: sends requests with Apache httpclient, asynchronously on a
// background thread with callbacks on the main thread, or synchronously. No response cache.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {

    // Shared with BitmapUtils. Plain http only: android-all's old org.apache.http.conn.ssl
    // classes hide httpclient 4.5's, so its TLS socket factory can't load here. A connection
    // per request, so a restarted server never meets a stale pooled one.
    static final CloseableHttpClient CLIENT = HttpClients.custom()
            .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
            .setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE)
            .build();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    // Requests sent whose answer has not yet been handed to the main looper's callback.
    private static final AtomicInteger PENDING = new AtomicInteger();

    private long currentHttpCacheExpiry;

    public HttpUtils() {
    }

    // Kept only as a setting: responses are never cached.
    public void configCurrentHttpCacheExpiry(long currentHttpCacheExpiry) {
        this.currentHttpCacheExpiry = currentHttpCacheExpiry;
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        HttpUriRequest request = buildRequest(method, url, params);
        HttpHandler<String> httpHandler = new HttpHandler<>(request);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (!httpHandler.isCancelled()) {
                callBack.onStart();
            }
        });
        PENDING.incrementAndGet();
        EXECUTOR.execute(() -> {
            Runnable result;
            try (CloseableHttpResponse response = CLIENT.execute(request)) {
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                String body = entity != null ? EntityUtils.toString(entity, StandardCharsets.UTF_8) : "";
                if (status >= 300) {
                    String reason = response.getStatusLine().getReasonPhrase();
                    HttpException error = new HttpException("HTTP " + status + " " + reason);
                    result = () -> callBack.onFailure(error, reason);
                } else {
                    ResponseInfo<String> info = new ResponseInfo<>(body);
                    result = () -> callBack.onSuccess(info);
                }
            } catch (IOException e) {
                HttpException error = new HttpException(e);
                result = () -> callBack.onFailure(error, e.getMessage());
            }
            Runnable deliver = result;
            mainHandler.post(() -> {
                try {
                    if (!httpHandler.isCancelled()) {
                        deliver.run();
                    }
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
        return httpHandler;
    }

    /** How many sent requests still wait for their answer's callback (a caller that waits for quiet reads it). */
    public static int pending() {
        return PENDING.get();
    }

    // Blocks the calling thread; the caller must close the returned stream.
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpUriRequest request = buildRequest(method, url, params);
        CloseableHttpResponse response = null;
        try {
            response = CLIENT.execute(request);
            int status = response.getStatusLine().getStatusCode();
            if (status >= 300) {
                String reason = response.getStatusLine().getReasonPhrase();
                response.close();
                throw new HttpException("HTTP " + status + " " + reason);
            }
            return new ResponseStream(response);
        } catch (IOException e) {
            if (response != null) {
                try {
                    response.close();
                } catch (IOException ignored) {
                    // the request already failed
                }
            }
            throw new HttpException(e);
        }
    }

    private static HttpUriRequest buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        if (method == HttpRequest.HttpMethod.GET) {
            return new HttpGet(url);
        }
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(params.getEntity());
        }
        return post;
    }
}

// Stand-in for xUtils 2 BitmapUtils: loads an image from an http(s) URL, an "assets/..." path or a
// local file on a background thread and shows it on a view on the main thread. Nothing is cached.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final String ASSETS_PREFIX = "assets/";
    // The last uri asked for each view, so a recycled view only shows its latest image.
    private static final Map<View, String> CURRENT_URIS = Collections.synchronizedMap(new WeakHashMap<>());

    private final Context context;
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    public void configDefaultLoadingImage(int resId) {
        displayConfig.setLoadingImage(resId);
    }

    public void configDefaultLoadFailedImage(int resId) {
        displayConfig.setLoadFailedImage(resId);
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        displayConfig.setBitmapConfig(config);
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, new DefaultBitmapLoadCallBack<T>());
    }

    public <T extends View> void display(T container, String uri, DefaultBitmapLoadCallBack<T> callBack) {
        if (TextUtils.isEmpty(uri)) {
            CURRENT_URIS.remove(container);
            callBack.onLoadFailed(container, uri, drawable(displayConfig.getLoadFailedImage()));
            return;
        }
        CURRENT_URIS.put(container, uri);
        Drawable loading = drawable(displayConfig.getLoadingImage());
        if (loading != null) {
            callBack.setDrawable(container, loading);
        }
        callBack.onLoadStarted(container, uri, displayConfig);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            byte[] data = null;
            try {
                data = readBytes(uri);
            } catch (IOException | IllegalArgumentException e) {
                // unreadable source or malformed URL: reported below as a failed load
            }
            Bitmap bitmap = data != null ? decode(data) : null;
            long length = data != null ? data.length : 0;
            mainHandler.post(() -> {
                if (!uri.equals(CURRENT_URIS.get(container))) {
                    return;
                }
                CURRENT_URIS.remove(container);
                if (bitmap != null) {
                    // Progress is reported once, after the whole image has been read, with total
                    // and current both equal to the byte count. xUtils reports progress while the
                    // download is still going.
                    callBack.onLoading(container, uri, displayConfig, length, length);
                    callBack.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
                } else {
                    callBack.onLoadFailed(container, uri, drawable(displayConfig.getLoadFailedImage()));
                }
            });
        });
    }

    private byte[] readBytes(String uri) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // An https URL fails here, because the shared client registers only the http scheme.
            // The client throws, and the load is reported as failed. xUtils loads https images.
            try (CloseableHttpResponse response = HttpUtils.CLIENT.execute(new HttpGet(uri))) {
                int status = response.getStatusLine().getStatusCode();
                if (status >= 300 || response.getEntity() == null) {
                    throw new IOException("HTTP " + status + " for " + uri);
                }
                return EntityUtils.toByteArray(response.getEntity());
            }
        }
        InputStream in = uri.startsWith(ASSETS_PREFIX)
                ? context.getAssets().open(uri.substring(ASSETS_PREFIX.length()))
                : new FileInputStream(uri);
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (displayConfig.getBitmapConfig() != null) {
            options.inPreferredConfig = displayConfig.getBitmapConfig();
        }
        // The image is decoded at full size. xUtils samples it down to the view's size or to a
        // configured maximum size.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private Drawable drawable(int resId) {
        return resId != 0 ? context.getDrawable(resId) : null;
    }
}

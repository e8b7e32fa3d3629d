/*
 * Pages through prebuilt page views in a ViewPager, filling each page's ImageView with the image
 * from the URL at the same index. The nested AsyncImageLoader serves images from a soft-reference
 * cache, or downloads them on a new thread and hands them back to the calling thread through a
 * Handler. instantiateItem shows a cached image at once, or a loading view until the callback
 * fires. Taps on an image reach the ImageClickListener only when clicks were enabled at
 * construction.
 */
package com.garlebex.qysmartcity.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlebex.qysmartcity.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class VPImagesAdapter extends PagerAdapter {

    /**
     * Indexed in step with pageViews, so it needs at least as many entries as there are pages.
     */
    private List<String> imageUrls; // 图片url集合
    private AsyncImageLoader imageLoader; // 异步加载图片
    private boolean clickEnabled; // 图片点击响应
    /**
     * Shared by instantiateItem and the load callbacks; each one overwrites it with the ImageView
     * it has just handled.
     */
    private ImageView currentImageView; // 当前显示的imageview
    private List<View> pageViews; // 页面view集合
    private ImageClickListener clickListener;

    public VPImagesAdapter(List<String> imageUrls, List<View> pageViews, boolean clickEnabled, ImageClickListener clickListener) {
        this.imageUrls = imageUrls;
        this.pageViews = pageViews;
        this.clickEnabled = clickEnabled;
        this.clickListener = clickListener;
        this.imageLoader = new AsyncImageLoader();
    }

    @Override
    public int getCount() {
        // The page count comes from pageViews, not from imageUrls.
        return pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view by position; the view stays in pageViews and is reused when the page
        // is instantiated again.
        container.removeView(pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // For a cached URL the callback runs before loadImage returns; otherwise it runs later on
        // this thread's Looper once the download ends, with a null drawable if the download
        // failed.
        Drawable cacheImage= imageLoader.loadImage(imageUrls.get(position),
                new AsyncImageLoader.ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Drawable imageDrawable,
                                              String imageUrl) {
                        // Hides the loading view, sets the image as the background, then detaches
                        // the page view and attaches it to the container again.
                        View view = pageViews.get(position);
                        currentImageView = (ImageView) view
                                .findViewById(R.id.iv_images_viewpager_image);
                        LinearLayout l= (LinearLayout) view.findViewById(R.id.ll_images_viewpager_loading);
                        l.setVisibility(View.GONE);
                        currentImageView.setBackgroundDrawable(imageDrawable);
                        container.removeView(pageViews.get(position));
                        container.addView(pageViews.get(position));
                    }
                });
        View view = pageViews.get(position);
        currentImageView = (ImageView) view
                .findViewById(R.id.iv_images_viewpager_image);
        LinearLayout l= (LinearLayout) view.findViewById(R.id.ll_images_viewpager_loading);
        // A cached image is already shown by the callback above: the loading view stays hidden.
        l.setVisibility(cacheImage == null ? View.VISIBLE : View.GONE);
        // A null drawable clears the background, so a reused page shows no earlier image while it
        // waits for its callback.
        currentImageView.setBackgroundDrawable(cacheImage);
        currentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, but clickEnabled is only set by the constructor.
                if (clickEnabled) {
                    clickListener.onImageClick();
                }
            }
        });
        // Removing first keeps addView from throwing when the view is still attached, since a view
        // can have only one parent.
        container.removeView(pageViews.get(position));
        container.addView(pageViews.get(position));
        // The page view itself is the key object, matching the identity test in isViewFromObject.
        return pageViews.get(position);
    }

    /**
     * 异步加载图片
     *
     */
    static class AsyncImageLoader {

        /**
         * Soft references let the runtime drop images under memory pressure; a cleared entry stays
         * in the map, and loadImage then downloads that URL again.
         */
        private HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

        /**
         * 根据图片url加载图片
         */
        public Drawable loadImage(final String url, final ImageLoadCallback callback) {
            // A key whose reference was cleared or holds null falls through to a new download.
            if (cache.containsKey(url)) {
               Drawable cacheBmp = cache.get(url).get();
                if (cacheBmp != null) {
                    callback.onImageLoaded(cacheBmp, url);
                    return cacheBmp;
                }
            }
            // A Handler made without a Looper argument binds to the calling thread, so loadImage
            // must be called on a thread with a Looper, such as the main thread, and the callback
            // runs there.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    callback.onImageLoaded((Drawable) message.obj, url);
                }
            };
            // Each uncached request starts its own thread, so concurrent loads of the same URL
            // each download it.
            new Thread() {
                @Override
                public void run() {
                    Drawable bitmapDrawable = downloadDrawable(url);
                    // A failed download stores a reference to null, which the cache check above
                    // treats as a miss.
                    cache.put(url, new SoftReference<Drawable>(bitmapDrawable));
                    Message message = handler.obtainMessage(0, bitmapDrawable);
                    handler.sendMessage(message);
                }
            }.start();
            // Null tells the caller that nothing was cached yet.
            return null;
        }
        /**
         * 下载图片
         * @param url
         * @return 下载失败时为null
         */
        public  Drawable	downloadDrawable(String url){
        	
        	// Stays null on a non-200 status, a protocol error or an I/O error; the exceptions are
        	// only printed.
        	Drawable drawable = null;
            HttpResponse response = null;
        	try {
        		   HttpClient client = new DefaultHttpClient();
				   HttpParams params = client.getParams();
			       // The 15000 ms limit applies to connection setup only; no read timeout is set
			       // here.
			       params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				    response = client.execute(new HttpGet(url));
        	   if (response.getStatusLine().getStatusCode() == 200) {
                       HttpEntity entity = response.getEntity();
                       InputStream is = entity.getContent();
                         // The stream is decoded straight into a Drawable, with "src" passed as
                         // the source name.
                         drawable = Drawable.createFromStream(is, "src");
                   }
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        	return drawable;
  	
        }

        public interface ImageLoadCallback {
            /**
             * Receives the drawable, null after a failed download, and the URL it was loaded for.
             */
            abstract void onImageLoaded(Drawable imageBitmap, String url);
        }

    }

    /**
     * Notified of image taps when clicks are enabled.
     */
    public interface ImageClickListener {
        public void onImageClick();
    }
}

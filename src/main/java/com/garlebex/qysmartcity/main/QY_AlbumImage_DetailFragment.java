/*
 * Shows one image from a URL as a pinch-zoomable page. It displays a spinner while the image loads
 * and closes the host activity when the photo is tapped. newInstance stores the URL in the
 * arguments, and onCreate reads it back and gets a BitmapUtils. onCreateView builds the ImageView
 * and its PhotoViewAttacher, and onActivityCreated starts the load. Because of that order, the
 * load callbacks can rely on progressBar and photoViewAttacher already existing.
 */
package com.garlebex.qysmartcity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.util.BitmapHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相册查看单张图片的
 */
public class QY_AlbumImage_DetailFragment extends Fragment {
    /**图片地址**/
    private String imageUrl;
    /**图片View**/
    private ImageView imageView;
    /**加载进度**/
    private ProgressBar progressBar;
    /** Attacher to scale the ImageView **/
    private PhotoViewAttacher photoViewAttacher;

    /**拉取图片工具**/
    private BitmapUtils bitmapUtils;

    /**
     * 创建图片显示构造
     * 
     * @param imageUrl
     * @return
     */
    public static QY_AlbumImage_DetailFragment newInstance(String imageUrl) {
        // The URL travels in the arguments Bundle because the framework restores arguments when it
        // recreates a fragment, while plain fields are lost.
        final QY_AlbumImage_DetailFragment f = new QY_AlbumImage_DetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public QY_AlbumImage_DetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the URL is null and is passed to bitmapUtils.display as such.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;

        //初始化bitmapUtils图片加载工具
        bitmapUtils = BitmapHelper.getBitmapUtils(getActivity(),
                R.drawable.qy_business_list_item_small_default);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.qy_album_image_detail_fragment, container, false);

        imageView = (ImageView) v.findViewById(R.id.iv_album_image_detail_fragment_image);
        // The attacher takes over zoom and pan gestures for imageView.
        photoViewAttacher = new PhotoViewAttacher(imageView);

        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap anywhere on the photo closes the whole pager activity, not just this page.
                getActivity().finish();
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.pb_album_image_detail_fragment_loading);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each override delegates to a show* helper. The helper calls the default behaviour so the
        // bitmap is still drawn, then toggles the spinner.
        DefaultBitmapLoadCallBack<ImageView> defaultBitmapLoadCallBack = new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                showLoadCompleted(container, uri, bitmap, config, from);
            }

            @Override
            public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                showLoadStarted(container, uri, config);
            }

            @Override
            public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
                showLoading(container, uri, config, total, current);
            }

            public void showLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                super.onLoadStarted(container, uri, config);
                progressBar.setVisibility(View.VISIBLE);
            }

            public void showLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
                super.onLoading(container, uri, config, total, current);
                progressBar.setVisibility(View.VISIBLE);
            }

            public void showLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                super.onLoadCompleted(container, uri, bitmap, config, from);
                progressBar.setVisibility(View.GONE);
                // update() lets the attacher recompute its scaling for the newly set bitmap's
                // size.
                photoViewAttacher.update();
            }
        };
        // The load starts only after onCreateView has created imageView and progressBar.
        bitmapUtils.display(imageView, imageUrl,defaultBitmapLoadCallBack);

    }
}

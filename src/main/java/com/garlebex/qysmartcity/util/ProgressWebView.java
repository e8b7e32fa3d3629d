/*
 * Adds a 3 dp horizontal ProgressBar as a child at the top-left of the WebView. The WebView's own
 * WebChromeClient shows the bar while a page loads and hides it at 100 percent. Setting another
 * WebChromeClient on this view later would replace that client and stop the bar from updating.
 */
package com.garlebex.qysmartcity.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin horizontal progress bar at its top, driven by its own WebChromeClient.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar with a default 0-100 range, matching
        // WebView progress.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, cut down rather than rounded.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out children with AbsoluteLayout parameters; x 0, y 0 pins the bar to the
        // top.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again when the next load reports less.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}

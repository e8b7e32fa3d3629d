/*
 * Lets the user swipe full-screen through an array of image URLs taken from the Intent, one
 * QY_AlbumImage_DetailFragment per page. A text indicator is formatted with the current page
 * number and the total. The starting page comes from the "image_index" extra, and a position saved
 * before recreation overrides it.
 */
package com.garlebex.qysmartcity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.customview.HackyViewPager;

/**
 * 图片滑动查看界面
 */
public class QY_AlbumImage_PagerActivity extends FragmentActivity {

    private HackyViewPager viewPager;
    private int currentPosition;
    private TextView indicatorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_album_image_detail_pager);

        // Defaults to the first image when "image_index" is absent.
        currentPosition = getIntent().getIntExtra("image_index", 0);
        String[] imageUrls = getIntent().getStringArrayExtra("image_urls");

        viewPager = (HackyViewPager) findViewById(R.id.vp_album_image_detail_pager);

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(imagePagerAdapter);

        indicatorText = (TextView) findViewById(R.id.tv_album_image_detail_indicator);
        // Starts formatted with 1 even when a later page will be selected. For example, with
        // image_index 2 and 5 images, setCurrentItem(2) later fires onPageSelected(2), which
        // reformats the indicator with 3 and 5.
        CharSequence indicatorValue = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorText.setText(indicatorValue);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
                indicatorText.setText(text);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // A saved position wins over the Intent extra, so rotation keeps the page the user was on.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here and read back in onCreate as "STATE_POSITION".
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter discards off-screen page fragments and keeps only their saved
     * state, so large image sets do not keep every page alive.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] imageUrls;

        public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing "image_urls" array yields zero pages instead of failing.
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public Fragment getItem(int position) {
            return QY_AlbumImage_DetailFragment.newInstance(imageUrls[position]);
        }

    }
}

package com.garlebex.qysmartcity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.holder.ShopImagesHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest extends ServerTest {

    private static boolean allShown(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.iv_album_image_detail_fragment_image);
            if (!(image.getDrawable() instanceof BitmapDrawable)
                    || pager.getChildAt(i).findViewById(R.id.pb_album_image_detail_fragment_loading).getVisibility() != View.GONE) {
                return false;
            }
        }
        return pager.getChildCount() > 0;
    }

    @Test
    public void shopPhotosOpenAtTheTappedOneAndSwipe() throws Exception {
        List<Sh_ImageItemModel> photos = new ArrayList<Sh_ImageItemModel>();
        for (int i = 1; i <= 3; i++) {
            // The seed's pictures of shop 2, as its page gets them.
            Sh_ImageItemModel photo = new Sh_ImageItemModel();
            photo.setSh_image(server.store.base + "/files/shop2_" + i + ".jpg");
            photos.add(photo);
        }
        // A shop page puts its photos into this holder; any screen may be the current one.
        BusinessSearchActivity current = Robolectric.buildActivity(BusinessSearchActivity.class).setup().get();
        ShopImagesHolder holder = new ShopImagesHolder();
        holder.setShopInfo(2, "13800138000");
        holder.setData(photos);
        GridView grid = holder.getContentView().findViewById(R.id.gv_shop_businessinfo_dianneiImages);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(QY_AlbumImage_PagerActivity.class.getName(), intent.getComponent().getClassName());
        QY_AlbumImage_PagerActivity viewer = Robolectric.buildActivity(QY_AlbumImage_PagerActivity.class, intent).setup().get();
        TextView indicator = viewer.findViewById(R.id.tv_album_image_detail_indicator);
        ViewGroup pager = viewer.findViewById(R.id.vp_album_image_detail_pager);
        assertEquals("2/3", indicator.getText().toString());
        await(() -> allShown(pager));
        ImageView shown = pager.getChildAt(0).findViewById(R.id.iv_album_image_detail_fragment_image);
        assertEquals(ImageView.ScaleType.MATRIX, shown.getScaleType()); // PhotoView zooms it

        ((android.support.v4.view.ViewPager) pager).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        await(() -> allShown(pager) && pager.getChildCount() == 2); // the first page is let go
    }
}

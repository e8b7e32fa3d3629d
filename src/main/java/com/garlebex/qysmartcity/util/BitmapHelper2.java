/*
 * Gets photos from the camera or the gallery and shrinks them for upload or display. startCamera
 * stores the capture target in the public static currentPhotoPath and then launches the camera
 * with request code 0, so the caller's onActivityResult must read that field to find the file.
 * startGalleryPick launches the picker with request code 1, and getImagePathFromUri turns the
 * returned content Uri into a file path. decodeSampledFile and scaleBitmap first reduce pixel size
 * by an integer sample factor, then pass the result to compressBitmap, which lowers JPEG quality
 * until the data is at most 100 KB.
 */
package com.garlebex.qysmartcity.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.customview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 获取图片的辅助方法
 * 
 */
public class BitmapHelper2
{

    // 图片获取目录
    private final static String CAMERA_DIR = Environment.getExternalStorageDirectory().toString() + File.separator
            + "QYMerchant" + File.separator + "camera" + File.separator;

    private static final String TAG = BitmapHelper2.class.getSimpleName();

    /**
     * Path of the file most recently requested from the camera. It is empty until startCamera runs
     * and is overwritten on each call, so only the latest capture can be located through it.
     */
    public static String currentPhotoPath = "";

    /**
     * 启动相机获取相片<BR>
     * 
     * @param act 激活本方法的上下文
     */
    public static void startCamera(Activity act)
    {
        // The capture is written straight to a file under CAMERA_DIR, so external storage must be
        // mounted; otherwise only a long toast is shown and no activity starts.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            // 拍照并直接保存到File中
            Intent photo_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File camera = new File(CAMERA_DIR);
            if (!camera.exists())
            {
                // Creates every missing parent directory so that the output path handed to the
                // camera points into a directory that exists.
                camera.mkdirs();
            }
            // Names the file by the current time in milliseconds plus .jpg, giving each capture
            // its own name.
            String path = CAMERA_DIR + System.currentTimeMillis() + ".jpg";
            photo_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
            BitmapHelper2.currentPhotoPath = path;
            // 拍照返回时onActivityResult()第一个参数是0
            act.startActivityForResult(photo_intent, 0);
        }
        else
        {
            Toast.makeText(act, "您手机SD卡不可用，请检查", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 启动相册获取相片<BR>
     * 
     * @param act 激活本方法的上下文
     */
    public static void startGalleryPick(Activity act)
    {

        // 检查内存卡可用
        if (FileHelper.isExternalStorageMounted())
        {
            // 相册中获取图片
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // Limits the picker to images from the external media store; the Uri it returns is the
            // kind getImagePathFromUri queries.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // 相册返回时onActivityResult()第一个参数是1
            act.startActivityForResult(intent, 1);
        }
        else
        {
            // 提示用户无可以用内存卡
            DialogUtils.showShortToast(act, "您手机SD卡不可用，请检查");
        }

    }

    /**
     * 转换Uri到实际图片地址<BR>
     * 
     * @param activity
     * @param uri
     */
    public static String getImagePathFromUri(Activity activity, Uri uri)
    {
        String filepath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
        // here. Only the DATA column, the file path, is requested.
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
        if (cursor != null)
        {
            ContentResolver resolver = activity.getContentResolver();
            // 获得图片路径所在列的索引值
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            if (cursor.moveToFirst() && column_index >= 0)
                // 最后根据索引值获取图片路径
                filepath = cursor.getString(column_index);
        }
        else
        {
            // 提示用户选择图片错误
            DialogUtils.showShortToast(activity, "您选择的不是有效的图片");
        }
        // Null when the query yields no cursor, no rows or no DATA column, so callers must handle
        // a null path.
        return filepath;
    }

    /**
     * 缩放压缩Bitmap质量到合适大小<BR>
     * 
     * @param image
     * @return
     */
    public static Bitmap compressBitmap(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts with a full-quality encoding to measure size; if that is already 100 KB or less,
        // the loop is skipped and these bytes are decoded as they are.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality goes 100, 100, 90, 80 and so on, because options drops only after each compress.
        // The loop stops once the JPEG is at most 100 KB or quality 0 has been tried.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0)
        { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream bitmapInput = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a new Bitmap decoded from the final JPEG bytes, so its pixels carry the
        // compression loss while the input bitmap is left as it was.
        return BitmapFactory.decodeStream(bitmapInput, null, null);
    }

    /**
     * 根据路径获得图片并按比例缩小,且压缩到一定大小<BR>
     * 
     * @return
     */
    public static Bitmap decodeSampledFile(String filePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只解析图片边沿，获取宽高
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so this pass reads the size alone.
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩放比
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;// be=1表示不缩放
        if (w >= h && w > 480)
        {// 如果宽度大的话根据宽度固定大小缩放
            // Landscape and square images are scaled by width to about 480 and portrait by height
            // to about 600. For example, 1920 wide gives be 4.
            be = (int)(options.outWidth / 480f);
        }
        else if (w < h && h > 600)
        {// 如果高度高的话根据高度固定大小缩放
            // For example, a 1080 by 2400 portrait image gives 2400 / 600 = 4.
            be = (int)(options.outHeight / 600f);
        }
        // The cast truncates, so an image 900 wide gives 900 / 480 = 1.875, cast to 1, and is not
        // down-sampled.
        if (be <= 0)
            be = 1;
        // Decoding with inSampleSize be keeps about one pixel in be along each side, so 1920 by
        // 1080 with be 4 comes out near 480 by 270 before quality compression.
        options.inSampleSize = be;// 设置缩放比例
        // 压缩好比例大小后再进行质量压缩
        return compressBitmap(BitmapFactory.decodeFile(filePath, options));
    }

    /**
     * 缩放Bitmap<BR>
     * 
     * @param sourceBitmap
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The source is encoded at quality 100 and, if that JPEG exceeds 1024 KB, encoded once
        // more at quality 50. All later steps decode these bytes, not the source bitmap.
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024)
        {// 判断如果图片大于1M,进行压缩
            baos.reset();// 重置baos即清空baos
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream bitmapInput = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // Bounds-only decode, so bitmap is null here; only newOpts.outWidth and newOpts.outHeight
        // are used.
        Bitmap bitmap = BitmapFactory.decodeStream(bitmapInput, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float sampleSize = 1; // 缩小倍数
        // Landscape uses a 320 limit here, not 480, and a square image is never scaled because
        // neither w > h nor w < h holds. For example, 1280 by 720 gives 1280 / 320 = 4.
        if (w > h && w > 320)
        {// 如果宽度大的话根据宽度固定大小缩放
            sampleSize = (int)(newOpts.outWidth / 320f);
        }
        else if (w < h && h > 600)
        {// 如果高度高的话根据高度固定大小缩放
            sampleSize = (int)(newOpts.outHeight / 600f);
        }
        if (sampleSize <= 0)
            sampleSize = 1;
        newOpts.inSampleSize = (int)sampleSize;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmapInput = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(bitmapInput, null, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressBitmap(bitmap);
    }

    /**
     * Bitmap转换为Base64字符串<BR>
     * 
     * @param bitmap 原bitmap
     * @param fileName 文件名（未使用）
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap, String fileName)
    {
        // Stays null when the bitmap is null or when any step of the encoding throws.
        String result = null;
        if (bitmap != null)
        {
            ByteArrayOutputStream baos = null;
            try
            {
                baos = new ByteArrayOutputStream();
                // Encodes at full quality with no size reduction; Base64.DEFAULT breaks the output
                // string into lines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the encoded data.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
            catch (Exception e)
            {
                // 异常时返回null
            }
            finally
            {
                try
                {
                    baos.flush();
                    baos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Shows a remote avatar through xUtils BitmapUtils, using the default head icon for both
     * loading and failure, and RGB_565 so each pixel takes two bytes instead of four.
     */
    public static void loadAvatar(Context context, CircleImageView avatar, String url)
    {
        BitmapUtils bu = new BitmapUtils(context);
        bu.configDefaultLoadingImage(R.drawable.qy_default_userhead_icon);
        bu.configDefaultLoadFailedImage(R.drawable.qy_default_userhead_icon);
        bu.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        // Only URLs accepted by isImageUrl are loaded; for any other value the view keeps whatever
        // it already shows.
        if (StringUtils2.isImageUrl(url))
        {
            bu.display(avatar, url);
        }
    }

}

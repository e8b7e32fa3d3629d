// Stand-in for the photo cropper's CropHelper: builds the gallery (request 127) and camera
// (request 128) intents and turns their results into CropListener calls. There is no crop screen:
// the picked image, or the photo the camera wrote to the CropParams uri, is cut to the middle part
// of the CropParams aspect ratio, scaled to outputX x outputY and written as JPEG to the CropParams
// uri, which onPhotoCropped then gets.
package com.zkw.photocropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropHelper {

    private static final int REQUEST_GALLERY = 127;
    private static final int REQUEST_CAMERA = 128;
    private static final String NO_IMAGE = "未获取到图片";

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static Intent buildCaptureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    public static void handleResult(CropListener listener, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCropCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCropFailed(NO_IMAGE);
            return;
        }
        CropParams params = listener.getCropParams();
        Uri source = requestCode == REQUEST_GALLERY ? (data != null ? data.getData() : null) : params.uri;
        Bitmap image = source != null ? decodeUriAsBitmap(listener.getActivity(), source) : null;
        if (image == null) {
            listener.onCropFailed(NO_IMAGE);
            return;
        }
        try {
            write(crop(image, params), params.uri);
        } catch (IOException e) {
            listener.onCropFailed(e.getMessage());
            return;
        }
        listener.onPhotoCropped(params.uri);
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void clearCachedCropFile(Uri uri) {
        new File(uri.getPath()).delete();
    }

    // The largest middle part of the image with the aspect ratio asked for, scaled to the output size.
    private static Bitmap crop(Bitmap image, CropParams params) {
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * params.aspectY > (long) height * params.aspectX) {
            cropWidth = Math.max(1, (int) ((long) height * params.aspectX / params.aspectY));
        } else {
            cropHeight = Math.max(1, (int) ((long) width * params.aspectY / params.aspectX));
        }
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, params.outputX, params.outputY, true);
    }

    private static void write(Bitmap image, Uri target) throws IOException {
        OutputStream out = new FileOutputStream(target.getPath());
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing left to do with a stream that will not close.
            }
        }
    }
}

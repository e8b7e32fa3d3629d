// Stand-in for the photo cropper's CropParams: the crop's aspect ratio (aspectX:aspectY), its size
// in pixels (outputX x outputY) and uri, the file the cropped photo is written to. returnData is
// kept as set; the cropped photo always comes back as the file at uri.
package com.zkw.photocropper;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {

    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;
    public boolean returnData;
    public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
}

// Stand-in for the photo cropper's CropListener: the screen that asked for a photo, told how it
// went.
package com.zkw.photocropper;

import android.app.Activity;
import android.net.Uri;

public interface CropListener {

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    Activity getActivity();

    CropParams getCropParams();
}

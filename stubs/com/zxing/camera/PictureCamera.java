// Stand-in for the camera (a device): frames are the picture whose path the system property "easypay.camera.picture" names.
package com.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Each frame reads the picture again; the torch is only a flag. */
public class PictureCamera {

    public static final String PICTURE_PROPERTY = "easypay.camera.picture";

    private boolean torch;

    /** The current frame, or null when no picture is set or it cannot be read. */
    public Bitmap takeFrame() {
        String path = System.getProperty(PICTURE_PROPERTY);
        return path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
    }

    public boolean isTorchOn() {
        return torch;
    }

    public void setTorch(boolean on) {
        torch = on;
    }
}

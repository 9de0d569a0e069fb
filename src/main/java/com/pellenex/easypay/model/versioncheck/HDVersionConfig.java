package com.pellenex.easypay.model.versioncheck;

import android.os.Environment;

import com.pellenex.easypay.App;

import java.io.File;

/**
 * Where app updates are downloaded.
 */
public class HDVersionConfig {

    /** The app's own external Downloads folder, or its internal files folder without one. */
    public static final String DOWNLOADPATH = downloadPath();

    private static String downloadPath() {
        File dir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(App.getInstance().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }
}

/*
 * Copies text to the system clipboard as a plain-text clip labelled "text"; if the context gives
 * no clipboard service, nothing is copied.
 */
package com.pellenex.easypay.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard helper.
 */
public class FileUtil {

    /** Puts text on the clipboard. */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}

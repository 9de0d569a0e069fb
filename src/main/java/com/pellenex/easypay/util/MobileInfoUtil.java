package com.pellenex.easypay.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device information.
 */
public class MobileInfoUtil {

    private static final String DEVICE_ID = "DEVICE_ID";

    /**
     * An id of this device, never null: the system's ANDROID_ID, or else an id made once and kept
     * in the preferences. (The telephony IMEI needs a permission the app does not hold.)
     */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = (String) SpUtil.getInstance().get(DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtil.getInstance().put(DEVICE_ID, id);
            }
        }
        return id;
    }
}

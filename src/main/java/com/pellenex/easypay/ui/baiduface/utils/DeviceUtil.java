package com.pellenex.easypay.ui.baiduface.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    private static final String PREFS = "face_device";
    private static final String KEY_ID = "device_id";

    /**
     * A stable id of this device: the system's ANDROID_ID, or else a random id made once and kept in
     * the app's preferences. Does no UI work and never throws; "" when even that fails.
     */
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            synchronized (DeviceUtil.class) {
                id = sp.getString(KEY_ID, "");
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString(KEY_ID, id).commit();
                }
            }
            return id;
        } catch (Exception e) {
            return "";
        }
    }
}

package com.pellenex.easypay.ui.baiduface;

import android.content.Context;

import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.ui.baiduface.utils.Md5;
import com.pellenex.easypay.util.MobileInfoUtil;

/**
 * Settings of the face-recognition service used for face login.
 */
public class Config {

    /** The face group that this app's users are enrolled in. */
    public static final String groupID = "easypay";

    /** Lowest similarity score (0-100) that counts as the same face. */
    public static final double matchScore = 80;

    private static volatile boolean inited = false;

    /**
     * Address of the face service, ending with "/": the setting easypay.face, else "face/" under
     * the wallet server's base URL.
     */
    public static String faceUrl() {
        return System.getProperty("easypay.face", ApiEngine.BASE_URL + "face/");
    }

    /**
     * The id this device's user is enrolled under: the MD5 of the device IMEI.
     */
    public static String getUserId(Context ctx) {
        return Md5.md5(MobileInfoUtil.getIMEI(ctx), "utf-8");
    }

    /**
     * Prepares the face service client. Runs once, does no network work and never throws.
     */
    public static void initFaceLib(Context ctx) {
        if (inited) {
            return;
        }
        try {
            APIService.getInstance().init(faceUrl());
            inited = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for the TalkingData analytics SDK (TCAgent): a plain stand-in that sends nothing; it only logs the calls.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    private static final String TAG = "TCAgent";

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "page end " + page);
    }
}

/*
 * Static pass-throughs to TalkingData's TCAgent that record custom events and page start and end;
 * each call forwards its context and identifier unchanged.
 */
package com.pellenex.easypay.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Event and page statistics through TalkingData.
 */
public class TCAgentUtil {

    public static void onEvent(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
    }

    public static void onPageStart(Context context, String page) {
        TCAgent.onPageStart(context, page);
    }

    public static void onPageEnd(Context context, String page) {
        TCAgent.onPageEnd(context, page);
    }
}

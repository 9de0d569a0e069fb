/*
 * Polls a condition for up to 15 seconds. The main looper is drained before each check so that
 * replies posted from io threads arrive. On timeout the test fails, naming what.
 */
package com.pellenex.easypay;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Server replies come back on io threads and then through the paused main looper. */
public final class Waits {
    private Waits() {
    }

    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms pause gives io threads time to post. An interrupt is re-flagged, and
                // polling continues to the deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}

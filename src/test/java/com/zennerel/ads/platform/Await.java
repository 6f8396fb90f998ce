package com.zennerel.ads.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for the ad layer, whose list requests and loads run on background threads (Rx io, HTTP)
 * and answer on the main looper: runs that looper until the condition holds, for 10 s at most.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("still waiting after 10 s", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }
}

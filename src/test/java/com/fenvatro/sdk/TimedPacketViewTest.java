/*
 * Checks the timed red packet float: its delayed appearance, size and position, its countdown
 * text, its click that opens the floating dialog, and its removal after the duration. The start
 * time is read on the wall clock. Time is driven by advance, which moves Robolectric's main-looper
 * clock in 100 ms slices and drains every looper after each slice. The isShowTimedPacketFloatAnim
 * preference tracks the float's animation state.
 */
package com.fenvatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.sdk.models.InitData;
import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingDialog;
import com.google.gson.Gson;
import com.sdk.common.utils.DimensionsUtils;
import com.sdk.common.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimedPacketViewTest extends SdkTestSupport {

    @Test
    public void timedPacketWaitsGrowsMovesToTheCornerCountsDownAndCloses() {
        // The start time is on the wall clock and the countdowns on Robolectric's clock, so the
        // checks leave some seconds for the sign-in.
        backend.setReply("sdk.activity.init", "{\"code\":0,\"info\":\"\",\"data\":{\"timedPacket\":{\"startTime\":"
                + (System.currentTimeMillis() + 20000) + ",\"duration\":65000}}}");
        // The start is about 20 s ahead with a 65 s duration. Sign-in itself takes some real
        // seconds, which shrinks that lead slightly.
        signInAndLoad();
        ViewGroup content = activity.findViewById(android.R.id.content);
        advance(10000);
        // After 10 s the start, roughly 20 s away, has not come, so the content view is still
        // empty.
        assertEquals(0, content.getChildCount());

        // At 25 s the start has passed, and the float is expected 50 dp wide and placed 100 dp
        // from the top.
        advance(15000);
        View packet = content.getChildAt(0);
        assertEquals(DimensionsUtils.dp2px(50), packet.getLayoutParams().width);
        assertEquals(DimensionsUtils.dp2px(100), (int) packet.getY());
        String left = countdown(packet).getText().toString();
        // About 5 s into the 65 s, roughly 60 s remain, so the text reads 01:00 or 00:5x,
        // depending on how long sign-in took.
        assertTrue(left, left.matches("0[01]:\\d\\d"));
        assertTrue(animationFlag().getBoolean("isShowTimedPacketFloatAnim", false));

        // Keeps the current initData so the wait below can tell that the click's refresh replaced
        // it.
        InitData loaded = sdk.initData;
        packet.performClick();
        await(() -> sdk.initData != loaded);
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof RedPacketFloatingDialog);

        // Another 65 s outlasts the duration, and the countdown is expected hidden.
        advance(65000);
        assertEquals(View.INVISIBLE, countdown(packet).getVisibility());
        // After 30 s more, the float is expected gone, the config cleared and the flag false.
        advance(30000);
        // The dialog's refresh brought the same config again: no second float is left.
        assertEquals(0, content.getChildCount());
        assertNull(sdk.timedPacketConfig);
        assertFalse(animationFlag().getBoolean("isShowTimedPacketFloatAnim", true));
    }

    @Test
    public void countdownShowsZeroAndStartsOnlyWithTimeLeft() {
        // The JSON has no startTime, and the test expects no time left, so the countdown must stay
        // hidden after the animation listeners finish.
        TimedPacketConfigModel model = new Gson().fromJson("{\"duration\":65000}", TimedPacketConfigModel.class);
        TimedPacketView view = new TimedPacketView(activity, model);
        new TimedPacketSizeAnimationListener(new TimedPacketFloatAnimationListener(view, model), model).onAnimationEnd(null);
        advance(2000);
        assertEquals(View.INVISIBLE, view.countdownTextView.getVisibility());

        // A tick with 0 ms left is expected to print 00:00.
        new TimedPacketDurationCountdownListener(view, model).onTick(0);
        assertEquals("00:00", view.countdownTextView.getText().toString());
    }

    @Test
    public void closingClearsConfigAndFlagOnlyWhileAConfigIsSet() {
        // startSdk left sdk.timedPacketConfig null, so this close runs with no config set. The
        // float is expected removed while the flag stays true.
        TimedPacketConfigModel model = new TimedPacketConfigModel();
        TimedPacketView view = new TimedPacketView(activity, model);
        view.show();
        advance(100);
        new TimedPacketDurationCountdownListener(view, model).onFinish();
        // The float is expected detached 31 s after onFinish.
        advance(31000);
        assertNull(view.floatView.getParent());
        assertTrue(animationFlag().getBoolean("isShowTimedPacketFloatAnim", false));
    }

    /**
     * The countdown's id is resolved by resource name at run time through ResourceHelper.
     */
    private TextView countdown(View packet) {
        return packet.findViewById(ResourceHelper.getViewId(activity, "faw_count_down_tv"));
    }

    /**
     * The preference file that holds the float animation flag.
     */
    private SharedPreferences animationFlag() {
        return activity.getSharedPreferences("Base5aw", Context.MODE_PRIVATE);
    }

    /**
     * Moves Robolectric's clock on, letting the main looper and the pool's scheduler looper run
     * what falls due.
     */
    private static void advance(long millis) {
        // Runs in 100 ms slices, and a remainder rounds up: advance(150) runs two slices, 200 ms
        // in all.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Draining all loopers after each slice lets work posted on other threads' loopers
            // keep pace with the main clock.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }
}

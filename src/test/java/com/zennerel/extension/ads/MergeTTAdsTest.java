/*
 * Exercises the CSJ mediation adapters directly against the placeholder SDK. Each test builds an
 * adapter, hooks an AdEvents as both of its callbacks, and loads with a Bundle that holds
 * adUnitId. The placeholder SDK answers by posting to the main looper, so a load only completes
 * when idle() runs that looper. Attaching views and tapping the placeholder's views and dialog
 * buttons then drive open, click, reward and close.
 */
package com.zennerel.extension.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zennerel.extension.ads.mediation.MediationAd;
import com.zennerel.extension.ads.mediation.MediationNativeAd;
import com.zennerel.extension.ads.mediation.MediationRewardedVideoAd;
import com.zennerel.extension.ads.mediation.MediationSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MergeTTAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The key may map to null, as the empty-unit test does with unit(null).
     */
    private static Bundle unit(String adUnitId) {
        Bundle bundle = new Bundle();
        bundle.putString("adUnitId", adUnitId);
        return bundle;
    }

    /**
     * The bound T extends MediationAd<T> lets AdEvents<T> serve as the load callback for the ad's
     * own type.
     */
    private static <T extends MediationAd<T>> AdEvents<T> listen(T ad) {
        AdEvents<T> events = new AdEvents<>();
        ad.setMediationAdLoadCallback(events);
        ad.setMediationAdInteractionCallback(events);
        return events;
    }

    /**
     * Runs every main-looper task due now, including the load answers the placeholder SDK posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShownFromItsLoadCallbackGoesIntoTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        // Starts hidden; the test expects showing the ad to make the container visible.
        container.setVisibility(View.GONE);
        activity.setContentView(container);
        MergeTTSplashAd ad = new MergeTTSplashAd();
        AdEvents<MediationSplashAd> events = new AdEvents<MediationSplashAd>() {
            @Override
            public void onAdLoaded(MediationSplashAd loaded) {
                super.onAdLoaded(loaded);
                loaded.showAd(activity, new Bundle());
            }
        };
        ad.setMediationAdLoadCallback(events);
        ad.setMediationAdInteractionCallback(events);
        ad.setSplashContainer(container);

        ad.loadAd(activity, unit("splash-1"));
        // Called before the posted load answer has run, so nothing is added yet.
        ad.showAd(activity, new Bundle());
        assertEquals(0, container.getChildCount());

        // Delivers the load; the callback shows the ad, and attaching the splash view reports the
        // open. The close the placeholder schedules five seconds later is not yet due, so no
        // closed event appears.
        idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("loaded", "opened"), events.events);
    }

    @Test
    public void nativeAdHandsOnItsRenderedView() {
        MergeTTNativeAd ad = new MergeTTNativeAd();
        AdEvents<MediationNativeAd> events = listen(ad);

        ad.loadAd(activity, unit("native-1"));
        idle();

        assertEquals(Collections.singletonList("loaded"), events.events);
        View view = ad.getNativeAdView();
        assertNotNull(view);
        activity.setContentView(view);
        // Attaching the view to the activity fires the placeholder's one-time show hook, which
        // reports the open.
        idle();
        view.performClick();
        assertEquals(Arrays.asList("loaded", "opened", "clicked"), events.events);
    }

    @Test
    public void rewardedVideoReportsOpenedRewardedAndClosed() {
        MergeTTRewardedVideoAd ad = new MergeTTRewardedVideoAd();
        AdEvents<MediationRewardedVideoAd> events = listen(ad);

        ad.loadAd(activity, unit("reward-1"));
        idle();
        assertTrue(ad.isAdLoaded());
        // The adapter hands itself to onAdLoaded.
        assertSame(ad, events.loadedAd);

        ad.showAd(activity, new Bundle());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // Child 1 of the placeholder dialog's layout is its close button; child 0 is the creative.
        Button close = (Button) ((LinearLayout) content.getChildAt(0)).getChildAt(1);
        close.performClick();
        // A verify that fails grants no reward, and the closed ad is not shown again.
        ad.new MergeTTRewardAdInteractionListener().onRewardVerify(false, 0, "", 2002, "verify failed");
        // After the close the adapter no longer counts as loaded, so the next show only reports an
        // error.
        assertFalse(ad.isAdLoaded());
        ad.showAd(activity, new Bundle());

        assertEquals(Arrays.asList("loaded", "opened", "rewarded", "closed", "error"), events.events);
    }

    @Test
    public void rewardedVideoShownBeforeLoadingReportsAnError() {
        MergeTTRewardedVideoAd ad = new MergeTTRewardedVideoAd();
        AdEvents<MediationRewardedVideoAd> events = listen(ad);

        // Nothing has been loaded, so the show reports an error at once, with no looper run.
        ad.showAd(activity, new Bundle());

        assertEquals(Collections.singletonList("error"), events.events);
    }

    @Test
    public void emptyAdUnitIdFailsWith1538() {
        MergeTTSplashAd splash = new MergeTTSplashAd();
        MergeTTNativeAd nativeAd = new MergeTTNativeAd();
        MergeTTRewardedVideoAd rewarded = new MergeTTRewardedVideoAd();
        AdEvents<MediationSplashAd> splashEvents = listen(splash);
        AdEvents<MediationNativeAd> nativeEvents = listen(nativeAd);
        AdEvents<MediationRewardedVideoAd> rewardedEvents = listen(rewarded);

        // An empty string and a null adUnitId are both expected to fail with 1538.
        splash.loadAd(activity, unit(""));
        nativeAd.loadAd(activity, unit(null));
        rewarded.loadAd(activity, unit(""));
        idle();

        assertEquals(Collections.singletonList("failed:1538"), splashEvents.events);
        assertEquals(Collections.singletonList("failed:1538"), nativeEvents.events);
        assertEquals(Collections.singletonList("failed:1538"), rewardedEvents.events);
    }
}

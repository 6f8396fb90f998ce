package com.zennerel.ads.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvatro.stubs.BackendStub;
import com.zennerel.ads.platform.managers.MergeBannerAdManager;
import com.zennerel.ads.platform.managers.MergeInterstitialAdManager;
import com.zennerel.ads.platform.models.AdPlatform;
import com.zennerel.extension.ads.AdEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

/**
 * The managers against the ad server stand-in. They are singletons that outlive a test, so each
 * test waits until its own requests have ended, which leaves them free for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeAdManagersTest {
    private static final String EMPTY_LIST = "{\"code\":0,\"info\":\"\",\"data\":[]}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private BackendStub stub;

    @Before
    public void startAdServer() throws IOException {
        stub = BackendStub.start();
        MergeAdsManager.getInstance().init(stub.getUrl(), AdPlatform.CSJ, AdPlatform.TENCENT_ADNET);
    }

    @After
    public void stopAdServer() {
        stub.stop();
    }

    @Test
    public void emptyListAndRequestErrorFailWith1539AndFreeTheManager() throws Exception {
        stub.setReply("ad/empty_unit", EMPTY_LIST);
        AdEvents<Object> banner = new AdEvents<>();
        AdEvents<Object> interstitial = new AdEvents<>();
        // The ad server has no list for no_such_unit and answers with an error code.
        String[] units = {"empty_unit", "no_such_unit", "empty_unit"};
        for (int i = 0; i < units.length; i++) {
            MergeBannerAdManager.getInstance().showBannerAd(activity, units[i], 600, 90, 0, banner);
            MergeInterstitialAdManager.getInstance().showInterstitial(activity, units[i], interstitial);
            int answered = i + 1;
            Await.until(() -> banner.events.size() == answered && interstitial.events.size() == answered);
        }
        assertEquals(Collections.nCopies(3, "failed:1539"), banner.events);
        assertEquals(Collections.nCopies(3, "failed:1539"), interstitial.events);
    }
}

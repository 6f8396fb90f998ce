/*
 * Drives the three merge ad managers end to end under Robolectric. Before each test a BackendStub
 * is started and MergeAdsManager is pointed at its URL with CSJ and TENCENT_ADNET. A test then
 * calls a manager and polls with Await.until until two things reach the expected state: the
 * caller's AdEvents, and the /ad/list and /ad/report requests the stub recorded. The placeholder
 * SDK shows ads as labelled TextViews or dialogs, so tests read the label text and tap views
 * through clickInAdDialog. setReply swaps the list a unit gets, for example for EMPTY_LIST.
 */
package com.zennerel.ads.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.stubs.BackendStub;
import com.zennerel.ads.platform.managers.MergeBannerAdManager;
import com.zennerel.ads.platform.managers.MergeFullScreenVideoAdManager;
import com.zennerel.ads.platform.managers.MergeInterstitialAdManager;
import com.zennerel.ads.platform.models.AdPlatform;
import com.zennerel.extension.ads.AdEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The managers against the ad server stand-in. They are singletons that outlive a test, so each
 * test waits until its own requests have ended, which leaves them free for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeAdManagersTest {
    /**
     * A successful reply (code 0) whose data array is empty; the tests expect a load that gets it
     * to end with failed:1539.
     */
    private static final String EMPTY_LIST = "{\"code\":0,\"info\":\"\",\"data\":[]}";

    /**
     * JUnit builds a new test instance for each test, so each test gets its own created, started
     * and resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private BackendStub stub;

    @Before
    public void startAdServer() throws IOException {
        stub = BackendStub.start();
        // Runs before every test so the singleton managers use this test's stub; only these two
        // platforms are passed, which initDropsPlatformsWhoseAdapterIsMissing relies on.
        MergeAdsManager.getInstance().init(stub.getUrl(), AdPlatform.CSJ, AdPlatform.TENCENT_ADNET);
    }

    @After
    public void stopAdServer() {
        stub.stop();
    }

    @Test
    public void bannerViewReachesTheCallerAndTheStatusReportTheAdServer() throws Exception {
        AdEvents<Object> events = new AdEvents<>();
        MergeBannerAdManager.getInstance().showBannerAd(activity, "banner_main", 600, 90, 0, events);

        // The test reads both the view and the first report, so it waits for both rather than for
        // the view alone.
        Await.until(() -> events.bannerView != null && !stub.received("/ad/report").isEmpty());
        assertEquals(Collections.singletonList("loaded"), events.events);
        assertEquals("Banner广告 948211301", ((TextView) events.bannerView).getText().toString());
        Map<String, String> report = stub.received("/ad/report").get(0);
        assertEquals("status", report.get("type"));
        assertEquals("banner_main", report.get("adListId"));
        // The status data is a JSON array with one entry per tried list entry; here the single csj
        // entry for 948211301 carries status "1".
        assertEquals("[{\"platform\":\"csj\",\"adUnitId\":\"948211301\",\"reqId\":1,"
                + "\"mergeAdUnitId\":\"banner_main\",\"status\":\"1\"}]", report.get("data"));
    }

    @Test
    public void interstitialIsShownAndItsOpenClickAndCloseReachTheCaller() throws Exception {
        AdEvents<Object> events = new AdEvents<>();
        MergeInterstitialAdManager.getInstance().showInterstitial(activity, "interstitial_main", events);

        // Only the open comes through the looper; performClick runs its listener at once, so the
        // two taps below need no wait before the list is compared.
        Await.until(() -> events.events.contains("opened"));
        clickInAdDialog(0);
        clickInAdDialog(1);
        assertEquals(Arrays.asList("opened", "clicked", "closed"), events.events);
        // The reports are status, opened and clicked; no report is expected for the close.
        Await.until(() -> stub.received("/ad/report").size() == 3);
        // reportTypes is a sorted set, so the order in which the three reports arrive does not
        // matter.
        assertEquals(new TreeSet<>(Arrays.asList("clicked", "opened", "status")), reportTypes());
    }

    @Test
    public void fullScreenVideoLoadedBeforeAnyShowIsShownAndReloadedOnClose() throws Exception {
        MergeFullScreenVideoAdManager manager = MergeFullScreenVideoAdManager.getInstance();
        // Released while its list is on the way, the manager holds no activity, so the load must
        // hand the adapters the one it was given.
        manager.loadFullScreenVideoAd(activity, "fullscreen_main");
        manager.release();
        Await.until(manager::hasFullScreenVideoAdLoaded);

        AdEvents<Object> events = new AdEvents<>();
        manager.showFullScreenVideoAd(activity, "fullscreen_main", events);
        Await.until(() -> events.events.contains("opened"));
        // The reload after the close gets an empty list, which ends it with no ad left behind.
        stub.setReply("ad/fullscreen_main", EMPTY_LIST);
        // The placeholder's close button reports a completed video and then the close, which gives
        // the completed report and starts the reload that fails with 1539.
        clickInAdDialog(1);
        // The three reports are the load's status, opened and completed.
        Await.until(() -> events.events.size() == 3 && stub.received("/ad/report").size() == 3);
        assertEquals(Arrays.asList("opened", "closed", "failed:1539"), events.events);
        // One list request for the preload and one for the reload after the close.
        assertEquals(2, stub.received("/ad/list").size());
        assertEquals(new TreeSet<>(Arrays.asList("completed", "opened", "status")), reportTypes());
    }

    @Test
    public void fullScreenVideoShownBeforeLoadingReportsAnErrorAndRequestsTheList() throws Exception {
        // The list this show requests is empty, so no ad is left behind.
        stub.setReply("ad/fullscreen_main", EMPTY_LIST);
        AdEvents<Object> events = new AdEvents<>();
        MergeFullScreenVideoAdManager.getInstance().showFullScreenVideoAd(activity, "fullscreen_main", events);
        // Asserted before any looper run, so the error must reach the caller synchronously inside
        // showFullScreenVideoAd.
        assertEquals(Collections.singletonList("error:1539 广告未加载"), events.events);

        Await.until(() -> events.events.size() == 2);
        assertEquals("failed:1539", events.events.get(1));
        // The list request names the unit in its mergeAdUnitId parameter.
        assertEquals("fullscreen_main", stub.received("/ad/list").get(0).get("mergeAdUnitId"));
    }

    @Test
    public void aBatchIsTriedOnlyWhenTheOneBeforeWhollyFailedAndItsLowestReqIdWins() throws Exception {
        // Entries with an empty adUnitId fail at once with 1538, so the first batch of two fails.
        stub.setReply("ad/banner_batches", "{\"code\":0,\"info\":\"\",\"data\":["
                + bannerEntry("", 1) + "," + bannerEntry("", 2) + ","
                + bannerEntry("b4", 4) + "," + bannerEntry("b3", 3) + ","
                + bannerEntry("b5", 5) + "]}");
        MergeBannerAdManager manager = MergeBannerAdManager.getInstance();
        // Batches of two: entries with reqIds 1 and 2 form the first batch, b4 and b3 the second,
        // and b5 is alone in the third.
        manager.setParallelCount(2);
        try {
            AdEvents<Object> events = new AdEvents<>();
            manager.showBannerAd(activity, "banner_batches", 600, 90, 0, events);

            Await.until(() -> events.bannerView != null && !stub.received("/ad/report").isEmpty());
            // b4 loads first, but b3 has the lower reqId; b5's batch is never tried.
            assertEquals("Banner广告 b3", ((TextView) events.bannerView).getText().toString());
            String statuses = stub.received("/ad/report").get(0).get("data");
            // The report covers both tried batches: the failed entry with reqId 2 and b4, the
            // loaded entry that lost.
            assertTrue(statuses.contains("\"reqId\":2,") && statuses.contains("b4"));
            assertFalse(statuses.contains("b5"));
        } finally {
            // Reset in finally, so a failed assertion cannot leave the shared singleton at 2 for
            // later tests.
            manager.setParallelCount(0);
        }
    }

    @Test
    public void aCallWhileOneRunsIsIgnored() throws Exception {
        AdEvents<Object> first = new AdEvents<>();
        AdEvents<Object> second = new AdEvents<>();
        MergeBannerAdManager.getInstance().showBannerAd(activity, "banner_main", 600, 90, 0, first);
        // Issued before the first call's list request has come back, so it finds the manager busy.
        MergeBannerAdManager.getInstance().showBannerAd(activity, "banner_main", 600, 90, 0, second);

        Await.until(() -> first.bannerView != null);
        assertTrue(second.events.isEmpty());
        // A single list request proves the second call did not reach the ad server.
        assertEquals(1, stub.received("/ad/list").size());
    }

    @Test
    public void initDropsPlatformsWhoseAdapterIsMissing() {
        // Platform keys: csj and gdt stand for the platforms given to init, and admob was never
        // given.
        assertTrue(MergeBannerAdManager.getInstance().checkSupportedMediationAd("csj"));
        assertFalse(MergeBannerAdManager.getInstance().checkSupportedMediationAd("admob"));
        assertTrue(MergeInterstitialAdManager.getInstance().checkSupportedMediationAd("gdt"));
        assertTrue(MergeFullScreenVideoAdManager.getInstance().checkSupportedMediationAd("csj"));
        // gdt was given to init, yet the full-screen manager is expected to reject it.
        assertFalse(MergeFullScreenVideoAdManager.getInstance().checkSupportedMediationAd("gdt"));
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
            // A copy of i is made because the lambda can only capture an effectively final
            // variable. Each round waits for one more answer on both callbacks before the next
            // call, since a call made while one runs is ignored.
            int answered = i + 1;
            Await.until(() -> banner.events.size() == answered && interstitial.events.size() == answered);
        }
        assertEquals(Collections.nCopies(3, "failed:1539"), banner.events);
        assertEquals(Collections.nCopies(3, "failed:1539"), interstitial.events);
    }

    /**
     * Builds one csj list entry for banner_batches. For example, ("b3", 3) gives adUnitId "b3" and
     * reqId 3; an empty adUnitId makes the entry fail with 1538.
     */
    private static String bannerEntry(String adUnitId, int reqId) {
        return String.format("{\"platform\":\"csj\",\"adUnitId\":\"%s\",\"reqId\":%d,"
                + "\"mergeAdUnitId\":\"banner_batches\"}", adUnitId, reqId);
    }

    /**
     * Taps a view of the shown placeholder ad dialog: 0 the creative, 1 its close button.
     */
    private static void clickInAdDialog(int index) {
        // The content view's child 0 is the LinearLayout the placeholder dialog was given, and its
        // children are the creative (0) and the close button (1), in the order they were added.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * Collects each report's type field into a sorted, de-duplicated set so the result can be
     * compared with a fixed TreeSet.
     */
    private Set<String> reportTypes() {
        Set<String> types = new TreeSet<>();
        for (Map<String, String> report : stub.received("/ad/report")) {
            types.add(report.get("type"));
        }
        return types;
    }
}

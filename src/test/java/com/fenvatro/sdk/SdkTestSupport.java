package com.fenvatro.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.AppConfig;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingDialog;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;
import com.fenvatro.stubs.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in and the SDK on a fresh activity for each test, and closes what the
 * test left open.
 */
public abstract class SdkTestSupport {
    protected BackendStub backend;
    protected Activity activity;
    protected SdkManager sdk = SdkManager.getInstance();
    protected RedPacketFloatingDialog dialog;

    @Before
    public void startSdk() throws Exception {
        backend = BackendStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.userAccount = null;
        sdk.extraData = null;
        sdk.initData = null;
        sdk.roleInfo = null;
        sdk.timedPacketConfig = null;
        sdk.init(activity, new AppConfig("test-app", backend.getApiUrl()));
    }

    @After
    public void closeAll() {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        idle();
        backend.stop();
    }

    /**
     * Signs in as the stand-in's account and loads its activity data.
     */
    protected void signInAndLoad() {
        sdk.login(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        await(() -> sdk.userAccount != null);
        // The SDK keeps the last test's anchor config until the new one arrives.
        AnchorConfig previous = sdk.getAnchorConfig();
        sdk.refreshData();
        await(() -> sdk.initData != null && sdk.getAnchorConfig() != previous);
    }

    /**
     * Signs in and opens the red packet floating window.
     */
    protected RedPacketFloatingDialog openFloatingWindow() {
        signInAndLoad();
        dialog = new RedPacketFloatingDialog(activity);
        // The window refreshes the activity data as it opens.
        awaitRefresh(dialog::show);
        return dialog;
    }

    /**
     * Runs an action that refreshes the activity data, and waits until that refresh has landed.
     */
    protected void awaitRefresh(Runnable action) {
        sdk.initData = null;
        action.run();
        await(() -> sdk.initData != null);
    }

    /**
     * Opens the floating window on its mine tab, once the mine data has arrived.
     */
    protected MineFrame openMineTab() {
        openFloatingWindow();
        dialog.mineLayout.performClick();
        MineFrame frame = (MineFrame) dialog.currentFrame;
        await(() -> frame.mineConfig != null && frame.anchorConfig != null);
        return frame;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's work until the condition holds; fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}

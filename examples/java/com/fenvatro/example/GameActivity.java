/*
 * Sets up a host game screen that passes one server URL, read from the launching intent, to both
 * the ad layer and the SDK. A bare FrameLayout is the whole content view and receives the banner
 * once it loads. The SDK is initialised before login, and a successful sign-in opens the red
 * packet floating window on the UI thread.
 */
package com.fenvatro.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.AppConfig;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingDialog;
import com.zennerel.ads.platform.MergeAdsManager;
import com.zennerel.ads.platform.callbacks.MergeBannerAdCallback;
import com.zennerel.ads.platform.managers.MergeBannerAdManager;
import com.zennerel.ads.platform.models.AdPlatform;

/**
 * The host game: it starts the ad layer and the SDK against the server whose URL it is given, shows
 * a banner, signs in and opens the red packet floating window.
 */
public class GameActivity extends Activity {
    /**
     * The server's root URL (the backend stand-in in this repository).
     */
    public static final String EXTRA_SERVER_URL = "serverUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only content view; the banner callbacks below add to and clear this same container.
        FrameLayout bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);
        String serverUrl = getIntent().getStringExtra(EXTRA_SERVER_URL);

        MergeAdsManager.getInstance().init(serverUrl, AdPlatform.CSJ, AdPlatform.TENCENT_ADNET);
        MergeBannerAdManager.getInstance().showBannerAd(this, "banner_main", 600, 150, 0, new MergeBannerAdCallback() {
            @Override
            public void onAdLoaded(View bannerView) {
                // Pinned to the bottom of the container at 600 by 150 pixels, the size requested
                // from the ad manager.
                bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(600, 150, Gravity.BOTTOM));
            }

            @Override
            public void onAdFailedToLoad(int errorCode, String errorMsg) {
                Toast.makeText(GameActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClosed() {
                bannerContainer.removeAllViews();
            }
        });

        SdkManager sdk = SdkManager.getInstance();
        sdk.init(this, new AppConfig("demo-game", serverUrl + "api"));
        sdk.login(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Sign-in callbacks are not assumed to be on the main thread, so the UI work is
                // posted back to it.
                runOnUiThread(() -> new RedPacketFloatingDialog(GameActivity.this).show());
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(() -> Toast.makeText(GameActivity.this, msg, Toast.LENGTH_SHORT).show());
            }
        });
    }
}

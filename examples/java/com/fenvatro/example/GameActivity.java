package com.fenvatro.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.AppConfig;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingDialog;

/**
 * The host game: it starts the SDK against the server whose URL it is given, signs in and opens
 * the red packet floating window.
 */
public class GameActivity extends Activity {
    /**
     * The server's root URL (the backend stand-in in this repository).
     */
    public static final String EXTRA_SERVER_URL = "serverUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        String serverUrl = getIntent().getStringExtra(EXTRA_SERVER_URL);

        SdkManager sdk = SdkManager.getInstance();
        sdk.init(this, new AppConfig("demo-game", serverUrl + "api"));
        sdk.login(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> new RedPacketFloatingDialog(GameActivity.this).show());
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(() -> Toast.makeText(GameActivity.this, msg, Toast.LENGTH_SHORT).show());
            }
        });
    }
}

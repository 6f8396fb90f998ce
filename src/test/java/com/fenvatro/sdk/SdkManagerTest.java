/*
 * Checks SdkManager's sign-in and data refresh against the backend. After sign-in, a refresh is
 * expected to send the user name and app id, then fill the bind, red packet, role and anchor data.
 * A refresh with no user signed in is expected to send nothing. Events are watched through a
 * MessageManager subscriber, which is unregistered in finally because MessageManager is a shared
 * instance.
 */
package com.fenvatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.pillow.ui.message.IMessageSubscriber;
import com.pillow.ui.message.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest extends SdkTestSupport {

    @Test
    public void startSignsInAndRefreshDataPostsItsEvents() {
        // Copy-on-write, so the await loop can read codes while events are added.
        List<Object> codes = new CopyOnWriteArrayList<>();
        IMessageSubscriber subscriber = event -> codes.add(event.getCode());
        MessageManager.getInstance().register(subscriber);
        List<String> signedIn = new CopyOnWriteArrayList<>();
        try {
            sdk.login(new IApiCallback() {
                @Override
                public void onSuccess(String data) {
                    signedIn.add(data);
                }

                @Override
                public void onFailed(String msg) {
                    signedIn.add("failed: " + msg);
                }
            });
            // Waits for either outcome; after a failure, the user name check below is what fails.
            await(() -> !signedIn.isEmpty());
            assertEquals("player01", sdk.userAccount.getUserName());

            sdk.refreshData();
            // Each config announces its load with its own event code, so the test waits for both
            // before reading any of the fields.
            await(() -> codes.contains(ChannelCode.LOAD_ACTIVITIES_CONFIG_SUCCESS) && codes.contains(ChannelCode.LoadAnchorConfigSuccess));

            // The init request carries the signed-in user name. The anchor config request carries
            // the app id that startSdk passed to init.
            assertEquals("player01", backend.received("sdk.activity.init").get(0).get("username"));
            assertEquals("test-app", backend.received("sdk.activity.anchorConfig").get(0).get("appid"));
            assertTrue(sdk.getBindInfo().isWechatBound());
            assertTrue(sdk.getRedPacketConfig().isCarve());
            assertEquals("剑客", sdk.roleInfo.getRoleName());
            assertEquals(3, sdk.getAnchorConfig().getRewards().size());
        } finally {
            MessageManager.getInstance().unregister(subscriber);
        }
    }

    @Test
    public void refreshDataBeforeSignInAsksNothing() throws Exception {
        // No one is signed in, because startSdk cleared userAccount.
        sdk.refreshData();
        // No event marks that nothing was sent, so the test sleeps a fixed 200 ms and drains the
        // main looper before checking that no request arrived and initData stayed null.
        Thread.sleep(200);
        idle();

        assertTrue(backend.received("/api").isEmpty());
        assertNull(sdk.initData);
    }
}

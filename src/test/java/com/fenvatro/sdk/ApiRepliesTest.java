/*
 * Checks how the SDK's request forwarders turn a backend reply into exactly one
 * IPacketExchangeCallback outcome. Each case sets the backend's reply for a method name and sends
 * a request through ApiClient, using a forwarder that wraps a Replies recorder. It then runs
 * main-thread work until a new entry is recorded and compares that entry as kind:text.
 */
package com.fenvatro.sdk;

import static org.junit.Assert.assertEquals;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.interfaces.callback.IPacketExchangeCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class ApiRepliesTest extends SdkTestSupport {

    /**
     * Records each outcome as "kind:text".
     */
    private static class Replies implements IPacketExchangeCallback {
        /**
         * Copy-on-write, so the await loop can read the list while callbacks add entries.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(String data) {
            got.add("success:" + data);
        }

        @Override
        public void onFailed(String msg) {
            got.add("failed:" + msg);
        }

        @Override
        public void onShowMessage(String msg) {
            got.add("message:" + msg);
        }
    }

    /**
     * Returns the first entry recorded after this request. The value of before marks where this
     * call's entries start, because one Replies instance collects both calls of a loop pass. If no
     * entry arrives, await fails after ten seconds.
     */
    private String call(String method, IFormRequestCallback forwarder, Replies replies) {
        int before = replies.got.size();
        ApiClient client = ApiClient.getInstance();
        client.request(method, RequestParams.create(client), forwarder);
        await(() -> replies.got.size() > before);
        return replies.got.get(before);
    }

    @Test
    public void forwardersHandOnTheDataOnSuccessAndTheInfoOnFailure() {
        // Code 0 is a success, and the test expects the data object as JSON text, never the info.
        backend.setReply("test.ok", "{\"code\":0,\"info\":\"not shown\",\"data\":{\"a\":1}}");
        // A nonzero code is a failure, and the test expects the info text with the data dropped.
        backend.setReply("test.fail", "{\"code\":7,\"info\":\"余额不足\",\"data\":{\"a\":1}}");
        List<Function<IApiCallback, IFormRequestCallback>> forwarders = Arrays.asList(
                ApiCallbackBridge::new, ApiCallbackForwarder::new, ApiFormCallbackForwarder::new,
                ApiReplyForwarder::new, ApiRequestCallbackRelay::new, ApiRequestForwarder::new,
                ApiResponseForwarder::new, ApiResultForwarder::new);
        // Each forwarder gets a fresh Replies, so one forwarder's entries never leak into the next
        // one's checks.
        for (Function<IApiCallback, IFormRequestCallback> forwarder : forwarders) {
            Replies replies = new Replies();
            assertEquals("success:{\"a\":1}", call("test.ok", forwarder.apply(replies), replies));
            assertEquals("failed:余额不足", call("test.fail", forwarder.apply(replies), replies));
        }
    }

    @Test
    public void exchangeAdapterShowsATargetNotReachedAsAMessage() {
        // Code 1 with info starting with NotReachTarget: is expected to arrive as a message
        // carrying only the text after that prefix.
        backend.setReply("test.target", "{\"code\":1,\"info\":\"NotReachTarget:need 3 more\",\"data\":\"\"}");
        backend.setReply("test.fail", "{\"code\":1,\"info\":\"额度不足\",\"data\":\"\"}");
        Replies replies = new Replies();

        assertEquals("message:need 3 more", call("test.target", new PacketExchangeCallbackAdapter(replies), replies));
        // Info without that prefix stays an ordinary failure.
        assertEquals("failed:额度不足", call("test.fail", new PacketExchangeCallbackAdapter(replies), replies));
        // With no callback, a success is dropped like a failure.
        new PacketExchangeCallbackAdapter(null).onSuccess(RequestCode.SUCCESS, "", "{}");
    }
}

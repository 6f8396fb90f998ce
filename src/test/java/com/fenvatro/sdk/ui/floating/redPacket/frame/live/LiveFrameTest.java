/*
 * Checks the live tab of the floating dialog: the anchor image that opens on top, the list of live
 * packets, claim rules and the user and anchor gain detail frames. All tests run on one fixed
 * screen size. shown finds a showing dialog of a given class, and view and text read a row's child
 * view by resource name in the app's package. openLive switches to the live frame and waits for
 * two laid-out rows, and userGainDetailPagesUntilNoMoreData checks that scrolling to the footer
 * asks for one page at a time.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.ui.anchor.condition.AnchorConditionDialog;
import com.fenvatro.sdk.ui.anchor.image.AnchorImageDialog;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.anchor.LiveGainAnchorDetailFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.user.LiveGainUserDetailFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LiveFrameTest extends SdkTestSupport {

    /**
     * Returns the first shown dialog of the class that is still showing, or null when there is
     * none.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static View view(RecyclerView recycler, int position, String idName) {
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        return item.findViewById(item.getResources().getIdentifier(idName, "id", item.getContext().getPackageName()));
    }

    private static String text(RecyclerView recycler, int position, String idName) {
        return ((TextView) view(recycler, position, idName)).getText().toString();
    }

    /**
     * Opens the floating window; it reloads the SDK data, and the anchor config then opens the
     * anchor image on top.
     */
    private LiveFrame openLive() {
        openFloatingWindow();
        // Index 4 selects the live frame directly, without going through the anchor image.
        dialog.showChildView(4, "");
        LiveFrame frame = (LiveFrame) dialog.currentFrame;
        // dataRecycler is null until the frame has built its list.
        await(() -> frame.dataRecycler != null && frame.dataRecycler.getChildCount() == 2);
        return frame;
    }

    @Test
    public void anchorImageShownWhenAnchorConfigLoadsAndItsTapOpensLive() {
        openFloatingWindow();
        // The anchor image appears only after the anchor config loads, so the test waits for it.
        await(() -> shown(AnchorImageDialog.class) != null);
        AnchorImageDialog image = shown(AnchorImageDialog.class);

        // Tapping the image dismisses it and switches the floating dialog to LiveFrame.
        image.contentImage.performClick();
        await(() -> dialog.currentFrame instanceof LiveFrame);

        assertFalse(image.isShowing());
        LiveFrame frame = (LiveFrame) dialog.currentFrame;
        await(() -> frame.dataRecycler != null && frame.dataRecycler.getChildCount() == 2);
    }

    @Test
    public void liveFrameListsTheBackendPackets() {
        LiveFrame frame = openLive();

        assertEquals("主播小鱼", text(frame.dataRecycler, 0, "faw_anchor_name_tv"));
        assertEquals("恭喜发财", text(frame.dataRecycler, 0, "faw_live_packet_title_tv"));
        assertEquals("100元", text(frame.dataRecycler, 0, "faw_red_packet_amount_tv"));
        assertEquals("剩余8个", text(frame.dataRecycler, 0, "faw_red_packet_remain_number_tv"));
        assertEquals("领取", text(frame.dataRecycler, 0, "faw_red_packet_status_btn"));
        // The second packet is exhausted, so its button shows the sold-out label and is disabled.
        assertEquals("已抢光", text(frame.dataRecycler, 1, "faw_red_packet_status_btn"));
        assertFalse(view(frame.dataRecycler, 1, "faw_red_packet_status_btn").isEnabled());
        assertEquals("已绑定", frame.wechatBinding.bindingBtn.getText().toString());
        assertEquals(View.GONE, frame.emptyDataLayout.getVisibility());
    }

    @Test
    public void claimWithUnmetConditionsShowsTheConditionDialog() {
        LiveFrame frame = openLive();

        // The claim sends id 101 with the username. With the default reply the conditions are
        // unmet, so the condition dialog shows the 6 recharge requirement.
        view(frame.dataRecycler, 0, "faw_red_packet_status_btn").performClick();
        await(() -> shown(AnchorConditionDialog.class) != null);

        Map<String, String> form = backend.received("sdk.live.claimRedPacket").get(0);
        assertEquals("101", form.get("id"));
        assertEquals("player01", form.get("username"));
        assertEquals("充值要求：该游戏最低充值要求6元", shown(AnchorConditionDialog.class).rechargeAmountText.getText().toString());
    }

    @Test
    public void claimNeedsWechatOrAlipayBound() {
        // With both bindings false the claim is stopped with a toast before any request, so
        // sdk.live.claimRedPacket stays empty.
        backend.setReply("sdk.activity.init", "{\"code\":0,\"info\":\"\",\"data\":{\"bindInfo\":{\"wechatBound\":false,\"alipayBound\":false}}}");
        LiveFrame frame = openLive();

        view(frame.dataRecycler, 0, "faw_red_packet_status_btn").performClick();
        idle();

        assertEquals("请先绑定微信或者支付宝,再进行领取", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("sdk.live.claimRedPacket").isEmpty());
    }

    @Test
    public void ruleShowsTheAnchorRuleText() {
        LiveFrame frame = openLive();

        frame.ruleLayout.performClick();
        idle();

        AlertDialog rule = ShadowAlertDialog.getLatestAlertDialog();
        // The rule alert's message is exactly the anchor config's rule text.
        assertEquals(sdk.getAnchorConfig().getRule(), ((TextView) rule.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void userGainDetailPagesUntilNoMoreData() {
        LiveFrame live = openLive();
        live.detailLayout.performClick();
        LiveGainUserDetailFrame frame = (LiveGainUserDetailFrame) dialog.currentFrame;
        // The first page holds 10 rows and is requested with page 1.
        await(() -> frame.detailList.size() == 10);
        assertEquals("1", backend.received("sdk.live.userGainDetail").get(0).get("page"));

        // Scrolling to position detailList.size(), the footer, asks for the next page of size 10.
        // With 23 rows in all, page 2 brings the count to 20 and page 3 to 23, which is min(asked
        // * 10, 23).
        for (int page = 2; page <= 3; page++) {
            int asked = page;
            frame.detailRecycler.scrollToPosition(frame.detailList.size());
            await(() -> backend.received("sdk.live.userGainDetail").size() == asked);
            Map<String, String> form = backend.received("sdk.live.userGainDetail").get(asked - 1);
            assertEquals(String.valueOf(asked), form.get("page"));
            assertEquals("10", form.get("size"));
            // The next scroll reaches the footer only once this page's rows are in.
            await(() -> frame.detailList.size() == Math.min(asked * 10, 23));
        }
        // Position 23 is the footer after the 23 rows; it shows the end tip, and row 22 is the
        // last item. The request count stays at 3, so reaching the footer with no more data does
        // not fetch again.
        frame.detailRecycler.scrollToPosition(23);
        await(() -> frame.detailRecycler.findViewHolderForAdapterPosition(23) != null);

        assertEquals("已经拉到最底啦~", text(frame.detailRecycler, 23, "faw_tip_tv"));
        assertEquals("主播红包", text(frame.detailRecycler, 22, "faw_title_tv"));
        assertEquals("3元", text(frame.detailRecycler, 22, "faw_amount_tv"));
        assertEquals(3, backend.received("sdk.live.userGainDetail").size());
    }

    @Test
    public void userGainDetailEmptyShowsTheEmptyTip() {
        // An empty data array shows the empty layout and hides the recycler.
        backend.setReply("sdk.live.userGainDetail", "{\"code\":0,\"info\":\"\",\"data\":[]}");
        openLive().detailLayout.performClick();
        LiveGainUserDetailFrame frame = (LiveGainUserDetailFrame) dialog.currentFrame;

        await(() -> frame.emptyDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, frame.detailRecycler.getVisibility());
    }

    @Test
    public void anchorGainDetailShowsTheAnchorAndWhoClaimed() {
        LiveFrame live = openLive();

        // The detail text of row 0 opens the anchor detail frame and requests it with id 101.
        view(live.dataRecycler, 0, "faw_red_packet_detail_tv").performClick();
        await(() -> dialog.currentFrame instanceof LiveGainAnchorDetailFrame);
        LiveGainAnchorDetailFrame frame = (LiveGainAnchorDetailFrame) dialog.currentFrame;
        // The wait lasts until more than one row is laid out and the avatar has a drawable.
        await(() -> frame.detailRecycler.getChildCount() > 1 && frame.anchorAvatarImg.getDrawable() != null);

        assertEquals("101", backend.received("sdk.live.anchorGainDetail").get(0).get("id"));
        assertEquals("主播小鱼", frame.anchorNameText.getText().toString());
        assertEquals("2.5", frame.amountText.getText().toString());
        assertEquals("已领取3/10个 , 共30/100元", frame.receiveText.getText().toString());
        assertEquals("恭喜发财，大吉大利", frame.rewardTitleText.getText().toString());
        assertEquals(3, frame.detailRecycler.getAdapter().getItemCount());
        assertEquals("玩家乙", text(frame.detailRecycler, 1, "faw_title_tv"));

        // The back image returns to LiveFrame.
        frame.backImg.performClick();
        assertTrue(dialog.currentFrame instanceof LiveFrame);
    }
}

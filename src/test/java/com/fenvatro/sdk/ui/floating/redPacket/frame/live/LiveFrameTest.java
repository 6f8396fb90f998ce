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
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingDialog;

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
    private RedPacketFloatingDialog dialog;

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
    private void openFloating() {
        signInAndLoad();
        dialog = new RedPacketFloatingDialog(activity);
        dialog.show();
    }

    private LiveFrame openLive() {
        openFloating();
        dialog.showChildView(4, "");
        LiveFrame frame = (LiveFrame) dialog.currentFrame;
        await(() -> frame.dataRecycler != null && frame.dataRecycler.getChildCount() == 2);
        return frame;
    }

    @Test
    public void anchorImageShownWhenAnchorConfigLoadsAndItsTapOpensLive() {
        openFloating();
        await(() -> shown(AnchorImageDialog.class) != null);
        AnchorImageDialog image = shown(AnchorImageDialog.class);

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
        assertEquals("已抢光", text(frame.dataRecycler, 1, "faw_red_packet_status_btn"));
        assertFalse(view(frame.dataRecycler, 1, "faw_red_packet_status_btn").isEnabled());
        assertEquals("已绑定", frame.wechatBinding.bindingBtn.getText().toString());
        assertEquals(View.GONE, frame.emptyDataLayout.getVisibility());
    }

    @Test
    public void claimWithUnmetConditionsShowsTheConditionDialog() {
        LiveFrame frame = openLive();

        view(frame.dataRecycler, 0, "faw_red_packet_status_btn").performClick();
        await(() -> shown(AnchorConditionDialog.class) != null);

        Map<String, String> form = backend.received("sdk.live.claimRedPacket").get(0);
        assertEquals("101", form.get("id"));
        assertEquals("player01", form.get("username"));
        assertEquals("充值要求：该游戏最低充值要求6元", shown(AnchorConditionDialog.class).rechargeAmountText.getText().toString());
    }

    @Test
    public void claimNeedsWechatOrAlipayBound() {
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
        assertEquals(sdk.getAnchorConfig().getRule(), ((TextView) rule.findViewById(android.R.id.message)).getText().toString());
    }
}

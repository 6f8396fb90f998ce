/*
 * Drives the red-packet floating dialog through its tabs, using backend replies set with setReply
 * and the dialog field that openFloatingWindow fills. It checks how tabs are highlighted and
 * switched, and how each frame shows its data. Packets are received per title-bar kind, the weal
 * coupon is applied, and the mine tab reflects its config and VIP replies. Mine data is refreshed
 * through a ChannelEvent posted on MessageManager. rowButton reads the status button of one packet
 * row by its resource name.
 */
package com.fenvatro.sdk.ui.floating.redPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.ui.RedPacketFloatingFunctionModel;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.packet.PacketFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.weal.WealFrame;
import com.pillow.ui.message.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RedPacketFloatingDialogTest extends SdkTestSupport {

    /**
     * The id is resolved by name in the com.fenvatro.sdk package, and the row must be laid out or
     * the view holder lookup is null.
     */
    private static Button rowButton(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(
                recycler.getResources().getIdentifier("faw_red_packet_status_btn", "id", "com.fenvatro.sdk"));
    }

    @Test
    public void opensOnTheRedPacketTabAndSwitchesTabs() {
        // The dialog opens on the red-packet tab with that tab's icon and text selected and the
        // gift tab hidden.
        openFloatingWindow();
        assertTrue(dialog.currentFrame instanceof PacketFrame);
        assertTrue(dialog.redPacketImage.isSelected() && dialog.redPacketText.isSelected());
        assertEquals(View.GONE, dialog.giftLayout.getVisibility());

        dialog.mineLayout.performClick();
        assertTrue(dialog.currentFrame instanceof MineFrame);
        assertTrue(dialog.mineImage.isSelected() && dialog.mineText.isSelected());
        assertFalse(dialog.redPacketImage.isSelected() || dialog.redPacketText.isSelected());

        dialog.wealLayout.performClick();
        assertTrue(dialog.currentFrame instanceof WealFrame);
        assertTrue(dialog.wealImage.isSelected() && !dialog.mineImage.isSelected());

        // clearTabSelection deselects the icon and text of the tab that was selected.
        dialog.clearTabSelection();
        assertFalse(dialog.wealImage.isSelected() || dialog.wealText.isSelected());

        dialog.closeLayout.performClick();
        // Dismissal needs the looper to run before isShowing turns false.
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redPacketTabListsEachKindAndReceivesPackets() {
        PacketFrame frame = (PacketFrame) openFloatingWindow().currentFrame;
        // The frame fills packets asynchronously. The login tab starts selected and holds one
        // packet.
        await(() -> !frame.packets.isEmpty());
        assertTrue(frame.titleBar.loginTv.isSelected());
        assertEquals(1, frame.packetRootFrame.packets.size());

        // Each title-bar tab loads its own packet list into packetRootFrame, and idle lets the
        // recycler rebind before rows are read.
        frame.titleBar.levelTv.performClick();
        idle();
        assertEquals(2, frame.packetRootFrame.packets.size());
        Button level = rowButton(frame.packetRootFrame.dataRecycler, 0);
        assertEquals("领取", level.getText().toString());
        assertFalse(rowButton(frame.packetRootFrame.dataRecycler, 1).isEnabled());
        // Receiving row 0 sends its id, 1, to sdk.redPacket.receive, and the row redraws with the
        // received label.
        level.performClick();
        await(() -> "已领取".equals(rowButton(frame.packetRootFrame.dataRecycler, 0).getText().toString()));
        assertEquals("1", backend.received("sdk.redPacket.receive").get(0).get("id"));

        frame.titleBar.lightingTv.performClick();
        idle();
        assertEquals(2, frame.packetRootFrame.packets.size());
        // On the lighting tab the second row's claim goes to sdk.redPacket.receiveCarve with id 5,
        // not to the plain receive call.
        rowButton(frame.packetRootFrame.dataRecycler, 1).performClick();
        await(() -> !backend.received("sdk.redPacket.receiveCarve").isEmpty());
        assertEquals("5", backend.received("sdk.redPacket.receiveCarve").get(0).get("id"));
    }

    @Test
    public void wealTabShowsItsDataAndAppliesTheCoupon() {
        openFloatingWindow();
        dialog.wealLayout.performClick();
        WealFrame frame = (WealFrame) dialog.currentFrame;
        // The apply button is enabled only once the weal data has loaded, so the test waits on it
        // before reading text.
        await(() -> frame.applyButton.isEnabled());
        assertEquals("新人福利", frame.titleText.getText().toString());
        assertEquals("￥10代金券", frame.couponAmountText.getText().toString());

        frame.applyButton.performClick();
        await(() -> "已申请".equals(frame.applyButton.getText().toString()));
        assertFalse(frame.applyButton.isEnabled());
        // The coupon request carries the signed-in account's username.
        assertEquals("player01", backend.received("sdk.weal.applyCoupon").get(0).get("username"));
    }

    @Test
    public void mineTabShowsAccountVipBalanceAndFunctions() {
        openFloatingWindow();
        dialog.mineLayout.performClick();
        MineFrame frame = (MineFrame) dialog.currentFrame;
        // A VIP level above 0 hides the growth tip.
        await(() -> frame.redPacketAmountText.getText().length() > 0 && frame.privilegeTipText.getVisibility() == View.GONE);

        assertEquals("player01", frame.accountText.getText().toString());
        assertEquals("请点击绑定手机", frame.wechatBindPhoneText.getText().toString());
        assertEquals("￥12.5元", frame.redPacketAmountText.getText().toString());
        assertEquals(View.VISIBLE, frame.displayStandImg.getVisibility());
        assertEquals(View.VISIBLE, frame.privilegeNewText.getVisibility());
        assertEquals(View.VISIBLE, frame.dataContainer.getVisibility());
        assertEquals(View.GONE, frame.limitContainer.getVisibility());
        assertEquals("微信玩家", frame.wechatBindingLayout.nicknameText.getText().toString());
        assertEquals("去绑定", frame.alipayBindingLayout.bindingBtn.getText().toString());
        // With the default mine reply, customer service is the first function and the adapter
        // lists nine items.
        assertEquals(RedPacketFloatingFunctionModel.CustomerServer, frame.functionList.get(0));
        assertEquals(9, frame.functionAdapter.getItemCount());
    }

    @Test
    public void mineTabForAnUnmatchedRoleAtLevelZeroShowsTheLimitAndGrowthTips() {
        // The mine and VIP replies are replaced before opening, so the first load sees an
        // unmatched role, a hidden customer service and VIP level 0.
        backend.setReply("sdk.activity.mineInfo", "{\"code\":0,\"info\":\"\",\"data\":{\"mineConfig\":"
                + "{\"hideCustomerServer\":true,\"roleMatched\":false,\"roleName\":\"法师\",\"amount\":\"0\"}}}");
        backend.setReply("sdk.vip.info", "{\"code\":0,\"info\":\"\",\"data\":{\"level\":0,\"requiredGrowthValue\":120}}");
        openFloatingWindow();
        dialog.mineLayout.performClick();
        MineFrame frame = (MineFrame) dialog.currentFrame;
        await(() -> frame.limitContainer.getVisibility() == View.VISIBLE && frame.privilegeTipText.getText().length() > 0);

        assertEquals("请登录角色[法师]参与活动", frame.limitTipText.getText().toString());
        assertEquals(View.GONE, frame.dataContainer.getVisibility());
        // The growth tip embeds requiredGrowthValue 120 from the VIP reply, and at level 0 the
        // stand image is hidden and the privilege image disabled.
        assertEquals("还需充值120点成长值升级", frame.privilegeTipText.getText().toString());
        assertEquals(View.GONE, frame.displayStandImg.getVisibility());
        assertFalse(frame.privilegeStateImg.isEnabled());
        assertFalse(frame.functionList.contains(RedPacketFloatingFunctionModel.CustomerServer));
    }

    @Test
    public void customerServiceIsAddedOnceOverRepeatedMineUpdates() {
        openFloatingWindow();
        dialog.mineLayout.performClick();
        MineFrame frame = (MineFrame) dialog.currentFrame;
        // The test waits for the first config so that the refresh below is a second update, not
        // the first load.
        await(() -> frame.mineConfig != null);

        backend.setReply("sdk.activity.mineInfo", "{\"code\":0,\"info\":\"\",\"data\":{\"mineConfig\":"
                + "{\"hideCustomerServer\":false,\"roleMatched\":true,\"roleName\":\"剑客\",\"amount\":\"20\"}}}");
        // Posting REFRESH_MINE_DATA makes the open mine frame fetch again; the amount changing to
        // 20 shows that the new reply was applied.
        MessageManager.getInstance().postMessage(new ChannelEvent(ChannelCode.REFRESH_MINE_DATA));
        await(() -> "￥20元".equals(frame.redPacketAmountText.getText().toString()));

        // Customer service appears exactly once and the list stays at nine, so a second update
        // with hideCustomerServer false adds no duplicate.
        assertEquals(1, Collections.frequency(frame.functionList, RedPacketFloatingFunctionModel.CustomerServer));
        assertEquals(9, frame.functionList.size());
    }
}

/*
 * Clicks the mine tab's buttons and checks the dialog, frame or toast that each one brings up.
 * Shown dialogs are read through Robolectric shadows, and latestAlertTitle reads the newest
 * alert's title. Switching accounts confirms the alert and then waits for the SDK user and the
 * open mine tab to show the second account. Sending a reward with an empty reward list stops with
 * a toast.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.ui.anchor.recharge.AnchorRechargeDialog;
import com.fenvatro.sdk.ui.anchor.send.AnchorSendDialog;
import com.fenvatro.sdk.ui.floating.details.ReceivePacketDetailsDialog;
import com.fenvatro.sdk.ui.floating.rebates.ExclusiveRebatesDialog;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.LiveFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineActionsTest extends SdkTestSupport {


    private static String latestAlertTitle() {
        // String.valueOf turns a null title into "null" instead of throwing, so a missing title
        // fails the comparison cleanly.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void eachMineButtonReachesItsTarget() {
        MineFrame frame = openMineTab();

        frame.wechatBindPhoneText.performClick();
        idle();
        assertEquals("绑定手机", latestAlertTitle());

        frame.redPacketDetailText.performClick();
        idle();
        ReceivePacketDetailsDialog details = (ReceivePacketDetailsDialog) ShadowDialog.getLatestDialog();
        // The details dialog fills its list asynchronously; the test waits for at least ten rows
        // before checking the title.
        await(() -> details.detailList.size() >= 10);
        assertEquals("红包明细", details.titleText.getText().toString());

        frame.rewardRechargeBtn.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnchorRechargeDialog);

        frame.sendRewardBtn.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnchorSendDialog);

        // The live entry switches to LiveFrame but keeps the mine tab highlighted.
        frame.enterLiveContainer.performClick();
        assertTrue(dialog.currentFrame instanceof LiveFrame);
        assertTrue(dialog.mineImage.isSelected() && !dialog.redPacketImage.isSelected());

        dialog.mineLayout.performClick();
        MineFrame again = (MineFrame) dialog.currentFrame;
        await(() -> again.mineConfig != null);
        // The privilege image opens the rebates dialog and closes the floating window.
        again.privilegeStateImg.performClick();
        idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof ExclusiveRebatesDialog && shown.isShowing()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchAccountSignsInAnotherAccountThatIsNotRealNamed() {
        MineFrame frame = openMineTab();
        // The VIP reply is replaced before switching, so the reload for the new account shows the
        // level 0 tip with 50 points.
        backend.setReply("sdk.vip.info", "{\"code\":0,\"info\":\"\",\"data\":{\"level\":0,\"requiredGrowthValue\":50}}");
        frame.switchAccountImg.performClick();
        idle();
        assertEquals("切换账号", latestAlertTitle());
        // Confirming the alert signs in player02, after which the mine info is fetched a second
        // time.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "player02".equals(sdk.userAccount.getUserName()));
        await(() -> backend.received("sdk.activity.mineInfo").size() >= 2);

        // The open tab shows the new account.
        await(() -> "还需充值50点成长值升级".equals(frame.privilegeTipText.getText().toString()));
        assertEquals("player02", frame.accountText.getText().toString());
        // The new account's phone shows masked and its bind text is disabled.
        assertEquals("138****0002", frame.wechatBindPhoneText.getText().toString());
        assertFalse(frame.wechatBindPhoneText.isEnabled());

        // The new account is not real-named, so the live entry shows a toast and the frame stays
        // on the mine tab.
        frame.enterLiveContainer.performClick();
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.currentFrame instanceof MineFrame);
    }

    @Test
    public void sendRewardWithoutRewardConfigsAsksForCustomerService() {
        // With an empty rewards list, the send button shows a toast and opens no AnchorSendDialog.
        backend.setReply("sdk.activity.anchorConfig", "{\"code\":0,\"info\":\"\",\"data\":{\"imageUrl\":\"\",\"sendEnabled\":true,\"rewards\":[]}}");
        MineFrame frame = openMineTab();
        frame.sendRewardBtn.performClick();
        assertEquals("请联系客服配置相关内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AnchorSendDialog);
    }
}

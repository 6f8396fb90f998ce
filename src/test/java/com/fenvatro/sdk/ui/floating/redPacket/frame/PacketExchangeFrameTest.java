/*
 * Checks the packet exchange frame opened from the mine tab's exchange button. It covers a
 * successful exchange and the form it sends, the two failure replies (a plain info and one
 * prefixed NotReachTarget), and the role and binding checks the mine tab makes first. It also
 * checks which title-bar tabs the config reveals, the two recharge panels with their reward types
 * and quotas, and the red spans in the rule tip. openExchange waits for the data refresh that
 * leaving the mine tab starts.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.ui.floating.redPacket.frame.exchange.PacketExchangeFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PacketExchangeFrameTest extends SdkTestSupport {

    private PacketExchangeFrame openExchange() {
        // Leaving the mine tab refreshes the activity data.
        awaitRefresh(openMineTab().exchangeBtn::performClick);
        // After the refresh the current frame is the exchange frame.
        return (PacketExchangeFrame) dialog.currentFrame;
    }

    @Test
    public void exchangeSucceedsAndReturnsToTheRefreshedMineTab() {
        PacketExchangeFrame frame = openExchange();
        // The frame opens on the carve tab with quotas "1" and "2".
        assertTrue(frame.titleBar.carveTv.isSelected());
        assertEquals(Arrays.asList("1", "2"), frame.quotaList);
        // Clicking row 1 selects quota "2", which the exchange request then carries with
        // rewardType 5.
        frame.exchangeList.findViewHolderForAdapterPosition(1).itemView.performClick();

        frame.exchangeButton.performClick();
        await(() -> dialog.currentFrame instanceof MineFrame);

        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", backend.received("sdk.redPacket.exchange").get(0).get("quota"));
        assertEquals("5", backend.received("sdk.redPacket.exchange").get(0).get("rewardType"));
        // The return to the mine tab adds at least a third mine-info fetch after the first load
        // and the refresh on leaving.
        await(() -> backend.received("sdk.activity.mineInfo").size() >= 3);
    }

    @Test
    public void exchangeFailureShowsItsInfoAndATargetNotReachedShowsItsMessage() {
        // A non-zero code with a plain info shows that info as a toast and still returns to the
        // mine tab.
        backend.setReply("sdk.redPacket.exchange", "{\"code\":3,\"info\":\"余额不足\",\"data\":\"\"}");
        PacketExchangeFrame frame = openExchange();
        frame.exchangeButton.performClick();
        await(() -> dialog.currentFrame instanceof MineFrame);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // An info prefixed NotReachTarget: is shown in an alert, with only the text after the
        // colon.
        backend.setReply("sdk.redPacket.exchange", "{\"code\":3,\"info\":\"NotReachTarget:还差3天\",\"data\":\"\"}");
        ((MineFrame) dialog.currentFrame).exchangeBtn.performClick();
        // idle lets the exchange frame become current before its button is clicked.
        idle();
        ((PacketExchangeFrame) dialog.currentFrame).exchangeButton.performClick();
        await(() -> "还差3天".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void mineChecksTheRoleAndABindingBeforeExchange() {
        MineFrame frame = openMineTab();
        // With no role info the exchange button stops at a toast, before any frame switch.
        sdk.roleInfo = null;
        frame.exchangeBtn.performClick();
        assertEquals("暂无可兑换红包，请先进入游戏再兑换", ShadowToast.getTextOfLatestToast());

        backend.setReply("sdk.activity.init", "{\"code\":0,\"info\":\"\",\"data\":{\"roleInfo\":{\"roleId\":\"r-1\"},"
                + "\"bindInfo\":{\"wechatBound\":false,\"alipayBound\":false}}}");
        // Both bindings are false after this reload, so the exchange is refused with a toast and
        // the mine tab stays.
        awaitRefresh(sdk::refreshData);
        frame.exchangeBtn.performClick();
        assertEquals("请先绑定微信或者支付宝", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.currentFrame instanceof MineFrame);
    }

    @Test
    public void tabsFollowTheirSectionAndSwitchAndRechargeHasTwoPanels() {
        PacketExchangeFrame frame = openExchange();
        // The default config shows five tabs and hides new and senior.
        assertEquals(View.VISIBLE, frame.titleBar.levelTv.getVisibility());
        assertEquals(View.VISIBLE, frame.titleBar.rechargeTv.getVisibility());
        assertEquals(View.VISIBLE, frame.titleBar.lightingTv.getVisibility());
        assertEquals(View.VISIBLE, frame.titleBar.loginTv.getVisibility());
        assertEquals(View.VISIBLE, frame.titleBar.carveTv.getVisibility());
        assertEquals(View.GONE, frame.titleBar.newTv.getVisibility());
        assertEquals(View.GONE, frame.titleBar.seniorTv.getVisibility());

        // The recharge tab sets rewardType 2, fills both remaining-amount panels, and shows the
        // remain container in place of the amount container.
        frame.titleBar.rechargeTv.performClick();
        assertEquals(2, frame.rewardType);
        assertEquals("￥30", frame.newPacketRemain.getText().toString());
        assertEquals("￥8", frame.rebatePacketRemain.getText().toString());
        assertEquals(View.VISIBLE, frame.remainContainer.getVisibility());
        assertEquals(View.GONE, frame.exchangeAmountContainer.getVisibility());
        assertEquals("游戏角色等级≥30", frame.exchangeLevelText.getText().toString());
        assertEquals("(该档位奖励仅限提现2次)", frame.exchangeCountText.getText().toString());

        // Picking the rebate panel switches to rewardType 3 with quota "5", changes the level
        // requirement and turns its title white.
        frame.rebatePacketContainer.performClick();
        assertEquals(3, frame.rewardType);
        assertEquals("5", frame.selectedQuota);
        assertEquals("游戏角色等级≥20", frame.exchangeLevelText.getText().toString());
        assertEquals(Color.parseColor("#FFFFFF"), frame.rebatePacketTitle.getCurrentTextColor());
        // Back on the recharge tab, the paySum panel it loads is the one highlighted.
        frame.titleBar.levelTv.performClick();
        // Coming back to the recharge tab reloads rewardType 2, so the paySum panel title is white
        // and the rebate title grey again.
        frame.titleBar.rechargeTv.performClick();
        assertEquals(2, frame.rewardType);
        assertEquals(Color.parseColor("#FFFFFF"), frame.newPacketTitle.getCurrentTextColor());
        assertEquals(Color.parseColor("#7F7F7F"), frame.rebatePacketTitle.getCurrentTextColor());

        backend.setReply("sdk.activity.init", "{\"code\":0,\"info\":\"\",\"data\":{\"roleInfo\":{\"roleId\":\"r-1\"},"
                + "\"redPacketConfig\":{\"recharge\":true,\"lighting\":false,\"carve\":true,\"login\":true}}}");
        awaitRefresh(sdk::refreshData);
        // After a config with lighting false is reloaded, applyPacketType hides the lighting tab.
        frame.applyPacketType(0);
        assertEquals(View.GONE, frame.titleBar.lightingTv.getVisibility());
    }

    @Test
    public void aMissingSectionLeavesThePageAsItWasAndTheRuleShowsItsBracketsInRed() {
        PacketExchangeFrame frame = openExchange();
        frame.titleBar.levelTv.performClick();

        // Type 5 has no section in the data, so the reward type, quota, amount and tab selection
        // stay as the level tab left them.
        frame.applyPacketType(5);
        assertEquals(1, frame.rewardType);
        assertEquals("1", frame.selectedQuota);
        assertEquals("12.5元", frame.exchangeAmountText.getText().toString());
        assertTrue(frame.titleBar.levelTv.isSelected());

        Spanned tip = (Spanned) frame.tipText.getText();
        assertEquals("角色等级达到30级可兑换\n每日限兑1次", tip.toString());
        // Two colour spans are set on the tip; the first is opaque red and covers exactly "30".
        ForegroundColorSpan[] red = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(2, red.length);
        assertEquals(0xFFE40000, red[0].getForegroundColor());
        assertEquals("30", tip.subSequence(tip.getSpanStart(red[0]), tip.getSpanEnd(red[0])).toString());
    }
}

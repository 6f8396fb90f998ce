/*
 * Drives the anchor reward dialogs through their views and checks the requests, toasts and orders
 * they produce. Sending goes through AnchorSendDialog, which DialogManager opens from the loaded
 * anchor config. The type and count picker dialogs replace its frame and gear, and recharging goes
 * through AnchorRechargeDialog into PayManager. After each click the test runs idle, then takes
 * the newest dialog from ShadowDialog.
 */
package com.fenvatro.sdk.ui.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.ui.anchor.count.AnchorCountDialog;
import com.fenvatro.sdk.ui.anchor.recharge.AnchorRechargeDialog;
import com.fenvatro.sdk.ui.anchor.send.AnchorSendDialog;
import com.fenvatro.sdk.ui.anchor.send.frame.AnchorSendFrame;
import com.fenvatro.sdk.ui.anchor.send.frame.SeniorFrame;
import com.fenvatro.sdk.ui.anchor.type.AnchorTypeDialog;
import com.pillow.ui.message.IMessageSubscriber;
import com.pillow.ui.message.MessageManager;
import com.sdk.pay.PayManager;
import com.sdk.pay.models.OrderInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnchorRewardTest extends SdkTestSupport {

    /**
     * Signs in and loads first because the dialog is built from sdk.getAnchorConfig(). The latest
     * shown dialog is taken as the one just opened.
     */
    private AnchorSendDialog openSendDialog() {
        signInAndLoad();
        DialogManager.getInstance().showSendReward(sdk.getAnchorConfig());
        idle();
        return (AnchorSendDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and the click throws.
     */
    private static void pickRow(RecyclerView recycler, int row) {
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void sendPostsTheChosenRewardThenToastsAndRefreshesMine() {
        List<Object> codes = new CopyOnWriteArrayList<>();
        IMessageSubscriber subscriber = event -> codes.add(event.getCode());
        MessageManager.getInstance().register(subscriber);
        try {
            AnchorSendFrame frame = (AnchorSendFrame) openSendDialog().frame;
            frame.countEdit.setText("8");
            // Clicking the time text is expected to move the ttl to 180.
            frame.timeText.performClick();
            frame.firstPaySwitch.setChecked(true);
            frame.sendButton.performClick();
            // REFRESH_MINE_DATA is awaited as the sign that the send finished, so the request and
            // toast are checked only after it.
            await(() -> codes.contains(ChannelCode.REFRESH_MINE_DATA));

            // The form is expected to carry the typed count 8, the first-pay switch as 1, and the
            // gear's id 11.
            Map<String, String> form = backend.received("sdk.activity.sendRewardV2").get(0);
            assertEquals("8", form.get("num"));
            assertEquals("180", form.get("ttl"));
            assertEquals("1", form.get("liverRewardType"));
            assertEquals("11", form.get("gearId"));
            assertEquals("1", form.get("firstPayLimit"));
            assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        } finally {
            MessageManager.getInstance().unregister(subscriber);
        }
    }

    @Test
    public void typeAndCountSelectionsSwitchFrameAndGear() {
        AnchorSendDialog dialog = openSendDialog();
        ((AnchorSendFrame) dialog.frame).moreTypeImage.performClick();
        idle();
        AnchorTypeDialog typeDialog = (AnchorTypeDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the type list, once submitted, is expected to swap the frame for a SeniorFrame.
        pickRow(typeDialog.typeRecycler, 2);
        typeDialog.submitText.performClick();
        idle();
        assertSame(SeniorFrame.class, dialog.frame.getClass());

        // The frame is read again because the type change replaced it.
        AnchorSendFrame frame = (AnchorSendFrame) dialog.frame;
        assertEquals("高级红包", frame.typeText.getText().toString());
        frame.moreCountImage.performClick();
        idle();
        AnchorCountDialog countDialog = (AnchorCountDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the count list is expected to set the amount, a count of 50 and gear id 32.
        pickRow(countDialog.rewardRecycler, 1);
        countDialog.submitText.performClick();
        idle();
        assertEquals("500元", frame.amountText.getText().toString());
        assertEquals("50", frame.countEdit.getText().toString());
        assertEquals(32, frame.gear.getId());
    }

    @Test
    public void aRewardWithoutGearsSendsNoGearId() {
        // This anchor config has one reward with times but no gears.
        backend.setReply("sdk.activity.anchorConfig", "{\"code\":0,\"info\":\"\",\"data\":{\"rewards\":[{\"type\":1,\"name\":\"新人红包\",\"times\":[60]}]}}");
        AnchorSendFrame frame = (AnchorSendFrame) openSendDialog().frame;
        frame.countEdit.setText("3");
        frame.sendButton.performClick();
        await(() -> !backend.received("sdk.activity.sendRewardV2").isEmpty());

        // With no gear, the form is expected to omit the gearId key entirely.
        assertFalse(backend.received("sdk.activity.sendRewardV2").get(0).containsKey("gearId"));
    }

    /**
     * Types the amount into the newest recharge dialog and presses its button.
     */
    private AnchorRechargeDialog rechargeWith(String amount) {
        AnchorRechargeDialog dialog = (AnchorRechargeDialog) ShadowDialog.getLatestDialog();
        dialog.amountInput.setText(amount);
        dialog.rechargeButton.performClick();
        idle();
        return dialog;
    }

    @Test
    public void rechargeOrdersTheAmountThroughBillingAndShowsTheResult() {
        // Runs without signing in.
        DialogManager.getInstance().showRewardRecharge(activity);
        idle();
        AnchorRechargeDialog dialog = rechargeWith("50");

        // Takes the newest order. An amount of 50 is expected to give price 50 and product id
        // reward_50.
        List<OrderInfo> orders = PayManager.getOrders();
        OrderInfo order = orders.get(orders.size() - 1);
        assertEquals("50", order.getPrice());
        assertEquals("reward_50", order.getProductId());
        // The payment result is expected as a toast, and the dialog is expected closed.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rechargeRefusesEmptyAndOutOfRangeAmounts() {
        // Counts orders first, so the final check shows that neither bad amount placed an order.
        int orders = PayManager.getOrders().size();
        DialogManager.getInstance().showRewardRecharge(activity);
        idle();

        // An empty amount gets the prompt naming the range 1 to 100000.
        rechargeWith("");
        assertEquals("请输入金额，最小值为 1，最大值为 100000", ShadowToast.getTextOfLatestToast());
        // 100001 is one over the maximum and gets a different toast, while the dialog stays open.
        AnchorRechargeDialog dialog = rechargeWith("100001");
        assertEquals("输入金额有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(orders, PayManager.getOrders().size());
    }
}

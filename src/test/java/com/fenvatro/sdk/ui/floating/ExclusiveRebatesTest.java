/*
 * Checks the rebates dialog that DialogManager opens through showPrivilege, driven by backend
 * replies set with setReply. Each test signs in and loads first. openRebates shows the dialog and
 * picks it out of the shown dialogs, and receiveButton finds the claim button in one row of its
 * packet list. The first test claims a packet twice, once refused and once accepted, and checks
 * the toast, the loading dialog, the button state and the form that was sent. The second test
 * checks that an empty list and a failed list both show the empty tip.
 */
package com.fenvatro.sdk.ui.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.ui.floating.rebates.ExclusiveRebatesDialog;
import com.sdk.common.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveRebatesTest extends SdkTestSupport {

    /**
     * The loop keeps the last match in the shown-dialog list rather than the first. A test that
     * dismisses one dialog and opens another therefore gets the newer one, and the result is null
     * if none was shown.
     */
    private ExclusiveRebatesDialog openRebates() {
        DialogManager.getInstance().showPrivilege();
        // idle() runs before the scan so that the dialog showPrivilege opens is already in the
        // shown list.
        idle();
        ExclusiveRebatesDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ExclusiveRebatesDialog) {
                dialog = (ExclusiveRebatesDialog) shown;
            }
        }
        return dialog;
    }

    private AppCompatButton receiveButton(ExclusiveRebatesDialog dialog, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // only works for bound rows. The view id is looked up by name through ResourceHelper.
        return dialog.packetRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(ResourceHelper.getViewId(activity, "faw_receive_btn"));
    }

    @Test
    public void listsThePacketsAndReceivingOneRedrawsItAsReceived() {
        signInAndLoad();
        ExclusiveRebatesDialog dialog = openRebates();
        // The adapter exists only once the list reply has been handled, so the test waits for it
        // before counting rows.
        await(() -> dialog.packetAdapter != null);
        assertEquals(2, dialog.packetAdapter.getItemCount());
        // The default list reply puts a packet that cannot be received in row 1, so its button
        // starts disabled.
        assertFalse(receiveButton(dialog, 1).isEnabled());

        // A refused claim hides its loading dialog and leaves the packet to receive.
        backend.setReply("sdk.vip.getRedEnvelopeReward", "{\"code\":1,\"info\":\"已领完\",\"data\":\"\"}");
        receiveButton(dialog, 0).performClick();
        await(() -> "已领完".equals(ShadowToast.getTextOfLatestToast()));
        // No ProgressDialog may still be showing, which proves the loading dialog is also hidden
        // on the refused path.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
        assertTrue(receiveButton(dialog, 0).isEnabled());

        backend.setReply("sdk.vip.getRedEnvelopeReward", "{\"code\":0,\"info\":\"\",\"data\":\"\"}");
        receiveButton(dialog, 0).performClick();
        // getText returns a CharSequence, so contentEquals is used instead of equals.
        await(() -> "已领取".contentEquals(receiveButton(dialog, 0).getText()));

        // Index 1 is the second claim request, the accepted one; index 0 holds the refused claim.
        Map<String, String> form = backend.received("sdk.vip.getRedEnvelopeReward").get(1);
        assertEquals("201", form.get("id"));
        assertEquals("1", form.get("rewardType"));
        assertFalse(receiveButton(dialog, 0).isEnabled());
    }

    @Test
    public void anEmptyOrFailedListShowsTheEmptyTip() {
        signInAndLoad();
        backend.setReply("sdk.vip.redEnvelopeList", "{\"code\":0,\"info\":\"\",\"data\":{\"pay\":[]}}");
        ExclusiveRebatesDialog empty = openRebates();
        await(() -> empty.emptyText.getVisibility() == View.VISIBLE);
        empty.dismiss();

        backend.setReply("sdk.vip.redEnvelopeList", "{\"code\":1,\"info\":\"服务器繁忙\",\"data\":\"\"}");
        ExclusiveRebatesDialog failed = openRebates();
        await(() -> failed.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
    }
}

/*
 * Taps function items in the mine tab and checks where each one leads. The treaty and
 * customer-service items open a WebPageDialog, whose POST url and body are recorded by
 * ShadowPostingWebView. The password item opens a sign-in alert, and the gift and coupon items
 * switch the floating dialog's frame. tap finds an item's row by its index in functionList, clicks
 * it and runs the looper, and webPage takes the latest dialog as a WebPageDialog.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.fenvatro.sdk.SdkTestSupport;
import com.fenvatro.sdk.ShadowPostingWebView;
import com.fenvatro.sdk.models.extraData.FawUserExtraData;
import com.fenvatro.sdk.models.ui.RedPacketFloatingFunctionModel;
import com.fenvatro.sdk.ui.floating.redPacket.frame.gift.GiftFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.weal.WealFrame;
import com.fenvatro.sdk.ui.floating.web.WebPageDialog;
import com.fenvatro.sdk.ui.widget.webview.FloatingWebView;
import com.fenvatro.sdk.ui.widget.webview.ServiceOnlineWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public class FunctionPagesTest extends SdkTestSupport {


    private static void tap(MineFrame frame, RedPacketFloatingFunctionModel item) {
        // indexOf gives -1 for an item the list lacks, and the view holder lookup then returns
        // null.
        frame.functionRecycler.findViewHolderForAdapterPosition(frame.functionList.indexOf(item)).itemView.performClick();
        idle();
    }

    private static WebPageDialog webPage() {
        return (WebPageDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void functionItemShowsItsWebPagePostedWithTheSession() {
        tap(openMineTab(), RedPacketFloatingFunctionModel.UserTreaty);

        WebPageDialog page = webPage();
        assertTrue(page.webView instanceof FloatingWebView);
        assertEquals("用户协议", page.titleText.getText().toString());
        ShadowPostingWebView web = Shadow.extract(page.webView);
        assertEquals("https://portal.example/sdk_turn_url.php?type=treaty", web.postedUrl);
        // The body starts with account, session, app id and device id, and ends with uBtn, uid and
        // an empty enterprise id; the device id between them is not checked.
        assertTrue(web.postedData, web.postedData.startsWith("&username=player01&sid=sid-10001&appid=test-app&deviceId="));
        assertTrue(web.postedData, web.postedData.endsWith("&uBtn=1&uid=10001&enterpriseId="));
    }

    @Test
    public void serviceOnlinePageIsFetchedWhenLoggedOutAndPostedWithRoleFieldsWhenLoggedIn() {
        MineFrame frame = openMineTab();
        // Role data is set on the SDK before tapping, so the service page's POST ends with server,
        // role id, role name, VIP and level. The role name is UTF-8 percent-encoded.
        sdk.extraData = new FawUserExtraData("s1", "r-1", "剑客", "3", "60");
        tap(frame, RedPacketFloatingFunctionModel.CustomerServer);
        ShadowPostingWebView web = Shadow.extract(webPage().webView);
        assertTrue(webPage().webView instanceof ServiceOnlineWebView);
        assertEquals("https://portal.example/sdk_turn_url.php?type=service", web.postedUrl);
        assertTrue(web.postedData, web.postedData.endsWith("&serverId=s1&roleId=r-1&roleName=%E5%89%91%E5%AE%A2&roleVip=3&roleLevel=60"));

        // With no user account, a fresh ServiceOnlineWebView loads its page by GET: nothing is
        // posted, and the last loaded url is on the service host.
        sdk.userAccount = null;
        ServiceOnlineWebView loggedOut = new ServiceOnlineWebView(activity);
        loggedOut.show("service");
        ShadowPostingWebView getOnly = Shadow.extract(loggedOut);
        assertNull(getOnly.postedUrl);
        assertTrue(getOnly.getLastLoadedUrl().startsWith("https://service.example/client?"));
    }

    @Test
    public void giftCouponAndPasswordItemsGoToTheirFramesAndTheSignInService() {
        MineFrame frame = openMineTab();
        // The password item shows a showing AlertDialog rather than a web page.
        tap(frame, RedPacketFloatingFunctionModel.EditPass);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn instanceof AlertDialog && signIn.isShowing());

        // The gift item switches to GiftFrame with the gift tab selected, and that frame requests
        // sdk.gift.list.
        tap(frame, RedPacketFloatingFunctionModel.Gift);
        assertTrue(dialog.currentFrame instanceof GiftFrame);
        assertTrue(dialog.giftImage.isSelected());
        await(() -> !backend.received("sdk.gift.list").isEmpty());

        // Returning to the mine tab builds a new MineFrame, whose config must load before the
        // coupon row can be tapped.
        dialog.mineLayout.performClick();
        MineFrame again = (MineFrame) dialog.currentFrame;
        await(() -> again.mineConfig != null);
        tap(again, RedPacketFloatingFunctionModel.Coupon);
        assertTrue(dialog.currentFrame instanceof WealFrame);
        assertTrue(dialog.wealImage.isSelected());
    }
}

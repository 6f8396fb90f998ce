/*
 * Checks how AnchorConditionDialog turns a JSON array of conditions into rows. The level, pay,
 * vipLevel and roleDay types each fill their own row text and icon. Types missing from the array
 * hide their row, and JSON that does not parse hides every row. Whether a condition is met is read
 * from its icon's colour.
 */
package com.fenvatro.sdk.ui.anchor.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenvatro.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorConditionDialogTest extends SdkTestSupport {
    /**
     * Shows the dialog and drains the main looper so the rows are filled before the checks.
     */
    private AnchorConditionDialog show(String json) {
        AnchorConditionDialog dialog = new AnchorConditionDialog(activity, json);
        dialog.show();
        idle();
        return dialog;
    }

    /**
     * The met icon is green, the unmet one red.
     */
    private static boolean met(ImageView icon) {
        // The icon may be set after show, so this waits until it holds a bitmap.
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Samples the centre pixel, where more green than red means met.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.green(pixel) > Color.red(pixel);
    }

    @Test
    public void eachConditionShowsItsRowTextAndMetIcon() {
        // The states are 1, 0, 2 and absent, and only state 1 is expected to show as met.
        AnchorConditionDialog dialog = show("[{\"type\":\"level\",\"state\":1,\"conditionVal\":\"30\"},"
                + "{\"type\":\"pay\",\"state\":0,\"conditionVal\":\"6\"},"
                + "{\"type\":\"vipLevel\",\"state\":2,\"conditionVal\":\"2\"},"
                + "{\"type\":\"roleDay\",\"conditionVal\":\"7\"}]");

        assertEquals(View.VISIBLE, dialog.roleLevelContainer.getVisibility());
        assertEquals(View.VISIBLE, dialog.rechargeAmountContainer.getVisibility());
        assertEquals(View.VISIBLE, dialog.vipContainer.getVisibility());
        assertEquals(View.VISIBLE, dialog.dayContainer.getVisibility());
        assertEquals("角色要求：角色等级最低要求30级", dialog.roleLevelText.getText().toString());
        assertEquals("充值要求：该游戏最低充值要求6元", dialog.rechargeAmountText.getText().toString());
        assertEquals("VIP要求：角色VIP等级最低要求VIP2", dialog.vipText.getText().toString());
        assertEquals("天数要求：需要在创角7天数内", dialog.dayText.getText().toString());
        assertTrue(met(dialog.roleLevelIcon));
        assertFalse(met(dialog.rechargeAmountIcon));
        assertFalse(met(dialog.vipIcon));
        assertFalse(met(dialog.dayIcon));
    }

    @Test
    public void aSecondEntryOfOneTypeKeepsTheFirstValueAndTakesTheLastState() {
        // Two level entries: the text is expected to keep 30 from the first, while the icon
        // follows the second's state 1.
        AnchorConditionDialog dialog = show("[{\"type\":\"level\",\"state\":0,\"conditionVal\":\"30\"},"
                + "{\"type\":\"level\",\"state\":1,\"conditionVal\":\"50\"}]");

        assertEquals("角色要求：角色等级最低要求30级", dialog.roleLevelText.getText().toString());
        assertTrue(met(dialog.roleLevelIcon));
        // A type absent from the array hides its row.
        assertEquals(View.GONE, dialog.rechargeAmountContainer.getVisibility());
    }

    @Test
    public void malformedJsonHidesEveryRow() {
        // Truncated JSON is expected to hide all rows instead of raising an error.
        AnchorConditionDialog dialog = show("{\"type\":");

        assertEquals(View.GONE, dialog.roleLevelContainer.getVisibility());
        assertEquals(View.GONE, dialog.rechargeAmountContainer.getVisibility());
        assertEquals(View.GONE, dialog.vipContainer.getVisibility());
        assertEquals(View.GONE, dialog.dayContainer.getVisibility());
    }
}

/*
 * Manages four tabs of a red packet title bar that share one click listener and mark the active
 * tab by selection, backed by swapped background drawables. Here the show methods select a tab
 * rather than change its visibility: each resets all four tabs to their unselected drawables, then
 * marks one selected with the highlight drawable. The constructor hides each tab whose config flag
 * is off and selects each one that is on, in the order recharge, lighting, login.
 */
package com.fenvatro.sdk.ui.widget.titlebar;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.packet.RedPacketConfig;
import com.sdk.common.utils.ResourceHelper;

public class RedPacketTitle {
    public AppCompatTextView levelTv;
    public AppCompatTextView rechargeTv;
    public AppCompatTextView lightingTv;
    public AppCompatTextView loginTv;
    /**
     * Kept for the resource lookups in clearSelection and the show methods, which resolve
     * drawables by name on each call.
     */
    public final Activity activity;

    /**
     * Each show call clears the others, so the last enabled tab in the order below ends up
     * selected. For example, with recharge and lighting on and login off, lighting is selected and
     * login is GONE. With all three flags off the constructor selects nothing, and it leaves the
     * level tab as the layout defines it.
     */
    public RedPacketTitle(Activity activity, View root, View.OnClickListener listener) {
        this.activity = activity;

        levelTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_level_red_packet_tv") );
        rechargeTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_recharge_red_packet_tv") );
        lightingTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_lightning_tv") );
        loginTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_login_tv") );

        levelTv.setOnClickListener( listener );
        rechargeTv.setOnClickListener( listener );
        lightingTv.setOnClickListener( listener );
        loginTv.setOnClickListener( listener );

        RedPacketConfig config = SdkManager.getInstance().getRedPacketConfig();
        if (config.isRecharge()) {
            showRecharge();
        } else {
            hideRecharge();
        }

        if (config.isLighting()) {
            showLighting();
        } else {
            hideLighting();
        }

        if (config.isLogin()) {
            showLogin();
        } else {
            hideLogin();
        }
    }

    /**
     * Level and login each get their own unselected drawable, while recharge and lighting share
     * one, so restoring a tab must use that tab's own name here.
     */
    public final void clearSelection() {
        if (levelTv != null) {
            levelTv.setSelected( false );
            levelTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_fff0d7_lt_10") );
        }
        if (rechargeTv != null) {
            rechargeTv.setSelected( false );
            rechargeTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_fff0d7") );
        }
        if (lightingTv != null) {
            lightingTv.setSelected( false );
            lightingTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_fff0d7") );
        }
        if (loginTv != null) {
            loginTv.setSelected( false );
            loginTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_fff0d7_rt_10") );
        }
    }

    /**
     * Hiding leaves the selected state as it is, so a GONE tab can still be the selected one.
     */
    public void hideLevel() {
        if (levelTv != null) {
            levelTv.setVisibility( View.GONE );
        }
    }

    public void hideLighting() {
        if (lightingTv != null) {
            lightingTv.setVisibility( View.GONE );
        }
    }

    public void hideLogin() {
        if (loginTv != null) {
            loginTv.setVisibility( View.GONE );
        }
    }

    public void hideRecharge() {
        if (rechargeTv != null) {
            rechargeTv.setVisibility( View.GONE );
        }
    }

    /**
     * All four show methods set the same highlight drawable; only the tab differs.
     */
    public void showLevel() {
        clearSelection();
        if (levelTv != null) {
            levelTv.setSelected( true );
            levelTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_ff6342_rt_10_lt_10") );
        }
    }

    public void showLighting() {
        clearSelection();
        if (lightingTv != null) {
            lightingTv.setSelected( true );
            lightingTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_ff6342_rt_10_lt_10") );
        }
    }

    public void showLogin() {
        clearSelection();
        if (loginTv != null) {
            loginTv.setSelected( true );
            loginTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_ff6342_rt_10_lt_10") );
        }
    }

    public void showRecharge() {
        clearSelection();
        if (rechargeTv != null) {
            rechargeTv.setSelected( true );
            rechargeTv.setBackgroundResource( ResourceHelper.getDrawableId(activity, "faw_bg_rc_solid_ff6342_rt_10_lt_10") );
        }
    }
}

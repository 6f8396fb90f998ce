/*
 * Tracks eight tab labels of an exchange red packet title bar. Each label is found in the root
 * view by resource name, and all eight share one click listener, so that listener tells tabs apart
 * by the clicked view. Visibility and selection are kept apart: the show and hide methods change
 * only visibility, while each select method first clears the selected state of all eight and then
 * sets one, so after a select call only that tab is left selected. Whether the lighting, recharge
 * and carve tabs appear also depends on the red packet config held by the SDK manager singleton.
 */
package com.fenvatro.sdk.ui.widget.titlebar;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.packet.RedPacketConfig;
import com.sdk.common.utils.ResourceHelper;

public class ExchangeRedPacketTitle {
    /**
     * The fields are public and can be reassigned from outside, and the later methods skip any
     * field that is null.
     */
    public AppCompatTextView activeTv;
    public AppCompatTextView carveTv;
    public AppCompatTextView levelTv;
    public AppCompatTextView lightingTv;
    public AppCompatTextView loginTv;
    public AppCompatTextView newTv;
    public AppCompatTextView rechargeTv;
    public AppCompatTextView seniorTv;

    /**
     * Every id must resolve to a view in root, because the listener calls below have no null check
     * and a missing view makes the constructor throw. The senior tab is hidden at once and stays
     * hidden until showSenior is called.
     */
    public ExchangeRedPacketTitle(Activity activity, View root, View.OnClickListener onClickListener) {
        levelTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_level_red_packet_tv") );
        rechargeTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_recharge_red_packet_tv") );
        lightingTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_lightning_tv") );
        carveTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_carve_packet_tv") );
        loginTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_login_tv") );
        newTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_new_packet_tv") );
        activeTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_active_packet_tv") );
        seniorTv = root.findViewById( ResourceHelper.getViewId(activity, "faw_senior_tv") );
        hideSenior();

        levelTv.setOnClickListener( onClickListener );
        rechargeTv.setOnClickListener( onClickListener );
        lightingTv.setOnClickListener( onClickListener );
        carveTv.setOnClickListener( onClickListener );
        loginTv.setOnClickListener( onClickListener );
        newTv.setOnClickListener( onClickListener );
        activeTv.setOnClickListener( onClickListener );
        seniorTv.setOnClickListener( onClickListener );
    }

    /**
     * Each select method calls this before it selects. Called on its own, it leaves all eight tabs
     * unselected and does not change their visibility.
     */
    public final void clearSelection() {
        if (newTv != null) {
            newTv.setSelected( false );
        }
        if (activeTv != null) {
            activeTv.setSelected( false );
        }
        if (levelTv != null) {
            levelTv.setSelected( false );
        }
        if (rechargeTv != null) {
            rechargeTv.setSelected( false );
        }
        if (lightingTv != null) {
            lightingTv.setSelected( false );
        }
        if (carveTv != null) {
            carveTv.setSelected( false );
        }
        if (loginTv != null) {
            loginTv.setSelected( false );
        }
        if (seniorTv != null) {
            seniorTv.setSelected( false );
        }
    }

    /**
     * Each hide method sets GONE, which also frees the tab's space in the layout, unlike
     * INVISIBLE. A null field is skipped without error.
     */
    public void hideActive() {
        if (activeTv != null) {
            activeTv.setVisibility( View.GONE );
        }
    }

    public void hideCarve() {
        if (carveTv != null) {
            carveTv.setVisibility( View.GONE );
        }
    }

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

    public void hideNew() {
        if (newTv != null) {
            newTv.setVisibility( View.GONE );
        }
    }

    public void hideRecharge() {
        if (rechargeTv != null) {
            rechargeTv.setVisibility( View.GONE );
        }
    }

    public void hideSenior() {
        if (seniorTv != null) {
            seniorTv.setVisibility( View.GONE );
        }
    }

    /**
     * Returns true only when the config enables carve and the carve tab is currently VISIBLE. For
     * example, with carve enabled but hideCarve called earlier, the view is GONE and the result is
     * false.
     */
    public boolean isShowCarve() {
        RedPacketConfig config = SdkManager.getInstance().getRedPacketConfig();
        if (config.isCarve() && carveTv.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    /**
     * Selecting does not touch visibility, so a hidden tab can still end up as the selected one.
     */
    public void selectActive() {
        clearSelection();

        if (activeTv != null) {
            activeTv.setSelected( true );
        }
    }

    public void selectCarve() {
        clearSelection();

        if (carveTv != null) {
            carveTv.setSelected( true );
        }
    }

    public void selectLevel() {
        clearSelection();

        if (levelTv != null) {
            levelTv.setSelected( true );
        }
    }

    public void selectLighting() {
        clearSelection();

        if (lightingTv != null) {
            lightingTv.setSelected( true );
        }
    }

    public void selectLogin() {
        clearSelection();

        if (loginTv != null) {
            loginTv.setSelected( true );
        }
    }

    public void selectNew() {
        clearSelection();

        if (newTv != null) {
            newTv.setSelected( true );
        }
    }

    public void selectRecharge() {
        clearSelection();

        if (rechargeTv != null) {
            rechargeTv.setSelected( true );
        }
    }

    public void selectSenior() {
        clearSelection();

        if (seniorTv != null) {
            seniorTv.setSelected( true );
        }
    }

    /**
     * showActive and the other plain show methods ignore the config. Only showLighting and
     * showRecharge consult it.
     */
    public void showActive() {
        if (activeTv != null) {
            activeTv.setVisibility( View.VISIBLE );
        }
    }

    public void showCarve() {
        if (carveTv != null) {
            carveTv.setVisibility( View.VISIBLE );
        }
    }

    public void showLevel() {
        if (levelTv != null) {
            levelTv.setVisibility( View.VISIBLE );
        }
    }

    /**
     * The config is read on each call, so a show request can end in hiding: if lighting is
     * disabled, the tab is set GONE even when it was visible before.
     */
    public void showLighting() {
        if (lightingTv != null) {
            RedPacketConfig config = SdkManager.getInstance().getRedPacketConfig();
            if (config.isLighting()) {
                lightingTv.setVisibility( View.VISIBLE );
            } else {
                hideLighting();
            }
        }
    }

    public void showLogin() {
        if (loginTv != null) {
            loginTv.setVisibility( View.VISIBLE );
        }
    }

    public void showNew() {
        if (newTv != null) {
            newTv.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Follows the same rule as showLighting, keyed on the config's recharge flag.
     */
    public void showRecharge() {
        if (rechargeTv != null) {
            RedPacketConfig config = SdkManager.getInstance().getRedPacketConfig();
            if (config.isRecharge()) {
                rechargeTv.setVisibility( View.VISIBLE );
            } else {
                hideRecharge();
            }
        }
    }

    /**
     * This is the only way to reveal the senior tab, which the constructor hides.
     */
    public void showSenior() {
        if (seniorTv != null) {
            seniorTv.setVisibility( View.VISIBLE );
        }
    }
}

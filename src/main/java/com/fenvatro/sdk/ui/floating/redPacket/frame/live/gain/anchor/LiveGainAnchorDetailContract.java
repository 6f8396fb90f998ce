/*
 * Marker view contract for the anchor gain detail frame, adding no methods beyond the base view.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.anchor;

import com.pillow.ui.interfaeces.IBaseView;

public interface LiveGainAnchorDetailContract {

    interface View extends IBaseView {

    }

}

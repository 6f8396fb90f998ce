/*
 * Declares the single view callback of the gift list frame, for showing one gift's code.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.gift.root;

import com.fenvatro.sdk.models.sql.SqlGiftModel;
import com.pillow.ui.interfaeces.IBaseView;

@Deprecated
public interface GiftRootContract {

    interface View extends IBaseView {

        void showGiftCode(SqlGiftModel model);

    }

}

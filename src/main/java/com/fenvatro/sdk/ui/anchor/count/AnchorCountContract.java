/*
 * Pairs the count dialog with its presenter; neither side adds methods to the base interfaces.
 */
package com.fenvatro.sdk.ui.anchor.count;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

public interface AnchorCountContract {
    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
    }
}

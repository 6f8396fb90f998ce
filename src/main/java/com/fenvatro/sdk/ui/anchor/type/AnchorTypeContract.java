package com.fenvatro.sdk.ui.anchor.type;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

/**
 * Empty contract; the type dialog uses only the base view and presenter methods.
 */
public interface AnchorTypeContract {
    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
    }
}

/*
 * Pairs an anchor image view that accepts an image URL with a presenter that loads it.
 */
package com.fenvatro.sdk.ui.anchor.image;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

public interface IAnchorImageContract {

    interface View extends IBaseView {

        void setImageUrl(String url);

    }

    interface Presenter extends IBasePresenter {

        void loadData();

    }
}

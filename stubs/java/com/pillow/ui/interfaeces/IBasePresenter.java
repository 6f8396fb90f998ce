package com.pillow.ui.interfaeces;

/**
 * Stand-in for the maker's UI library (not served): a presenter, detached when its screen closes.
 */
public interface IBasePresenter {

    void onDetached();
}

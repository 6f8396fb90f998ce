package com.pillow.ui.interfaeces;

/**
 * Stand-in for the maker's UI library (not served): what every screen offers its presenter.
 */
public interface IBaseView {

    void showLoading(String message);

    void hideLoading();

    void toastMessage(String message);

    void dismiss();
}

package com.pillow.request.interfaces;

import com.pillow.request.models.RequestCode;

/**
 * Stand-in for the maker's request library (not served): the outcome of a form request. info is
 * the text for the user, msg the reply's data.
 */
public interface IFormRequestCallback {

    void onSuccess(RequestCode requestCode, String info, String msg);

    void onFailed(RequestCode requestCode, String info, String msg);
}

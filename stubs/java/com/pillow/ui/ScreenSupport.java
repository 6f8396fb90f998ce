package com.pillow.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.sdk.common.utils.ResourceHelper;

/**
 * Stand-in for the maker's UI library (not served): resource lookup by name, toasts and the
 * loading dialog shared by BaseDialog and BaseFrameLayout.
 */
final class ScreenSupport {
    private final Activity activity;
    private ProgressDialog loadingDialog;

    ScreenSupport(Activity activity) {
        this.activity = activity;
    }

    int layout(String name) {
        return ResourceHelper.getLayoutId(activity, name);
    }

    int id(String name) {
        return ResourceHelper.getViewId(activity, name);
    }

    int drawable(String name) {
        return ResourceHelper.getDrawableId(activity, name);
    }

    void toast(String message) {
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }

    void showLoading(String message) {
        activity.runOnUiThread(() -> {
            hide();
            loadingDialog = ProgressDialog.show(activity, null, message);
        });
    }

    void hideLoading() {
        activity.runOnUiThread(this::hide);
    }

    private void hide() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

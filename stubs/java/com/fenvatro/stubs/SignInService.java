package com.fenvatro.stubs;

import android.app.Activity;
import android.app.AlertDialog;

import com.pillow.request.FormRequest;
import com.pillow.request.interfaces.IFormRequestCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service (log in, switch account, bind phone, edit password, WeChat and
 * Alipay binding; a service, not rebuilt). Logging in posts "sdk.user.login" and switching
 * "sdk.user.switchAccount" to the backend and hand on its reply (the account); every other action
 * only opens a plain dialog that names it.
 */
public final class SignInService {

    private SignInService() {
    }

    public static void login(String backendUrl, IFormRequestCallback callback) {
        post(backendUrl, "sdk.user.login", callback);
    }

    public static void switchAccount(Activity activity, String backendUrl, IFormRequestCallback callback) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("切换账号")
                .setMessage("登录服务替身：切换到另一个账号")
                .setPositiveButton("切换", (dialog, which) -> post(backendUrl, "sdk.user.switchAccount", callback))
                .setNegativeButton("取消", null)
                .show());
    }

    public static void showAction(Activity activity, String action) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(action)
                .setMessage("登录服务替身：" + action)
                .setPositiveButton("确定", null)
                .show());
    }

    private static void post(String backendUrl, String method, IFormRequestCallback callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("method", method);
        FormRequest.post(backendUrl, form, callback);
    }
}

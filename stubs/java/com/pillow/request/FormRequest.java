package com.pillow.request;

import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's request library (not served): posts a form over HTTP on a worker thread.
 * The reply is JSON {"code", "info", "data"}; code 0 is success and hands data on as msg, any
 * other code is a failure with info as the text for the user.
 */
public final class FormRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private FormRequest() {
    }

    public static void post(String url, Map<String, String> form, IFormRequestCallback callback) {
        EXECUTOR.execute(() -> {
            JSONObject reply;
            try {
                reply = new JSONObject(postForm(url, form));
            } catch (Exception e) {
                callback.onFailed(RequestCode.NETWORK_ERROR, "网络异常，请稍后重试", e.toString());
                return;
            }
            String info = reply.optString("info", "");
            Object data = reply.opt("data");
            String msg = data == null || data == JSONObject.NULL ? "" : data.toString();
            if (reply.optInt("code", -1) == 0) {
                callback.onSuccess(RequestCode.SUCCESS, info, msg);
            } else {
                callback.onFailed(RequestCode.FAILED, info, msg);
            }
        });
    }

    public static String postForm(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

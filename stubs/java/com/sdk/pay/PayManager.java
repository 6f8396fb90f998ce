package com.sdk.pay;

import android.app.Activity;
import android.util.Log;

import com.sdk.pay.models.OrderInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's payment library (billing, a service, not rebuilt): it keeps each order
 * it is given and answers unpaid.
 */
public final class PayManager {
    private static final List<OrderInfo> ORDERS = new CopyOnWriteArrayList<>();

    public interface PayCallback {
        void onPaid(OrderInfo order);

        void onUnpaid(OrderInfo order, String reason);
    }

    private PayManager() {
    }

    public static void pay(Activity activity, OrderInfo order, PayCallback callback) {
        ORDERS.add(order);
        Log.d("PayManager", "order " + order.getCpOrderId() + " " + order.getProductName() + " ￥" + order.getPrice());
        callback.onUnpaid(order, "支付未完成");
    }

    public static List<OrderInfo> getOrders() {
        return ORDERS;
    }
}

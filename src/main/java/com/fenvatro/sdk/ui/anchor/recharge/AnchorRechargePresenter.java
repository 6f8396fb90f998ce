/*
 * Builds an in-app recharge order for a whole amount, hands it to SdkManager.pay, then calls
 * onDetached.
 */
package com.fenvatro.sdk.ui.anchor.recharge;

import android.app.Activity;

import com.fenvatro.sdk.SdkManager;
import com.pillow.ui.BasePresenter;
import com.sdk.pay.models.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AnchorRechargePresenter extends BasePresenter<IAnchorRechargeContract.View> implements IAnchorRechargeContract.Presenter {

    public AnchorRechargePresenter(Activity activity, IAnchorRechargeContract.View view) {
        super(activity, view);
    }

    @Override
    public void recharge(int amount) {

        // Order id: "REWARD" + timestamp + four-digit random suffix
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String formattedDate = sdf.format(new Date(timestamp));
        Random random = new Random();
        // nextInt(9000) gives 0 to 8999, so the suffix is always four digits from 1000 to 9999.
        // With the 14-digit date, the id is "REWARD" followed by 18 digits.
        int randomNumber = random.nextInt(9000) + 1000;
        final String orderId = "REWARD" + formattedDate + randomNumber;

        // The amount serves as both the price and the product id suffix; for example, 50 gives
        // price "50" and product id "reward_50".
        OrderInfo info = new OrderInfo.Builder()
                .withPrice(String.valueOf(amount))
                .withProductId("reward_" + amount)
                .withProductName("余额充值")
                .withCpOrderId(orderId)
                .withExtension("")
                .withInsideRecharge(true)
                .build();

        SdkManager.getInstance().pay(info);
        onDetached();
    }
}

package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the billing SDK. No payment can be made here: every order is unpaid. Only a test's
 * own call to setPaidForTest makes it report paid.
 */
public class PayUtil {
    private static boolean paid = false;

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static void checkOrderForHome(Context context, Activity activity, String appId, String appSecret, String productId, String productName, String price, boolean isHome, PayListener.GetPayResult result) {
        if (paid) result.onSuccess();
    }

    public static void pay(Activity activity, String productId, String productName, String price, PayListener listener) {
        if (paid) listener.onPaySuccess();
        else listener.onPayFail("未支付");
    }
}

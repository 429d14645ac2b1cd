package com.raldator.zh.bafenyipaylib;

/**
 * Stand-in for the billing SDK's callbacks: the result of a purchase and of the order check.
 */
public interface PayListener {
    void onPaySuccess();

    void onPayFail(String message);

    interface GetPayResult {
        void onSuccess();
    }
}

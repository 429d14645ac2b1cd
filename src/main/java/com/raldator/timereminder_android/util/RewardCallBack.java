/*
 * Has one method, which implementers run when notified.
 */
package com.raldator.timereminder_android.util;

public interface RewardCallBack {
    void onRewardSuccessShow();
}

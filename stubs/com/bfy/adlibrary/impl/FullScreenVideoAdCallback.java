package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's full-screen video callback.
 */
public interface FullScreenVideoAdCallback {
    void OnClose();

    void error(boolean isPro, String type, int status);

    void onRewardSuccessShow();
}

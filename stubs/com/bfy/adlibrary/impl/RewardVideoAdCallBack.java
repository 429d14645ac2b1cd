package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's reward video callback.
 */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isAutoLoad);

    void onGetReward(boolean isRewardValid, int rewardType, String rit, int rewardAmount, String errInfo);

    void onCloseRewardVideo(boolean hasShowDownloadActive);

    void onErrorRewardVideo(boolean isFailed, String platform, int errorCode, boolean hasShowDownloadActive);
}

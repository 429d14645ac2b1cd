package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

import java.util.Map;

/**
 * Stand-in for the ad SDK. No ad can be had here: every request reports an error at once, so the
 * screens' own fallbacks run.
 */
public class BFYAdMethod {
    public static final int ERROR_NO_AD = -1;

    public static void initAd(Context context, Map<String, String> adIds, boolean debug, String adJson, boolean isReview) {
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        callback.error(false, "none", ERROR_NO_AD);
    }

    public static void showRewardVideoAd(Activity activity, boolean isAutoLoad, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        callBack.onErrorRewardVideo(true, "none", ERROR_NO_AD, false);
    }
}

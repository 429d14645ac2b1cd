/*
 * Runs the first-time reward-ad unlock for the detail screen. DetailClickListener posts it with a
 * delay after the ad tips dialog appears. It closes that dialog if it is still showing and asks
 * DetailActivity to play a reward ad. When the reward is earned, it records the unlock, starts the
 * banner effects and schedules CalendarPermissionNestedTask.
 */
package com.raldator.timereminder_android;

import android.os.Handler;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;

import app.reminder.tasks.CalendarPermissionNestedTask;

public class AdUnlockRunnable implements Runnable {
    public final DetailClickListener outer;

    public AdUnlockRunnable(DetailClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void run() {
        if (outer.activity.adTipsDialog != null && outer.activity.adTipsDialog.isShow()) {
            outer.activity.adTipsDialog.dismiss();
        }
        outer.activity.showRewardAd(() -> {
            outer.activity.reportEvent("008_.1.0.0_ad7");
            PreferenceUtil.put("password_ad", true);
            outer.activity.flt_main_ad.setVisibility(View.VISIBLE);
            outer.activity.lv_light.setAutoRun(true);
            outer.activity.lv_light.startLightning();
            outer.activity.particleSmasher = new ParticleSmasher(outer.activity);
            outer.activity.showAdOverTips();
            // Inside the lambda, this still refers to the AdUnlockRunnable, which is what the task
            // receives; it runs 2100 ms after the celebration starts.
            new Handler().postDelayed(new CalendarPermissionNestedTask(this), 2100);
        });
    }
}

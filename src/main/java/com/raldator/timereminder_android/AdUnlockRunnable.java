package com.raldator.timereminder_android;

import android.os.Handler;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;

import app.reminder.tasks.CalendarPermissionNestedTask;

/**
 * Runs 2500 ms after the first-time tips dialog appears. It then starts the same reward flow that
 * DetailClickListener uses on later taps.
 */
public class AdUnlockRunnable implements Runnable {
    private final DetailClickListener clickListener;

    public AdUnlockRunnable(DetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The tips dialog is checked before the ad request, which shows its own loading dialog.
        if (clickListener.activity.adTipsDialog != null && clickListener.activity.adTipsDialog.b()) {
            clickListener.activity.adTipsDialog.a();
        }
        clickListener.activity.showRewardAd(() -> {
            clickListener.activity.reportEvent("008_.1.0.0_ad7");
            PreferenceUtil.put("password_ad", true);
            clickListener.activity.flt_main_ad.setVisibility(View.VISIBLE);
            clickListener.activity.lv_light.setAutoRun(true);
            clickListener.activity.lv_light.startLightning();
            clickListener.activity.particleSmasher = new ParticleSmasher(clickListener.activity);
            clickListener.activity.showAdOverTips();
            // Runs 2100 ms after the overlay starts, after the smash that begins at about 1000 ms.
            new Handler().postDelayed(new CalendarPermissionNestedTask(this), 2100);
        });
    }
}

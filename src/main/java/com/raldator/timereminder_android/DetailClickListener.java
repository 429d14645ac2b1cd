/*
 * Handles the four click targets of DetailActivity by reaching into its public fields and methods.
 * Back closes the screen, delete removes the record after a confirm dialog, and edit opens
 * AddEventActivity for the same create_date. Add-to-alarm either goes through a reward ad or, when
 * ads are off, checks calendar permissions and schedules the reminder. Rapid repeat clicks are
 * dropped before the switch.
 */
package com.raldator.timereminder_android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.AlarmUtil;
import com.raldator.timereminder_android.util.DialogUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;
import com.mkrmy.wpt.wnk3.R;

import app.reminder.tasks.CalendarPermissionTask;

public class DetailClickListener implements BaseActivity.ClickListener {
    public final DetailActivity activity;

    public DetailClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BaseActivity.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_delete:
                // Birthday records are never deleted, which matches the delete button that onInit
                // hides.
                if (activity.dataDB.isBirthday()) return;
                // The delete runs between beginTransaction() and commitTransaction(). The five
                // message events are sent only after the record is removed; 14 then closes this screen.
                DialogUtil.setDeleteDialog(activity, () -> {
                    activity.getRealm().beginTransaction();
                    activity.dataDB.deleteFromRealm();
                    activity.getRealm().commitTransaction();
                    activity.postEvent(1);
                    activity.postEvent(3);
                    activity.postEvent(5);
                    activity.postEvent(7);
                    activity.postEvent(9);
                    activity.postEvent(14);
                });
                break;
            case R.id.rtl_edit:
                // The edit flag is stored in preferences before AddEventActivity starts, and the
                // record is passed by its create_date.
                PreferenceUtil.put("edit",true);
                Intent intent = new Intent(activity, AddEventActivity.class);
                intent.putExtra("create_date", activity.dataDB.getCreate_date());
                activity.startActivity(intent);
                break;
            case R.id.rtl_add_to_alarm:
                // The same three checks that pick the ad icon in DetailActivity.onInit.
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                    activity.reportEvent("006_.1.0.0_ad5");
                    // is_detail_show defaults to true, so only the first tap shows the tips
                    // dialog. The flag is cleared at once, so later taps go straight to the ad.
                    // After 2500 ms AdUnlockRunnable closes the dialog and plays the ad.
                    if (PreferenceUtil.getBoolean("is_detail_show", true)) {
                        PreferenceUtil.put("is_detail_show", false);
                        activity.showAdTipsDialog("一小段视频后开启提醒功能~");
                        new Handler().postDelayed(new AdUnlockRunnable(this), 2500);
                    } else {
                        // particleSmasher is created before showAdOverTips, whose delayed smash
                        // depends on it. CalendarPermissionTask follows 2100 ms later and receives
                        // this listener.
                        activity.showRewardAd(() -> {
                            activity.reportEvent("008_.1.0.0_ad7");
                            PreferenceUtil.put("password_ad", true);
                            activity.flt_main_ad.setVisibility(View.VISIBLE);
                            activity.lv_light.setAutoRun(true);
                            activity.lv_light.startLightning();
                            activity.particleSmasher = new ParticleSmasher(activity);
                            activity.showAdOverTips();
                            new Handler().postDelayed(new CalendarPermissionTask(this), 2100);
                        });
                    }
                } else {
                    int wAuth = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR);
                    int rAuth = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR);
                    // Both read and write calendar access are required. Otherwise a dialog asks
                    // for them, and its confirm leads to DetailActivity.onRequestPermissionsResult
                    // with code 5.
                    if (wAuth == PackageManager.PERMISSION_GRANTED && rAuth == PackageManager.PERMISSION_GRANTED) {
                        AlarmUtil.notifyByAlarm(activity, activity.dataDB.getCreate_date());
                    } else {
                        DialogUtil.setPermission(activity, 1, new CalendarPermissionCallBack(this));
                    }
                }
                break;
        }
    }
}

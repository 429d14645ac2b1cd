/*
 * Closes the ad overlay on the activity reached through parent.outer, then sets a calendar
 * reminder for the creation date of that activity's dataDB entry. The reminder is set at once only
 * when both WRITE_CALENDAR and READ_CALENDAR are granted. Otherwise a DialogUtil dialog appears
 * first, and only its confirm button requests the two permissions.
 */
package app.reminder.tasks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldator.timereminder_android.DetailActivity;
import com.raldator.timereminder_android.AdUnlockRunnable;
import com.raldator.timereminder_android.util.AlarmUtil;
import com.raldator.timereminder_android.util.DialogUtil;
import com.raldator.timereminder_android.util.OnClickCallBack;
import com.blankj.utilcode.util.ToastUtils;

public class CalendarPermissionNestedTask implements Runnable {

  /**
   * Reached as parent.outer.activity; run() reads and changes that activity's views and reads its
   * dataDB.
   */
  public final AdUnlockRunnable parent;

  public CalendarPermissionNestedTask(AdUnlockRunnable parent) {this.parent = parent;}

  @Override
  public void run() {
    // The ad frame is hidden and the lightning view is stopped before the permission check, so
    // this happens whatever the outcome.
    parent.outer.activity.flt_main_ad.setVisibility(View.GONE);
    parent.outer.activity.lv_light.setAutoRun(false);
    parent.outer.activity.lv_light.stopLightning();
    if (parent.outer.activity.particleSmasher != null) {
      parent.outer.activity.particleSmasher.reShowView(parent.outer.activity.ll_tips);
    }
    if (parent.outer.activity.cl_show_ad_over_tips != null) {
      parent.outer.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
      parent.outer.activity.ll_tips.clearAnimation();
    }
    // Both permissions are required. If either one is missing, the else branch runs and no
    // reminder is set on this run.
    if (ContextCompat.checkSelfPermission(parent.outer.activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(parent.outer.activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
      //和日历提醒有关
      AlarmUtil.notifyByAlarm(parent.outer.activity, parent.outer.activity.dataDB.getCreate_date()); //设置日历提醒
    } else {
      DialogUtil.setPermission(parent.outer.activity, 1, new OnClickCallBack() {
        @Override
        public void OnConfirm() {
          // Request code 5 is the same one CalendarPermissionTask uses, so the activity gets one
          // result code for both paths; no reminder is set here after the grant.
          ActivityCompat.requestPermissions(parent.outer.activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 5);
        }

        @Override
        public void OnRejection() {
          // Rejecting only shows a short toast; no permission is requested.
          ToastUtils.showShort("事件的提醒功能需要日历权限！");
        }
      });
    }
  }
}

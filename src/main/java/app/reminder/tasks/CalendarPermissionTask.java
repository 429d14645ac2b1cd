/*
 * Does the same ad teardown and calendar-reminder step as CalendarPermissionNestedTask, but
 * reaches the activity directly through DetailClickListener.activity. When either calendar
 * permission is missing, it asks the system at once, without a dialog first.
 */
package app.reminder.tasks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldator.timereminder_android.DetailActivity;
import com.raldator.timereminder_android.DetailClickListener;
import com.raldator.timereminder_android.util.AlarmUtil;

public class CalendarPermissionTask implements Runnable {

  /**
   * Supplies the activity whose views are reset and whose dataDB entry gives the reminder date.
   */
  public final DetailClickListener parent;

  public CalendarPermissionTask(DetailClickListener parent) {this.parent = parent;}

  @Override
  public void run() {
    parent.activity.flt_main_ad.setVisibility(View.GONE);
    parent.activity.lv_light.setAutoRun(false);
    parent.activity.lv_light.stopLightning();
    if (parent.activity.particleSmasher != null) {
      parent.activity.particleSmasher.reShowView(parent.activity.ll_tips);
    }
    if (parent.activity.cl_show_ad_over_tips != null) {
      parent.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
      parent.activity.ll_tips.clearAnimation();
    }
    if (ContextCompat.checkSelfPermission(parent.activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(parent.activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
      //和日历提醒有关
      AlarmUtil.notifyByAlarm(parent.activity, parent.activity.dataDB.getCreate_date()); //设置日历提醒
    } else {
      // No reminder is set on this run; the system returns the grant through the activity's
      // permission result with request code 5.
      ActivityCompat.requestPermissions(parent.activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 5);
    }
  }
}

/*
 * Does the same overlay teardown and PasswordActivity launch as SettingPasswordNestedTask, but
 * reaches the activity directly through PasswordClickListener.activity instead of an ad callback.
 */
package app.reminder.tasks;

import android.content.Intent;
import android.view.View;

import com.raldator.timereminder_android.PasswordActivity;
import com.raldator.timereminder_android.SettingActivity;
import com.raldator.timereminder_android.SettingActivity.PasswordClickListener;

public class SettingPasswordTask implements Runnable {

  /**
   * Supplies the SettingActivity; run() uses only its views, its startActivity(), and the activity
   * itself as the Intent context.
   */
  public final PasswordClickListener parent;

  public SettingPasswordTask(PasswordClickListener parent) {this.parent = parent;}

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
    // The explicit Intent names PasswordActivity by class, so no intent filter is involved.
    parent.activity.startActivity(new Intent(parent.activity, PasswordActivity.class));
  }
}

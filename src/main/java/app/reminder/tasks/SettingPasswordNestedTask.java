/*
 * Closes the ad overlay on the SettingActivity reached through the ad callback's outer listener,
 * then opens PasswordActivity. The teardown runs before startActivity, so the overlay is already
 * hidden when the user comes back.
 */
package app.reminder.tasks;

import android.content.Intent;
import android.view.View;

import com.raldator.timereminder_android.PasswordActivity;
import com.raldator.timereminder_android.SettingActivity;
import com.raldator.timereminder_android.SettingActivity.PasswordClickListener.PasswordAdCallback;

public class SettingPasswordNestedTask implements Runnable{
  /**
   * Its outer.activity is the SettingActivity whose views are reset and which starts the next
   * screen.
   */
  public final PasswordAdCallback parent;

  public SettingPasswordNestedTask(PasswordAdCallback parent) {this.parent = parent;}

  @Override
  public void run() {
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
    // Unlike the icon save tasks, this does not finish the settings screen, so it stays below
    // PasswordActivity in the back stack.
    parent.outer.activity.startActivity(new Intent(parent.outer.activity, PasswordActivity.class));
  }
}

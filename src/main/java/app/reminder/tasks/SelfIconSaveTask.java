/*
 * Once the ad overlay is closed, saves the color and icon chosen in SelfIconActivity and leaves
 * that screen. It matches SelfIconNestedSaveTask, except that it reaches the activity through
 * SaveClickListener instead of an ad callback.
 */
package app.reminder.tasks;

import android.view.View;

import com.raldator.timereminder_android.SelfIconActivity;
import com.raldator.timereminder_android.SelfIconActivity.SaveClickListener;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

public class SelfIconSaveTask implements Runnable {

  public final SaveClickListener parent;

  public SelfIconSaveTask(SaveClickListener parent) {this.parent = parent;}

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
    // finish() comes last, after both preferences are written and event 0 is posted.
    PreferenceUtil.put("color", parent.activity.selectedColor);
    PreferenceUtil.put("icon", parent.activity.selectedIcon);
    parent.activity.postEvent(0);
    parent.activity.finish();
  }
}

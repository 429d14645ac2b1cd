package app.reminder.tasks;

import android.view.View;

import com.raldator.timereminder_android.SelfIconActivity;
import com.raldator.timereminder_android.SelfIconActivity.SaveClickListener.SaveAdCallback;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Hides the ad overlay and stops lv_light, then stores the selected color and icon and finishes
 * the activity. The activity is reached through SaveAdCallback's outer listener.
 */
public class SelfIconNestedSaveTask implements Runnable{

  public final SaveAdCallback parent;

  public SelfIconNestedSaveTask (SaveAdCallback parent) {this.parent = parent;}

  @Override
  public void run() {
    parent.outer.activity.flt_main_ad.setVisibility(View.GONE);
    parent.outer.activity.lv_light.setAutoRun(false);
    parent.outer.activity.lv_light.stopLightning();
    // particleSmasher can be null, so it is checked before reShowView() is called.
    if (parent.outer.activity.particleSmasher != null) {
      parent.outer.activity.particleSmasher.reShowView(parent.outer.activity.ll_tips);
    }
    if (parent.outer.activity.cl_show_ad_over_tips != null) {
      parent.outer.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
      parent.outer.activity.ll_tips.clearAnimation();
    }
    // Both values are stored before postEvent(0) and finish(), so whatever reacts to the event
    // can already read the new choice.
    PreferenceUtil.put("color", parent.outer.activity.selectedColor);
    PreferenceUtil.put("icon", parent.outer.activity.selectedIcon);
    parent.outer.activity.postEvent(0);
    parent.outer.activity.finish();
  }
}

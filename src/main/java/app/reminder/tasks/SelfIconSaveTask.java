package app.reminder.tasks;

import android.view.View;

import com.raldator.timereminder_android.SelfIconActivity;
import com.raldator.timereminder_android.SelfIconActivity.SaveClickListener;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Same steps as SelfIconNestedSaveTask, but the activity is reached straight from
 * SaveClickListener.
 */
public class SelfIconSaveTask implements Runnable {

  public final SaveClickListener parent;

  public SelfIconSaveTask(SaveClickListener parent) {this.parent = parent;}

  @Override
  public void run() {
    parent.activity.flt_main_ad.setVisibility(View.GONE);
    parent.activity.lv_light.setAutoRun(false);
    parent.activity.lv_light.d();
    if (SelfIconActivity.getTipsEffect(parent.activity ) != null) {
      SelfIconActivity.getTipsEffect(parent.activity ).c(parent.activity .ll_tips);
    }
    // ll_tips animation is cleared only when cl_show_ad_over_tips exists.
    if (parent.activity.cl_show_ad_over_tips != null) {
      parent.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
      parent.activity.ll_tips.clearAnimation();
    }
    // These writes must stay above finish(). After that call the activity is closing.
    PreferenceUtil.put("color", SelfIconActivity.getSelectedColor(parent.activity));
    PreferenceUtil.put("icon", SelfIconActivity.getSelectedIcon(parent.activity));
    parent.activity.notifyEvent(0);
    parent.activity.finish();
  }
}

/*
 * Flips the stored alarm switch for one of five reminder lists, pushes the new value into every
 * entry of that list through the activity's realm, and then posts event 13. The stored "add_from"
 * number (0 to 4) picks both the preference key and the DataDB query. Any other number changes
 * nothing but still posts the event.
 */
package app.reminder.tasks;

import com.raldator.timereminder_android.MainActivity;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

public class AlarmRefreshTask implements Runnable {

  /**
   * The activity whose realm, dataDB field and postEvent() this task uses; dataDB is replaced with
   * the newly queried list on every run that passes the guards.
   */
  public final MainActivity activity;

  public AlarmRefreshTask(MainActivity activity) {this.activity = activity;}

  @Override
  public void run() {

    // Does nothing unless "is_main" is true. These early returns also skip postEvent(13).
    if (!PreferenceUtil.getBoolean("is_main", false)) {
      return;
    }

    // When BaseActivity.isFastClick() reports true, the run ends before any flag changes.
    if (BaseActivity.isFastClick()) {
      return;
    }
    // Toggles the alarm flag of the list selected by "add_from" and applies it to every entry
    if (PreferenceUtil.getInt("add_from", 0) == 0) {
      // The key is negated and saved first, then read back inside the loop, so every entry gets
      // the new value: a stored false, or an absent key, becomes true and each entry is set to
      // true.
      PreferenceUtil.put("add_from_0", !PreferenceUtil.getBoolean("add_from_0", false));
      activity.dataDB = DataDB.getAllDateLifetime(activity.realm);
      // With a null or empty result the loop is skipped, but the flipped flag stays saved and
      // event 13 is still posted.
      if (activity.dataDB != null && activity.dataDB.size() != 0) {
        for (DataDB dataDBField : activity.dataDB) {
          // beginTransaction() and commitTransaction() are called once per entry, so 3 entries mean 3 pairs of calls.
          activity.realm.beginTransaction();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_0", false));
          activity.realm.commitTransaction();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 1) {
      // Branches 1 to 4 repeat branch 0 with their own key and query; for example, add_from 1 uses
      // add_from_1 with getTheMomentDateToday.
      PreferenceUtil.put("add_from_1", !PreferenceUtil.getBoolean("add_from_1", false));
      activity.dataDB = DataDB.getTheMomentDateToday(activity.realm);
      if (activity.dataDB != null && activity.dataDB.size() != 0) {
        for (DataDB dataDBField : activity.dataDB) {
          activity.realm.beginTransaction();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_1", false));
          activity.realm.commitTransaction();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 2) {
      PreferenceUtil.put("add_from_2", !PreferenceUtil.getBoolean("add_from_2", false));
      activity.dataDB = DataDB.getAllDateMonthTimeTwo(activity.realm);
      if (activity.dataDB != null && activity.dataDB.size() != 0) {
        for (DataDB dataDBField : activity.dataDB) {
          activity.realm.beginTransaction();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_2", false));
          activity.realm.commitTransaction();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 3) {
      PreferenceUtil.put("add_from_3", !PreferenceUtil.getBoolean("add_from_3", false));
      activity.dataDB = DataDB.getAllDateWeekTime(activity.realm);
      if (activity.dataDB != null && activity.dataDB.size() != 0) {
        for (DataDB dataDBField : activity.dataDB) {
          activity.realm.beginTransaction();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_3", false));
          activity.realm.commitTransaction();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 4) {
      PreferenceUtil.put("add_from_4", !PreferenceUtil.getBoolean("add_from_4", false));
      activity.dataDB = DataDB.getAllDateDayTime(activity.realm);
      if (activity.dataDB != null && activity.dataDB.size() != 0) {
        for (DataDB dataDBField : activity.dataDB) {
          activity.realm.beginTransaction();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_4", false));
          activity.realm.commitTransaction();//结束事务
        }
      }
    }
    // Reached after any branch, including an add_from outside 0 to 4, so event 13 is posted
    // whenever both guards pass.
    activity.postEvent(13);
  }
}

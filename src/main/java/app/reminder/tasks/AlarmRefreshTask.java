package app.reminder.tasks;

import com.raldator.timereminder_android.MainActivity;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Flips the stored alarm flag of the list chosen by "add_from" and writes the new value onto each
 * entry of that list. It then raises event 13 on MainActivity.
 */
public class AlarmRefreshTask implements Runnable {

  public final MainActivity activity;

  public AlarmRefreshTask(MainActivity activity) {this.activity = activity;}

  @Override
  public void run() {

    // Does nothing unless "is_main" is true. These early returns also skip notifyEvent(13).
    if (!PreferenceUtil.getBoolean("is_main", false)) {
      return;
    }

    if (BaseActivity.shouldSkipRefresh()) {
      return;
    }
    // Toggles the alarm flag of the list selected by "add_from" and applies it to every entry
    if (PreferenceUtil.getInt("add_from", 0) == 0) {
      // The flag is toggled, not set. A missing key reads as false, so the first run stores true
      // and the second stores false again.
      PreferenceUtil.put("add_from_0", !PreferenceUtil.getBoolean("add_from_0", false));
      // Replaces MainActivity's data list with the freshly loaded one.
      MainActivity.setDataList(activity, DataDB.getAllDateLifetime(MainActivity.getLifetimeQueryDb(activity)));
      // A null or empty list leaves no entry changed, yet the flag above stays toggled.
      if (MainActivity.getDataList(activity) != null && MainActivity.getDataList(activity).size() != 0) {
        for (DataDB dataDBField : MainActivity.getDataList(activity)) {
          // a() and d() are called once per entry, so 3 entries mean 3 pairs of calls.
          MainActivity.getLifetimeBeginDb(activity).a();//开启事务
          // Each entry gets the value just stored, re-read from preferences on every pass.
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_0", false));
          MainActivity.getLifetimeCommitDb(activity).d();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 1) {
      // Same pattern for add_from 1, with its own flag key and today's query.
      PreferenceUtil.put("add_from_1", !PreferenceUtil.getBoolean("add_from_1", false));
      MainActivity.setDataList(activity, DataDB.getTheMomentDateToday(MainActivity.getTodayQueryDb(activity)));
      if (MainActivity.getDataList(activity) != null && MainActivity.getDataList(activity).size() != 0) {
        for (DataDB dataDBField : MainActivity.getDataList(activity)) {
          MainActivity.getTodayBeginDb(activity).a();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_1", false));
          MainActivity.getTodayCommitDb(activity).d();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 2) {
      PreferenceUtil.put("add_from_2", !PreferenceUtil.getBoolean("add_from_2", false));
      MainActivity.setDataList(activity, DataDB.getAllDateMonthTimeTwo(MainActivity.getMonthQueryDb(activity)));
      if (MainActivity.getDataList(activity) != null && MainActivity.getDataList(activity).size() != 0) {
        for (DataDB dataDBField : MainActivity.getDataList(activity)) {
          MainActivity.getMonthBeginDb(activity).a();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_2", false));
          MainActivity.getMonthCommitDb(activity).d();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 3) {
      PreferenceUtil.put("add_from_3", !PreferenceUtil.getBoolean("add_from_3", false));
      MainActivity.setDataList(activity, DataDB.getAllDateWeekTime(MainActivity.getWeekQueryDb(activity)));
      if (MainActivity.getDataList(activity) != null && MainActivity.getDataList(activity).size() != 0) {
        for (DataDB dataDBField : MainActivity.getDataList(activity)) {
          MainActivity.getWeekBeginDb(activity).a();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_3", false));
          MainActivity.getWeekCommitDb(activity).d();//结束事务
        }
      }
    } else if (PreferenceUtil.getInt("add_from", 0) == 4) {
      PreferenceUtil.put("add_from_4", !PreferenceUtil.getBoolean("add_from_4", false));
      MainActivity.setDataList(activity, DataDB.getAllDateDayTime(MainActivity.getDayQueryDb(activity)));
      if (MainActivity.getDataList(activity) != null && MainActivity.getDataList(activity).size() != 0) {
        for (DataDB dataDBField : MainActivity.getDataList(activity)) {
          MainActivity.getDayBeginDb(activity).a();//开启事务
          dataDBField.setTimeAlarm(PreferenceUtil.getBoolean("add_from_4", false));
          MainActivity.getDayCommitDb(activity).d();//结束事务
        }
      }
    }
    // Reached for any add_from value, including values outside 0 to 4, where nothing is toggled.
    activity.notifyEvent(13);
  }
}

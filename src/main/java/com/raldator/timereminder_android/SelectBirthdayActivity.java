/*
 * Picks the birth year and expected age with two number pickers, seeded from the birthday and age
 * preferences. Saving stores both and posts message 1. ClockView divides the years lived since the
 * birth year by the stored age.
 */
package com.raldator.timereminder_android;

import android.os.Bundle;
import android.widget.NumberPicker;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.Calendar;

/**
 * Asks for the year of birth and the expected age, which the Life tab measures a life by.
 */
public class SelectBirthdayActivity extends BaseActivity {
    public NumberPicker np_year;
    public NumberPicker np_age;

    /** The number of days of a month (1 to 12) of a year. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_birthday;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Swipe-back is off, so only save leaves the screen.
        setSwipeBackEnable(false);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        np_year = findViewById(R.id.np_year);
        // Birth years span the last 120 years, up to the current year.
        np_year.setMinValue(thisYear - 120);
        np_year.setMaxValue(thisYear);
        // The defaults here are 30 years ago and an age of 80.
        np_year.setValue(PreferenceUtil.getInt("birthday", thisYear - 30));
        np_age = findViewById(R.id.np_age);
        np_age.setMinValue(1);
        np_age.setMaxValue(150);
        np_age.setValue(PreferenceUtil.getInt("age", 80));
        setClickListener(new int[]{R.id.tv_save}, v -> {
            PreferenceUtil.put("birthday", np_year.getValue());
            PreferenceUtil.put("age", np_age.getValue());
            // Message 1 is posted after both values are stored.
            postEvent(1);
            finish();
        });
    }
}

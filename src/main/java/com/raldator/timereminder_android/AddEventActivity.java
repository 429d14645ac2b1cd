/*
 * Event form: onInit reads the type from the add_from preference, or loads an existing event by
 * create_date, and fills the switches from it. pickDate fills picked. save checks the name and
 * date, lets typeCanShow reject dates outside the tab, writes through writeDate inside one store
 * transaction, then posts messages and closes. A chosen icon arrives by bus message 0, after
 * SelfIconActivity has been given the icons already in use through its static field.
 */
package com.raldator.timereminder_android;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mkrmy.wpt.wnk3.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.bean.IconBean;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.DialogUtil;
import com.raldator.timereminder_android.util.UIUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The event form: a new event of the tab's type (add_from), or, with edit and the create_date
 * extra, a change to an existing one. It writes the texts DataDB describes.
 */
public class AddEventActivity extends BaseActivity {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) is index 0 and Saturday (7) is index 6.
     */
    private static final String WEEK_DAYS = "日一二三四五六";

    /**
     * 0 to 4: life, year, month, week and day; a new event takes it from add_from, and an edit
     * takes it from the event.
     */
    public int type;
    /** The event being changed, or null for a new one. */
    public DataDB editing;
    /** The picked date (and time for week and day), or null. */
    public Calendar picked;
    /**
     * These defaults hold until an edit or message 0 replaces them.
     */
    public int icon = R.mipmap.icon_default;
    public int color = R.color.color_c2edec_100;
    public EditText et_name;
    public TextView tv_date;
    public Switch sw_repeat;
    public Switch sw_lunar;
    public ImageView iv_icon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_event;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        et_name = findViewById(R.id.et_name);
        tv_date = findViewById(R.id.tv_date);
        sw_repeat = findViewById(R.id.sw_repeat);
        sw_lunar = findViewById(R.id.sw_lunar);
        iv_icon = findViewById(R.id.iv_icon);
        type = PreferenceUtil.getInt("add_from", 0);
        // Edit mode needs both the edit flag and a nonzero create_date, the key the event is
        // looked up by; with either missing, the form creates a new event.
        if (PreferenceUtil.getBoolean("edit", false) && getIntent().getLongExtra("create_date", 0) != 0) {
            editing = DataDB.getTheMomentDate(realm, getIntent().getLongExtra("create_date", 0));
            type = editing.getType();
            et_name.setText(editing.getName());
            tv_date.setText(editing.getTime());
            // writeDate starts every repeating text with this same character, so the stored text
            // is the only record of the repeat choice.
            sw_repeat.setChecked(editing.getTime().startsWith("每"));
            sw_lunar.setChecked(editing.isLunar());
            icon = editing.getIcon();
            color = editing.getColor();
        }
        // Life events (type 0) never repeat, and only year events (type 1) offer the lunar switch.
        sw_repeat.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        sw_lunar.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        showIcon();
        // Message 0: the custom icon screen saved a new icon and colour.
        setMessageListener(event -> {
            if (event.getMessage() == 0) {
                // The current values are the defaults, so a missing preference keeps the present
                // choice.
                icon = PreferenceUtil.getInt("icon", icon);
                color = PreferenceUtil.getInt("color", color);
                showIcon();
            }
        });
        setClickListener(new int[]{R.id.iv_back, R.id.tv_date, R.id.iv_icon, R.id.tv_save}, v -> {
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_date:
                    pickDate();
                    break;
                case R.id.iv_icon:
                    List<IconBean> existing = new ArrayList<>();
                    // The colour and icon pair of every stored event is put in the static field
                    // before the activity starts, so SelfIconActivity can read it.
                    for (DataDB data : realm.where(DataDB.class, data -> true)) existing.add(new IconBean(data.getColor(), data.getIcon()));
                    SelfIconActivity.existingIcons = existing;
                    startActivity(new Intent(this, SelfIconActivity.class));
                    break;
                case R.id.tv_save:
                    save();
                    break;
            }
        });
    }

    public final void showIcon() {
        iv_icon.setImageResource(icon);
        UIUtil.setBackground(this, iv_icon, 360, color);
    }

    /** The date, then for week and day the time, with the framework pickers. */
    public final void pickDate() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            picked = Calendar.getInstance();
            // clear() drops the current time fields, so for types 0 to 2 picked holds midnight of
            // the chosen day.
            picked.clear();
            picked.set(year, month, day);
            // Week and day events also need a time; tv_date changes only in the time picker's
            // callback.
            if (type == 3 || type == 4) {
                new TimePickerDialog(this, (timeView, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    tv_date.setText(format("yyyy-MM-dd HH:mm"));
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            } else {
                tv_date.setText(format("yyyy-MM-dd"));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void save() {
        String name = et_name.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.name_empty);
            return;
        }
        // A date must be picked unless this is an edit whose repeat and lunar switches still match
        // the stored event. Flipping either switch changes the stored text, so it needs a fresh
        // date; for example, turning lunar on for a saved year event without picking a date shows
        // date_empty.
        if (picked == null && (editing == null || sw_repeat.isChecked() != editing.getTime().startsWith("每") || sw_lunar.isChecked() != editing.isLunar())) {
            ToastUtils.showShort(R.string.date_empty);
            return;
        }
        // Only a newly picked date is checked, so an edit that keeps its old date is not checked
        // again.
        if (picked != null && !typeCanShow()) {
            ToastUtils.showShort(R.string.date_out_of_tab);
            return;
        }
        // An edit changes the stored object itself inside the transaction; only a new object is
        // inserted.
        DataDB data = editing != null ? editing : new DataDB();
        realm.beginTransaction();
        data.setName(name);
        data.setIcon(icon);
        data.setColor(color);
        if (picked != null) writeDate(data);
        if (editing == null) {
            // create_date is the key an edit later finds the event by; the type is set only here,
            // so an edit never changes it.
            data.setCreate_date(System.currentTimeMillis());
            data.setType(type);
            realm.insert(data);
        }
        realm.commitTransaction();
        // The messages are posted after the commit, so a receiver that reads the store sees the
        // change.
        postEvent(1);
        postEvent(3);
        postEvent(5);
        postEvent(7);
        postEvent(9);
        finish();
    }

    /** Whether the type's tab lists a one-off on the picked date; life events and repeats always show. */
    public final boolean typeCanShow() {
        if (type == 0 || sw_repeat.isChecked()) return true;
        Calendar today = Calendar.getInstance();
        // months counts calendar months across years: with picked in Feb 2025 and today in Dec
        // 2024, years is 1 and months is 12 + 1 - 11 = 2.
        int years = picked.get(Calendar.YEAR) - today.get(Calendar.YEAR);
        int months = years * 12 + picked.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        switch (type) {
            case 1: // this year, or next year before today's month and day
                // Multiplying by 32, more than any month's length, lets the month difference
                // decide before the day does. With today on Mar 15: next year Mar 10 gives 0 * 32
                // + 10 = 10 < 15, so it is kept; next year Apr 1 gives 32 + 1 = 33, so it is
                // rejected; next year Feb 20 gives -32 + 20 = -12, so it is kept.
                return years == 0 || years == 1 && (months - 12) * 32 + picked.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH);
            case 2:
                // months works across the year end, so December to January counts as 1.
                return months == 0 || months == 1;
            case 3: // this week or next, Monday to Sunday
                // The offset from DialogUtil.chooseWeek is added to the day count, and the sum
                // must lie in 0 to 13, which is two seven-day weeks.
                int days = daysFromToday() + DialogUtil.chooseWeek();
                return days >= 0 && days < 14;
            default:
                // Day events must fall today or tomorrow.
                return daysFromToday() == 0 || daysFromToday() == 1;
        }
    }

    /**
     * Both calendars are moved to noon and the difference is rounded, so the hour of day, leftover
     * seconds and 23- or 25-hour days all drop out. For example, now at 23:50 and picked at
     * tomorrow 00:05 gives 1.
     */
    private int daysFromToday() {
        Calendar today = Calendar.getInstance();
        Calendar date = (Calendar) picked.clone();
        for (Calendar c : new Calendar[]{today, date}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
        }
        return (int) Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / 86_400_000.0);
    }

    /** Writes the picked date in the texts of the type (see DataDB). */
    public final void writeDate(DataDB data) {
        // Type 0 never repeats, whatever the hidden switch holds.
        boolean repeat = type != 0 && sw_repeat.isChecked();
        Calendar today = Calendar.getInstance();
        switch (type) {
            case 0:
                data.setTime(format("yyyy-MM-dd"));
                break;
            case 1:
                // Calendar months are 0-based, so 1 is added for the text.
                int month = picked.get(Calendar.MONTH) + 1, day = picked.get(Calendar.DAY_OF_MONTH);
                String year = format("yyyy");
                if (sw_lunar.isChecked()) {
                    // With lunar on, the picked solar date is converted, and the month, day and
                    // year texts use the lunar values; Math.abs drops any sign on the lunar month.
                    Lunar lunar = Solar.fromYmd(picked.get(Calendar.YEAR), month, day).getLunar();
                    month = Math.abs(lunar.getMonth());
                    day = lunar.getDay();
                    year = String.valueOf(lunar.getYear());
                }
                // A repeating event gets the repeat prefix; otherwise the picked year, compared
                // with today's year, chooses between the this-year and next-year prefixes.
                String prefix = repeat ? "每年" : picked.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "今年" : "明年";
                data.setTime(prefix + month + "月" + day + "日");
                // Stored as month-day with no padding; for example, a solar May 1 gives "5-1".
                data.setLunarDate(month + "-" + day);
                data.setLunar(sw_lunar.isChecked());
                // A repeating event stores the current year, and a one-off stores the event's own
                // year, the lunar year when lunar is on.
                data.setTodayYear(repeat ? String.valueOf(today.get(Calendar.YEAR)) : year);
                break;
            case 2:
                // Only the month fields are compared; typeCanShow has already limited a one-off to
                // this month or the next.
                boolean thisMonth = picked.get(Calendar.MONTH) == today.get(Calendar.MONTH);
                data.setTime((repeat ? "每月" : thisMonth ? "本月" : "下月") + picked.get(Calendar.DAY_OF_MONTH) + "日");
                // The "M" pattern gives no padding, as in "2024-5"; a repeat stores the current
                // month and a one-off stores the picked month.
                data.setTodayMonth(repeat ? new SimpleDateFormat("yyyy-M").format(today.getTime()) : format("yyyy-M"));
                break;
            case 3:
                int hour = picked.get(Calendar.HOUR_OF_DAY);
                // Hours 0 to 11, 12 to 17, and 18 onward each give their own slot word.
                String slot = hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上";
                // This uses the same day count and chooseWeek offset as typeCanShow; sums from 0
                // to 6 are this week, and 7 to 13 are next week.
                boolean thisWeek = daysFromToday() + DialogUtil.chooseWeek() < 7;
                data.setTime((repeat ? "每周" : thisWeek ? "本周" : "下周") + WEEK_DAYS.charAt(picked.get(Calendar.DAY_OF_WEEK) - 1) + slot);
                // A repeating week event stores an empty date.
                data.setTodayWeek(repeat ? "" : format("yyyy-MM-dd"));
                break;
            default:
                // Hour and minute are written unpadded, so 9:05 is written with 9 and 5.
                data.setTime((repeat ? "每天" : daysFromToday() == 0 ? "今天" : "明天") + picked.get(Calendar.HOUR_OF_DAY) + "点" + picked.get(Calendar.MINUTE) + "分");
                data.setDay(repeat ? "" : format("yyyy-M-d"));
        }
    }

    /**
     * This needs picked to be set; each call makes a new formatter that uses the default locale
     * and time zone.
     */
    private String format(String pattern) {
        return new SimpleDateFormat(pattern).format(picked.getTime());
    }
}

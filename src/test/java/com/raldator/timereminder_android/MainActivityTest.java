/*
 * Robolectric tests for MainActivity's bottom tabs, back-to-exit, the first-start birthday prompt
 * and the per-second tick counter. Each test starts the activity through start(), which keeps the
 * controller so tearDown can close it. Taps go through click(), which the other test classes in
 * the package also call. Assertions read the activity's fields and stored preferences directly, so
 * they rely on those members being reachable from the test package.
 */
package com.raldator.timereminder_android;

import android.view.View;
import android.widget.TextView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start() and closed in tearDown, so every test here must call start() before it ends.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
    }

    /** A tap that the fast-click guard lets through. */
    static void click(View view) {
        // Runs work left pending by earlier actions first, so it cannot run after this tap and
        // blur what the tap changed.
        ShadowLooper.idleMainLooper();
        // Moves the shared last-click time one full gap into the past, so this tap counts as
        // spaced out even when it directly follows another one.
        BaseActivity.lastClickTime = -BaseActivity.FAST_CLICK_GAP;
        view.performClick();
        // Runs whatever the click posted to the main looper, so callers can assert right after
        // click() returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchFragmentsAndIcons() {
        MainActivity activity = start();
        // The activity opens on tab 0, the life fragment.
        assertTrue(activity.oneLifeFragment.isVisible());
        int[] tabs = {R.id.rtl_year, R.id.rtl_month, R.id.rtl_week, R.id.rtl_day, R.id.rtl_life};
        int[] onIcons = {R.mipmap.icon_year_on, R.mipmap.icon_month_on, R.mipmap.icon_week_on, R.mipmap.icon_day_on, R.mipmap.icon_one_life_on};
        for (int i = 0; i < tabs.length; i++) {
            click(activity.findViewById(tabs[i]));
            // The tab views are listed from year onward, so view i selects tab (i + 1) % 5: year
            // is 1 and day is 4, and life at i = 4 wraps back to 0.
            int tab = (i + 1) % 5;
            assertEquals(tab, activity.currentTab);
            assertEquals(tab, PreferenceUtil.getInt("position", -1));
            assertTrue(activity.fragments.get(tab).isVisible());
            // (tab + 4) % 5 is the tab selected before this click. For example, at tab 0 it is 4,
            // the day fragment, which must now be hidden.
            assertFalse(activity.fragments.get((tab + 4) % 5).isVisible());
            // The icon id array is indexed by tab number with life at 0, so the highlighted icon
            // of the new tab must be onIcons[i].
            assertEquals(onIcons[i], shadowOf(((android.widget.ImageView) activity.findViewById(
                    new int[]{R.id.iv_one_life, R.id.iv_year, R.id.iv_month, R.id.iv_week, R.id.iv_day}[tab])).getDrawable()).getCreatedFromResId());
        }
        // The run ends on the life tab, so the year icon must have gone back to its off image.
        assertEquals(R.mipmap.icon_year_off, shadowOf(activity.iv_year.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backTwiceExitsAfterToast() {
        MainActivity activity = start();
        // The first back press only shows a toast and keeps the activity alive.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_exist_app),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // A second press, with no clock advance since the first, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAsksBirthdayAndCloseHidesAd() {
        MainActivity activity = start();
        // With empty preferences, setup starts the birthday picker.
        assertEquals(SelectBirthdayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The counter already reads 1 right after setup.
        assertEquals(1, activity.tickCount);
        click(activity.iv_close);
        assertEquals(View.GONE, activity.flt_ad.getVisibility());
        // Closing the ad also stores is_show_ad as true.
        assertTrue(PreferenceUtil.getBoolean("is_show_ad", false));
    }

    @Test
    public void laterStartTicksEverySecond() {
        // Stored before start, so this run takes the path where is_first_ad is false.
        PreferenceUtil.put("is_first_ad", false);
        MainActivity activity = start();
        assertEquals(1, activity.tickCount);
        // Five simulated seconds add five ticks, so the count goes from 1 to 6.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(6, activity.tickCount);
        // After 60 simulated seconds in total the expected count is 0, not 61, so the counter
        // starts over instead of growing.
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS);
        assertEquals(0, activity.tickCount);
        // recreate() destroys the first instance, and its handler must then hold no pending tick.
        controller.recreate();
        assertFalse(activity.handler.hasCallbacks(activity.tickRunnable));
    }
}

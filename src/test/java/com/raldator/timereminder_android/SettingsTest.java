/*
 * Tests for the settings page, the pro purchase page and the birthday page, plus two helpers that
 * the other test classes import. toast() and opened() report what an action produced: the message
 * of the latest toast, and the target of the next started intent. The password row is checked
 * through its ad fallback timing, each other row through the page it starts, the pro page through
 * PayUtil's test switch, and the birthday page through the share shown on a live MainActivity.
 */
package com.raldator.timereminder_android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Idles first so a toast posted by the last action has been shown. It then reads the message
     * TextView of the toast's view, so it throws if no toast exists or if the view lacks that id.
     */
    static String toast() {
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so repeated calls walk through
     * started activities in order. Explicit intents give the class name, implicit ones the action,
     * and nothing started gives null. For example, the feedback row yields ACTION_SENDTO.
     */
    static String opened(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void passwordEntryOpensAfterTheAdFallback() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The pro badge is visible before any password exists.
        assertEquals(View.VISIBLE, settings.iv_password_pro.getVisibility());
        // The tap shows a dialog at once.
        MainActivityTest.click(settings.findViewById(R.id.ll_take_pill));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 2.5 simulated seconds the tips dialog is gone. Six seconds later the try_again
        // toast appears and nothing has been opened.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(settings.tipsDialog.isShow());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(settings.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertNull(opened(settings));
        // A second tap plus 8.1 seconds hides both ad views and opens PasswordActivity.
        MainActivityTest.click(settings.findViewById(R.id.ll_take_pill));
        ShadowLooper.idleMainLooper(8100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, settings.flt_main_ad.getVisibility());
        assertEquals(View.GONE, settings.cl_show_ad_over_tips.getVisibility());
        assertEquals(PasswordActivity.class.getName(), opened(settings));
    }

    @Test
    public void rowsOpenTheirPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.rl_pro, R.id.ll_about, R.id.ll_feedback, R.id.ll_score, R.id.ll_share};
        // Paired with rows by index: the two in-app pages are matched by class name, the other
        // three by intent action.
        String[] pages = {ProActivity.class.getName(), AboutActivity.class.getName(), Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER};
        for (int i = 0; i < rows.length; i++) {
            MainActivityTest.click(settings.findViewById(rows[i]));
            assertEquals(pages[i], opened(settings));
        }
        // The back arrow finishes the page.
        MainActivityTest.click(settings.findViewById(R.id.iv_back));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void proStaysUnpaidUntilPaid() {
        ProActivity pro = Robolectric.buildActivity(ProActivity.class).setup().get();
        // A purchase that is not paid shows a toast with a fixed prefix, leaves isPro false and
        // keeps the page open.
        MainActivityTest.click(pro.findViewById(R.id.tv_buy));
        assertTrue(toast().startsWith("购买未完成"));
        assertFalse(PreferenceUtil.getBoolean("isPro", false) || pro.isFinishing());
        // Built before paying so the test can see the live main screen react to the purchase.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // finally turns the switch off again, so later code sees the unpaid state even if the
        // click throws.
        PayUtil.setPaidForTest(true);
        try {
            MainActivityTest.click(pro.findViewById(R.id.tv_buy));
        } finally {
            PayUtil.setPaidForTest(false);
        }
        // Payment stores isPro and closes the page. On the main screen it hides the ad and the
        // life tab's pro icon.
        assertTrue(PreferenceUtil.getBoolean("isPro", false) && pro.isFinishing());
        assertEquals(View.GONE, main.flt_ad.getVisibility());
        assertEquals(View.GONE, main.oneLifeFragment.iv_pro_life.getVisibility());
    }

    @Test
    public void birthdayPageSetsTheLifeShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectBirthdayActivity page = Robolectric.buildActivity(SelectBirthdayActivity.class).setup().get();
        // A birth year 40 years back and a life span of 80 give 40 / 80 = 50%, shown on the life
        // fragment of the main screen that is still alive.
        page.np_year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 40);
        page.np_age.setValue(80);
        MainActivityTest.click(page.findViewById(R.id.tv_save));
        assertEquals(80, PreferenceUtil.getInt("age", 0));
        assertEquals("50%", main.oneLifeFragment.tv_percent.getText().toString());
        assertTrue(page.isFinishing());
    }
}

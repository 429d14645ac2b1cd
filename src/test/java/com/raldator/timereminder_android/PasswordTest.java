/*
 * Tests for setting, checking, turning off and changing the app password. Activities are built
 * directly with setup() and are never followed from the intents they start: opened() only checks
 * which class was requested, and the test then builds that class itself. State passes between
 * screens only through PreferenceUtil and through activity instances that are still alive, such as
 * the settings page whose badge must react. Toast texts come from SettingsTest.toast(), which
 * idles the looper before reading.
 */
package com.raldator.timereminder_android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.raldator.timereminder_android.SettingsTest.opened;
import static com.raldator.timereminder_android.SettingsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Builds the page through create, start and resume with an empty intent, so the page gets no
     * extras.
     */
    private static <T extends Activity> T start(Class<T> page) {
        return Robolectric.buildActivity(page, new Intent()).setup().get();
    }

    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /**
     * Each call builds a new form, so both fields start empty, then types both values and saves
     * with one guarded tap.
     */
    private static void setPassword(String first, String second) {
        UpdatePasswordActivity form = start(UpdatePasswordActivity.class);
        type(form, R.id.et_password, first);
        type(form, R.id.et_password_again, second);
        MainActivityTest.click(form.findViewById(R.id.tv_save));
    }

    @Test
    public void setPasswordTypedTwiceHidesTheBadge() {
        // Built first and kept alive so the last assertion can see it react to a save made on
        // another screen.
        SettingActivity settings = start(SettingActivity.class);
        PasswordActivity password = start(PasswordActivity.class);
        MainActivityTest.click(password.tv_set_set_password);
        assertEquals(UpdatePasswordActivity.class.getName(), opened(password));
        // Empty input and then two different values are each rejected with their own toast before
        // the matching pair is accepted.
        setPassword("", "");
        assertEquals("密码不能为空", toast());
        setPassword("1234", "4321");
        assertEquals("两次输入的密码不一致", toast());
        setPassword("1234", "1234");
        // The password is stored exactly as typed, and saving also sets password_open to true.
        assertEquals("1234", PreferenceUtil.getString("password", ""));
        assertTrue(PreferenceUtil.getBoolean("password_open", false));
        // Once a password is saved, the pro badge on the settings page is hidden.
        assertEquals(View.GONE, settings.iv_password_pro.getVisibility());
    }

    @Test
    public void lockAtStartLetsTheRightPasswordInAndBackLeaves() {
        // With a birthday and a password stored, setup opens the lock screen instead of the
        // birthday page that a fresh start opens.
        PreferenceUtil.put("birthday", 1990);
        PreferenceUtil.put("password", "1234");
        MainActivity main = start(MainActivity.class);
        assertEquals(InputLastPasswordActivity.class.getName(), opened(main));
        InputLastPasswordActivity lock = start(InputLastPasswordActivity.class);
        type(lock, R.id.et_password, "0000");
        MainActivityTest.click(lock.findViewById(R.id.tv_confirm));
        assertEquals("密码错误", toast());
        // A wrong password leaves the lock screen open.
        assertFalse(lock.isFinishing());
        type(lock, R.id.et_password, "1234");
        MainActivityTest.click(lock.findViewById(R.id.tv_confirm));
        assertTrue(lock.isFinishing());
        // A new lock screen can also be left with the back button.
        InputLastPasswordActivity again = start(InputLastPasswordActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void closeAfterConfirmAndReopen() {
        PreferenceUtil.put("password", "1234");
        PasswordActivity password = start(PasswordActivity.class);
        // With a stored password, the toggle row shows the close label.
        assertEquals(password.getString(R.string.cloce_password), password.tv_set_set_password.getText().toString());
        MainActivityTest.click(password.tv_set_set_password);
        // Closing needs confirmation. The positive button and a looper idle then turn
        // password_open off and hide the change row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PreferenceUtil.getBoolean("password_open", true));
        assertEquals(password.getString(R.string.open_password), password.tv_set_set_password.getText().toString());
        assertEquals(View.GONE, password.tv_update_password.getVisibility());
        // Reopening shows no dialog, so one tap sets password_open back to true and shows the
        // change row again.
        MainActivityTest.click(password.tv_set_set_password);
        assertTrue(PreferenceUtil.getBoolean("password_open", false));
        assertEquals(View.VISIBLE, password.tv_update_password.getVisibility());
    }

    @Test
    public void changeAsksTheOldPasswordFirst() {
        PreferenceUtil.put("password", "1234");
        PasswordActivity password = start(PasswordActivity.class);
        // Changing the password first asks for the old one on the lock page.
        MainActivityTest.click(password.tv_update_password);
        assertEquals(InputLastPasswordActivity.class.getName(), opened(password));
        InputLastPasswordActivity old = start(InputLastPasswordActivity.class);
        type(old, R.id.et_password, "1234");
        MainActivityTest.click(old.findViewById(R.id.tv_confirm));
        // When the lock page is opened from here, the right password leads on to the update page.
        assertEquals(UpdatePasswordActivity.class.getName(), opened(old));
        setPassword("5678", "5678");
        assertEquals("5678", PreferenceUtil.getString("password", ""));
        old.onBackPressed();
    }
}

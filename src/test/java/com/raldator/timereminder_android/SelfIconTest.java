/*
 * Tests the custom icon picker. A free icon goes straight back to the add-event form, a pro icon
 * and background pair is saved only after the ad fallback, and a pair already used by an event is
 * refused. openFrom checks that the form asked for SelfIconActivity and then builds one itself.
 * The form then sees the chosen icon without any activity result being delivered, so the hand-off
 * runs through state the two activities share. The picker's selectedIndex and lastIndex are
 * static, and the tests read them to see which grid took the tap.
 */
package com.raldator.timereminder_android;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.TimerUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import data.store.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.raldator.timereminder_android.Events.add;
import static com.raldator.timereminder_android.SettingsTest.opened;
import static com.raldator.timereminder_android.SettingsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfIconTest {
    private static SelfIconActivity openFrom(AddEventActivity form) {
        MainActivityTest.click(form.iv_icon);
        assertEquals(SelfIconActivity.class.getName(), opened(form));
        return Robolectric.buildActivity(SelfIconActivity.class).setup().get();
    }

    private static void pick(RecyclerView grid, int position) {
        // A RecyclerView creates child views only during layout, so the grid is measured and laid
        // out at 700x2000 before getChildAt can return the cell. The position must be one of the
        // cells that fit in that area.
        grid.measure(700, 2000);
        grid.layout(0, 0, 700, 2000);
        MainActivityTest.click(grid.getChildAt(position));
    }

    @Test
    public void freeIconIsSavedAtOnceAndTheEventTakesIt() {
        PreferenceUtil.put("add_from", 0);
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class, new Intent()).setup().get();
        SelfIconActivity icons = openFrom(form);
        pick(icons.icon_recyclerview, 2);
        // A tap in the icon grid sets selectedIndex and leaves lastIndex at -1. The background
        // grid in the next test does the reverse.
        assertEquals(2, SelfIconActivity.selectedIndex);
        assertEquals(-1, SelfIconActivity.lastIndex);
        MainActivityTest.click(icons.iv_save);
        assertTrue(icons.isFinishing());
        // After saving, the form's icon and color are the ids at index 2 of the picker's two
        // lists.
        assertEquals((int) icons.selfIconIds.get(2), form.icon);
        assertEquals((int) icons.selfBackgroundIds.get(2), form.color);
        ((EditText) form.findViewById(R.id.et_name)).setText("party");
        // The date is set directly on the form instead of through a picker.
        form.picked = Events.day(1);
        MainActivityTest.click(form.findViewById(R.id.tv_save));
        // The filter matches every row, and the first row is the only event saved in this test.
        DataDB saved = DataStore.getDefaultInstance().where(DataDB.class, d -> true).get(0);
        assertEquals(icons.selfIconIds.get(2) + "/" + icons.selfBackgroundIds.get(2), saved.getIcon() + "/" + saved.getColor());
    }

    @Test
    public void proPairIsSavedAfterTheAdFallback() {
        SelfIconActivity icons = Robolectric.buildActivity(SelfIconActivity.class).setup().get();
        pick(icons.background_recyclerview, 1);
        assertEquals(1, SelfIconActivity.lastIndex);
        assertEquals(-1, SelfIconActivity.selectedIndex);
        // The pro pair is not yet unlocked, so the first save does not finish the page.
        assertFalse(icons.iconSaveUnlocked);
        MainActivityTest.click(icons.iv_save);
        // After 8.5 simulated seconds the first save ends with the try_again toast, and the page
        // stays open.
        ShadowLooper.idleMainLooper(2500 + 6000, TimeUnit.MILLISECONDS);
        assertEquals(icons.getString(R.string.try_again), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(icons.isFinishing());
        MainActivityTest.click(icons.iv_save);
        // The second save plus 8.1 seconds finishes the page and stores the pair's image and color
        // under icon and color.
        ShadowLooper.idleMainLooper(6000 + 2100, TimeUnit.MILLISECONDS);
        assertTrue(icons.isFinishing());
        assertEquals(TimerUtils.getPro().get(1).getImage(), PreferenceUtil.getInt("icon", 0));
        assertEquals(TimerUtils.getPro().get(1).getColor(), PreferenceUtil.getInt("color", 0));
    }

    @Test
    public void pairOfAnExistingEventIsRefused() {
        DataDB event = add(0, "trip", "2030-01-01");
        PreferenceUtil.put("add_from", 0);
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class, new Intent()).setup().get();
        SelfIconActivity icons = openFrom(form);
        pick(icons.icon_recyclerview, 0);
        // The existing event already uses the icon at index 0, so saving that pair is refused with
        // a toast and the page stays open.
        assertEquals(event.getIcon(), icons.selectedIcon);
        MainActivityTest.click(icons.iv_save);
        assertEquals("该图标已存在！", toast());
        assertFalse(icons.isFinishing());
    }
}

/*
 * Robolectric test of the two settings switches: it opens SettingsActivity from the bar and flips
 * both switches. It then checks that a fresh MainActivity leaves out FLAG_KEEP_SCREEN_ON and plays
 * neither the board's nor the counter's sound, while both tabs still work.
 */
package com.lordania.d1;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Masks the window flags, so the result is nonzero only while keep-screen-on is set.
     */
    static int keepScreenOn(MainActivity activity) {
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    @Test
    public void settingsOpenFromTheBarAndItsSwitchesTurnOffKeepScreenOnAndTheSounds() throws Exception {
        MainActivity activity = Screens.launch().get();
        assertNotEquals(0, keepScreenOn(activity));

        // The settings item starts SettingsActivity and leaves the board tab selected.
        Screens.tap(activity, R.id.nav_setting);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.navigation_board, BoardTest.selected(activity));

        // Built from the captured intent, the screen has its first two list rows clicked, turning
        // both switches from their default true to false.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        shadowOf(settings.getListView()).performItemClick(0);
        shadowOf(settings.getListView()).performItemClick(1);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("keep_screen_on", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("enable_sfx", true));

        // The new launch opens on the board tab, the last one chosen; tapping a tile no longer
        // starts the board sound, and the counter still adds 3 to column 2 in silence.
        MainActivity again = Screens.launch().get();
        assertEquals(0, keepScreenOn(again));
        Screens.tap(again, R.id.iv_44);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(((BoardFragment) BoardTest.shown(again)).mp).getState());
        CounterTest.type(again, R.id.navigation_counter, R.id.button03, R.id.layout_02);
        assertEquals("3\n3", CounterTest.text(again, R.id.tv_score_2));
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(((CounterFragment) BoardTest.shown(again)).mp).getState());
    }
}

/*
 * Robolectric tests of the board tab, each driving MainActivity through Screens.launch and real
 * clicks or touch events, then reading the views, the fragment's MediaPlayer shadow and the
 * "boardPrefesValues" SharedPreferences file. The static helpers find the fragment in
 * R.id.frame_layout, the selected bottom-navigation item, a tile view by its pip pair, and the
 * tint a played tile should carry; CounterTest and SettingsTest reuse shown and selected. A tile
 * is stored under the key high*10+low, so 6-5 is "65" and 0-0 is "0".
 */
package com.lordania.d1;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static int selected(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId();
    }

    /**
     * Builds the resource name from the two pips, higher first, so high 6 and low 5 looks up
     * iv_65; callers only pass a low no greater than high.
     */
    static ImageView tile(MainActivity activity, int high, int low) {
        return activity.findViewById(activity.getResources().getIdentifier("iv_" + high + low, "id", "com.lordania.d1"));
    }

    /**
     * Returns a new filter on each call, so the tests compare it with a tile's filter by value and
     * not by identity.
     */
    static PorterDuffColorFilter tint(MainActivity activity) {
        return new PorterDuffColorFilter(activity.getResources().getColor(R.color.tint), PorterDuff.Mode.MULTIPLY);
    }

    @Test
    public void startShowsTheBoardWithItsTwentyEightTiles() throws Exception {
        MainActivity activity = Screens.launch().get();

        assertEquals(R.id.navigation_board, selected(activity));
        assertTrue(shown(activity) instanceof BoardFragment);
        int tiles = 0;
        // Counting every pair with low from 0 up to high covers 7+6+5+4+3+2+1 = 28 tiles, the full
        // double-six set.
        for (int high = 0; high <= 6; high++) {
            for (int low = 0; low <= high; low++) {
                if (tile(activity, high, low).isShown()) tiles++;
            }
        }
        assertEquals(28, tiles);
    }

    @Test
    public void aTapMarksATilePlayedWithTheHitSoundAndASecondTapMakesItActive() throws Exception {
        MainActivity activity = Screens.launch().get();
        // Reads the fragment's mp field directly, which works because the test shares its package.
        ShadowMediaPlayer hit = shadowOf(((BoardFragment) shown(activity)).mp);
        SharedPreferences board = activity.getSharedPreferences("boardPrefesValues", 0);

        Screens.tap(activity, R.id.iv_65);
        // The default true makes the assertion fail if the tap wrote nothing; a played tile is
        // stored as false.
        assertFalse(board.getBoolean("65", true));
        assertEquals(tint(activity), tile(activity, 6, 5).getColorFilter());
        assertEquals(ShadowMediaPlayer.State.STARTED, hit.getState());

        // Pausing the shadow first lets the next assertion show that the second tap does not start
        // the sound again.
        hit.setState(ShadowMediaPlayer.State.PAUSED);
        Screens.tap(activity, R.id.iv_65);
        assertTrue(board.getBoolean("65", false));
        assertNull(tile(activity, 6, 5).getColorFilter());
        assertEquals(ShadowMediaPlayer.State.PAUSED, hit.getState());
    }

    @Test
    public void eachTileIsStoredUnderItsTwoPipsAndShowsItsOwnStateWhenTheBoardComesBack() throws Exception {
        ActivityController<MainActivity> controller = Screens.launch();
        MainActivity activity = controller.get();
        SharedPreferences board = activity.getSharedPreferences("boardPrefesValues", 0);
        for (int high = 0; high <= 6; high++) {
            for (int low = 0; low <= high; low++) {
                // Even pip sums pick 10 pairs with both pips even and 6 with both odd, 16 in all,
                // which is why exactly 16 keys are expected; untouched tiles leave no key at all.
                if ((high + low) % 2 == 0) {
                    tile(activity, high, low).performClick();
                    assertFalse(high + "-" + low, board.getBoolean(String.valueOf(high * 10 + low), true));
                }
            }
        }
        assertEquals(16, board.getAll().size());

        // Switching tabs rebuilds the board from the stored keys, and a second launched activity
        // must show the same pattern, so both the live screen and the restarted one are checked.
        Screens.tap(activity, R.id.navigation_counter);
        Screens.tap(activity, R.id.navigation_board);
        MainActivity again = Screens.launch().get();
        for (MainActivity shown : new MainActivity[]{activity, again}) {
            for (int high = 0; high <= 6; high++) {
                for (int low = 0; low <= high; low++) {
                    assertEquals(high + "-" + low, (high + low) % 2 == 0 ? tint(shown) : null,
                            tile(shown, high, low).getColorFilter());
                }
            }
        }
    }

    @Test
    public void aPressDarkensTheTileUntilLiftedOrCancelledAndTheTapStillToggles() throws Exception {
        MainActivity activity = Screens.launch().get();
        ImageView pressed = tile(activity, 3, 1);
        ImageView cancelled = tile(activity, 2, 2);

        // ACTION_DOWN at (5, 5) puts the dark press filter on the drawable itself, apart from the
        // tint.
        pressed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(new PorterDuffColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP), pressed.getDrawable().getColorFilter());
        pressed.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling lets the work posted by the ACTION_UP run; the drawable then holds the tint,
        // because ImageView.setColorFilter applies it to the drawable, and 3-1 is stored as
        // played.
        Screens.idle();
        assertEquals(tint(activity), pressed.getDrawable().getColorFilter());
        assertFalse(activity.getSharedPreferences("boardPrefesValues", 0).getBoolean("31", true));

        cancelled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // ACTION_CANCEL clears the press filter without a click, so 2-2 gets no key and the
        // default true comes back.
        cancelled.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Screens.idle();
        assertNull(cancelled.getDrawable().getColorFilter());
        assertTrue(activity.getSharedPreferences("boardPrefesValues", 0).getBoolean("22", true));
    }

    @Test
    public void resetAsksThenOkMakesEveryTileActiveOnAFreshBoardAndCancelChangesNothing() throws Exception {
        MainActivity activity = Screens.launch().get();
        // Marks 0-0 played so the reset has something to undo; its key is "0".
        Screens.tap(activity, R.id.iv_00);
        Fragment before = shown(activity);

        Screens.tap(activity, R.id.nav_resetBoard);
        assertTrue(Screens.dialogShows(activity.getString(R.string.msgActivateAllDominosContent)));
        Screens.press(activity.getString(R.string.cancel));
        // Cancel leaves key "0" false and keeps the very same fragment instance.
        assertFalse(activity.getSharedPreferences("boardPrefesValues", 0).getBoolean("0", true));
        assertEquals(before, shown(activity));

        Screens.tap(activity, R.id.nav_resetBoard);
        Screens.press(activity.getString(R.string.ok));
        // The default false proves that OK wrote true for the tile instead of removing the key; a
        // new fragment instance replaces the old one and the board tab stays selected.
        assertTrue(activity.getSharedPreferences("boardPrefesValues", 0).getBoolean("0", false));
        assertNotSame(before, shown(activity));
        assertNull(tile(activity, 0, 0).getColorFilter());
        assertEquals(R.id.navigation_board, selected(activity));
    }

    @Test
    public void tabsSwapTheFragmentAndTheCounterIsShownAgainOnResume() throws Exception {
        ActivityController<MainActivity> controller = Screens.launch();
        MainActivity activity = controller.get();

        Screens.tap(activity, R.id.navigation_counter);
        assertTrue(shown(activity) instanceof CounterFragment);
        Screens.tap(activity, R.id.navigation_board);
        assertTrue(shown(activity) instanceof BoardFragment);
        Screens.tap(activity, R.id.navigation_counter);
        // Pausing and stopping without destroying is enough for the next launch to open on the
        // counter tab, so the last chosen tab is kept across starts.
        controller.pause().stop();

        MainActivity again = Screens.launch().get();
        assertTrue(shown(again) instanceof CounterFragment);
        assertEquals(R.id.navigation_counter, selected(again));
    }
}

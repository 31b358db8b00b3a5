/*
 * Robolectric tests of the counter tab: a keypad builds an entry in tv_ScreenValue, and tapping
 * one of four columns (layout_01 to layout_04) adds it to that column's tv_score_N. Columns, entry
 * and sign are kept in the "counterPrefesValues" file. counter() launches the app and switches to
 * the tab, and type taps ids in order, idling after each so every tap completes before the next. A
 * column shows its total on the first line and its entries below, newest first.
 */
package com.lordania.d1;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    static MainActivity counter() throws Exception {
        MainActivity activity = Screens.launch().get();
        Screens.tap(activity, R.id.navigation_counter);
        return activity;
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(MainActivity activity, int... keys) {
        for (int key : keys) Screens.tap(activity, key);
    }

    static SharedPreferences stored(MainActivity activity) {
        return activity.getSharedPreferences("counterPrefesValues", 0);
    }

    @Test
    public void keypadBuildsTheEntryAndItIsShownAgainWithTheCounter() throws Exception {
        MainActivity activity = counter();

        // The entry keeps at most three digits: 1, 2, 5 give "125", a 7 pushes out the oldest
        // digit to give "257", and backspace drops the newest, leaving "25".
        type(activity, R.id.button01, R.id.button02, R.id.button05);
        assertEquals("125", text(activity, R.id.tv_ScreenValue));
        type(activity, R.id.button07, R.id.iv_backSpace);
        assertEquals("25", text(activity, R.id.tv_ScreenValue));
        // Minus flips the sign and stores it as screenValueSignPref false; a tab round trip shows
        // the entry unchanged.
        type(activity, R.id.buttonMinus);
        assertEquals("-25", text(activity, R.id.tv_ScreenValue));
        assertFalse(stored(activity).getBoolean("screenValueSignPref", true));
        type(activity, R.id.navigation_board, R.id.navigation_counter);
        assertEquals("-25", text(activity, R.id.tv_ScreenValue));
        type(activity, R.id.button01);
        assertEquals("-251", text(activity, R.id.tv_ScreenValue));
        // The three-digit rule holds with the sign: "-251" plus 3 loses the 2 and gives "-513",
        // two backspaces leave "-5", and one more gives "0" with the sign gone.
        type(activity, R.id.button03);
        assertEquals("-513", text(activity, R.id.tv_ScreenValue));
        type(activity, R.id.iv_backSpace, R.id.iv_backSpace);
        assertEquals("-5", text(activity, R.id.tv_ScreenValue));
        type(activity, R.id.iv_backSpace);
        assertEquals("0", text(activity, R.id.tv_ScreenValue));
        type(activity, R.id.button09, R.id.buttonClearAll);
        assertEquals("0", text(activity, R.id.tv_ScreenValue));

        // An entry of 4 survives a tab round trip and, once added to column 1, becomes that
        // column's first line, its total.
        type(activity, R.id.button04, R.id.navigation_board, R.id.navigation_counter);
        assertEquals("4", text(activity, R.id.tv_ScreenValue));
        type(activity, R.id.layout_01);
        assertEquals("4", text(activity, R.id.tv_score_1).split("\n")[0]);
    }

    @Test
    public void aColumnAddsTheEntryKeepsEntryOrderAndShowsTheNewestFirst() throws Exception {
        MainActivity activity = counter();
        ShadowMediaPlayer coin = shadowOf(((CounterFragment) BoardTest.shown(activity)).mp);
        // Pausing the coin sound first means a later STARTED state shows that the add played it.
        coin.setState(ShadowMediaPlayer.State.PAUSED);

        type(activity, R.id.button05, R.id.layout_01);
        assertEquals(ShadowMediaPlayer.State.STARTED, coin.getState());
        assertEquals("0", text(activity, R.id.tv_ScreenValue));
        // After 5, 10 and 3 the column reads the total 18, then 3, 10, 5 newest first, while
        // scoresListPref1 keeps entry order with a trailing comma and scorePref1 holds the total.
        type(activity, R.id.button01, R.id.button00, R.id.layout_01, R.id.button03, R.id.layout_01);
        assertEquals("18\n3\n10\n5", text(activity, R.id.tv_score_1));
        assertEquals("5,10,3,", stored(activity).getString("scoresListPref1", null));
        assertEquals(18, stored(activity).getInt("scorePref1", 0));

        // Adding an entry of 0 shows the toastZeroScore toast and leaves the column at "0"; a -6
        // entry on this empty column also leaves it at "0".
        type(activity, R.id.layout_02);
        assertEquals(activity.getString(R.string.toastZeroScore), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, R.id.tv_score_2));
        type(activity, R.id.button06, R.id.buttonMinus, R.id.layout_02);
        assertEquals("0", text(activity, R.id.tv_score_2));
    }

    @Test
    public void columnsComeBackWhenTheAppStartsAgain() throws Exception {
        ActivityController<MainActivity> controller = Screens.launch();
        // Column 1 gets 5 and column 4 gets 7 before the activity is paused and stopped; the new
        // launch opens on the counter tab, the last one chosen, so its columns can be read without
        // tapping.
        type(controller.get(), R.id.navigation_counter, R.id.button05, R.id.layout_01, R.id.button07, R.id.layout_04);
        controller.pause().stop();

        MainActivity again = Screens.launch().get();
        assertEquals("5\n5", text(again, R.id.tv_score_1));
        assertEquals("7\n7", text(again, R.id.tv_score_4));
        // Adding 2 after the restart extends the restored list instead of starting a new one:
        // total 7, then 2 and 5.
        type(again, R.id.button02, R.id.layout_01);
        assertEquals("7\n2\n5", text(again, R.id.tv_score_1));
    }

    @Test
    public void theTutorialShowsEachTimeUntilNeverShowAgain() throws Exception {
        MainActivity activity = counter();
        String tutorial = activity.getString(R.string.counterTutContent);

        // The tutorial appears on every visit to the tab while only OK is pressed; neverShowAgain
        // stops it on later visits.
        assertTrue(Screens.dialogShows(tutorial));
        Screens.press(activity.getString(R.string.ok));
        type(activity, R.id.navigation_board, R.id.navigation_counter);
        assertTrue(Screens.dialogShows(tutorial));
        Screens.press(activity.getString(R.string.neverShowAgain));
        type(activity, R.id.navigation_board, R.id.navigation_counter);
        assertFalse(Screens.dialogShows(tutorial));
    }

    @Test
    public void resetAsksThenOkClearsAllColumnsOnAFreshCounterAndCancelChangesNothing() throws Exception {
        MainActivity activity = counter();
        type(activity, R.id.button08, R.id.layout_03);
        Fragment before = BoardTest.shown(activity);

        // On the counter tab the same reset item asks the counter question, not the board one.
        type(activity, R.id.nav_resetBoard);
        assertTrue(Screens.dialogShows(activity.getString(R.string.msgClearCounterContent)));
        Screens.press(activity.getString(R.string.cancel));
        assertEquals("8\n8", text(activity, R.id.tv_score_3));
        // Cancel keeps column 3 at 8 and the very same fragment instance.
        assertSame(before, BoardTest.shown(activity));

        type(activity, R.id.nav_resetBoard);
        Screens.press(activity.getString(R.string.ok));
        assertNotSame(before, BoardTest.shown(activity));
        assertEquals("0", text(activity, R.id.tv_score_3));
        // OK replaces the fragment, shows column 3 as "0" and stores an empty list string instead
        // of removing the key, which the null default would reveal; the counter tab stays
        // selected.
        assertEquals("", stored(activity).getString("scoresListPref3", null));
        assertEquals(R.id.navigation_counter, BoardTest.selected(activity));
    }
}

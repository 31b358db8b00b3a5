/*
 * Robolectric tests of the rating prompt, which depends on startAppCount in "runAppCountPref"
 * rising with each launch through Screens.launch. startUntil keeps launching until the stored
 * count equals the run asked for, asserting along the way that no earlier run prompted. The prompt
 * first asks happy or confused, and each answer leads to a second dialog whose buttons are pressed
 * by their text.
 */
package com.lordania.d1;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    static String prompt() {
        return RuntimeEnvironment.getApplication().getString(R.string.msgAskForRatingContent);
    }

    /**
     * Starts the app until the given run, checking that no run before it prompts.
     */
    static MainActivity startUntil(int run) throws Exception {
        while (true) {
            MainActivity activity = Screens.launch().get();
            int count = activity.getSharedPreferences("runAppCountPref", 0).getInt("startAppCount", 0);
            // Exact equality ends the loop, so the count must reach run one launch at a time.
            if (count == run) return activity;
            assertFalse("run " + count, Screens.dialogShows(prompt()));
        }
    }

    @Test
    public void theFifthStartAsksAndRateNowOpensTheStorePage() throws Exception {
        MainActivity activity = startUntil(5);
        assertTrue(Screens.dialogShows(prompt()));

        Screens.press(activity.getString(R.string.happy));
        Screens.press(activity.getString(R.string.rateNow));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lordania.d1", store.getDataString());
    }

    @Test
    public void withNoStoreAppRateNowOpensTheWebPage() throws Exception {
        // Only the web URL gets a resolving activity, and checkActivities makes unresolvable
        // starts throw, so the market intent fails and the app falls back to the web page.
        String page = "http://play.google.com/store/apps/details?id=com.lordania.d1";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = startUntil(5);

        Screens.press(activity.getString(R.string.happy));
        Screens.press(activity.getString(R.string.rateNow));
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void remindLaterAsksTenRunsOnAndNoThanksStopsAsking() throws Exception {
        MainActivity activity = startUntil(5);
        Screens.press(activity.getString(R.string.happy));
        // remindLater moves the next prompt ten runs on; startUntil checks that runs 6 to 14 stay
        // silent.
        Screens.press(activity.getString(R.string.remindLater));

        activity = startUntil(15);
        assertTrue(Screens.dialogShows(prompt()));
        Screens.press(activity.getString(R.string.happy));
        // noThanks stores shouldAskForRating false and starts nothing.
        Screens.press(activity.getString(R.string.noThanks));
        assertFalse(activity.getSharedPreferences("runAppCountPref", 0).getBoolean("shouldAskForRating", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void confusedOffersTheFeedbackFormOrCloses() throws Exception {
        MainActivity activity = startUntil(5);
        Screens.press(activity.getString(R.string.confused));
        // Confused leads to a feedback question instead; its noThanks closes the dialog without
        // starting anything.
        assertTrue(Screens.dialogShows(activity.getString(R.string.msgAskForFeedbackContent)));
        Screens.press(activity.getString(R.string.noThanks));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing the file with commit, which writes at once, resets the count to 0 so the next
        // startUntil(5) prompts again.
        activity.getSharedPreferences("runAppCountPref", 0).edit().clear().commit();
        activity = startUntil(5);
        Screens.press(activity.getString(R.string.confused));
        // leaveFeedback starts FeedbackActivity.
        Screens.press(activity.getString(R.string.leaveFeedback));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

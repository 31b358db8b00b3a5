/*
 * Decides on each call of rating whether to show a rating prompt, using three values in the
 * private prefs file "runAppCountPref": a run counter, the run number at which to ask (default 5)
 * and a flag that allows asking (default true). rating raises the counter first, then prompts only
 * when the new count equals the stored target. The prompt splits into a happy path, which offers
 * the store page, a ten-run delay or a permanent opt-out, and a confused path, which offers
 * FeedbackActivity.
 */
package com.lordania.d1.M;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lordania.d1.FeedbackActivity;
import com.lordania.d1.R;

public class Rating {
    private static final String RUN_COUNT_PREF_NAME = "runAppCountPref";
    private static final String START_APP_COUNT_PREF = "startAppCount";
    private static final String WHEN_TO_ASK_FOR_RATING = "whenToAsk";
    private static final String SHOULD_ASK_FOR_RATING = "shouldAskForRating";

    /**
     * Example: with no saved data the fifth call counts 5, matches the default target 5 and
     * prompts; choosing later moves the target to 15, so the next prompt comes on the fifteenth
     * call. The count is raised even when asking is off, and because the match is exact, a target
     * already passed is never hit again.
     */
    public static void rating(final Activity activity) {
        int runCount = Rating.getAndIncreaseRunCount(activity);
        boolean shouldAsk = Rating.shouldAskForRating(activity);
        if (!shouldAsk)
            return;
        int whenToAsk = Rating.getTimeToAskForRating(activity);
        if (runCount == whenToAsk) {
            Rating.askForRating(activity);
        }
    }

    /**
     * Reads the counter without changing it; returns 0 when nothing has been stored.
     */
    private static int getRunCount(Context context) {
        //return the number of times this user has open the app.
        SharedPreferences prefs = context.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE);
        int runCounts = prefs.getInt(START_APP_COUNT_PREF, 0);
        Debug.d(context, "getRunCount: " + runCounts, false);
        return runCounts;

    }

    /**
     * Reads, adds one and writes back, then reads again; apply updates the in-memory prefs at
     * once, so the second read already returns the new value, e.g. stored 4 gives 5.
     */
    private static int getAndIncreaseRunCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE).edit();
        SharedPreferences prefs = context.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE);
        editor.putInt(START_APP_COUNT_PREF, prefs.getInt(START_APP_COUNT_PREF, 0) + 1);
        editor.apply();
        int count = prefs.getInt(START_APP_COUNT_PREF, 0);
        Debug.d(context, "getAndIncreaseRunCount: " + count, false);
        return count;
    }

    /**
     * Defaults to true, so prompts are allowed until the no-thanks choice stores false.
     */
    private static boolean shouldAskForRating(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE);
        boolean shouldAsk = preferences.getBoolean(SHOULD_ASK_FOR_RATING, true);
        Debug.d(activity, "should ask for rating " + shouldAsk, false);
        return shouldAsk;
    }

    private static void setShouldAskForRating(Activity activity, boolean shouldAsk) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHOULD_ASK_FOR_RATING, shouldAsk);
        editor.apply();
        Debug.d(activity, "set should ask for rating: " + shouldAsk);
    }

    /**
     * Adds 10 to the stored target, starting from the default 5 if none is stored, so 5 becomes 15
     * and a second delay makes it 25; the new target depends on the old target, not on the current
     * run count.
     */
    private static void delayTimeToAskForRating(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE).edit();
        int ask = prefs.getInt(WHEN_TO_ASK_FOR_RATING, 5);
        editor.putInt(WHEN_TO_ASK_FOR_RATING, ask + 10);
        editor.apply();
        Debug.d(activity, "Ask For Rating Delayed to " + (ask + 10), false);
    }

    private static int getTimeToAskForRating(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(RUN_COUNT_PREF_NAME, Context.MODE_PRIVATE);
        int ask = preferences.getInt(WHEN_TO_ASK_FOR_RATING, 5);
        Debug.d(activity, "timetoAskForRatingis " + ask, false);
        return ask;
    }

    /**
     * First asks happy or confused; each answer opens a follow-up dialog from inside the first
     * dialog's callback, before that dialog is dismissed. Rate now and both confused answers leave
     * the target and flag unchanged, so the prompt does not come back after those choices.
     */
    private static void askForRating(final Activity activity) {
        Analytics.logEvent("askRating", "shawn");
        Dialog.messageTwoButtons(activity, R.string.msgAskForRatingTitle, R.string.msgAskForRatingContent,
                R.string.happy,
                R.string.confused,
                new Runnable() {
                    @Override
                    public void run() {
                        Analytics.logEvent("askRating", "happyClk");
                        Dialog.messageThreeButtons(activity,
                                R.string.noString,
                                R.string.msgHappy,
                                R.string.rateNow,
                                R.string.remindLater,
                                R.string.noThanks,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Analytics.logEvent("askRating", "happyClk", "ok");
                        /* redirect the user to google play*/
                                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                                        // NO_HISTORY keeps the store screen out of the back stack
                                        // once the user leaves it, and NEW_DOCUMENT with
                                        // MULTIPLE_TASK starts it in its own new task rather than
                                        // inside this app's task.
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            activity.startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            // Reached when no installed app handles the market
                                            // scheme; the same package is then opened as a store
                                            // web page by whatever handles ACTION_VIEW for it.
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                                        }
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Analytics.logEvent("askRating", "happyClk", "later");
                                        Rating.delayTimeToAskForRating(activity);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Analytics.logEvent("askRating", "happyClk", "noRate");
                                        // Stores false, which makes rating return before comparing
                                        // counts on every later call.
                                        Rating.setShouldAskForRating(activity, false);
                                    }
                                }
                        );
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Analytics.logEvent("askRating", "ConfusedClk");
                        // The no-thanks runnable only logs, which keeps that choice tracked; with
                        // null, messageYesNo would swap in a no-op and the choice would go
                        // unlogged.
                        Dialog.messageYesNo(activity, R.string.noString, R.string.msgAskForFeedbackContent,
                                R.string.leaveFeedback,
                                R.string.noThanks,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.startActivity(new Intent(activity, FeedbackActivity.class));
                                        Analytics.logEvent("askRating", "ConfusedClk", "yesFeedback");
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Analytics.logEvent("askRating", "ConfusedClk", "noFeedback");
                                    }
                                }
                        );
                    }
                });
    }
}

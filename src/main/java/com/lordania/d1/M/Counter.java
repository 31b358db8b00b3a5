package com.lordania.d1.M;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static helpers for the score counter. All state lives in the COUNTER_PREF_NAME preferences, and
 * per-column keys append the column id, e.g. column 3 uses "scorePref3" and "scoresListPref3".
 */
public class Counter {

    private static final String SCORE_PREF = "scorePref";
    private static final String SCORE_PREF_LIST = "scoresListPref";
    private static final String SCORE_PREF_INDEX = "scoreIndex";
    private static final String SCREEN_VALUE_PREF = "screenValueString";
    private static final String SCORE_PREF_SCREEN_VAL_SIGN = "screenValueSignPref";
    public static final String COUNTER_PREF_NAME = "counterPrefesValues";
    /**
     * Reset the value of current input on the screen to zero
     *
     * @param context Activity Context
     * @param mainScreen The Big screen to clear
     * @return the cleared value as String
     */
    public static String clearScreenValue(Context context, TextView mainScreen) {
        String screenVal = "0";
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(SCREEN_VALUE_PREF, screenVal);
        editor.apply();
        Debug.d(context, "Cleared Screen Value", false);
        mainScreen.setText(screenVal);
        return screenVal;
    }
    /**
     * Add and get the value of current input to the screen
     *
     * @param context Activity Context
     * @param mainScreen The Big screen to add value to
     * @param currentValue Current Value in String
     * @param numberToAdd Number to add value of in interger
     * @return the added value as String
     */
    public static String addAndGetScreenValue(Context context, TextView mainScreen, String currentValue, int numberToAdd) {
        // Appends one digit to the entry, and past two digits the leading digit is dropped; a
        // minus sign stays. Examples: "00" plus 4 gives "004", which parses to 4. "12" plus 5
        // gives "125". "125" plus 7 gives "25"+"7", which is 257, and "-125" plus 7 gives -257.
        // A non-numeric current value throws NumberFormatException.
        String intMain;
        if (currentValue.replace("-", "").length() > 2) {
            intMain = String.valueOf(Integer.parseInt(currentValue.replaceFirst("\\d", "") + numberToAdd));
        } else {
            intMain = String.valueOf(Integer.parseInt(currentValue + numberToAdd));
        }
        Debug.d(context, "intMain: " + intMain, false);
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(SCREEN_VALUE_PREF, intMain);
        editor.apply();
        mainScreen.setText(intMain);
        return intMain;
    }

    /**
     * Save and show the value of current input on the screen
     *
     * @param context Activity Context
     * @param mainScreen The Big screen to show the value on
     * @param screenVal The value as String
     */
    public static void setScreenValue(Context context, TextView mainScreen, String screenVal) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(SCREEN_VALUE_PREF, screenVal);
        editor.apply();
        mainScreen.setText(screenVal);
    }

    /**
     * get the value of current input to the screen
     *
     * @param context Activity Context
     * @return The value as String
     */
    public static String getScreenValue(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        // "00" is returned when nothing was saved, and it parses to 0.
        String screenVal = sharedPref.getString(SCREEN_VALUE_PREF, "00");
        Debug.d(context, "screenVal=" + screenVal, false);
        return screenVal;
    }


    /**
     * Save the scores of the column and show them in the score text view
     *
     * @param scoreList Score List Intergers
     * @param tallyScore Current Total Score
     * @param counterTableText The Score Text View
     * @param context Activity Context
     * @param mainScreen The Big Screen
     * @param enterSFX Enter SFX value
     * @param columnId The ID of current column (view Pager Tab Id)
     */
    public static void setScoreTextView(List<Integer> scoreList, int tallyScore, TextView counterTableText, Context context, TextView mainScreen, MediaPlayer enterSFX, int columnId) {

        // The stored list keeps entry order.
        saveScoresForColumn(columnId, context, tallyScore, scoreList);

        StringBuilder scoresStringBuilder = new StringBuilder();
        // A reversed copy prints the newest score first and leaves the caller's list as it is.
        List<Integer> newestFirst = new ArrayList<>(scoreList);
        Collections.reverse(newestFirst);
        for (int i : newestFirst) {
            scoresStringBuilder.append("\n").append(i);
        }

        String tallyScoreStr = String.valueOf(tallyScore);
        // The total comes first, 1.3 times larger and black, then one score per line. Example:
        // total 15 with scores [5,10] shows "15\n10\n5".
        Spannable spn1 = new SpannableString(tallyScoreStr);
        spn1.setSpan(new RelativeSizeSpan(1.3f), 0, tallyScoreStr.length(), 0);
        spn1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tallyScoreStr.length(), 0);
        counterTableText.setText(TextUtils.concat(spn1, scoresStringBuilder));

        /*
            |<----- Enter SFX ------>|
         */

        if (
                PreferenceManager.getDefaultSharedPreferences(context).
                        getBoolean("enable_sfx",true)
                ) {
            enterSFX.start();
        }
    }

    /**
     * Remove and get the value of current input to the screen
     *
     * @param context Activity Context
     * @param mainScreen The Big screen to add value to
     * @param currentValue Current Value in String
     * @return the removed value as String
     */
    public static String backspace(Context context, TextView mainScreen, String currentValue) {
        String intMain;
        // Drops the last character: "125" becomes "12". A single digit, signed or not, becomes
        // "0". Parsing then strips leading zeros, so "05" becomes "5".
        if (currentValue.replace("-", "").length() > 1) {
            intMain = currentValue.substring(0, currentValue.length() - 1);
        } else {
            intMain = "0";
        }
        intMain = String.valueOf(Integer.parseInt(intMain));
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(SCREEN_VALUE_PREF, intMain);
        editor.apply();
        mainScreen.setText(intMain);
        return intMain;
    }

    /**
     * Clear All the Values on the pager
     *
     * @param context Activity Context
     */
    public static void clearCounters(Context context) {
        // Columns 1 to 4 are fixed here. The screen value and the sign flag are left as they are.
        saveScoresForColumn(1, context, 0, new ArrayList<Integer>());
        saveScoresForColumn(2, context, 0, new ArrayList<Integer>());
        saveScoresForColumn(3, context, 0, new ArrayList<Integer>());
        saveScoresForColumn(4, context, 0, new ArrayList<Integer>());
    }

    /**
     * Reset a Value in the pager
     *
     * @param context Activity Context
     * @param columnid the ID of the current pager score
     */
    public static void resetColumnValue(int columnid, Context context, TextView counterTableText, TextView mainScreen, MediaPlayer enterSFX) {
        // Re-renders the column from its stored list and total. This writes the same data back.
        List<Integer> scoreList = readIntArrayPrefs(columnid, context);
        int tallyScore = getScoreFromPref(columnid, context);
        setScoreTextView(scoreList, tallyScore, counterTableText, context, mainScreen, enterSFX, columnid);
    }

    /**
     * Save the score list and total score of a column to SharedPreferences
     *
     * @param columnId  The ID of current column (view Pager Tab Id)
     * @param context Activity Context
     * @param score Current Total Score
     * @param list Score List Intergers
     */
    public static void saveScoresForColumn(int columnId, Context context, int score, List<Integer> list) {
        // Stored comma-joined with a trailing comma, e.g. [3,10] becomes "3,10,". An empty list
        // becomes "".
        String prefList = "";
        for (int i : list) {
            prefList += i + ",";
        }
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(SCORE_PREF_LIST + columnId, prefList);
        editor.putInt(SCORE_PREF + columnId, score);
        Debug.d(context, "saved column score" + score + "list:" + prefList, false);
        editor.apply();
    }

    /**
     * Get Score value from SharedPreferences
     *
     * @param columnId  The ID of current column (view Pager Tab Id)
     * @param context Activity Context
     * @return Score as int
     */

    public static int getScoreFromPref(int columnId, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPref.getInt(SCORE_PREF + columnId, 0);
    }

    /**
     * Read The Score List Value from SharedPreferences
     *
     * @param columnId  The ID of current column (view Pager Tab Id)
     * @param context Activity Context
     * @return Score List of Intergers
     */
    public static ArrayList<Integer> readIntArrayPrefs(int columnId, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        String savedString = sharedPref.getString(SCORE_PREF_LIST + columnId, "");
        // StringTokenizer skips empty tokens, so the trailing comma and an empty string add no
        // entries. A non-integer token throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(savedString, ",");
        ArrayList<Integer> savedList = new ArrayList<>();
        while (st.hasMoreTokens()) {
            savedList.add(Integer.parseInt(st.nextToken()));
        }
        return savedList;
    }

    /**
     * Read if the Current Sreen value is positive from SharedPreferences
     *
     * @param context Activity Context
     *
     * @return Boolean of Positive State
     */
    public static boolean isScreenValuePositive(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        // The sign is treated as positive when it was never saved.
        return sharedPref.getBoolean(SCORE_PREF_SCREEN_VAL_SIGN, true);
    }

    /**
     * Save if the Current Sreen value is positive to SharedPreferences
     *
     * @param context Activity Context
     * @param isPositive if the Value is positive (boolean)
     *
     */
    public static void setScreenValueSign(Context context, boolean isPositive){
        SharedPreferences sharedPref = context.getSharedPreferences(
                COUNTER_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(SCORE_PREF_SCREEN_VAL_SIGN, isPositive);
        editor.apply();
    }
}

/*
 * Keeps an active or inactive flag per domino id in the private SharedPreferences file
 * "boardPrefesValues" and mirrors it on ImageViews. Keys are the id as a decimal string, and a
 * missing key reads as active, so with no saved data every domino is drawn untinted. toggleDomino
 * flips one flag and repaints its view, activateAllDominoes resets all flags without touching
 * views, and loadAllDominoes repaints a whole board from stored state.
 */
package com.lordania.d1.M;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.lordania.d1.R;

public class Domino {

    private static final String BOARD_PREF_NAME = "boardPrefesValues";

    /**
     * Flips the stored flag for id and updates dominoIV in the same step; an inactive domino gets
     * the tint color multiplied over its image, and clearColorFilter restores the plain image.
     */
    public static void toggleDomino(int id, ImageView dominoIV, MediaPlayer disableDominoSFX, Context context) {
        String dominoId = String.valueOf(id);
        SharedPreferences prefs = context.getSharedPreferences(BOARD_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getBoolean(dominoId, true)) {
            //desactivate this domino
            editor.putBoolean(dominoId, false);
            editor.apply();
            dominoIV.setColorFilter(ContextCompat.getColor(context, R.color.tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The sound plays only when deactivating and only if the app-wide enable_sfx setting,
            // which defaults to true, is on; reactivating is silent.
            if (defaultPrefs.getBoolean("enable_sfx", true))
                disableDominoSFX.start();
            Debug.d(context, dominoId + " set to NOT Active", false);
            Analytics.logEvent("toggleDomino", "deactivate");
        } else {
            //activate this domino
            editor.putBoolean(dominoId, true);
            editor.apply();
            dominoIV.clearColorFilter();
            Debug.d(context, dominoId + " set to aActive", false);
            Analytics.logEvent("toggleDomino", "activate");
        }
    }

    /**
     * Writes true for keys 0 through 66, which covers every id loadAllDominoes reads (largest is
     * 66). Views are not repainted here, so loadAllDominoes must run afterwards for the reset to
     * show.
     */
    public static void activateAllDominoes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(BOARD_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 67; i++) {
            editor.putBoolean(String.valueOf(i), true);
            editor.apply();
        }
    }

    /**
     * Maps 28 views to ids row by row: the tens digit goes from 6 down to 0 and for tens digit t
     * the units run 0 to t, so index 0 is id 60, index 7 is id 50 and index 27 is id 0; dominos
     * needs at least 28 entries.
     */
    public static void loadAllDominoes(ImageView[] dominos, Context context) {
        setDominoColor(dominos[0], 60, context);
        setDominoColor(dominos[1], 61, context);
        setDominoColor(dominos[2], 62, context);
        setDominoColor(dominos[3], 63, context);
        setDominoColor(dominos[4], 64, context);
        setDominoColor(dominos[5], 65, context);
        setDominoColor(dominos[6], 66, context);
        setDominoColor(dominos[7], 50, context);
        setDominoColor(dominos[8], 51, context);
        setDominoColor(dominos[9], 52, context);
        setDominoColor(dominos[10], 53, context);
        setDominoColor(dominos[11], 54, context);
        setDominoColor(dominos[12], 55, context);
        setDominoColor(dominos[13], 40, context);
        setDominoColor(dominos[14], 41, context);
        setDominoColor(dominos[15], 42, context);
        setDominoColor(dominos[16], 43, context);
        setDominoColor(dominos[17], 44, context);
        setDominoColor(dominos[18], 30, context);
        setDominoColor(dominos[19], 31, context);
        setDominoColor(dominos[20], 32, context);
        setDominoColor(dominos[21], 33, context);
        setDominoColor(dominos[22], 20, context);
        setDominoColor(dominos[23], 21, context);
        setDominoColor(dominos[24], 22, context);
        setDominoColor(dominos[25], 10, context);
        setDominoColor(dominos[26], 11, context);
        setDominoColor(dominos[27], 0, context);
    }

    private static void setDominoColor(ImageView dominoIV, int i, Context context) {
        String dominoId = String.valueOf(i);
        SharedPreferences prefs = context.getSharedPreferences(BOARD_PREF_NAME, Context.MODE_PRIVATE);
        // Uses the same default-true rule as toggleDomino, so an id that was never written is
        // drawn active.
        if (!prefs.getBoolean(dominoId, true)) {
            //desactivate this domino
            dominoIV.setColorFilter(ContextCompat.getColor(context, R.color.tint), android.graphics.PorterDuff.Mode.MULTIPLY);
            Debug.d(context, dominoId + " true", false);
        } else {
            dominoIV.clearColorFilter();
            Debug.d(context, dominoId + " false", false);
        }
    }
}

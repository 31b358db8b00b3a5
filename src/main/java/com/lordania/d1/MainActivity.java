/*
 * Hosts a bottom navigation bar that swaps a board fragment and a counter fragment in one
 * container, and also offers a reset action and a settings screen. The listener keeps three pieces
 * of shared state in step: selectedFragment, the tab number in currentFragmentInt, and
 * isBoardActive, which decides what reset clears. onPause stores the tab number in a private
 * preferences file, and onResume reads it back to pick the fragment, so the tab survives leaving
 * the app. onCreate must set up analytics before the start event is logged.
 */
package com.lordania.d1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.lordania.d1.M.Analytics;
import com.lordania.d1.M.Counter;
import com.lordania.d1.M.Debug;
import com.lordania.d1.M.Dialog;
import com.lordania.d1.M.Domino;
import com.lordania.d1.M.Rating;

public class MainActivity extends AppCompatActivity {


    /**
     * True while the board tab is shown; the reset item uses it to choose between
     * Domino.activateAllDominoes and Counter.clearCounters.
     */
    boolean isBoardActive = true;
    /**
     * Holds 1 for board and 2 for counter. onResume acts only on 2; any other value leaves
     * selectedFragment as it is, which is the board after a fresh start.
     */
    int currentFragmentInt;
    private static final String CURRENT_FRAGMENT="currentFragmnet";
    public static final String STATE_PREF_NAME ="statePrefName";
    private BottomNavigationView navigationView;
    Fragment selectedFragment = BoardFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fabric must be set up here, before the Answers call below and before any
        // Analytics.logEvent.
        Analytics.loadAnalytics(this);
        setContentView(R.layout.activity_main);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Keeping the screen on is the default when the setting has never been saved.
        boolean keepScreenOn = sharedPreferences.getBoolean("keep_screen_on", true);

        if(keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Answers.getInstance().logCustom(new CustomEvent("startApp"));
        Rating.rating(this);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            final FragmentManager fragmentManager = getSupportFragmentManager();
            // A transaction is begun for every item but committed only at the end of the tab paths
            // or inside a confirmed reset. Cancelling the dialog leaves it uncommitted.
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_board:
                    selectedFragment = BoardFragment.newInstance();
                    currentFragmentInt=1;
                    isBoardActive = true;
                    break;
                case R.id.navigation_counter:
                    selectedFragment = CounterFragment.newInstance();
                    currentFragmentInt=2;
                    isBoardActive = false;
                    break;
                // Reset builds a fresh fragment of the active kind, but the swap happens inside
                // the OK runnable, after the stored data has been reset.
                case R.id.nav_resetBoard:

                    if(isBoardActive) {
                        selectedFragment = BoardFragment.newInstance();
                        Dialog.messageTwoButtonsCustomIcon(MainActivity.this, R.string.msgActivateAllDominosTitle, R.string.msgActivateAllDominosContent, R.string.ok, R.string.cancel, R.drawable.ic_domino, new Runnable() {
                            @Override
                            public void run() {
                                Debug.d(MainActivity.this, "Clear Board!!");
                                Domino.activateAllDominoes(MainActivity.this);
                                transaction.replace(R.id.frame_layout, selectedFragment);
                                transaction.commit();
                                Analytics.logEvent("StartNew", "board");
                            }
                        }, null);
                    }else {
                        selectedFragment = CounterFragment.newInstance();
                        Dialog.messageTwoButtonsCustomIcon(MainActivity.this, R.string.msgClearCounterTitle, R.string.msgClearCounterContent, R.string.ok, R.string.cancel, R.drawable.ic_abacus, new Runnable() {
                            @Override
                            public void run() {
                                Counter.clearCounters(MainActivity.this);
                                transaction.replace(R.id.frame_layout, selectedFragment);
                                transaction.commit();
                                Analytics.logEvent("StartNew", "Counter");
                            }
                        }, null);
                    }
                    // Returning false keeps the current tab highlighted, since the reset and
                    // settings items are actions rather than destinations.
                    return false;
                case R.id.nav_setting:
                    Intent myIntent = new Intent(MainActivity.this, SettingsActivity.class);
                    MainActivity.this.startActivity(myIntent);
                    return false;
            }
            // Reached only by the board and counter cases; returning true marks the tapped item as
            // selected.
            transaction.replace(R.id.frame_layout, selectedFragment);
            transaction.commit();

            return true;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The saved index is read back in onResume.
        SharedPreferences prefs = getSharedPreferences(STATE_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CURRENT_FRAGMENT, currentFragmentInt);
        editor.apply();
        Debug.d(this, "save State " + currentFragmentInt, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences(STATE_PREF_NAME, MODE_PRIVATE);
        // Reads 0 on the first run, before onPause has stored anything.
        currentFragmentInt = prefs.getInt(CURRENT_FRAGMENT, 0);
        Debug.d(this, "restore State " + currentFragmentInt, false);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(currentFragmentInt == 2){
            selectedFragment = CounterFragment.newInstance();
            // Selecting the item behaves like a tap, so the listener also runs, sets isBoardActive
            // to false and commits its own replace. The replace below then commits again with the
            // listener's fragment.
            navigationView.setSelectedItemId(R.id.navigation_counter);
        }
        transaction.replace(R.id.frame_layout, selectedFragment);
        transaction.commit();
    }

}

/*
 * Keeps score for four columns using a numeric keypad. The current entry is held in screenValue
 * and shown in one text view; the digit, minus, clear and backspace buttons change it through
 * Counter helpers, which return the new text so the field and the display stay in step. Tapping a
 * column's layout adds a positive entry to that column's list and total, redraws the column,
 * clears the entry and logs an analytics event. onResume reloads the entry, its sign, the totals
 * and the lists from Counter's stored data, so values saved in earlier sessions take over from the
 * empty defaults. onCreate sets up the coin sound and may show a tutorial dialog.
 */
package com.lordania.d1;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lordania.d1.M.Analytics;
import com.lordania.d1.M.Counter;
import com.lordania.d1.M.Dialog;

import java.util.ArrayList;
import java.util.List;

public class CounterFragment extends Fragment implements View.OnClickListener {

    /**
     * Key inside Counter's preference file; when it is missing the tutorial counts as enabled.
     */
    private static final String SHOW_TUT_PREF = "showTutCounter";

    /**
     * Made in onCreate, released in onDestroy, and passed to Counter whenever a column is redrawn.
     */
    MediaPlayer mp;

    TextView tv_ScreenValue, tv_score01, tv_score02, tv_score03, tv_score04;
    Button btn01, btn02, btn03, btn04, btn05, btn06, btn07, btn08, btn09, btn00;
    Button btnMinus, btnClearAll;
    ImageView iv_backSpace;
    TableLayout layout_01, layout_02, layout_03, layout_04;

    //FOR SCORE TALLY
    List<Integer> score01List = new ArrayList<>();
    /**
     * These empty lists are replaced in onResume by the lists Counter reads back, so clicks always
     * work on the loaded lists.
     */
    List<Integer> score02List = new ArrayList<>();
    List<Integer> score03List = new ArrayList<>();
    List<Integer> score04List = new ArrayList<>();

    /**
     * Holds the list last appended to; because addToScores returns its argument, this is the same
     * object as that column's list, not a copy.
     */
    List<Integer> scorelist;

    /**
     * Running total for each column, loaded in onResume and raised by each accepted entry in
     * onClick.
     */
    int score01, score02, score03, score04;

    /**
     * Text of the current entry. It is parsed with Integer.parseInt by the minus and column cases,
     * so it must hold plain integer text; clearing sets it to "0".
     */
    String screenValue;
    /**
     * Sign of the entry as stored by Counter; only the minus button flips it here.
     */
    boolean isPositive;

    public CounterFragment(){
        //constructor required
    }

    public static CounterFragment newInstance() {
        return new CounterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        mp = MediaPlayer.create(getContext(), R.raw.coin);
        mp.setVolume(0.4f, 0.4f);

        showTutorial();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mp.release();
    }

    private void showTutorial(){
        final SharedPreferences prefs = getContext()
                .getSharedPreferences(Counter.COUNTER_PREF_NAME, Context.MODE_PRIVATE);

        // getBoolean defaults to true, so the dialog appears until the flag has been written as
        // false.
        if (prefs.getBoolean(SHOW_TUT_PREF, true)){
            Dialog.messageInfoTwoButtons(getContext(), R.string.noString, R.string.counterTutContent,
                    R.string.ok, R.string.neverShowAgain, new Runnable() {
                        @Override
                        public void run() {
                            Analytics.logEvent("tut", "show");
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Of the two actions, only this one changes stored state; apply writes
                            // the preference in the background, so the dialog stays hidden from
                            // the next onCreate on, while the other action only logs.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(SHOW_TUT_PREF, false).apply();
                            Analytics.logEvent("tut", "disabled");
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onCreateView has already read this value, but onResume runs after it and reads again, so
        // the stored entry is what ends up shown.
        screenValue = Counter.getScreenValue(getContext());
        tv_ScreenValue.setText(screenValue);

        score01 = Counter.getScoreFromPref(1, getContext());
        score02 = Counter.getScoreFromPref(2, getContext());
        score03 = Counter.getScoreFromPref(3, getContext());
        score04 = Counter.getScoreFromPref(4, getContext());

        isPositive = Counter.isScreenValuePositive(getContext());

        score01List = Counter.readIntArrayPrefs(1, getContext());
        score02List = Counter.readIntArrayPrefs(2, getContext());
        score03List = Counter.readIntArrayPrefs(3, getContext());
        score04List = Counter.readIntArrayPrefs(4, getContext());

        // Columns are numbered 1 to 4, and each is paired with its own score text view; the screen
        // view and player are passed along too.
        Counter.resetColumnValue(1, getContext(), tv_score01, tv_ScreenValue, mp);
        Counter.resetColumnValue(2, getContext(), tv_score02, tv_ScreenValue, mp);
        Counter.resetColumnValue(3, getContext(), tv_score03, tv_ScreenValue, mp);
        Counter.resetColumnValue(4, getContext(), tv_score04, tv_ScreenValue, mp);
    }

    /**
     * Appends in place and returns the same list, so the caller's column list grows as well.
     */
    private List<Integer> addToScores(List<Integer> scores, int v) {
        scores.add(v);
        return scores;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_counter, container, false);

        tv_score01 = view.findViewById(R.id.tv_score_1);
        tv_score02 = view.findViewById(R.id.tv_score_2);
        tv_score03 = view.findViewById(R.id.tv_score_3);
        tv_score04 = view.findViewById(R.id.tv_score_4);

        tv_ScreenValue = view.findViewById(R.id.tv_ScreenValue);

        // Shows the stored entry as soon as the view exists, before onResume fills in the rest.
        screenValue = Counter.getScreenValue(getContext());
        tv_ScreenValue.setText(screenValue);

        btn01 = view.findViewById(R.id.button01);
        btn02 = view.findViewById(R.id.button02);
        btn03 = view.findViewById(R.id.button03);
        btn04 = view.findViewById(R.id.button04);
        btn05 = view.findViewById(R.id.button05);
        btn06 = view.findViewById(R.id.button06);
        btn07 = view.findViewById(R.id.button07);
        btn08 = view.findViewById(R.id.button08);
        btn09 = view.findViewById(R.id.button09);
        btn00 = view.findViewById(R.id.button00);

        btnMinus = view.findViewById(R.id.buttonMinus);
        btnClearAll = view.findViewById(R.id.buttonClearAll);

        iv_backSpace = view.findViewById(R.id.iv_backSpace);

        // The four table layouts are the tap targets for adding the entry to a column; they share
        // this fragment's onClick with the keypad.
        layout_01 = view.findViewById(R.id.layout_01);
        layout_01.setOnClickListener(this);

        layout_02 = view.findViewById(R.id.layout_02);
        layout_02.setOnClickListener(this);

        layout_03 = view.findViewById(R.id.layout_03);
        layout_03.setOnClickListener(this);

        layout_04 = view.findViewById(R.id.layout_04);
        layout_04.setOnClickListener(this);

        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
        btn03.setOnClickListener(this);
        btn04.setOnClickListener(this);
        btn05.setOnClickListener(this);
        btn06.setOnClickListener(this);
        btn07.setOnClickListener(this);
        btn08.setOnClickListener(this);
        btn09.setOnClickListener(this);
        btn00.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnClearAll.setOnClickListener(this);

        iv_backSpace.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Each digit button passes its own digit; the returned text is written back into
            // screenValue, which the minus and column cases read next.
            case R.id.button00: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 0);   break;
            case R.id.button01: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 1);   break;
            case R.id.button02: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 2);   break;
            case R.id.button03: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 3);   break;
            case R.id.button04: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 4);   break;
            case R.id.button05: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 5);   break;
            case R.id.button06: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 6);   break;
            case R.id.button07: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 7);   break;
            case R.id.button08: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 8);   break;
            case R.id.button09: screenValue =
                    Counter.addAndGetScreenValue(getContext(), tv_ScreenValue, screenValue, 9);   break;

            // Both branches negate the value the same way and differ only in the stored sign and
            // the flag: "25" becomes "-25" and then "25" again, while "0" stays "0".
            case R.id.buttonMinus:
                if(isPositive){
                    Counter.setScreenValueSign(getContext(), false);
                    isPositive = false;
                    screenValue = String.valueOf(-Integer.parseInt(screenValue));
                } else {
                    Counter.setScreenValueSign(getContext(), true);
                    isPositive = true;
                    screenValue = String.valueOf(-Integer.parseInt(screenValue));
                }
                // The negated text is both stored and shown here, after the sign has been saved
                // above.
                Counter.setScreenValue(getContext(), tv_ScreenValue, screenValue);
                break;
            case R.id.buttonClearAll:
                // The field is set to "0" directly and the helper's return value is ignored,
                // unlike the column cases, which take it from clearScreenValue.
                screenValue = "0";
                Counter.clearScreenValue(getContext(), tv_ScreenValue);
                break;
            case R.id.iv_backSpace:
                // Backspace returns the shortened text, which becomes the new entry.
                screenValue = Counter.backspace(getContext(), tv_ScreenValue, screenValue);
                break;
            case R.id.layout_01:
                // Entries below 1, meaning zero or a negative value made with minus, only show a
                // toast and leave the column untouched.
                if (Integer.parseInt(screenValue) < 1){
                    Dialog.infoToast(getContext(), R.string.toastZeroScore);
                } else {
                    // Example: if score01 is 12 and the entry is "7", the list gains 7, score01
                    // becomes 19, the column is redrawn with that list and total, and the entry is
                    // cleared.
                    scorelist = addToScores(score01List, Integer.parseInt(screenValue));
                    score01 = score01 + Integer.parseInt(screenValue);
                    Counter.setScoreTextView(scorelist, score01, tv_score01, getContext(), tv_ScreenValue, mp, 1);
                    // The cleared text comes from Counter, so the field matches what the display
                    // now shows.
                    screenValue = Counter.clearScreenValue(getContext(), tv_ScreenValue);
                    Analytics.logEvent("scoreAdd", "layout01");
                }
                break;
            case R.id.layout_02:
                // The same rule as column 1: an entry below 1 is rejected with a toast.
                if (Integer.parseInt(screenValue) < 1){
                    Dialog.infoToast(getContext(), R.string.toastZeroScore);
                } else {
                    // Same steps as column 1, applied to column 2's list, total and text view.
                    scorelist = addToScores(score02List, Integer.parseInt(screenValue));
                    score02 = score02 + Integer.parseInt(screenValue);
                    Counter.setScoreTextView(scorelist, score02, tv_score02, getContext(), tv_ScreenValue, mp, 2);
                    screenValue = Counter.clearScreenValue(getContext(), tv_ScreenValue);
                    Analytics.logEvent("scoreAdd", "layout02");
                }
                break;
            case R.id.layout_03:
                // Column 3 follows the same rule: anything below 1 is rejected before any list or
                // total changes.
                if (Integer.parseInt(screenValue) < 1){
                    Dialog.infoToast(getContext(), R.string.toastZeroScore);
                } else {
                    scorelist = addToScores(score03List, Integer.parseInt(screenValue));
                    score03 = score03 + Integer.parseInt(screenValue);
                    Counter.setScoreTextView(scorelist, score03, tv_score03, getContext(), tv_ScreenValue, mp, 3);
                    screenValue = Counter.clearScreenValue(getContext(), tv_ScreenValue);
                    Analytics.logEvent("scoreAdd", "layout03");
                }
                break;
            case R.id.layout_04:
                // Column 4 rejects entries below 1 in the same way as the other columns.
                if (Integer.parseInt(screenValue) < 1){
                    Dialog.infoToast(getContext(), R.string.toastZeroScore);
                } else {
                    scorelist = addToScores(score04List, Integer.parseInt(screenValue));
                    score04 = score04 + Integer.parseInt(screenValue);
                    // The column number passed last matches the number this column was loaded with
                    // in onResume.
                    Counter.setScoreTextView(scorelist, score04, tv_score04, getContext(), tv_ScreenValue, mp, 4);
                    screenValue = Counter.clearScreenValue(getContext(), tv_ScreenValue);
                    Analytics.logEvent("scoreAdd", "layout04");
                }
                break;
        }

    }

}

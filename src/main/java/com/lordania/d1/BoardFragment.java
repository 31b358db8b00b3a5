/*
 * Shows a board of 28 domino tiles, one ImageView for each pair of pips from 0 to 6, and lets the
 * user flip them. onCreateView finds every tile view and registers the fragment as both its touch
 * and its click listener. onResume passes all the views to Domino.loadAllDominoes. A click sends
 * the tile's two-digit code, its view and the shared sound player to Domino.toggleDomino. A touch
 * shades the pressed tile until the finger lifts or the gesture is cancelled. The player is made
 * in onCreate and the views in onCreateView, so both exist before onResume or any click uses them.
 */
package com.lordania.d1;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordania.d1.M.Domino;

public class BoardFragment extends Fragment
    implements View.OnClickListener, View.OnTouchListener{

    /**
     * One player shared by every tile toggle, created in onCreate at 40% volume on both channels
     * and released in onDestroy.
     */
    MediaPlayer mp;


    /**
     * The framework needs a public no-argument constructor so it can recreate the fragment, for
     * example after a configuration change, so no state is passed in here.
     */
    public BoardFragment(){
        //default construct requires
    }

    /**
     * Factory used instead of the constructor; it takes no arguments, so every instance starts the
     * same and gets its views and player from the lifecycle methods.
     */
    public static BoardFragment newInstance() {
        return new BoardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // MediaPlayer.create returns a prepared player for the raw resource, so toggles can play
        // it without a separate prepare step.
        mp = MediaPlayer.create(getContext(), R.raw.hit);
        mp.setVolume(0.4f, 0.4f);
    }

    @Override
    public void onDestroy(){
        // After release the player cannot be used again, so any click arriving after onDestroy
        // would find an unusable player.
        super.onDestroy();
        mp.release();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching (false); the framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_board, container, false);

        iv_66 = view.findViewById(R.id.iv_66);
        iv_65 = view.findViewById(R.id.iv_65);
        iv_64 = view.findViewById(R.id.iv_64);
        iv_63 = view.findViewById(R.id.iv_63);
        iv_62 = view.findViewById(R.id.iv_62);
        iv_61 = view.findViewById(R.id.iv_61);
        iv_60 = view.findViewById(R.id.iv_60);

        iv_55 = view.findViewById(R.id.iv_55);
        iv_54 = view.findViewById(R.id.iv_54);
        iv_53 = view.findViewById(R.id.iv_53);
        iv_52 = view.findViewById(R.id.iv_52);
        iv_51 = view.findViewById(R.id.iv_51);
        iv_50 = view.findViewById(R.id.iv_50);

        iv_44 = view.findViewById(R.id.iv_44);
        iv_43 = view.findViewById(R.id.iv_43);
        iv_42 = view.findViewById(R.id.iv_42);
        iv_41 = view.findViewById(R.id.iv_41);
        iv_40 = view.findViewById(R.id.iv_40);

        iv_33 = view.findViewById(R.id.iv_33);
        iv_32 = view.findViewById(R.id.iv_32);
        iv_31 = view.findViewById(R.id.iv_31);
        iv_30 = view.findViewById(R.id.iv_30);

        iv_22 = view.findViewById(R.id.iv_22);
        iv_21 = view.findViewById(R.id.iv_21);
        iv_20 = view.findViewById(R.id.iv_20);

        iv_11 = view.findViewById(R.id.iv_11);
        iv_10 = view.findViewById(R.id.iv_10);

        iv_00 = view.findViewById(R.id.iv_00);

        // Touch listeners only draw the pressed shading; the flip itself comes from the click
        // listeners registered below.
        iv_66.setOnTouchListener(this);
        iv_65.setOnTouchListener(this);
        iv_64.setOnTouchListener(this);
        iv_63.setOnTouchListener(this);
        iv_62.setOnTouchListener(this);
        iv_61.setOnTouchListener(this);
        iv_60.setOnTouchListener(this);

        iv_55.setOnTouchListener(this);
        iv_54.setOnTouchListener(this);
        iv_53.setOnTouchListener(this);
        iv_52.setOnTouchListener(this);
        iv_51.setOnTouchListener(this);
        iv_50.setOnTouchListener(this);

        iv_44.setOnTouchListener(this);
        iv_43.setOnTouchListener(this);
        iv_42.setOnTouchListener(this);
        iv_41.setOnTouchListener(this);
        iv_40.setOnTouchListener(this);

        iv_33.setOnTouchListener(this);
        iv_32.setOnTouchListener(this);
        iv_31.setOnTouchListener(this);
        iv_30.setOnTouchListener(this);

        iv_22.setOnTouchListener(this);
        iv_21.setOnTouchListener(this);
        iv_20.setOnTouchListener(this);

        iv_11.setOnTouchListener(this);
        iv_10.setOnTouchListener(this);

        iv_00.setOnTouchListener(this);


        // The same fragment handles every tile's click and picks the tile in onClick by view id.
        iv_66.setOnClickListener(this);
        iv_65.setOnClickListener(this);
        iv_64.setOnClickListener(this);
        iv_63.setOnClickListener(this);
        iv_62.setOnClickListener(this);
        iv_61.setOnClickListener(this);
        iv_60.setOnClickListener(this);

        iv_55.setOnClickListener(this);
        iv_54.setOnClickListener(this);
        iv_53.setOnClickListener(this);
        iv_52.setOnClickListener(this);
        iv_51.setOnClickListener(this);
        iv_50.setOnClickListener(this);

        iv_44.setOnClickListener(this);
        iv_43.setOnClickListener(this);
        iv_42.setOnClickListener(this);
        iv_41.setOnClickListener(this);
        iv_40.setOnClickListener(this);

        iv_33.setOnClickListener(this);
        iv_32.setOnClickListener(this);
        iv_31.setOnClickListener(this);
        iv_30.setOnClickListener(this);

        iv_22.setOnClickListener(this);
        iv_21.setOnClickListener(this);
        iv_20.setOnClickListener(this);

        iv_11.setOnClickListener(this);
        iv_10.setOnClickListener(this);

        iv_00.setOnClickListener(this);

        return view;
    }


    /**
     * One field per tile, named by its two pip counts; each is null until onCreateView has run.
     */
    ImageView iv_00;
    ImageView iv_10, iv_11;
    ImageView iv_20, iv_21, iv_22;
    ImageView iv_30, iv_31, iv_32, iv_33;
    ImageView iv_40, iv_41, iv_42, iv_43, iv_44;
    ImageView iv_50, iv_51, iv_52, iv_53, iv_54, iv_55;
    ImageView iv_60, iv_61, iv_62, iv_63, iv_64, iv_65, iv_66;

    @Override
    public void onResume(){
        super.onResume();

        // The views are passed row by row from the 6 row down to the 0 row, each row in ascending
        // order, 28 in all; reordering this array changes which view sits at each index handed to
        // the loader. It runs on every resume, so tile images are loaded again each time the
        // fragment returns to the foreground.
        Domino.loadAllDominoes(
                new ImageView[]{
                        iv_60, iv_61, iv_62, iv_63, iv_64, iv_65, iv_66,
                        iv_50, iv_51, iv_52, iv_53, iv_54, iv_55,
                        iv_40, iv_41, iv_42, iv_43, iv_44,
                        iv_30, iv_31, iv_32, iv_33,
                        iv_20, iv_21, iv_22,
                        iv_10, iv_11,
                        iv_00},
                getContext());
    }

    @Override
    public void onClick(View v) {
        //make domino flip
        switch (v.getId()){
            // The code passed is the two digits of the view id read as a number; 00 is an octal
            // literal whose value is 0, and 10, 11 and so on are ordinary decimals. An id matching
            // no case does nothing.
            case R.id.iv_00:        Domino.toggleDomino(00, iv_00, mp, getContext());break;
            case R.id.iv_10:        Domino.toggleDomino(10, iv_10, mp, getContext());break;
            case R.id.iv_11:        Domino.toggleDomino(11, iv_11, mp, getContext());break;
            case R.id.iv_20:        Domino.toggleDomino(20, iv_20, mp, getContext());break;
            case R.id.iv_21:        Domino.toggleDomino(21, iv_21, mp, getContext());break;
            case R.id.iv_22:        Domino.toggleDomino(22, iv_22, mp, getContext());break;
            case R.id.iv_30:        Domino.toggleDomino(30, iv_30, mp, getContext());break;
            case R.id.iv_31:        Domino.toggleDomino(31, iv_31, mp, getContext());break;
            case R.id.iv_32:        Domino.toggleDomino(32, iv_32, mp, getContext());break;
            case R.id.iv_33:        Domino.toggleDomino(33, iv_33, mp, getContext());break;
            case R.id.iv_40:        Domino.toggleDomino(40, iv_40, mp, getContext());break;
            case R.id.iv_41:        Domino.toggleDomino(41, iv_41, mp, getContext());break;
            case R.id.iv_42:        Domino.toggleDomino(42, iv_42, mp, getContext());break;
            case R.id.iv_43:        Domino.toggleDomino(43, iv_43, mp, getContext());break;
            case R.id.iv_44:        Domino.toggleDomino(44, iv_44, mp, getContext());break;
            case R.id.iv_50:        Domino.toggleDomino(50, iv_50, mp, getContext());break;
            case R.id.iv_51:        Domino.toggleDomino(51, iv_51, mp, getContext());break;
            case R.id.iv_52:        Domino.toggleDomino(52, iv_52, mp, getContext());break;
            case R.id.iv_53:        Domino.toggleDomino(53, iv_53, mp, getContext());break;
            case R.id.iv_54:        Domino.toggleDomino(54, iv_54, mp, getContext());break;
            case R.id.iv_55:        Domino.toggleDomino(55, iv_55, mp, getContext());break;
            case R.id.iv_60:        Domino.toggleDomino(60, iv_60, mp, getContext());break;
            case R.id.iv_61:        Domino.toggleDomino(61, iv_61, mp, getContext());break;
            case R.id.iv_62:        Domino.toggleDomino(62, iv_62, mp, getContext());break;
            case R.id.iv_63:        Domino.toggleDomino(63, iv_63, mp, getContext());break;
            case R.id.iv_64:        Domino.toggleDomino(64, iv_64, mp, getContext());break;
            case R.id.iv_65:        Domino.toggleDomino(65, iv_65, mp, getContext());break;
            case R.id.iv_66:        Domino.toggleDomino(66, iv_66, mp, getContext());break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP has no body and falls through to ACTION_CANCEL, so a finger lifted normally
        // and a gesture taken over by a parent both remove the shading; without the cancel case a
        // tile could stay dark.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ImageView view = (ImageView) v;
                // 0x77000000 is a translucent black in ARGB form; SRC_ATOP paints it only over the
                // drawable's own opaque pixels, so the tile darkens but transparent edges stay
                // clear. invalidate makes the view redraw with the new filter.
                view.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL: {
                ImageView view = (ImageView) v;
                view.getDrawable().clearColorFilter();
                view.invalidate();
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view still runs its own click
        // handling and onClick fires after ACTION_UP; returning true would block every flip.
        return false;
    }

}

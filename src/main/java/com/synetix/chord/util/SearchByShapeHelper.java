/*
 * Drives the search-by-shape board: taps on the guitar image set, move or clear a marker on a
 * string, the fret buttons shift the window of frets shown, and every change rebuilds a chord code
 * that is passed to SearchFragment.updateResults. stringCode holds each string's state relative to
 * activeFret, and getChordCode turns it into absolute frets, reversing the order for left-handed
 * players. The play button sends the same code to SoundPlayer, and resetView puts every string
 * back to open.
 */
package com.synetix.chord.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.enums.Hand;
import com.synetix.chord.fragment.SearchFragment;
import com.synetix.chord.model.events.SettingsUpdate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchByShapeHelper {

    /**
     * Indexed by board column from left to right: getStringOffset(i) places view i, and a tap's x
     * position selects the index.
     */
    private final ImageView[] stringView = new ImageView[Constants.STRING_COUNT];
    private final TextView selectedFret;
    private final View fretUpButton;
    private final View fretDownButton;
    private final View strumsTop;
    private final View guitar;
    private final View btnPlay;
    private final View btnReset;

    /**
     * Per string: -1 muted, 0 open, or a row 1 to FRETS_COUNT counted from activeFret. The array
     * starts at 0, so every string reads as open until a tap or reset changes it.
     */
    private final int[] stringCode;
    /**
     * Kept between 1 and 11 by updateSelectedFret.
     */
    private int activeFret = 1;
    /**
     * Read once at construction; later hand changes arrive through onSettingsSet.
     */
    private boolean leftHanded = StorageUtils.loadStringPref(Constants.SETTING_HAND).equals(Hand.LEFT.getValue());

    /**
     * Board geometry in dp; multiplied by density for layout margins, while touch coordinates are
     * divided by density before being compared with these values.
     */
    private final int MARGIN = 14;
    private final float FRET_WIDTH = 28.5f;
    private final float FRET_HEIGHT = 34.7f;

    private final SearchFragment fragment;
    private final float density;

    public SearchByShapeHelper(View rootView, SearchFragment frg) {
        density = frg.getResources().getDisplayMetrics().density;
        fragment = frg;
        selectedFret = rootView.findViewById(R.id.tv_search_fret_number);
        fretUpButton = rootView.findViewById(R.id.btn_search_fret_up);
        fretDownButton = rootView.findViewById(R.id.btn_search_fret_down);
        stringView[0] = rootView.findViewById(R.id.iv_search_strume);
        stringView[1] = rootView.findViewById(R.id.iv_search_strumh);
        stringView[2] = rootView.findViewById(R.id.iv_search_strumg);
        stringView[3] = rootView.findViewById(R.id.iv_search_strumd);
        stringView[4] = rootView.findViewById(R.id.iv_search_struma);
        stringView[5] = rootView.findViewById(R.id.iv_search_strumE);

        guitar = rootView.findViewById(R.id.iv_search_overview);
        strumsTop = rootView.findViewById(R.id.iv_search_overview_top);
        btnPlay = rootView.findViewById(R.id.btn_search_play);
        btnReset = rootView.findViewById(R.id.btn_search_shape_clear);
        stringCode = new int[Constants.STRING_COUNT];

        initListeners();
        // A step of 0 keeps the fret at 1 but shows the label, sends the first code to the
        // fragment and sets the top strip's visibility, so the fragment must already reach its
        // main activity here.
        updateSelectedFret(0); // init
    }

    public String getChordCode(){
        StringBuilder chordCd = new StringBuilder();
        for (int i = 0; i < Constants.STRING_COUNT; i++) {
            if (stringCode[i] == -1) {
                chordCd.append("x");
            } else if (stringCode[i] == 0) {
                chordCd.append(0);
            } else {
                // Row r on the board is absolute fret r + activeFret - 1; with activeFret 3 and
                // stringCode {-1,0,2,2,1,0} the code is "x-0-4-4-3-0", and left-handed it becomes
                // "0-3-4-4-0-x".
                chordCd.append(stringCode[i] + activeFret - 1);
            }
            if (i < Constants.STRING_COUNT-1) {
                chordCd.append("-");
            }
        }
        if (leftHanded) {
            List<String> strings = Arrays.asList(chordCd.toString().split("-"));
            Collections.reverse(strings);
            return TextUtils.join("-", strings);
        }
        return chordCd.toString();
    }

    private int getStringOffset(int i){
        // With density 2 and i = 2 this gives 28.5*2*2 + 14*2 = 142 pixels from the left edge.
        return (int) (FRET_WIDTH * i * density + MARGIN * density);
    }

    private void initListeners() {
        fretUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectedFret(-1);
            }
        });
        fretDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectedFret(1);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.getInstance().playSound(getChordCode());
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetView();
            }
        });

        guitar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", motionEvent.getX() + " : " + motionEvent.getY());
                    float x = motionEvent.getX() / density;
                    float y = motionEvent.getY() / density;
                    // open-string row plus the fret rows
                    if (x > 185 || y > FRET_HEIGHT * (Constants.FRETS_COUNT + 1)) {
                        return false;
                    }
                    updateViewOnTouch(getString(x), getFret(y));
                    fragment.updateResults(getChordCode());
                }
                return false;
            }

            private int getString(float x) {
                // With x = 80 dp, (80 - 14) / 28.5 = 2.3, giving column 2; a tap inside the left
                // margin gives a small negative value that the int cast truncates to 0, and the
                // right side is capped at column 5.
                int string = (int) ((x - MARGIN)/FRET_WIDTH);
                if (string > 5){
                    string = 5;
                }
                return string;
            }

            private int getFret(float y) {
                // y below 34.7 dp gives row 0, the open-string row; y = 40 dp gives row 1.
                int fret = (int)(y/FRET_HEIGHT);
                if (fret > Constants.FRETS_COUNT){
                    fret = Constants.FRETS_COUNT;
                }
                return fret;
            }


        });
    }

    public void onSettingsSet(SettingsUpdate settingsUpdate) {
        if (Constants.SETTING_HAND.equals(settingsUpdate.getSetting())) {
            // A hand change also clears the board and returns the fret window to 1.
            leftHanded = settingsUpdate.getValue().equals(Hand.LEFT.getValue());
            resetView();
        }
    }

    public void resetView(){
        for (int i=0; i< Constants.STRING_COUNT; i++){
            // Setting -1 first makes the fret-0 toggle below land on open, so after a reset every
            // string shows the open image with code 0, not muted.
            stringCode[i] = -1;
            updateViewOnTouch(i, 0);
        }
        activeFret = 1;
        updateSelectedFret(0);
    }

    private void updateSelectedFret(int step) {
        activeFret = activeFret + step;
        // Moves outside 1..11 are undone without touching the label or the results; the top
        // strip's visibility is still refreshed from the kept value.
        if (activeFret > 11  || activeFret < 1){
            activeFret = activeFret - step; // undo
        } else {
            String textDisplay = fragment.getMainActivity().getString(R.string.search_fret) + activeFret;
            selectedFret.setText(textDisplay);
            fragment.updateResults(getChordCode());
        }
        if (activeFret > 1){
            strumsTop.setVisibility(View.VISIBLE);
        } else {
            strumsTop.setVisibility(View.INVISIBLE);
        }
    }

    private void updateViewOnTouch(int string, int fret) {

        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Tapping the open row toggles a string between open and muted; tapping the row a finger
        // already sits on lifts it back to open; any other row moves the finger there. For
        // example, string 3 at 0 tapped on row 2 becomes 2, and a second tap on row 2 makes it 0
        // again.
        if (fret == 0) {
            if (stringCode[string] == 0) {
                stringCode[string] = -1;
                stringView[string].setImageResource(R.drawable.muted);
            } else {
                stringCode[string] = 0;
                stringView[string].setImageResource(R.drawable.open);
            }
            lparams.setMargins(getStringOffset(string), 0, 0, 0);
        } else {
            if (fret == stringCode[string]) {
                stringCode[string] = 0;
                stringView[string].setImageResource(R.drawable.open);
                lparams.setMargins(getStringOffset(string), 0, 0, 0);
            } else {
                stringCode[string] = fret;
                stringView[string].setImageResource(R.drawable.finger);
                // The top margin of row times FRET_HEIGHT in pixels lines the finger image up with
                // the tapped row.
                lparams.setMargins(getStringOffset(string), (int) (fret * FRET_HEIGHT * density), 0, 0);
            }
        }
        stringView[string].setLayoutParams(lparams);
    }
}

/*
 * Draws one chord diagram from a ChordEntity's per-string finger marks and wires its clicks.
 * setChord drives one pass: it picks a fret offset so high chords fit in the shown rows, then
 * groups fretted marks by row to assign finger numbers and bars. It then computes each string's
 * note name and finally positions the string views, bars, labels and fret number. Finger marks are
 * indexed by string, while the strums views and tone labels are indexed by screen slot, mirrored
 * as 5 - i for left-handed users.
 */
package com.synetix.chord.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.synetix.chord.App;
import com.synetix.chord.R;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.dialog.OptionsDialog;
import com.synetix.chord.enums.ChordClickAction;
import com.synetix.chord.enums.Hand;
import com.synetix.chord.enums.Note;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.model.FingerMark;
import com.synetix.chord.util.ChordsPageCreator;
import com.synetix.chord.util.Constants;
import com.synetix.chord.util.SingleOnClickListener;
import com.synetix.chord.util.SoundPlayer;
import com.synetix.chord.util.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChordOverview {

    /**
     * How many frets the drawing is shifted: fret f is drawn on row f minus this value, and 0
     * means the rows start at fret 1.
     */
    private int overviewFretOffset;
    private View title;
    private TextView titleRoot;
    private TextView titleType;
    private TextView fretNo;
    private ImageView top;
    private FrameLayout barreMarksFrame;
    private LinearLayout strumTonesFrame;
    /**
     * Indexed by screen slot, not by string. Each view has the mark image as child 0 and the
     * finger-number label as child 1.
     */
    private ViewGroup[] strums = new ViewGroup[Constants.STRING_COUNT];
    private ChordEntity chord;
    /**
     * Row height, column width, left margin and mark size are in dp and are multiplied by density
     * to get pixels.
     */
    private float FRET_HEIGHT = 26.3f;
    private float FRET_WIDTH = 22.1f;
    private int MARGIN = 20;
    private int MARK_SIZE = 10;
    private boolean isDark;
    private boolean leftHanded;
    private float density;
    /**
     * Indexed by string. Every entry is read once setChord has run, so all STRING_COUNT entries
     * must be non-null by then.
     */
    private FingerMark[] fingerMarks = new FingerMark[Constants.STRING_COUNT];
    /**
     * Bars found by the last calculateFingerMarkMap, holding display rows and string indices
     * rather than screen slots.
     */
    private List<BarreMark> barreMarks = new ArrayList<>();


    public ChordOverview(View view, final PageKindEnum pageKind, final MainActivity activity) {
        // Read once here, so a later change of the hand preference applies only to overviews built
        // afterwards.
        leftHanded = StorageUtils.loadStringPref("setting_hand").equals(Hand.LEFT.getValue());
        title = view.findViewById(R.id.tv_chord_overview_title);
        titleRoot = view.findViewById(R.id.tv_chord_overview_root);
        titleType = view.findViewById(R.id.tv_chord_overview_type);
        fretNo = view.findViewById(R.id.tv_chord_overview_fret_number);
        top = view.findViewById(R.id.iv_chord_overview_top);
        strums[0] = view.findViewById(R.id.iv_chord_strume);
        strums[1] = view.findViewById(R.id.iv_chord_strumh);
        strums[2] = view.findViewById(R.id.iv_chord_strumg);
        strums[3] = view.findViewById(R.id.iv_chord_strumd);
        strums[4] = view.findViewById(R.id.iv_chord_struma);
        strums[5] = view.findViewById(R.id.iv_chord_strumE);
        barreMarksFrame = view.findViewById(R.id.fl_barre_marks);
        strumTonesFrame = view.findViewById(R.id.string_tones_layout);

        density = App.getInstance().getResources().getDisplayMetrics().density;
        // Page number 3 gets the dark tint and plays the chord on any click. Lower page numbers
        // run the actions chosen in the preferences.
        isDark = pageKind.getPageNum() == 3;

        if (pageKind.getPageNum() < 3) {
            view.setOnClickListener(new SingleOnClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // valueOf needs the stored text to be exactly an enum constant name. An unset
                    // preference gives the empty string, which throws.
                    ChordClickAction action = ChordClickAction.valueOf(StorageUtils.loadStringPref("settings_overview_click"));
                    setAction(action, activity, pageKind);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ChordClickAction action = ChordClickAction.valueOf(StorageUtils.loadStringPref("settings_overview_hold"));
                    setAction(action, activity, pageKind);
                    return true;
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundPlayer.getInstance().playSound(chord.getCode());
                }
            });
        }
        // The listeners read chord when clicked, so setChord must have run before any click.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance().playSound(chord.getCode());
            }
        });
    }


    /**
     * Assigns finger numbers by walking the display rows from lowest to highest, with each row's
     * marks in string order. On a barre row all marks share the current finger; otherwise each
     * further mark takes the next finger. Before every row after the first fretted one, the finger
     * advances when that row has marks or when more fingers are left than marks remain.
     */
    public void calculateFingerMarkMap() {
        if (chord == null)
            return;
        Map<Integer, List<FingerMark>> map = new HashMap<>();
        for (int i = 1; i <= Constants.FRETS_COUNT; i++) {
            map.put(i, new ArrayList<FingerMark>());
        }
        int fingerMarksCount = 0;
        for (int i = 0; i < Constants.STRING_COUNT; i++) {
            if (fingerMarks[i].getFret() > 0) {
                fingerMarksCount++;
                // Each fretted mark must land on rows 1 to FRETS_COUNT after the offset, or
                // map.get returns null. So a chord's fretted span must not exceed FRETS_COUNT
                // rows.
                map.get(fingerMarks[i].getFret() - overviewFretOffset).add(fingerMarks[i]);
            }
        }

        int fingerNo = 1;
        int firstGroup = 1; //1- first group of marks (lowest fret), 0-other groups
        for (int i = 1; i <= Constants.FRETS_COUNT; i++) {
            List<FingerMark> listMarks = map.get(i);

            // Example: marks on rows 1 and 3 get fingers 1 and 3. On empty row 2, 4 - 1 = 3
            // fingers left exceed the 1 mark remaining, so the finger also advances there.
            if (firstGroup == 0 && (listMarks.size() > 0 || (4 - fingerNo) > fingerMarksCount)) {
                fingerNo++;
            }

            boolean bigBarre = isBarre(i, firstGroup == 1, map, fingerMarksCount, fingerNo);
            if (bigBarre) {
                // The bar runs from the first to the last mark of the row by string index, since
                // the row list was filled in string order.
                barreMarks.add(new BarreMark(i, listMarks.get(0).getString(), listMarks.get(listMarks.size() - 1).getString()));
                showBarreMark(listMarks.get(0).getString(), listMarks.get(listMarks.size() - 1).getString(), i);
            }
            int cntOnFret = 0;
            for (int m = 0; m < listMarks.size(); m++) {
                // With a barre the whole row keeps one finger; otherwise the second and later
                // marks each take the next finger.
                if (m > 0 && !bigBarre) fingerNo++;
                cntOnFret++; //counting marks on this fret
                FingerMark fm = listMarks.get(m);
                fm.setFinger(fingerNo);
            }
            if (listMarks.size() > 0) {
                // The remaining count feeds the finger-advance test above and the barre test on
                // later rows.
                fingerMarksCount = fingerMarksCount - cntOnFret;
                firstGroup = 0;
            }
        }
    }

    /**
     * Shifts the view only when some fret lies past the last shown row; the lowest fretted string
     * then moves to row 1. Example: when the highest fret exceeds FRETS_COUNT and the lowest
     * fretted one is 5, the offset is 4. With no fretted strings the maximum stays 0 and the
     * offset stays 0.
     */
    private int calculateOverviewFretOffset() {
        int overviewFretOffset = 0;
        if (fingerMarks != null && fingerMarks.length >= 5) {
            int lowestFret = 23;
            int maxFret = 0;
            for (int i = 0; i < Constants.STRING_COUNT; i++) {
                if ((fingerMarks[i].getFret() > 0) && (fingerMarks[i].getFret() < lowestFret)) {
                    lowestFret = fingerMarks[i].getFret();
                }
                if (fingerMarks[i].getFret() > maxFret) {
                    maxFret = fingerMarks[i].getFret();
                }
            }
            if (maxFret > Constants.FRETS_COUNT) {
                overviewFretOffset = lowestFret - 1;
            }
        }
        return overviewFretOffset;
    }

    private void calculateStrumTones() {
        for (int i = 0; i < Constants.STRING_COUNT; i++) {
            fingerMarks[i].setTone(getStrumTone(Constants.TUNING[i].ordinal(), fingerMarks[i].getFret()));
        }
    }

    /**
     * Empties the frame first, so bars from the previous chord, and those already added during
     * calculateFingerMarkMap, appear only once.
     */
    private void drawBarreMarks() {
        barreMarksFrame.removeAllViews();
        for (BarreMark barreMark : barreMarks) {
            showBarreMark(barreMark.startStrum, barreMark.endStrum, barreMark.fret);
        }
    }


    private void drawFingerNumbers() {

        // With the setting off, the label text is left unchanged.
        if (!StorageUtils.loadBoolPref("settings_show_finger_num"))
            return;

        for (int i = 0; i < Constants.STRING_COUNT; i++) {
            // The label slot is mirrored like the mark, while the number comes from the string's
            // own mark.
            if (isDark)
                ((TextView) strums[leftHanded ? 5 - i : i].getChildAt(1)).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            ((TextView) strums[leftHanded ? 5 - i : i].getChildAt(1)).setText(String.valueOf(fingerMarks[i].getFinger()));
        }
    }

    private void drawOverview() {
        for (int i = 0; i < Constants.STRING_COUNT; i++) {
            // fingerMarks is indexed by string. Only the view slot is mirrored. Open and muted
            // strings keep their fret, as the offset only moves fretted rows.
            int fret = fingerMarks[i].getFret();
            placeFinger(((leftHanded) ? (5 - i) : i), fret > 0 ? fret - overviewFretOffset : fret);
        }
        drawBarreMarks();
        drawFingerNumbers();
        drawStrumTones();
        // With an offset, the fret number shows the real fret of row 1; for example, offset 4
        // shows "5".
        if (overviewFretOffset > 0) {
            fretNo.setText(String.valueOf(overviewFretOffset + 1));
            top.setVisibility(View.VISIBLE);
        } else {
            fretNo.setText("");
            top.setVisibility(View.GONE);
        }
    }

    /**
     * Tone labels are children of one layout in slot order, so the string index is mirrored for
     * left-handed users, as with the marks.
     */
    private void drawStrumTones() {
        if (StorageUtils.loadBoolPref("settings_show_strum_tone")) {
            strumTonesFrame.setVisibility(View.VISIBLE);
            for (int i = 0; i < Constants.STRING_COUNT; i++) {
                ((TextView) strumTonesFrame.getChildAt(leftHanded ? (5 - i) : i)).setText(fingerMarks[i].getTone());
            }
        } else strumTonesFrame.setVisibility(View.GONE);
    }


    /**
     * Converts a row to a top margin in pixels. Row 3 at density 2 gives (int) 157.8 = 157.
     */
    private int getFretOffset(int i) {
        return (int) (i * FRET_HEIGHT * density);
    }

    /**
     * Converts a screen slot to a left margin in pixels, including the 20 dp margin. Slot 1 at
     * density 2 gives (int) (44.2 + 40) = 84.
     */
    private int getStringOffset(int i) {
        return (int) (i * FRET_WIDTH * density + density * MARGIN);
    }

    /**
     * Adds the fret to the open string's note ordinal and wraps modulo the number of notes, so
     * fret 0 gives the tuning note. A muted string (negative fret) gets an empty label.
     */
    private String getStrumTone(int rootTone, int fret) {
        if (fret >= 0) {
            Note[] values = Note.values();
            return values[(rootTone + fret) % values.length].getName();
        } else return "";
    }

    /**
     * Decides whether the marks on this row form one bar. A row with fewer than two marks never
     * does, and neither does one where a string between its first and last marks is fretted lower,
     * open or muted. Otherwise a bar is forced when more marks remain than the 5 - fingerNo
     * fingers left. Two marks starting at string STRING_COUNT - 2 also form one.
     */
    private boolean isBarre(int fret, boolean isFirstGroup, Map<Integer, List<FingerMark>> map, int fingerMarksCount, int fingerNo) {
        List<FingerMark> listFing = map.get(fret);
        if (listFing.size() <= 1)
            return false;
        // Both sides are raw, unshifted frets, so the offset does not affect this test.
        for (int i = listFing.get(0).getString() + 1; i <= listFing.get(listFing.size() - 1).getString(); i++) {
            if (fingerMarks[i].getFret() < listFing.get(0).getFret())
                return false;
        }
        if ((5 - fingerNo) < fingerMarksCount)
            return true;
        if (map.size() == 1)
            return false;
        if (listFing.size() == 2 && listFing.get(0).getString() == Constants.STRING_COUNT - 2) //E,A strings
            return true;

        // Given the span check above, two marks on the first row form a bar unless they sit on
        // strings 0 and 1. The loop starts below the second mark's string and stops above 0, and
        // every string it visits from the first mark up is fretted. Three or more marks that reach
        // here always form a bar.
        if (isFirstGroup) {
            if (listFing.size() == 2) {
                for (int i = listFing.get(1).getString() - 1; i > 0; i--) {
                    if (fingerMarks[i].getFret() > 0)
                        return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Muted and open strings sit at the top with their label hidden, while a fretted string moves
     * down to its display row and shows its label. Layout params are rebuilt on every call, so no
     * margin from an earlier chord remains.
     */
    private void placeFinger(int strum, int fret) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (fret < 0) {
            ((ImageView) strums[strum].getChildAt(0)).setImageResource(R.drawable.muted);
            strums[strum].getChildAt(1).setVisibility(View.INVISIBLE);
            layoutParams.setMargins(getStringOffset(strum), 0, 0, 0);
        } else if (fret == 0) {
            ((ImageView) strums[strum].getChildAt(0)).setImageResource(R.drawable.open);
            strums[strum].getChildAt(1).setVisibility(View.INVISIBLE);
            layoutParams.setMargins(getStringOffset(strum), 0, 0, 0);
        } else {
            ((ImageView) strums[strum].getChildAt(0)).setImageResource(R.drawable.finger);
            strums[strum].getChildAt(1).setVisibility(View.VISIBLE);
            layoutParams.setMargins(getStringOffset(strum), getFretOffset(fret), 0, 0);
        }
        // Only dark pages tint the mark image.
        if (isDark)
            ((ImageView) strums[strum].getChildAt(0)).setColorFilter(ContextCompat.getColor(App.getInstance(), R.color.color_bb1313));
        strums[strum].setLayoutParams(layoutParams);
    }

    /**
     * Reads the chord field, so it works only after setChord; an action not listed here does
     * nothing.
     */
    private void setAction(ChordClickAction action, MainActivity activity, PageKindEnum pageKind) {
        switch (action) {
            case PLAY_SOUND:
                SoundPlayer.getInstance().playSound(chord.getCode());
                break;
            case SHOW_VARIANTS:
                ChordsPageCreator pager = new ChordsPageCreator(activity);
                pager.createAndInitializePage(PageKindEnum.ALTERNATIVES, chord);
                break;
            case SHOW_OPTIONS:
                OptionsDialog dialog = new OptionsDialog(activity, chord, pageKind);
                dialog.show();
                break;
        }
    }

    /**
     * The order matters. The offset must exist before marks are grouped by row, and barreMarks
     * must be cleared before new bars are added. Drawing comes last because it reads the fingers
     * and tones just set on the returned marks.
     */
    public void setChord(ChordEntity chord) {
        this.chord = chord;
        fingerMarks = chord.getFingerMarks();
        overviewFretOffset = calculateOverviewFretOffset();
        barreMarks.clear();
        calculateFingerMarkMap();
        calculateStrumTones();
        drawOverview();
    }

    /**
     * Mirrors the bar for left-handed users by swapping its ends, so the start slot stays left of
     * the end slot and the width stays positive. Example at density 2, strings 0 to 5,
     * right-handed: the width is 261 - 40 = 221 px and the left margin is 40 + 20 = 60 px.
     */
    private void showBarreMark(int startStrum, int endStrum, int fret) {
        int startSlot = leftHanded ? (Constants.STRING_COUNT - 1) - endStrum : startStrum;
        int endSlot = leftHanded ? (Constants.STRING_COUNT - 1) - startStrum : endStrum;
        View view = new View(App.getInstance());
        view.setBackgroundResource(isDark ? R.drawable.barre_mark_dark : R.drawable.barre_mark);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getStringOffset(endSlot) - getStringOffset(startSlot), (int) (MARK_SIZE * density));
        layoutParams.setMargins(getStringOffset(startSlot) + (int) (MARK_SIZE * density), getFretOffset(fret) + (int) (density * 4.5f), 0, 0);
        barreMarksFrame.addView(view, layoutParams);
    }

    /**
     * GROUP pages show only the root, FAVS both root and type, and CHORDS only the type.
     * Alternatives and subsets hide the title, and a page not listed leaves it as it was.
     */
    public void showTitle(PageKindEnum page) {
        if (chord == null)
            return;
        switch (page) {
            case GROUP: {
                title.setVisibility(View.VISIBLE);
                String root = Constants.getSharpChordWithFlat(chord.getRoot(), false);
                titleRoot.setText(root);
                titleType.setText(null);
                break;
            }
            case FAVS: {
                title.setVisibility(View.VISIBLE);
                String root = Constants.getSharpChordWithFlat(chord.getRoot(), false);
                titleRoot.setText(root);
                String type = chord.getType();
                titleType.setText(type);
                break;
            }
            case CHORDS: {
                title.setVisibility(View.VISIBLE);
                titleRoot.setText(null);
                String type = chord.getType();
                titleType.setText(type);
                break;
            }
            case ALTERNATIVES:
            case SUBSETS: {
                title.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Holds the display row after the offset and string indices, not screen slots; showBarreMark
     * does the mirroring.
     */
    class BarreMark {
        int fret;
        int startStrum;
        int endStrum;

        public BarreMark(int fret, int startStrum, int endStrum) {
            this.fret = fret;
            this.startStrum = startStrum;
            this.endStrum = endStrum;
        }
    }
}

/*
 * Builds the start page where a root note is picked. onCreateView inflates a row of natural notes
 * and a row of sharps, and tapping any of them opens a CHORDS page for that root through
 * ChordsPageCreator. Header buttons open the about and settings dialogs or the search and
 * favorites pages. The sharp row is shown or hidden from the stored group setting when the view is
 * created, and again whenever a SettingsUpdate for that key arrives, which is only delivered
 * between onStart and onStop.
 */
package com.synetix.chord.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.dialog.AboutDialog;
import com.synetix.chord.dialog.SettingsDialog;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.model.events.SettingsUpdate;
import com.synetix.chord.util.ChordsPageCreator;
import com.synetix.chord.util.Constants;
import com.synetix.chord.util.DisplayUtils;
import com.synetix.chord.util.SingleOnClickListener;
import com.synetix.chord.util.StorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChordChooserFragment extends AbstractPageFragment {


    /**
     * Built in onCreateView, so every click handler relies on the view having been created first.
     */
    private ChordsPageCreator pageCreator;

    private LinearLayout mainView;

    private LinearLayout sharpChooserView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageKind = PageKindEnum.CHOOSER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chord_chooser, null);
        pageCreator = new ChordsPageCreator((MainActivity) getActivity());

        mainView = v.findViewById(R.id.mainChooserLayout);
        sharpChooserView = v.findViewById(R.id.sharpChooserLayout);

        // Labels are appended to mainView in call order, so this order is the on-screen order.
        createLabel(inflater, "C", R.drawable.note_c);
        createLabel(inflater, "D", R.drawable.note_d);
        createLabel(inflater, "E", R.drawable.note_e);
        createLabel(inflater, "F", R.drawable.note_f);
        createLabel(inflater, "G", R.drawable.note_g);
        createLabel(inflater, "A", R.drawable.note_a);
        createLabel(inflater, "B", R.drawable.note_h);
        // Each sharp is appended to the second row in call order.
        createSharpChordLabel(inflater, "C#");
        createSharpChordLabel(inflater, "D#");
        // null leaves an empty slot in the sharp row
        createSharpChordLabel(inflater, null);
        createSharpChordLabel(inflater, "F#");
        createSharpChordLabel(inflater, "G#");
        createSharpChordLabel(inflater, "A#");

        v.findViewById(R.id.btn_info).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                new AboutDialog(getActivity()).show();
            }
        });
        v.findViewById(R.id.btn_settings).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                new SettingsDialog((MainActivity) getActivity()).show();
            }
        });
        v.findViewById(R.id.btn_search).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                pageCreator.createPage(PageKindEnum.SEARCH);
            }
        });
        v.findViewById(R.id.btn_fav).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                pageCreator.createPage(PageKindEnum.FAVS);
            }
        });
        // Applies the saved group setting once at creation; later changes arrive through
        // onSettingsSet.
        setChordsGroupView(StorageUtils.loadIntPref("setting_group"));
        return v;
    }

    /**
     * Inflates one natural-note label with its icon and appends it to mainView; a tap opens a
     * CHORDS page built from a ChordEntity named after the note.
     */
    private void createLabel(LayoutInflater inflater, final String chordName, int iconId) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.chord_chooser_item, null);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCreator.createAndInitializePage(PageKindEnum.CHORDS, new ChordEntity(chordName));
            }
        });
        TextView title = linearLayout.findViewById(R.id.tv_chord_label);
        title.setText(chordName + " ");
        ((ImageView) linearLayout.findViewById(R.id.iv_chord_icon)).setImageDrawable(getResources().getDrawable(iconId));
        mainView.addView(linearLayout);
    }

    /**
     * Inflates a label for the sharp row. A null name gives a blank, non-clickable placeholder
     * whose tv_chord is INVISIBLE so it still takes space, while a real name gets a click handler
     * and tv_chord set to GONE.
     */
    private void createSharpChordLabel(LayoutInflater inflater, final String chordName) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.chord_chooser_label,
                null);
        if (chordName == null) {
            linearLayout.findViewById(R.id.tv_chord).setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageCreator.createAndInitializePage(PageKindEnum.CHORDS, new ChordEntity(chordName));
                }
            });
            TextView title = linearLayout.findViewById(R.id.tv_chord_label);
            // The displayed text comes from Constants.getSharpChordWithFlat, but the ChordEntity
            // built on click keeps the plain sharp name, such as C#.
            title.setText(Constants.getSharpChordWithFlat(chordName, true));

            linearLayout.findViewById(R.id.tv_chord).setVisibility(View.GONE);
        }
        sharpChooserView.addView(linearLayout);
    }

    /**
     * Runs only while registered, between onStart and onStop; other setting keys are ignored.
     */
    @Subscribe
    public void onSettingsSet(SettingsUpdate update) {
        if ("setting_group".equals(update.getSetting())) {
            // The value arrives as a string, so a non-numeric value makes parseInt throw
            // NumberFormatException.
            setChordsGroupView(Integer.parseInt(update.getValue()));
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Replaces the padding set by super, keeping the status bar height on top and adding the
        // navigation bar height at the bottom.
        v.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, DisplayUtils.getNavBarHeight());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so a restarted fragment does not register a
        // second time.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any value of 1 or more shows the sharp row, and 0 or below hides it with GONE so it takes no
     * space; for example 0 hides it and 2 shows it.
     */
    private void setChordsGroupView(int groupSetting) {
        if (groupSetting >= 1) {
            sharpChooserView.setVisibility(View.VISIBLE);
        } else {
            sharpChooserView.setVisibility(View.GONE);
        }
    }
}

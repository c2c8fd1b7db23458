/*
 * Runs a guitar chord screen that looks up chords in SQLite, draws them on a four-fret grid, plays
 * them through SoundManager and lets the user compose and save new chords. A chord code has two
 * characters per string, twelve in all, where "00" marks an open string and "xx" a muted one;
 * load_fretboard, play_chord, play_code and dialog_calculate_code all read or write that layout.
 * Every name lookup queries string_playcode and custom_chords together with a union, so built-in
 * and custom chords share one set of names, with column 1 holding the name and column 2 the code.
 * Playback first checks that every sound has loaded; if not, it starts Check_Instrument_Status,
 * which shows a progress dialog until loading ends, and that tap plays nothing. The field info
 * holds the chord name that the main play control sounds, and clicks in either chord list update
 * it.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.leaf.library.StatusBarUtil;
import com.valbelor.guitlearn.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Views of the main screen are bound once in onCreate, while the d_ fields and create_chord_CDV
 * are bound again each time the custom chord dialog opens, so their handlers act on the dialog
 * opened most recently.
 */
public class Activity_Chord_Editor extends AppCompatActivity {
	/**
	 * s1 to s6 show the open or muted marker for each string and f1 to f4 the four fret numbers of
	 * the grid; the d_ views are the matching controls inside the custom chord dialog, where a d_s
	 * view's tag is "x" while that string is muted.
	 */
	TextView s1, s2, s3, s4, s5, s6, f1, f2, f3, f4, play, d_s1, d_s2, d_s3, d_s4, d_s5, d_s6, d_save;
	/**
	 * The two board layouts are emptied and refilled with four rows on each draw; fretrow and
	 * d_fretrow hold the row currently being filled.
	 */
	LinearLayout fretboard, fretrow, d_fretrow, d_fretboard;
	TextView currentchord;
	ListView chordList, custom_chord_list;
	Spinner d_fretnumber;
	View d_customDialogView, create_chord_CDV, create_song_CDV;
	EditText d_chordname;
	SQLiteDatabase database;
	FloatingActionButton custom, Fab_Create_Panel;
	private CFAlertDialog create_chord_AD, create_song_AD, dep_progress;
	FloatingActionsMenu fab_simulator_menu;
	/**
	 * info starts as "Am" in the constructor and is the name that play_chord looks up when the
	 * main play control is tapped.
	 */
	String selectQuery1, info, d_code, d_query;
	/**
	 * Set to false when Check_Instrument_Status starts and to true once it has finished.
	 */
	Boolean loaded = false;
	Cursor cursor1;
	Cursor d_cursor;

	/**
	 * Built with this activity; load_custom_entries and the save handler replace it with a new
	 * DBController before using it.
	 */
	DBController controller = new DBController(this);
	/**
	 * Filled in onCreate with the name column of every built-in chord, in query order, and backs
	 * the main chord list.
	 */
	ArrayList allchords = new ArrayList();
	/**
	 * Holds one User per custom chord and backs userAdapter, so a click position in the custom
	 * list indexes straight into it.
	 */
	ArrayList userArray;
	UserCustomAdapter userAdapter;

	/**
	 * Counts taps on the built-in chord list; only the tap that brings it to exactly 5 calls
	 * premium.
	 */
	int click_counter = 0;
	common_functions cf;
	private SoundManager soundManager;

	/**
	 * Handles taps on the built-in chord list: it redraws the board for the tapped name and makes
	 * that name the one the play control sounds.
	 */
	private AdapterView.OnItemClickListener listPairedClickItem = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView adapterview, View view, int i, long l) {
			click_counter++;
			// Later taps take the counter past 5, so premium is called once per activity instance,
			// and its Boolean result is discarded.
			if (click_counter == 5) {
				cf.premium(Activity_Chord_Editor.this).booleanValue();
			}
			// The row view is cast directly to TextView, so the list item's root view must be the
			// text view; its text is the chord name.
			info = ((TextView) view).getText().toString();
			load_fretboard(info);
			currentchord.setText(info);
		}
	};

	/**
	 * The default name matches the chord that onCreate draws first, so the play control sounds the
	 * chord on screen before any list tap.
	 */
	public Activity_Chord_Editor() {
		userArray = new ArrayList();
		cf = new common_functions();
		info = "Am";
	}

	/**
	 * Waits for SoundManager to finish loading: onPreExecute on the UI thread makes sure a shared
	 * SoundManager exists and shows a progress dialog only if loading is incomplete,
	 * doInBackground polls the static counters, and onPostExecute dismisses the dialog and sets
	 * loaded.
	 */
	class Check_Instrument_Status
			extends AsyncTask {

		TextView progress_txt;
		/**
		 * Latest value read from SoundManager.loadstatus_counter, compared against total_sounds to
		 * decide when loading is done.
		 */
		int sm_loadstatus_counter;

		private Check_Instrument_Status() {
			sm_loadstatus_counter = 0;
		}

		protected String doInBackground(Object[] aobj) {
			// Polls until the counter equals total_sounds. If loading was already complete when
			// onPreExecute ran, the loop body never runs and nothing is published, which matters
			// because progress_txt is bound only when the dialog is shown.
			while (sm_loadstatus_counter != SoundManager.total_sounds) {
				sm_loadstatus_counter = SoundManager.loadstatus_counter;
				// Integer percentage, truncated: 30 of 120 sounds loaded gives 3000 / 120 = 25,
				// shown as the label text followed by "25%".
				int percent = (sm_loadstatus_counter * 100) / SoundManager.total_sounds;
				StringBuilder stringbuilder = (new StringBuilder())
						.append("加载音乐: ");

				publishProgress(new Object[]
						{
								stringbuilder.append(percent)
										.append("%")
										.toString()
						});

				try {
					// The 200 ms pause keeps the poll from spinning; an interrupt only prints its
					// trace and the loop goes on.
					Thread.sleep(200L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}

			return "";
		}

		/**
		 * Runs on the UI thread after polling ends, so it can dismiss the dialog; it re-reads the
		 * shared SoundManager before marking the sounds as loaded.
		 */
		public void onPostExecute(Object obj) {
			if (dep_progress.isShowing()) {
				dep_progress.dismiss();
			}

			soundManager = App_World.getSoundManager();
			loaded = true;
		}

		protected void onPreExecute() {
			super.onPreExecute();

			loaded = false;
			d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress,
					null);
			dep_progress = new CFAlertDialog.
					Builder(Activity_Chord_Editor.this).
					setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).
					setHeaderView(d_customDialogView).
					setCancelable(false).
					create();
			soundManager = App_World.getSoundManager();

			// Creates the shared SoundManager from the global app context when none exists and
			// stores it in App_World so later tasks and screens reuse the same instance.
			if (soundManager == null) {
				soundManager = new SoundManager(App_World.getGlobalAppContext());
				App_World.setSoundManager(soundManager);
			}

			// Reading the counter here lets the check below decide whether a dialog is needed at
			// all, and doInBackground starts from this value.
			sm_loadstatus_counter = SoundManager.loadstatus_counter;
			if (sm_loadstatus_counter != SoundManager.total_sounds) {
				dep_progress.show();
				progress_txt = ((TextView) d_customDialogView.findViewById(R.id.loading_msg));
			}
		}

		/**
		 * Runs on the UI thread with the text built in doInBackground and puts it into the
		 * dialog's loading label.
		 */
		protected void onProgressUpdate(Object[] aobj) {
			progress_txt.setText((String) aobj[0]);
		}
	}

	/**
	 * Every later resource lookup in this activity goes through the context that
	 * MyContextWrapper.wrap returns for the "zh" argument.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(MyContextWrapper.wrap(newBase,"zh"));
	}

	// Builds the chord code: two digits per string, "xx" for a muted string.
	public String dialog_calculate_code() {
		// The spinner offers "1" to "9", so startFret lies between 1 and 9 and a chord built in
		// the dialog reaches at most fret 9 + 3 = 12.
		int startFret = Integer.valueOf(d_fretnumber.getSelectedItem().toString()).intValue();
		// A string stays "00", open, when none of its cells is selected; s holds the sixth string
		// and s1 to s5 the first five, and these locals hide the fields of the same names.
		String s = "00";
		String s1 = "00";
		String s2 = "00";
		String s3 = "00";
		String s4 = "00";
		String s5 = "00";
		// Cell ids come from dialog_create_fretboard as row * 6 + string index, so id % 6 picks
		// the string and id / 6 the row. Cells are scanned in ascending id, so if two cells on one
		// string are selected the higher row wins. Example: start fret 3 with cell 14 selected
		// gives string index 2 and fret 3 + 12 / 6 = 5.
		for (int i = 0; i < 24; i++)
			if (((TextView) create_chord_CDV.findViewById(i)).getTag() == "true") {
				if (Arrays.asList(new Integer[]
						{
								Integer.valueOf(0), Integer.valueOf(6), Integer.valueOf(12), Integer.valueOf(18)
						}).contains(Integer.valueOf(i))) {
					int fret = startFret + i / 6;
					// Frets below 10 get a leading zero so every string takes exactly two
					// characters, for example fret 5 becomes "05".
					s1 = fret < 10 ? "0" + fret : String.valueOf(fret);
				} else if (Arrays.asList(new Integer[]
						{
								Integer.valueOf(1), Integer.valueOf(7), Integer.valueOf(13), Integer.valueOf(19)
						}).contains(Integer.valueOf(i))) {
					int fret = startFret + (i - 1) / 6;
					s2 = fret < 10 ? "0" + fret : String.valueOf(fret);
				} else if (Arrays.asList(new Integer[]
						{
								Integer.valueOf(2), Integer.valueOf(8), Integer.valueOf(14), Integer.valueOf(20)
						}).contains(Integer.valueOf(i))) {
					int fret = startFret + (i - 2) / 6;
					s3 = fret < 10 ? "0" + fret : String.valueOf(fret);
				} else if (Arrays.asList(new Integer[]
						{
								Integer.valueOf(3), Integer.valueOf(9), Integer.valueOf(15), Integer.valueOf(21)
						}).contains(Integer.valueOf(i))) {
					int fret = startFret + (i - 3) / 6;
					s4 = fret < 10 ? "0" + fret : String.valueOf(fret);
				} else if (Arrays.asList(new Integer[]
						{
								Integer.valueOf(4), Integer.valueOf(10), Integer.valueOf(16), Integer.valueOf(22)
						}).contains(Integer.valueOf(i))) {
					int fret = startFret + (i - 4) / 6;
					s5 = fret < 10 ? "0" + fret : String.valueOf(fret);
				} else if (Arrays.asList(new Integer[]
						{
								Integer.valueOf(5), Integer.valueOf(11), Integer.valueOf(17), Integer.valueOf(23)
						}).contains(Integer.valueOf(i))) {
					int fret = startFret + (i - 5) / 6;
					s = fret < 10 ? "0" + fret : String.valueOf(fret);
				}
			}

		// A muted string replaces any selected cell with "xx". Example: start fret 3, cell 14
		// selected and only the first string muted gives "xx0005000000".
		return (d_s1.getTag() == "x" ? "xx" : s1)
				+ (d_s2.getTag() == "x" ? "xx" : s2)
				+ (d_s3.getTag() == "x" ? "xx" : s3)
				+ (d_s4.getTag() == "x" ? "xx" : s4)
				+ (d_s5.getTag() == "x" ? "xx" : s5)
				+ (d_s6.getTag() == "x" ? "xx" : s).trim();
	}

	/**
	 * Rebuilds the dialog grid as four rows of six cells, giving each cell an id that encodes its
	 * row and string so dialog_calculate_code and the mute handlers can find it with findViewById.
	 */
	public void dialog_create_fretboard() {
		d_fretboard.removeAllViews();
		d_fretboard.setBackgroundResource(R.drawable.rosewood);
		d_fretboard.setOrientation(LinearLayout.VERTICAL);
		int cell = 0;
		int row = 0;
		int column = 0;
		int cellId = 0;
		// The loop ends only through this return, after the 24th cell has been added.
		do {
			if (cell >= 24)
				return;
			// A new row begins every six cells. row advances only after the first, so rows run 0
			// to 3, and column restarts at 5, so a row's first cell is string index 5 and its last
			// is index 0. Example: the third cell of row 1 gets id 1 * 6 + 3 = 9.
			if (cell % 6 == 0) {
				column = 5;
				d_fretrow = new LinearLayout(this);
				d_fretrow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
				d_fretboard.addView(d_fretrow);
				if (cell != 0)
					row++;
			}
			TextView textview = new TextView(this);
			textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
			textview.setPadding(0, 0, 0, 0);
			textview.setGravity(Gravity.CENTER);
			cellId = row * 6 + column;
			textview.setId(cellId);
			textview.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					// Tag "true" marks a selected cell. A fresh cell has no tag, so its first
					// click selects it and swaps the plain string background for the circle.
					if (view.getTag() == "true") {
						view.setTag("false");
						// In both branches the string's mute marker goes back to the box with tag
						// "0", so touching a cell un-mutes its string. Other cells on the same
						// string keep their state.
						if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(0), Integer.valueOf(6), Integer.valueOf(12), Integer.valueOf(18)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.e_fretboard);
							d_s1.setBackgroundResource(R.drawable.box);
							d_s1.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(1), Integer.valueOf(7), Integer.valueOf(13), Integer.valueOf(19)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.b_fretboard);
							d_s2.setBackgroundResource(R.drawable.box);
							d_s2.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(2), Integer.valueOf(8), Integer.valueOf(14), Integer.valueOf(20)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.g_fretboard);
							d_s3.setBackgroundResource(R.drawable.box);
							d_s3.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(3), Integer.valueOf(9), Integer.valueOf(15), Integer.valueOf(21)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.d_fretboard);
							d_s4.setBackgroundResource(R.drawable.box);
							d_s4.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(4), Integer.valueOf(10), Integer.valueOf(16), Integer.valueOf(22)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.a_fretboard);
							d_s5.setBackgroundResource(R.drawable.box);
							d_s5.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(5), Integer.valueOf(11), Integer.valueOf(17), Integer.valueOf(23)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.e1_fretboard);
							d_s6.setBackgroundResource(R.drawable.box);
							d_s6.setTag("0");
						}
					} else {
						view.setTag("true");
						if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(0), Integer.valueOf(6), Integer.valueOf(12), Integer.valueOf(18)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.fb_e_circle);
							d_s1.setBackgroundResource(R.drawable.box);
							d_s1.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(1), Integer.valueOf(7), Integer.valueOf(13), Integer.valueOf(19)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.fb_b_circle);
							d_s2.setBackgroundResource(R.drawable.box);
							d_s2.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(2), Integer.valueOf(8), Integer.valueOf(14), Integer.valueOf(20)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.fb_g_circle);
							d_s3.setBackgroundResource(R.drawable.box);
							d_s3.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(3), Integer.valueOf(9), Integer.valueOf(15), Integer.valueOf(21)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.fb_d_circle);
							d_s4.setBackgroundResource(R.drawable.box);
							d_s4.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(4), Integer.valueOf(10), Integer.valueOf(16), Integer.valueOf(22)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.fb_a_circle);
							d_s5.setBackgroundResource(R.drawable.box);
							d_s5.setTag("0");
						} else if (Arrays.asList(new Integer[]
								{
										Integer.valueOf(5), Integer.valueOf(11), Integer.valueOf(17), Integer.valueOf(23)
								}).contains(Integer.valueOf(view.getId()))) {
							view.setBackgroundResource(R.drawable.fb_e1_circle);
							d_s6.setBackgroundResource(R.drawable.box);
							d_s6.setTag("0");
						}
					}
				}
			});
			// The starting background depends only on the string, which is id % 6; every cell
			// starts unselected.
			if (Arrays.asList(new Integer[]
					{
							Integer.valueOf(0), Integer.valueOf(6), Integer.valueOf(12), Integer.valueOf(18)
					}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.e_fretboard);
			else if (Arrays.asList(new Integer[]
					{
							Integer.valueOf(1), Integer.valueOf(7), Integer.valueOf(13), Integer.valueOf(19)
					}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.b_fretboard);
			else if (Arrays.asList(new Integer[]
					{
							Integer.valueOf(2), Integer.valueOf(8), Integer.valueOf(14), Integer.valueOf(20)
					}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.g_fretboard);
			else if (Arrays.asList(new Integer[]
					{
							Integer.valueOf(3), Integer.valueOf(9), Integer.valueOf(15), Integer.valueOf(21)
					}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.d_fretboard);
			else if (Arrays.asList(new Integer[]
					{
							Integer.valueOf(4), Integer.valueOf(10), Integer.valueOf(16), Integer.valueOf(22)
					}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.a_fretboard);
			else if (Arrays.asList(new Integer[]
					{
							Integer.valueOf(5), Integer.valueOf(11), Integer.valueOf(17), Integer.valueOf(23)
					}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.e1_fretboard);
			// Cells are added from string index 5 down to 0, so column decreases with each cell
			// added to a row.
			d_fretrow.addView(textview);
			cell++;
			column--;
		} while (true);
	}

	/**
	 * Adds one User per custom_chords row, using column 1 as the name and fixed values for the
	 * other two constructor arguments. It appends without clearing userArray, so each call adds
	 * all rows again. It also binds custom_chord_list, which onCreate needs before it sets the
	 * list's adapter.
	 */
	public void load_custom_entries() {
		custom_chord_list = (ListView) findViewById(R.id.custom_chords_list);
		controller = new DBController(this);
		database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from custom_chords", null);
		if (cursor.moveToFirst()) {
			do {
				userArray.add(new User(cursor.getString(1), "blablabla", "cchord"));
			} while (cursor.moveToNext());
		} else {
			// An empty table only logs, and userArray is left as it was.
			Log.d("Database", " No user chords available");
		}
		cursor.close();
		database.close();
	}

	/**
	 * Looks up a chord by name, sets the open or muted markers, picks which four frets to show and
	 * redraws the board with a circle on each fretted string.
	 */
	public void load_fretboard(String chord_name) {
		// The name is bound twice, once for each half of the union, so a built-in or a custom
		// chord with that name matches.
		database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery((new StringBuilder())
				.append("Select * from string_playcode where string_name = ?")
				.append(" union select * from custom_chords where string_name = ?")
				.toString(), new String[]{String.valueOf(chord_name), String.valueOf(chord_name)});
		// Twelve zeros, every string open, is used when no row matches; otherwise the code comes
		// from column 2 of the first row returned.
		String code = "000000000000";
		if (cursor.moveToFirst()) {
			code = cursor.getString(2);
		} else {
			Log.d("Chord", "G not found");
		}
		cursor.close();
		database.close();

		// Each two-character pair goes through process_fb_top, so "00" shows "O", "xx" shows "X"
		// and a fretted string shows nothing. The code needs at least twelve characters for these
		// reads.
		s1.setText(process_fb_top((new StringBuilder())
				.append(code.charAt(0))
				.append(code.charAt(1))
				.toString()));
		s2.setText(process_fb_top((new StringBuilder())
				.append(code.charAt(2))
				.append(code.charAt(3))
				.toString()));
		s3.setText(process_fb_top((new StringBuilder())
				.append(code.charAt(4))
				.append(code.charAt(5))
				.toString()));
		s4.setText(process_fb_top((new StringBuilder())
				.append(code.charAt(6))
				.append(code.charAt(7))
				.toString()));
		s5.setText(process_fb_top((new StringBuilder())
				.append(code.charAt(8))
				.append(code.charAt(9))
				.toString()));
		s6.setText(process_fb_top((new StringBuilder())
				.append(code.charAt(10))
				.append(code.charAt(11))
				.toString()));

		// Finds the highest fret among the strings whose pair does not start with 'x'; any other
		// pair must parse as an integer.
		int minFret = 100;
		int maxFret = 0;
		for (int i = 0; i < 6; i++) {
			if (code.charAt(i * 2) != 'x') {
				String fret = (new StringBuilder())
						.append(code.charAt(i * 2))
						.append(code.charAt(i * 2 + 1))
						.toString();
				maxFret = Math.max(Integer.parseInt(fret), maxFret);
				minFret = Math.min(Integer.parseInt(fret), minFret);
			}
		}

		fretboard.removeAllViews();
		fretboard.setBackgroundResource(R.drawable.rosewood);
		fretboard.setOrientation(LinearLayout.VERTICAL);
		int baseFret;
		// The board shows four frets. When the highest fret is 5 or more the window moves so that
		// fret falls in the last row: maxFret 7 gives baseFret 3 and labels 4 to 7. Otherwise the
		// labels are 1 to 4.
		if (maxFret >= 5)
			baseFret = maxFret - 4;
		else
			baseFret = 0;
		f1.setText(String.valueOf(baseFret + 1));
		f2.setText(String.valueOf(baseFret + 2));
		f3.setText(String.valueOf(baseFret + 3));
		f4.setText(String.valueOf(baseFret + 4));

		// baseFret goes up by one at each row after the first, so a row shows fret baseFret + 1
		// and its cells get ids baseFret * 6 + string index, the same scheme the circle test below
		// uses.
		int cell = 0;
		int column = 0;
		while (cell < 24) {
			if (cell % 6 == 0) {
				fretrow = new LinearLayout(getApplicationContext());
				fretrow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
				fretboard.addView(fretrow);
				if (cell != 0)
					baseFret++;
				column = 5;
			}
			TextView textview = new TextView(getApplicationContext());
			textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
			textview.setPadding(0, 0, 0, 0);
			textview.setGravity(Gravity.CENTER);
			// Example: baseFret 2 at column 3 gives id 15, the fourth string in the row labelled
			// fret 3.
			int cellId = baseFret * 6 + column;
			textview.setId(cellId);
			// Circles are drawn only for codes shorter than 24 characters, which includes the
			// twelve-character codes; longer codes get plain backgrounds only.
			if (code.length() < 24) {
				// Each list holds one string's ids for frets 1 to 13, so a cell whose id is in no
				// list gets no background. A circle goes on the cell whose id equals (fret - 1) *
				// 6 + string index: a first-string pair "03" targets 12. Open "00" targets -6 and
				// muted "xx" is read as 99, targeting 588, so neither gets a circle.
				if (Arrays.asList(new Integer[]{0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72}).contains(Integer.valueOf(cellId))) {
					if (cellId == (Integer.parseInt(String.valueOf(code.charAt(0)).replace("x", "9")
							+ String.valueOf(code.charAt(1)).replace("x", "9")) - 1) * 6)
						textview.setBackgroundResource(R.drawable.fb_e_circle);
					else
						textview.setBackgroundResource(R.drawable.e_fretboard);
				} else if (Arrays.asList(new Integer[]{1, 7, 13, 19, 25, 31, 37, 43, 49, 55, 61, 67, 73}).contains(Integer.valueOf(cellId))) {
					if (cellId == (Integer.parseInt(String.valueOf(code.charAt(2)).replace("x", "9")
							+ String.valueOf(code.charAt(3)).replace("x", "9")) - 1) * 6 + 1)
						textview.setBackgroundResource(R.drawable.fb_b_circle);
					else
						textview.setBackgroundResource(R.drawable.b_fretboard);
				} else if (Arrays.asList(new Integer[]{2, 8, 14, 20, 26, 32, 38, 44, 50, 56, 62, 68, 74}).contains(Integer.valueOf(cellId))) {
					if (cellId == (Integer.parseInt(String.valueOf(code.charAt(4)).replace("x", "9")
							+ String.valueOf(code.charAt(5)).replace("x", "9")) - 1) * 6 + 2)
						textview.setBackgroundResource(R.drawable.fb_g_circle);
					else
						textview.setBackgroundResource(R.drawable.g_fretboard);
				} else if (Arrays.asList(new Integer[]{3, 9, 15, 21, 27, 33, 39, 45, 51, 57, 63, 69, 75}).contains(Integer.valueOf(cellId))) {
					if (cellId == (Integer.parseInt(String.valueOf(code.charAt(6)).replace("x", "9")
							+ String.valueOf(code.charAt(7)).replace("x", "9")) - 1) * 6 + 3)
						textview.setBackgroundResource(R.drawable.fb_d_circle);
					else
						textview.setBackgroundResource(R.drawable.d_fretboard);
				} else if (Arrays.asList(new Integer[]{4, 10, 16, 22, 28, 34, 40, 46, 52, 58, 64, 70, 76}).contains(Integer.valueOf(cellId))) {
					if (cellId == (Integer.parseInt(String.valueOf(code.charAt(8)).replace("x", "9")
							+ String.valueOf(code.charAt(9)).replace("x", "9")) - 1) * 6 + 4)
						textview.setBackgroundResource(R.drawable.fb_a_circle);
					else
						textview.setBackgroundResource(R.drawable.a_fretboard);
				} else if (Arrays.asList(new Integer[]{5, 11, 17, 23, 29, 35, 41, 47, 53, 59, 65, 71, 77}).contains(Integer.valueOf(cellId))) {
					if (cellId == (Integer.parseInt(String.valueOf(code.charAt(10)).replace("x", "9")
							+ String.valueOf(code.charAt(11)).replace("x", "9")) - 1) * 6 + 5)
						textview.setBackgroundResource(R.drawable.fb_e1_circle);
					else
						textview.setBackgroundResource(R.drawable.e1_fretboard);
				}
			} else if (Arrays.asList(new Integer[]{0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.e_fretboard);
			else if (Arrays.asList(new Integer[]{1, 7, 13, 19, 25, 31, 37, 43, 49, 55, 61, 67, 73}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.b_fretboard);
			else if (Arrays.asList(new Integer[]{2, 8, 14, 20, 26, 32, 38, 44, 50, 56, 62, 68, 74}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.g_fretboard);
			else if (Arrays.asList(new Integer[]{3, 9, 15, 21, 27, 33, 39, 45, 51, 57, 63, 69, 75}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.d_fretboard);
			else if (Arrays.asList(new Integer[]{4, 10, 16, 22, 28, 34, 40, 46, 52, 58, 64, 70, 76}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.a_fretboard);
			else if (Arrays.asList(new Integer[]{5, 11, 17, 23, 29, 35, 41, 47, 53, 59, 65, 71, 77}).contains(Integer.valueOf(cellId)))
				textview.setBackgroundResource(R.drawable.e1_fretboard);
			// The cell is added to the row created last; column drops so the next cell in the row
			// is the next lower string index.
			fretrow.addView(textview);
			cell++;
			column--;
		}
	}

	/**
	 * Loads the built-in chord names, binds the views, wires the playback, custom chord and new
	 * panel controls, and draws the starting chord.
	 */
	protected void onCreate(Bundle bundle) {
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		Log.d("performance", (new StringBuilder())
				.append("onCreate Start: ")
				.append(System.currentTimeMillis()).toString());
		setContentView(R.layout.activity_chord_editor);
		StatusBarUtil.setColor(this, -10591);
		StatusBarUtil.setDarkMode(this);
		// The global context is set only when nothing has set it yet; Check_Instrument_Status
		// builds SoundManager from this context.
		if (App_World.getGlobalAppContext() == null) {
			App_World.setGlobalAppContext(getApplicationContext());
		}

		// Only the name column of each built-in row is kept, to fill the chord list.
		selectQuery1 = "SELECT  * FROM string_playcode";
		database = controller.getWritableDatabase();
		cursor1 = database.rawQuery(selectQuery1, null);
		if (cursor1.moveToFirst()) {
			do {
				allchords.add(cursor1.getString(1));
				Log.d("Database", "Entering values for all strings");
			} while (cursor1.moveToNext());
		} else {
			Log.d("Database", "ERROR: Not able to load strings");
		}
		fab_simulator_menu = (FloatingActionsMenu) findViewById(R.id.fab_simulator_menu);
		cursor1.close();
		database.close();
		Log.d("performance", (new StringBuilder())
				.append("after db: ")
				.append(System.currentTimeMillis()).toString());
		fretboard = (LinearLayout) findViewById(R.id.chord_display_layout);
		chordList = (ListView) findViewById(R.id.listView1);
		// Taps on the built-in list go through listPairedClickItem, which updates info and the
		// board.
		chordList.setOnItemClickListener(listPairedClickItem);
		s1 = (TextView) findViewById(R.id.s1);
		s2 = (TextView) findViewById(R.id.s2);
		s3 = (TextView) findViewById(R.id.s3);
		s4 = (TextView) findViewById(R.id.s4);
		s5 = (TextView) findViewById(R.id.s5);
		s6 = (TextView) findViewById(R.id.s6);
		f1 = (TextView) findViewById(R.id.f1);
		f2 = (TextView) findViewById(R.id.f2);
		f3 = (TextView) findViewById(R.id.f3);
		f4 = (TextView) findViewById(R.id.f4);
		currentchord = (TextView) findViewById(R.id.currentchord);

		play = (TextView) findViewById(R.id.play);
		// Sounds the chord named by info when every sound has loaded; otherwise it starts the
		// loader task and this tap plays nothing.
		play.setOnClickListener(view-> {
            if (SoundManager.loadstatus_counter == SoundManager.total_sounds) {
                database = controller.getWritableDatabase();
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("Select * from string_playcode where string_name = ?")
                        .append(" union select * from custom_chords where string_name = ?");

                Cursor cursor3 = database.rawQuery(stringbuilder.toString(),
                        new String[]{String.valueOf(info), String.valueOf(info)});
                String s = "000000000000";
                if (cursor3.moveToFirst()) {
                    s = cursor3.getString(2);
                } else {
                    Log.d("Chord", "G not found");
                }
                cursor3.close();
                database.close();
                // Strings are played from the pair at chars 10-11 down to chars 0-1; a pair whose
                // first char is 'x' is muted and skipped.
                if (!String.valueOf(s.charAt(10)).equals("x")) {
                    // A pair starting with '0' indexes that string's sound array by its second
                    // digit, so "03" plays entry 3 and "00" entry 0.
                    if (String.valueOf(s.charAt(10)).equals("0")) {
                        SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(s.charAt(11))]);
                    } else {
                        SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(s.charAt(10) + s.charAt(11))]);
                    }
                }
                if (!String.valueOf(s.charAt(8)).equals("x")) {
                    if (String.valueOf(s.charAt(8)).equals("0")) {
                        SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(s.charAt(9))]);
                    } else {
                        SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(s.charAt(8) + s.charAt(9))]);
                    }
                }
                if (!String.valueOf(s.charAt(6)).equals("x")) {
                    if (String.valueOf(s.charAt(6)).equals("0")) {
                        SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(s.charAt(7))]);
                    } else {
                        SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(s.charAt(6) + s.charAt(7))]);
                    }
                }
                if (!String.valueOf(s.charAt(4)).equals("x")) {
                    if (String.valueOf(s.charAt(4)).equals("0")) {
                        SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(s.charAt(5))]);
                    } else {
                        SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(s.charAt(4) + s.charAt(5))]);
                    }
                }
                if (!String.valueOf(s.charAt(2)).equals("x")) {
                    if (String.valueOf(s.charAt(2)).equals("0")) {
                        SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(s.charAt(3))]);
                    } else {
                        SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(s.charAt(2) + s.charAt(3))]);
                    }
                }
                if (!String.valueOf(s.charAt(0)).equals("x")) {
                    if (String.valueOf(s.charAt(0)).equals("0")) {
                        SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(s.charAt(1))]);
                        return;
                    }
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(s.charAt(0) + s.charAt(1))]);
                    return;
                }
                return;
            } else {
                (new Check_Instrument_Status()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{""});
            }
        });

		// Dialog for creating a custom chord
		custom = (FloatingActionButton) findViewById(R.id.button_custom);
		// Each tap inflates a new dialog and binds the spinner, the six mute toggles, the grid,
		// the play control and the save handler to it.
		custom.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view) {
				create_chord_CDV = getLayoutInflater().inflate(R.layout.dialog_create_chord, null);
				create_chord_AD = new CFAlertDialog.Builder(Activity_Chord_Editor.this).
						setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).
						setHeaderView(create_chord_CDV).
						setCancelable(true).
						create();
				create_chord_AD.show();
				// The spinner picks the start fret for the grid's first row; selection 0 is "1",
				// so a new dialog starts at fret 1.
				d_fretnumber = (Spinner) create_chord_CDV.findViewById(R.id.fret_number);
				java.lang.CharSequence startFrets[] = {
						"1", "2", "3", "4", "5", "6", "7", "8", "9"
				};
				ArrayAdapter arrayadapter = new ArrayAdapter(Activity_Chord_Editor.this,
						android.R.layout.simple_spinner_item, startFrets);
				arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				d_fretnumber.setAdapter(arrayadapter);
				d_fretnumber.setSelection(0);
				// A final copy of the dialog view lets the anonymous mute handlers below find its
				// grid cells.
				final View createChordView = create_chord_CDV;
				d_s1 = (TextView) create_chord_CDV.findViewById(R.id.s1);
				// Tag "x" means muted. Muting shows the cross and clears this string's four cells,
				// ids 0, 6, 12 and 18, to unselected; un-muting only restores the box and leaves
				// the cells empty.
				d_s1.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						if (view1.getTag() == "x") {
							view1.setBackgroundResource(R.drawable.box);
							view1.setTag("0");
							return;
						} else {
							view1.setTag("x");
							view1.setBackgroundResource(R.drawable.cross);
							TextView cell1 = (TextView) createChordView.findViewById(0);
							cell1.setBackgroundResource(R.drawable.e_fretboard);
							cell1.setTag("false");
							TextView cell2 = (TextView) createChordView.findViewById(6);
							cell2.setBackgroundResource(R.drawable.e_fretboard);
							cell2.setTag("false");
							TextView cell3 = (TextView) createChordView.findViewById(12);
							cell3.setBackgroundResource(R.drawable.e_fretboard);
							cell3.setTag("false");
							TextView cell4 = (TextView) createChordView.findViewById(18);
							cell4.setBackgroundResource(R.drawable.e_fretboard);
							cell4.setTag("false");
							return;
						}
					}
				});
				d_s2 = (TextView) create_chord_CDV.findViewById(R.id.s2);
				// The same mute toggle for the second string, clearing cells 1, 7, 13 and 19.
				d_s2.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						if (view1.getTag() == "x") {
							view1.setBackgroundResource(R.drawable.box);
							view1.setTag("0");
							return;
						} else {
							view1.setTag("x");
							view1.setBackgroundResource(R.drawable.cross);
							TextView cell1 = (TextView) createChordView.findViewById(1);
							cell1.setBackgroundResource(R.drawable.b_fretboard);
							cell1.setTag("false");
							TextView cell2 = (TextView) createChordView.findViewById(7);
							cell2.setBackgroundResource(R.drawable.b_fretboard);
							cell2.setTag("false");
							TextView cell3 = (TextView) createChordView.findViewById(13);
							cell3.setBackgroundResource(R.drawable.b_fretboard);
							cell3.setTag("false");
							TextView cell4 = (TextView) createChordView.findViewById(19);
							cell4.setBackgroundResource(R.drawable.b_fretboard);
							cell4.setTag("false");
							return;
						}
					}
				});
				d_s3 = (TextView) create_chord_CDV.findViewById(R.id.s3);
				// The same mute toggle for the third string, clearing cells 2, 8, 14 and 20.
				d_s3.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						if (view1.getTag() == "x") {
							view1.setBackgroundResource(R.drawable.box);
							view1.setTag("0");
							return;
						} else {
							view1.setTag("x");
							view1.setBackgroundResource(R.drawable.cross);
							TextView cell1 = (TextView) createChordView.findViewById(2);
							cell1.setBackgroundResource(R.drawable.g_fretboard);
							cell1.setTag("false");
							TextView cell2 = (TextView) createChordView.findViewById(8);
							cell2.setBackgroundResource(R.drawable.g_fretboard);
							cell2.setTag("false");
							TextView cell3 = (TextView) createChordView.findViewById(14);
							cell3.setBackgroundResource(R.drawable.g_fretboard);
							cell3.setTag("false");
							TextView cell4 = (TextView) createChordView.findViewById(20);
							cell4.setBackgroundResource(R.drawable.g_fretboard);
							cell4.setTag("false");
							return;
						}
					}
				});
				d_s4 = (TextView) create_chord_CDV.findViewById(R.id.s4);
				// The same mute toggle for the fourth string, clearing cells 3, 9, 15 and 21.
				d_s4.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						if (view1.getTag() == "x") {
							view1.setBackgroundResource(R.drawable.box);
							view1.setTag("0");
							return;
						} else {
							view1.setTag("x");
							view1.setBackgroundResource(R.drawable.cross);
							TextView cell1 = (TextView) createChordView.findViewById(3);
							cell1.setBackgroundResource(R.drawable.d_fretboard);
							cell1.setTag("false");
							TextView cell2 = (TextView) createChordView.findViewById(9);
							cell2.setBackgroundResource(R.drawable.d_fretboard);
							cell2.setTag("false");
							TextView cell3 = (TextView) createChordView.findViewById(15);
							cell3.setBackgroundResource(R.drawable.d_fretboard);
							cell3.setTag("false");
							TextView cell4 = (TextView) createChordView.findViewById(21);
							cell4.setBackgroundResource(R.drawable.d_fretboard);
							cell4.setTag("false");
							return;
						}
					}
				});
				d_s5 = (TextView) create_chord_CDV.findViewById(R.id.s5);
				// The same mute toggle for the fifth string, clearing cells 4, 10, 16 and 22.
				d_s5.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						if (view1.getTag() == "x") {
							view1.setBackgroundResource(R.drawable.box);
							view1.setTag("0");
							return;
						} else {
							view1.setTag("x");
							view1.setBackgroundResource(R.drawable.cross);
							TextView cell1 = (TextView) createChordView.findViewById(4);
							cell1.setBackgroundResource(R.drawable.a_fretboard);
							cell1.setTag("false");
							TextView cell2 = (TextView) createChordView.findViewById(10);
							cell2.setBackgroundResource(R.drawable.a_fretboard);
							cell2.setTag("false");
							TextView cell3 = (TextView) createChordView.findViewById(16);
							cell3.setBackgroundResource(R.drawable.a_fretboard);
							cell3.setTag("false");
							TextView cell4 = (TextView) createChordView.findViewById(22);
							cell4.setBackgroundResource(R.drawable.a_fretboard);
							cell4.setTag("false");
							return;
						}
					}
				});
				d_s6 = (TextView) create_chord_CDV.findViewById(R.id.s6);
				// The same mute toggle for the sixth string, clearing cells 5, 11, 17 and 23.
				d_s6.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						if (view1.getTag() == "x") {
							view1.setBackgroundResource(R.drawable.box);
							view1.setTag("0");
							return;
						} else {
							view1.setTag("x");
							view1.setBackgroundResource(R.drawable.cross);
							TextView cell1 = (TextView) createChordView.findViewById(5);
							cell1.setBackgroundResource(R.drawable.e1_fretboard);
							cell1.setTag("false");
							TextView cell2 = (TextView) createChordView.findViewById(11);
							cell2.setBackgroundResource(R.drawable.e1_fretboard);
							cell2.setTag("false");
							TextView cell3 = (TextView) createChordView.findViewById(17);
							cell3.setBackgroundResource(R.drawable.e1_fretboard);
							cell3.setTag("false");
							TextView cell4 = (TextView) createChordView.findViewById(23);
							cell4.setBackgroundResource(R.drawable.e1_fretboard);
							cell4.setTag("false");
							return;
						}
					}
				});
				// d_fretboard has to be bound before dialog_create_fretboard runs, because that
				// method fills it.
				d_fretboard = (LinearLayout) create_chord_CDV.findViewById(R.id.chord_display_layout);
				dialog_create_fretboard();
				TextView textview = (TextView) create_chord_CDV.findViewById(R.id.button_cancel);
				textview.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						create_chord_AD.dismiss();
						fab_simulator_menu.collapseImmediately();
					}
				});
				// The play field now points at the dialog's play view, whose handler plays the
				// shape being composed straight from its code, with no database lookup.
				play = (TextView) create_chord_CDV.findViewById(R.id.play);
				play.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						String s = dialog_calculate_code();
						play_code(s);
					}

				});
				d_chordname = (EditText) create_chord_CDV.findViewById(R.id.chord_name);
				d_save = (TextView) create_chord_CDV.findViewById(R.id.button_save);
				d_save.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						// The code is computed before the name check, so the name has to be
						// non-empty before anything is queried or saved.
						d_code = dialog_calculate_code();
						if (d_chordname.getText().length() < 1) {
							Toast.makeText(Activity_Chord_Editor.this, "Please specify a chord name!", Toast.LENGTH_SHORT).show();
							return;
						} else {
							controller = new DBController(Activity_Chord_Editor.this);
							// The code comes from dialog_calculate_code and so holds only digits
							// and 'x'. Both tables are searched, so a shape already stored under
							// any name is rejected.
							d_query = (new StringBuilder()).append("SELECT * FROM string_playcode ").append("WHERE stringcode = '").append(d_code).append("'").append(" union SELECT * FROM custom_chords ").append("WHERE stringcode = '").append(d_code).append("'").toString();
							database = controller.getWritableDatabase();
							d_cursor = database.rawQuery(d_query, null);
							// The first matching row's name, column 1, is shown so the user sees
							// which chord already uses this shape.
							if (d_cursor.getCount() > 0) {
								d_cursor.moveToFirst();
								Toast.makeText(Activity_Chord_Editor.this, (new StringBuilder()).append("Chord already exist in database with name ").append(d_cursor.getString(1)).toString(), Toast.LENGTH_SHORT).show();
							} else {
								// Names are checked against the built-in and the custom chords.
								d_cursor.close();
								d_query = "SELECT * FROM string_playcode where string_name = ? union SELECT * FROM custom_chords where string_name = ?";
								d_cursor = database.rawQuery(d_query, new String[]{d_chordname.getText().toString(), d_chordname.getText().toString()});
								if (d_cursor.getCount() > 0) {
									Toast.makeText(Activity_Chord_Editor.this, "Chord name already used in custom chords", Toast.LENGTH_SHORT).show();
								} else {
									// Reached only when both the shape and the name are new; only
									// string_name and stringcode are written.
									database = controller.getWritableDatabase();
									ContentValues contentvalues = new ContentValues();
									contentvalues.put("string_name", d_chordname.getText().toString());
									contentvalues.put("stringcode", d_code);
									database.insert("custom_chords", null, contentvalues);
									database.close();
									(new SweetAlertDialog(Activity_Chord_Editor.this, SweetAlertDialog.SUCCESS_TYPE)).setTitleText("保存成功").setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

										public void onClick(SweetAlertDialog sweetalertdialog) {
											sweetalertdialog.dismiss();
											create_chord_AD.dismiss();
											fab_simulator_menu.collapseImmediately();
											// After both dialogs close, the custom list is
											// refreshed with the new chord's name.
											userAdapter.refreshdata(d_chordname.getText().toString());
										}

									}).show();
								}
							}
						}
						// Runs on every path except the empty-name return and closes the cursor
						// left by the last query.
						d_cursor.close();
						database.close();
					}

				});
			}

		});


		// Each row uses the create_chord_listview_item layout with the name in text1, which
		// listPairedClickItem reads back.
		ArrayAdapter arrayadapter = new ArrayAdapter(this, R.layout.create_chord_listview_item, android.R.id.text1, allchords);
		chordList.setAdapter(arrayadapter);
		// Draws the same chord that info starts with, so the board and the play control agree.
		load_fretboard("Am");
		// Must come before the custom list is set up below, because it binds custom_chord_list and
		// fills userArray.
		load_custom_entries();

		userAdapter = new UserCustomAdapter(this, R.layout.listview_row2, userArray);
		custom_chord_list.setItemsCanFocus(false);
		custom_chord_list.setAdapter(userAdapter);
		userAdapter.notifyDataSetChanged();
		// The click position indexes userArray, so the name shown, drawn and stored in info all
		// come from the same User.
		custom_chord_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView adapterview, View view, int i, long l) {
				String s = ((User) userArray.get(i)).getName();
				load_fretboard(s);
				currentchord.setText(((User) userArray.get(i)).getName());
				info = ((User) userArray.get(i)).getName();
			}
		});

		// Opens a dialog that asks for a song name and moves to Activity_Create_Chord_Panel.
		Fab_Create_Panel = (FloatingActionButton) findViewById(R.id.fab_create_panel);
		Fab_Create_Panel.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view) {
				fab_simulator_menu.collapseImmediately();
				create_song_CDV = getLayoutInflater().inflate(R.layout.dialog_create_chord_panel, null);
				create_song_AD = new CFAlertDialog.Builder(Activity_Chord_Editor.this).
						setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).
						setTitle("让我们创作新的音乐").
						setMessage("音乐是和弦面板中排列的和弦集合，我们将创建一个基本的和弦面板。").
						setFooterView(create_song_CDV).
						setCancelable(true).
						create();
				create_song_AD.show();
				Button button = (Button) create_song_CDV.findViewById(R.id.submit);
				button.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						// The name is trimmed, so a name made only of spaces counts as empty and
						// brings up the warning dialog.
						String s = ((EditText) create_song_CDV.findViewById(R.id.ed_getit)).getText().toString().trim();
						if (s.length() < 1) {
							(new SweetAlertDialog(Activity_Chord_Editor.this, SweetAlertDialog.WARNING_TYPE)).setTitleText("提示").setContentText("音乐名称不可为空").show();
							return;
						} else {
							create_song_AD.dismiss();
							// The name is passed as the "songname" extra, and finish removes this
							// screen so Back from the panel does not return here.
							Intent intent = new Intent(getApplicationContext(), Activity_Create_Chord_Panel.class);
							intent.putExtra("songname", s);
							ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(Activity_Chord_Editor.this, R.anim.right_to_left, R.anim.left_to_right);
							Bundle bundle = activityoptions.toBundle();
							startActivity(intent, bundle);
							finish();
							return;
						}
					}
				});
				Button button1 = (Button) create_song_CDV.findViewById(R.id.cancel);
				button1.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view1) {
						create_song_AD.dismiss();
					}
				});
			}

		});


		common_functions common_functions1 = new common_functions();
		common_functions1.fcm_notify(this);
		Log.d("huhu", "On Create Ends");

		// Replaces the listener set on play earlier with one that calls play_chord(info); at this
		// point play still refers to the screen's own play view, because only opening the dialog
		// rebinds it.
		play.setOnClickListener(view-> {
			play_chord(info);
		});

	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * The action bar is hidden only if the theme supplies one; the title bar was already turned
	 * off in onCreate.
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Log.d("huhu", "On Post Create");

		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.hide();
		}

	}

	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		// Back finishes the activity and Menu does nothing. Both keys are
		// consumed, and every other key returns false without reaching the superclass.
		if (i == KeyEvent.KEYCODE_BACK)
			finish();
		if (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_MENU)
			return true;
		else
			return false;
	}

	/**
	 * Looks up a chord by name in both tables and plays each string not marked 'x', from the pair
	 * at chars 10-11 down to chars 0-1. An unknown name plays the all-open default. While sounds
	 * are still loading it starts Check_Instrument_Status and plays nothing.
	 */
	public void play_chord(String s)
	{
		if (SoundManager.loadstatus_counter == SoundManager.total_sounds)
		{
			database = controller.getWritableDatabase();
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append("Select * from string_playcode where string_name = ?").append(" union select * from custom_chords where string_name = ?");
			Cursor cursor1 = database.rawQuery(stringbuilder.toString(), new String[] {
				String.valueOf(s), String.valueOf(s)
			});
			String s1 = "000000000000";
			if (cursor1.moveToFirst())
			{
				s1 = cursor1.getString(2);
			} else
			{
				Log.d("Chord", "G not found");
			}
			cursor1.close();
			database.close();
			// A pair starting with '0' uses its second digit as the sound index: "02" on this
			// string plays string_e1_id entry 2.
			if (!String.valueOf(s1.charAt(10)).equals("x"))
				if (String.valueOf(s1.charAt(10)).equals("0"))
					SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(s1.charAt(11))]);
				else
					SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(s1.charAt(10) + s1.charAt(11))]);
			if (!String.valueOf(s1.charAt(8)).equals("x"))
				if (String.valueOf(s1.charAt(8)).equals("0"))
					SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(s1.charAt(9))]);
				else
					SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(s1.charAt(8) + s1.charAt(9))]);
			if (!String.valueOf(s1.charAt(6)).equals("x"))
				if (String.valueOf(s1.charAt(6)).equals("0"))
					SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(s1.charAt(7))]);
				else
					SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(s1.charAt(6) + s1.charAt(7))]);
			if (!String.valueOf(s1.charAt(4)).equals("x"))
				if (String.valueOf(s1.charAt(4)).equals("0"))
					SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(s1.charAt(5))]);
				else
					SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(s1.charAt(4) + s1.charAt(5))]);
			if (!String.valueOf(s1.charAt(2)).equals("x"))
				if (String.valueOf(s1.charAt(2)).equals("0"))
					SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(s1.charAt(3))]);
				else
					SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(s1.charAt(2) + s1.charAt(3))]);
			if (!String.valueOf(s1.charAt(0)).equals("x"))
				if (String.valueOf(s1.charAt(0)).equals("0"))
					SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(s1.charAt(1))]);
				else
					SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(s1.charAt(0) + s1.charAt(1))]);
		} else
		{
			(new Check_Instrument_Status()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
				""
			});
		}
	}

	/**
	 * Plays a code passed in directly, which the dialog uses for a shape that has not been saved
	 * yet. The code needs at least twelve characters, and a pair starting with 'x' is skipped.
	 */
	public void play_code(String s)
	{
		if (SoundManager.loadstatus_counter == SoundManager.total_sounds)
		{
			// Same order as play_chord: the pair at chars 10-11 first and the pair at chars 0-1
			// last.
			if (!String.valueOf(s.charAt(10)).equals("x"))
				if (String.valueOf(s.charAt(10)).equals("0"))
					SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(s.charAt(11))]);
				else
					SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(s.charAt(10) + s.charAt(11))]);
			if (!String.valueOf(s.charAt(8)).equals("x"))
				if (String.valueOf(s.charAt(8)).equals("0"))
					SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(s.charAt(9))]);
				else
					SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(s.charAt(8) + s.charAt(9))]);
			if (!String.valueOf(s.charAt(6)).equals("x"))
				if (String.valueOf(s.charAt(6)).equals("0"))
					SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(s.charAt(7))]);
				else
					SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(s.charAt(6) + s.charAt(7))]);
			if (!String.valueOf(s.charAt(4)).equals("x"))
				if (String.valueOf(s.charAt(4)).equals("0"))
					SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(s.charAt(5))]);
				else
					SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(s.charAt(4) + s.charAt(5))]);
			if (!String.valueOf(s.charAt(2)).equals("x"))
				if (String.valueOf(s.charAt(2)).equals("0"))
					SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(s.charAt(3))]);
				else
					SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(s.charAt(2) + s.charAt(3))]);
			if (!String.valueOf(s.charAt(0)).equals("x"))
				if (String.valueOf(s.charAt(0)).equals("0"))
					SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(s.charAt(1))]);
				else
					SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(s.charAt(0) + s.charAt(1))]);
		} else
		{
			(new Check_Instrument_Status()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
				""
			});
		}
	}

	/**
	 * Maps one string's pair to its marker: "00" gives "O", "xx" gives "X" and a fretted pair such
	 * as "03" gives an empty string.
	 */
	public String process_fb_top(String s)
	{
		if (s.equals("00"))
			return "O";
		return !s.equals("xx") ? "" : "X";
	}

}

/*
 * Runs a touch guitar simulator: a song's panel of chord names is read from SQLite, each name is
 * looked up in a map of playcodes, and the activity shows a grid of chord buttons plus either six
 * open-string strips or a 4-by-6 fretboard. Check_Instrument_Status waits for the shared
 * SoundManager to finish loading, then load_sounds turns every playcode into per-string play ids
 * and resource ids. onTouchEvent hit-tests all fingers against the shared buttons list and hands
 * each button whose pressed state changed to toggleButtonSound, which plays sounds, switches
 * layouts and appends timestamped entries to recordscript. Recording uploads that log through
 * getrecording and stores the reply as a file, and demo mode walks demo_sequence while a pointer
 * marks the next button. load_playcodes_onetime must fill map before silent_load_song runs, and
 * the views found in onCreate must exist before either layout is built.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.crowdfire.cfalertdialog.CFAlertDialog.CFAlertStyle;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.button.MaterialButton;
import com.leaf.library.StatusBarUtil;
import com.valbelor.guitlearn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The buttons list is the single source for hit-testing: the strips (indexes 0 to 5) or fret cells
 * (0 to 23) come first, then one chord button per loadstring entry with id 5000 plus its index.
 * buttonStates always has the same length and is reallocated whenever the list is rebuilt.
 */
public class Activity_Guitar_Simulator extends AppCompatActivity {
	private static final String AUTHORITY = "com.valbelor.guitlearn.depp";
	private static final Uri PROVIDER = Uri.parse("content://" + AUTHORITY);
	FloatingActionButton Fab_Demo;
	FloatingActionButton Fab_Create_Panel;
	FloatingActionButton Fab_Load_Panel;
	View d_customDialogView;
	View customDialogView;
	private CFAlertDialog alertDialog;
	private CFAlertDialog dep_progress;
	LinearLayout fretboard;
	LinearLayout fretrow;
	RelativeLayout ofb;
	TableRow tr;
	/**
	 * Play id for silence, copied from SoundManager once loading ends; load_sounds stores it in
	 * every muted slot.
	 */
	int empty_sound_id;
	/**
	 * Per-string table of play ids, indexed [string 0 to 5][fret number parsed from a playcode];
	 * copied from SoundManager before load_sounds reads it.
	 */
	int[][] string_guitar_id;
	/**
	 * Play ids for chord entries, six per loadstring entry at slot entry*6+string, where string 0
	 * comes from playcode characters 0 and 1. Fret entries keep six silent slots here so indexes
	 * stay aligned with loadstring.
	 */
	int[] sound_id_array;
	/**
	 * Play ids for fret panels, one block of 24 per fret entry in loadstring order; the slot
	 * within a block is row*6+string.
	 */
	int[] sound_id_arrayfret;
	/**
	 * Resource ids parallel to sound_id_array; only their entry names are used, written into
	 * recordscript.
	 */
	int[] string_array;
	/**
	 * Resource ids parallel to sound_id_arrayfret, logged the same way for fret cells.
	 */
	int[] fret_array;
	TextView pointer;
	TextView swipe_right;
	TextView record;
	TextView paneltitle;
	TextView swaplayout;
	TableLayout panellayout;
	/**
	 * Index of the next demo_sequence step to read; startdemo resets it to 0.
	 */
	int demoplay=0;
	/**
	 * Id of the button the learner must press next in demo mode; 5000 is the first chord button,
	 * and R.id.linearLayout1 stands for the string area, completed by touching the id666666 strip.
	 */
	int demoplay_button_id=5000;

	/**
	 * First slot in sound_id_array and string_array of the last chord button pressed: chord index
	 * times 6, e.g. the third chord (id 5002) gives 12.
	 */
	int stringOffset=0;
	Boolean demoenabled=false;
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	/**
	 * Touch log of "millis:resource-entry-name" strings, appended on every played string or fret
	 * cell, emptied by startRecording and silent_load_song, and sent comma-joined by getrecording.
	 */
	ArrayList recordscript=new ArrayList();
	/**
	 * Entry names of the loaded song in panel order; index i is the chord button with id 5000+i.
	 */
	ArrayList loadstring=new ArrayList();
	private ArrayList<View> buttons = null;
	/**
	 * Pressed state per buttons index after the last touch event; compared with newButtonStates so
	 * a sound plays only when a state changes.
	 */
	private boolean[] buttonStates = null;
	boolean loaded = false;
	DBController controller = new DBController(this);
	SQLiteDatabase database;
	/**
	 * Chord name to playcode string: a chord playcode has two characters per string (12 in all), a
	 * fret playcode four rows of that (48), and "x" as a string's first character mutes it.
	 */
	Map map = new HashMap();
	public AsyncTask loadTask;
	private SoundManager soundManager;
	private int soundID;
	/**
	 * True while the 24-cell fretboard is shown instead of the six strips; decides whether a chord
	 * press must rebuild the layout.
	 */
	boolean fretboardactive=false;
	private String outputFile = null;
	private MediaRecorder mRecorder = null;
    int loadstatus_counter = 0;
    /**
     * Button ids the demo expects in order; only filled when demoenabled is true at load time, so
     * it is null outside demo mode.
     */
    int[] demo_sequence = null;
    /**
     * Title sent with the recording upload and shown in the demo-completion message.
     */
    String selected_song = "";
	Boolean isadseen=false;
	common_functions cf = new common_functions();

	/**
	 * The activity is attached to the context MyContextWrapper.wrap returns for "zh", so later
	 * resource lookups go through that context.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh"));
	}
	/**
	 * Divides by the density scale densityDpi/160; at 480 dpi a 42 px value becomes 14 dp.
	 */
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Creates the folder under the app's private files directory; returns true when it already
	 * existed or mkdirs succeeded and false only when creation failed. getrecording writes into
	 * the "superlearnguitar" folder made this way.
	 */
	public static boolean createDirIfNotExists(String path,Context context) {
		File file = new File(context.getFilesDir(), path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("createdir", "Problem creating store folder");
				return false;
			}
		}
		return true;
	}
	/**
	 * Builds the fretboard layout: four weighted rows of six cells, then the chord panel through
	 * loadpanel, then fresh state arrays sized to the combined list.
	 */
	public void createfretboard(String playcode){

		// Starting a new list keeps indexes 0 to 23 for the fret cells, with the chord buttons
		// appended after them by loadpanel.
		buttons = new ArrayList<View>();

		panellayout.removeAllViews();

		fretboard.removeAllViews();
		fretboard.setBackgroundResource(R.drawable.rosewood);
		fretboard.setOrientation(LinearLayout.VERTICAL);


		// Ids in this set are the high-E column of each row; subtracting 1 to 5 finds the other
		// columns, so a cell's id modulo 6 picks its drawable (0 e, 1 b, 2 g, 3 d, 4 a, 5 e1).
		Integer[] dotted_frets = {0,6,12,18};

		//rows of frets
		int row=0;
		int column=0;
		//columns of frets
		for(int i=0;i<24;i++) {
			// Every sixth cell starts a new row; column restarts at 5 and counts down, so ids run
			// right to left within a row, e.g. row 1 gives 11, 10, ..., 6.
			if(i%6 == 0){
				column=5;
				LinearLayout l = new LinearLayout(getApplicationContext());
				l.setLayoutParams(
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1));
						fretboard.addView(l);
				fretrow = l;
				if(i!=0) {
					row++;
				}

			}
			TextView fretTextView = new TextView(getApplicationContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT,1);
			fretTextView.setLayoutParams(layoutParams);
			fretTextView.setPadding(0, 0, 0, 0);
			fretTextView.setGravity(Gravity.CENTER);
			// The id equals row*6+string, the same slot layout load_sounds uses inside a fret
			// panel's 24-slot block, which lets toggleButtonSound index sound_id_arrayfret with
			// the id directly.
			int cellId = row*6+column;
			fretTextView.setId(cellId);
			if (Arrays.asList(dotted_frets).contains(cellId)){
				fretTextView.setBackgroundResource(R.drawable.e_fretboard);
			}
			else if (Arrays.asList(dotted_frets).contains(cellId-1)){
				fretTextView.setBackgroundResource(R.drawable.b_fretboard);
			}
			else if (Arrays.asList(dotted_frets).contains(cellId-2)){
				fretTextView.setBackgroundResource(R.drawable.g_fretboard);
			}
			else if (Arrays.asList(dotted_frets).contains(cellId-3)){
				fretTextView.setBackgroundResource(R.drawable.d_fretboard);
			}
			else if (Arrays.asList(dotted_frets).contains(cellId-4)){
				fretTextView.setBackgroundResource(R.drawable.a_fretboard);
			}
			else if (Arrays.asList(dotted_frets).contains(cellId-5))
			{
				fretTextView.setBackgroundResource(R.drawable.e1_fretboard);
			}

			buttons.add(fretTextView);
			fretrow.addView(fretTextView);
			column--;

		}
		// Chord buttons go after the cells, so their list indexes start at 24.
		loadpanel();

		// State arrays must match the new list length, or onTouchEvent would compare against stale
		// indexes.
		buttonStates = new boolean[buttons.size()];
		newButtonStates = new boolean[buttons.size()];

	}

	/**
	 * Builds the open-string layout: six equal-width strips, then the chord panel, then mute
	 * drawables for the first entry. Strip k (0 to 5) plays string 5-k of a playcode, so its mute
	 * flag sits at character (5-k)*2.
	 */
	public void createsoundhole()
	{
		buttons = new ArrayList<View>();
		panellayout.removeAllViews();


		fretboard.removeAllViews();
		fretboard.setBackgroundResource(0);
		fretboard.setOrientation(LinearLayout.HORIZONTAL);

		TextView b1 = new TextView(getApplicationContext());
		// One LayoutParams with zero width and weight 1 is shared by all six strips so they split
		// the width evenly.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);

		b1.setLayoutParams(layoutParams2);

		b1.setBackgroundResource(R.drawable.e1);
		b1.setGravity(Gravity.CENTER);
		b1.setId(R.id.id111111);
		buttons.add(b1);
		fretboard.addView(b1);

		TextView b2 = new TextView(getApplicationContext());
		b2.setLayoutParams(layoutParams2);

		b2.setBackgroundResource(R.drawable.a);
		b2.setGravity(Gravity.CENTER);
		b2.setId(R.id.id222222);
		buttons.add(b2);
		fretboard.addView(b2);

		TextView b3 = new TextView(getApplicationContext());
		b3.setLayoutParams(layoutParams2);

		b3.setBackgroundResource(R.drawable.d);
		b3.setGravity(Gravity.CENTER);
		b3.setId(R.id.id333333);
		buttons.add(b3);
		fretboard.addView(b3);

		TextView b4 = new TextView(getApplicationContext());
		b4.setLayoutParams(layoutParams2);

		b4.setBackgroundResource(R.drawable.g);
		b4.setGravity(Gravity.CENTER);
		b4.setId(R.id.id444444);
		buttons.add(b4);
		fretboard.addView(b4);

		TextView b5 = new TextView(getApplicationContext());
		b5.setLayoutParams(layoutParams2);

		b5.setBackgroundResource(R.drawable.b);
		b5.setGravity(Gravity.CENTER);
		b5.setId(R.id.id555555);
		buttons.add(b5);
		fretboard.addView(b5);

		TextView b6 = new TextView(getApplicationContext());
		b6.setLayoutParams(layoutParams2);
		b6.setBackgroundResource(R.drawable.e);
		b6.setGravity(Gravity.CENTER);
		b6.setId(R.id.id666666);
		buttons.add(b6);
		fretboard.addView(b6);

		loadpanel();

		buttonStates = new boolean[buttons.size()];
		newButtonStates = new boolean[buttons.size()];

		// Only a chord entry gets mute drawables; a fret entry leaves the plain strips. loadstring
		// must not be empty, and a chord name missing from map makes toString throw.
		String c = loadstring.get(0).toString();
		if(!c.contains("Fret")) {
			c=map.get(c).toString();
			// Character 10 holds the mute flag of string 5, drawn on strip 0; each following check
			// moves two characters left and one strip right, and an "x" selects the drawable
			// ending in c.
			if(String.valueOf(c.charAt(10)).equals("x")){
				buttons.get(0).setBackgroundResource(R.drawable.e1c);
			}
			else{
				buttons.get(0).setBackgroundResource(R.drawable.e1);
			}

			if(String.valueOf(c.charAt(8)).equals("x")){
				buttons.get(1).setBackgroundResource(R.drawable.ac);
			}
			else{
				buttons.get(1).setBackgroundResource(R.drawable.a);
			}

			if(String.valueOf(c.charAt(6)).equals("x")){
				buttons.get(2).setBackgroundResource(R.drawable.dc);
			}
			else{
				buttons.get(2).setBackgroundResource(R.drawable.d);
			}

			if(String.valueOf(c.charAt(4)).equals("x")){
				buttons.get(3).setBackgroundResource(R.drawable.gc);
			}
			else{
				buttons.get(3).setBackgroundResource(R.drawable.g);
			}

			if(String.valueOf(c.charAt(2)).equals("x")){
				buttons.get(4).setBackgroundResource(R.drawable.bc);
			}
			else{
				buttons.get(4).setBackgroundResource(R.drawable.b);
			}

			if(String.valueOf(c.charAt(0)).equals("x")){
				buttons.get(5).setBackgroundResource(R.drawable.ec);
			}
			else{
				buttons.get(5).setBackgroundResource(R.drawable.e);
			}
		}
    }

	/**
	 * Joins entries as key=value pairs separated by "&", URL-encoding both sides in UTF-8; e.g.
	 * song "A B" becomes song=A+B. Pair order follows the HashMap's iteration, and an empty map
	 * yields an empty string.
	 */
	private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first) {
				first = false;
			} else {
				result.append("&");
			}
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	/**
	 * Reads both playcode tables into map, column 1 as name and column 2 as playcode. UNION drops
	 * identical rows; if one name carries different codes, the row the cursor returns last wins.
	 * Must run before any panel is built, because every layout and load_sounds look names up here.
	 */
	public void load_playcodes_onetime() {
		database = controller.getReadableDatabase();
		database.enableWriteAheadLogging();
		Cursor itemcursor = database.rawQuery("SELECT  * FROM string_playcode union select * from custom_chords", null);
		if (itemcursor.moveToFirst()) {
			do {
				map.put(itemcursor.getString(1), itemcursor.getString(2));
			} while (itemcursor.moveToNext());
		}
		itemcursor.close();
		database.close();
	}

    /**
     * Uploads recordscript and the song title and saves the reply body as an mp3 file;
     * doInBackground returns the file name or one of two error markers that onPostExecute tells
     * apart with contains.
     */
    class getrecording extends AsyncTask {
	    String code="";
        String final_response="false";
        TextView progress_txt;
        
        @Override
        protected String doInBackground(Object[] params) {
            // The server renders the recorded script; its answer is saved as the recording.
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("script", android.text.TextUtils.join(",", recordscript));
                data.put("song", selected_song);
                URL url = new URL("http://" + App_World.server_domain + "/absoluteguitar/api.php?action=record");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                // Timeouts bound the worker thread: 10 s to connect, 30 s between reads.
                con.setConnectTimeout(10000);
                con.setReadTimeout(30000);
                OutputStream os = con.getOutputStream();
                os.write(getPostDataString(data).getBytes("UTF-8"));
                os.close();
                // Any status other than 200 ends here before a file is created.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Connection_Error";
                }
                // onCreate creates the folder; the timestamp gives each reply its own file name.
                File out = new File(new File(getFilesDir(), "superlearnguitar"), "recording_" + getCurrentTimeStamp() + ".mp3");
                InputStream in = con.getInputStream();
                FileOutputStream fos = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    fos.write(buf, 0, n);
                }
                fos.close();
                in.close();
                return out.getName();
            } catch (IOException e) {
                return "Internet_Issue";
            }
        }

        @Override
        protected void onPostExecute(Object response) {
    		try {
    			// The progress dialog from onPreExecute is closed first, whatever the outcome.
    			dep_progress.dismiss();
                if(((String) response).contains("Connection_Error")){
                    Toast.makeText(getApplicationContext(), "抱歉，遇到连接问题，请稍后再试", Toast.LENGTH_LONG).show();
                }
                else if(((String) response).contains("Internet_Issue")){
                    Toast.makeText(getApplicationContext(), "请确认网络连接后尝试", Toast.LENGTH_LONG).show();
                }
                else{
                    // On success a dialog offers to open the recordings screen in MainActivity and
                    // finish this activity; a toast replaces it if the dialog cannot be shown.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Guitar_Simulator.this);
                        builder.setTitle("文件已保存");
                    	builder.setMessage("保存在录音中的文件");
                    	builder.setPositiveButton("查看录音", new DialogInterface.OnClickListener() {
                    	    @Override
                    	    public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(getApplicationContext(), MainActivity.class);
								intent.putExtra("fragment_to_load", "fragment_view_recordings");
								startActivity(intent);
								finish();
                    	    }
                    	});
                    	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    	    @Override
                    	    public void onClick(DialogInterface dialog, int which) {
                    	        dialog.dismiss();
                    	    }
                    	});
                    	builder.show();
                    }
                    catch(Exception e){
                        Toast.makeText(getApplicationContext(), "保存在录音中的文件", Toast.LENGTH_LONG).show(); 
                    }
                }
            }
            catch(Exception e){

            }
            super.onPostExecute(response);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is cancelable, so the user can dismiss it while the upload keeps running.
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

            dep_progress = new CFAlertDialog.Builder(Activity_Guitar_Simulator.this)
            .setDialogStyle(CFAlertStyle.ALERT)

            .setHeaderView(d_customDialogView)

            .setCancelable(true)
            .create();

            dep_progress.show();
            progress_txt = (TextView) d_customDialogView.findViewById(R.id.loading_msg);

        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // The raw AsyncTask delivers Object[]; copying into String[] routes the values to the
            // typed overload below, and a non-String value would make the copy throw.
            onProgressUpdate(Arrays.copyOf(values, values.length, String[].class));
        }
        protected void onProgressUpdate(String[] s) {
            try {
                progress_txt.setText(s[0]);
            }
            catch(Exception e){
                Log.d("exceptions","Recording onProgressUpdate : " + e.getMessage());
    
            }

        }

    }

	/**
	 * Waits for the shared SoundManager to finish loading while showing a percentage, then copies
	 * its id tables and fills this activity's sound arrays. silent_load_song starts it on the
	 * thread pool.
	 */
	class Check_Instrument_Status extends AsyncTask {
		int sm_loadstatus_counter = 0;
		TextView progress_txt;

		@Override
		protected String doInBackground(Object[] params) {
			Log.d("depbugtrack","in background");
			// Polls SoundManager's static counters every 200 ms. The loop runs only when
			// onPreExecute saw loading unfinished, which is also the only case where progress_txt
			// was set. Example: 150 of 300 sounds loaded reports 50%.
			while (sm_loadstatus_counter != SoundManager.total_sounds) {
				sm_loadstatus_counter = SoundManager.loadstatus_counter;
				int percent = (sm_loadstatus_counter * 100) / SoundManager.total_sounds;
				publishProgress("加载音乐: " + percent + "%");
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			return "";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

			dep_progress = new CFAlertDialog.Builder(Activity_Guitar_Simulator.this)
					.setDialogStyle(CFAlertStyle.ALERT)

					.setHeaderView(d_customDialogView)

					.setCancelable(false)
					.create();

			// Clearing loaded marks the sound arrays as not ready until onPostExecute runs.
			loadstatus_counter =0;
			loaded = false;
			// One SoundManager is kept in App_World and reused across loads; a new one is built
			// only when none exists yet.
			soundManager = App_World.getSoundManager();
			if(soundManager==null)
			{
				Log.d("depbugtrack","its null");
				soundManager = new SoundManager(App_World.getGlobalAppContext());
				App_World.setSoundManager(soundManager);
			}
			sm_loadstatus_counter = SoundManager.loadstatus_counter;
			// The dialog appears only while sounds are still loading, so a panel switch after
			// loading has finished shows nothing.
			if (sm_loadstatus_counter != SoundManager.total_sounds) {
				dep_progress.show();
				progress_txt = (TextView) d_customDialogView.findViewById(R.id.loading_msg);
			}
			Log.d("depbugtrack","not null");
			Log.d("depbugtrack","counter" + SoundManager.loadstatus_counter);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			onProgressUpdate(Arrays.copyOf(values, values.length, String[].class));
		}
		
		protected void onProgressUpdate(String[] s) {
			progress_txt.setText(s[0]);
		}
		
		@Override
		public void onPostExecute(Object response) {
			Log.d("depbugtrack","post execute 1");
			// load_sounds reads the activity fields, so the ids are copied from SoundManager
			// first.
			soundManager = App_World.getSoundManager();

			empty_sound_id = SoundManager.empty_sound_id;
			string_guitar_id = SoundManager.string_guitar_id;
			loadstatus_counter = SoundManager.loadstatus_counter;
			Log.d("depbugtrack","post execute 2");

			// Until this runs the arrays sized in silent_load_song hold zeros.
			load_sounds(loadstring);
			loaded=true;
			if (dep_progress.isShowing()) {
				dep_progress.dismiss();
			}
			// The demo starts only after sounds are ready, so the first prompt can be played at
			// once.
			if(demoenabled){
				startdemo();
			}


		}
	}

	/**
	 * Resets demo progress and points at the first chord button (id 5000). The pointer is half a
	 * chord-button width: at 1080 px wide a button is 216 px and the pointer 108 px.
	 */
	public void startdemo(){
		demoplay=0;
		demoplay_button_id=5000;
		pointer.setVisibility(View.VISIBLE);
		float screenWidth = getResources().getDisplayMetrics().widthPixels;
		int mwidth = (int) (screenWidth / 5);
		int pointer_width = (int) (mwidth * 0.5);
		pointer.setHeight(pointer_width);
		pointer.setWidth(pointer_width);
		TextView target=(TextView)findViewById(demoplay_button_id);
		setpointer(target);
		new SweetAlertDialog(this)
		.setTitleText("示范")
		.setContentText("点击黄色圆点并关注")
		.show();
	}

	/**
	 * Locale.US keeps the digits ASCII, and underscores stand between the time fields so the
	 * result fits in a file name.
	 */
	public static String getCurrentTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.US).format(new Date());
	}


	/**
	 * Fills string_array/sound_id_array and fret_array/sound_id_arrayfret from map for every panel
	 * entry. A chord entry o takes slots o*6 to o*6+5; a fret entry takes the next 24-slot block
	 * (f counts rows used so far) and leaves its six chord slots silent. Two digits per string
	 * give the fret index into that string's table, and "x" means silence; e.g. characters 2-3
	 * reading "03" make string 1 play string_guitar[1][3].
	 */
	public void load_sounds(ArrayList panel) {

		int f = 0;
		for (int o=0;o<panel.size();o++) {
			if (panel.get(o).toString().contains("Fret")) {
				// a fret panel fills 4 rows of 6 strings, two code characters per string
				int fretRow = 0;
				for (int i = f; i < f + 4; i++) {

					for (int m = 0; m < 6; m++) {
						int pos = (fretRow * 6 + m) * 2;
						if (String.valueOf(map.get(panel.get(o)).toString().charAt(pos)).equals("x")) {
							fret_array[i * (6) + m] = SoundManager.empty_sound;
							sound_id_arrayfret[i * (6) + m] = empty_sound_id;
						} else {

							fret_array[i * (6) + m] =
									SoundManager.string_guitar[m][Integer.parseInt(String.valueOf(map.get(panel.get(o)).toString().charAt(pos)) + map.get(panel.get(o)).toString().charAt(pos + 1))];
							sound_id_arrayfret[i * (6) + m] =
									string_guitar_id[m][Integer.parseInt(String.valueOf(map.get(panel.get(o)).toString().charAt(pos)) + map.get(panel.get(o)).toString().charAt(pos + 1))];

						}

					}

					fretRow++;
				}
				f += 4;
				// The fret entry still owns six chord slots, keeping chord slot indexes equal to
				// loadstring index times 6.
				for (int m = 0; m < 6; m++) {
					string_array[o * (6) + m] = SoundManager.empty_sound;
					sound_id_array[o * (6) + m] = empty_sound_id;
				}
			} else {
				for (int m = 0; m < 6; m++) {
					if (String.valueOf(map.get(panel.get(o)).toString().charAt(m * 2)).equals("x")) {
						string_array[o * (6) + (m)] = SoundManager.empty_sound;
						sound_id_array[o * (6) + (m)] = empty_sound_id;
					} else {
						// m+m equals m*2; the two characters form the fret number, e.g. "12" gives
						// index 12.
						string_array[o * (6) + (m)] = SoundManager.string_guitar[m][Integer.parseInt(String.valueOf(map.get(panel.get(o)).toString().charAt(m + m)) + map.get(panel.get(o)).toString().charAt(m + m + 1))];
						sound_id_array[o * (6) + (m)] = string_guitar_id[m][Integer.parseInt(String.valueOf(map.get(panel.get(o)).toString().charAt(m + m)) + map.get(panel.get(o)).toString().charAt(m + m + 1))];
					}
				}
			}
		}


	}
	/**
	 * Saved under the key onCreate reads at start-up to reload this panel.
	 */
	public void set_last_panel_song(String s){
		common_functions cf = new common_functions();
		cf.write_setting(this, "simulator_currentload", s);
	}

	/**
	 * Centres the pointer over view in coordinates relative to R.id.myfullscreen. Example: a view
	 * at x 200 with width 100 and a 108 px pointer gives 200+50-54 = 196. On the mirrored board a
	 * string or fret cell (id below 1000 or above 6000) is treated as reporting its right edge, so
	 * its width is subtracted, giving 96. Errors are logged and the pointer stays where it was.
	 */
	public void setpointer(View view){
		try {
			pointer.setVisibility(View.VISIBLE);
			swipe_right.setVisibility(View.INVISIBLE);

			float screenWidth = getResources().getDisplayMetrics().widthPixels;
			View r = findViewById(R.id.myfullscreen);
			int[] fullscreen_pos = new int[2];
			r.getLocationOnScreen(fullscreen_pos);

			int[] pos = new int[2];
			view.getLocationOnScreen(pos);

			int x = pos[0] - fullscreen_pos[0];
			int y = pos[1] - fullscreen_pos[1];
			int width = view.getWidth();
			int height = view.getHeight();

			if (ofb.getRotationY() == 180 && (view.getId() > 6000 || view.getId() < 1000)) {

				int mwidth = (int) (screenWidth / 5);
				int pointer_width = (int) (mwidth * 0.5);

				if (pointer.getWidth() != pointer_width) {
					int x2 = x - width + (width / 2) - (pointer_width / 2);
					int y2 = y + (height / 2) - (pointer_width / 2);
					pointer.setX(x2);
					pointer.setY(y2);
				} else {
					int x2 = x - width + (width / 2) - (pointer_width / 2);
					int y2 = y + (height / 2) - (pointer_width / 2);
					pointer.setX(x2);
					pointer.setY(y2);
				}
			} else {


				int mwidth = (int) (screenWidth / 5);
				int pointer_width = (int) (mwidth * 0.5);

				if (pointer.getWidth() != pointer_width) {
					int x2 = x + (width / 2) - (pointer_width / 2);
					int y2 = y + (height / 2) - (pointer_width / 2);
					pointer.setX(x2);
					pointer.setY(y2);
				} else {
					int x2 = x + (width / 2) - (pointer_width / 2);
					int y2 = y + (height / 2) - (pointer_width / 2);
					pointer.setX(x2);
					pointer.setY(y2);
				}
			}
		}
		catch(Exception e) {
			Log.d("Exceptions", "Couldn't set pointer: "+e.getMessage());
			Bundle params = new Bundle();
			params.putString( "setpointer", e.getMessage());
		}
	}

	/**
	 * Swaps the pointer for the swipe hint at (20, 20); used when the next demo step is the string
	 * area rather than one button.
	 */
	public void setswipe(int b){
		try {
			pointer.setVisibility(View.INVISIBLE);
			swipe_right.setX(20);
			swipe_right.setY(20);
			swipe_right.setVisibility(View.VISIBLE);

		}
		catch(Exception e){

		}


	}
	

	/**
	 * Resets all per-song state and rebuilds the screen for the named song: entries come from
	 * preset or custom_preset, arrays are sized, Check_Instrument_Status starts, and the first
	 * entry decides between fretboard and open strips. map, the views and fab_simulator_menu must
	 * already be set, as onCreate arranges.
	 */
	public void silent_load_song(String name){
		loadstring.clear();
		recordscript.clear();

		buttons=new ArrayList<View>();
		// The state arrays nulled here are reallocated by createfretboard or createsoundhole
		// below, before the next touch can read them.
		buttonStates=null;
		newButtonStates=null;
		sound_id_array = null;
		sound_id_arrayfret = null;
		string_array = null;
		fret_array = null;
		stringOffset=0;
		fretboardactive=false;
		demo_sequence = null;
        selected_song = name;
		// demoenabled must be set before this call: the demo list sets it true, the other callers
		// false.
		if(demoenabled){
			demo_sequence = (int[]) new demoplay_data().demo_song_list().get(name);
		}
		set_last_panel_song(name);
		try{
			database = controller.getWritableDatabase();
			// Column 2 holds comma-separated entry names; every matching row's names are appended,
			// so a title in both tables contributes both lists unless the rows are identical.
			Cursor itemcursor = database.rawQuery("SELECT  * FROM preset where song_title = ? union SELECT * FROM custom_preset where song_title = ?",new String[]{name, name});

			if (itemcursor.moveToFirst()) {
				do {
					String chords = itemcursor.getString(2);
					int count = chords.split(",").length;
					for (int i = 0; i < count; i++) {
						loadstring.add(chords.split(",")[i]);
					}
				} while (itemcursor.moveToNext());
			}
			else{
				// A title with no rows falls back to a fixed default song of seven chords, which
				// is also saved as the last song.
				set_last_panel_song("Hotel California(加州旅馆) - Eagles");
				String[] sdata = {"Bm","F#","A","E","G","D","Em"};
				loadstring.addAll(Arrays.asList(sdata));
				name="Hotel California(加州旅馆) - Eagles";
			}

			itemcursor.close();
			database.close();

		}
		catch(Exception e){
			// Any database error takes the same fallback list.
			set_last_panel_song("Hotel California(加州旅馆) - Eagles");
			String[] sdata = {"Bm","F#","A","E","G","D","Em"};
			loadstring.addAll(Arrays.asList(sdata));
			name = e.getMessage();
			Bundle params = new Bundle();
			params.putString( "Silent_Load_Song", name);
		}
		paneltitle =(TextView) findViewById(R.id.paneltitle);
		paneltitle.setText("和弦面板" +" ["+name+"]");
		// Counts "Fret" occurrences in the list's string form to size the fret arrays at 24 slots
		// per fret entry. Example: 5 entries of which 2 are fret entries give string arrays of 30
		// and fret arrays of 48.
		Pattern pattern = Pattern.compile("Fret");  // the pattern to search for
		Matcher matcher = pattern.matcher(loadstring.toString());

		// count all matches
		int numberOfMatches =0;
		while (matcher.find()) {
			numberOfMatches++;
		}
		string_array = new int[(loadstring.size() * 6)];
		fret_array = new int[(numberOfMatches * 24)];

		sound_id_array = new int[(loadstring.size() * 6)];
		sound_id_arrayfret = new int[(numberOfMatches * 24)];

		// Runs in parallel with the layout build below; the play ids arrive later through
		// load_sounds.
		loadTask = new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");




		// fretboardactive was just cleared, so a leading fret entry always builds the fretboard
		// and becomes activefret for fret-cell lookups.
		if(loadstring.get(0).toString().contains("Fret")){
			String firstEntry = loadstring.get(0).toString();
			String playcode = (String) map.get(firstEntry);

			if(fretboardactive) {
				//fretboard already visible
			}
			else{
				createfretboard(playcode);
				fretboardactive=true;
			}
			activefret=loadstring.get(0).toString();


		}
		else{

			createsoundhole();

		}
        // fab_simulator_menu must already be found, which is why onCreate assigns it before the
        // first load.
        fab_simulator_menu.collapseImmediately();

	}

	/**
	 * Recording is just the touch log; starting it empties recordscript.
	 */
	private void startRecording() {
		recordscript.clear();
	}
	/**
	 * An empty log shows a toast and uploads nothing.
	 */
	private void stopRecording() {
		if(recordscript.size()<1){
			Toast.makeText(this, "你什么都没有做:(", Toast.LENGTH_SHORT).show();
			return;
		}

		
		recording_task = new getrecording().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

	}


	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			//...Hide action bar
			actionBar.hide();
		}
	}

	/**
	 * Kept so onBackPressed can cancel a running upload; it stays null until the first upload, and
	 * the try there absorbs that case.
	 */
	AsyncTask recording_task;
	@Override
	public void onBackPressed() {

		try{
			recording_task.cancel(true);
		}
		catch(Exception e){

		}

		super.onBackPressed();

	}

	FloatingActionsMenu fab_simulator_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guitar_simulator);

        StatusBarUtil.setColor(this, 0xffffd6a1);
		StatusBarUtil.setDarkMode(this);

			// Set once so App_World can build the SoundManager from the application context.
			if(App_World.getGlobalAppContext()==null){
			App_World.setGlobalAppContext(getApplicationContext());
		}

		Intent i = getIntent();
		if(i.hasExtra("demoenabled")){
			demoenabled = i.getBooleanExtra("demoenabled",false);
		}

		common_functions cf = new common_functions();

		        // The folder must exist before getrecording writes into it.
		        createDirIfNotExists("superlearnguitar",getApplicationContext());

			// map must be filled before the first silent_load_song below.
			load_playcodes_onetime();
		    
    		float screenWidth = getResources().getDisplayMetrics().widthPixels;

			Fab_Load_Panel = (FloatingActionButton) findViewById(R.id.fab_load_panel);

		// Lists custom and built-in presets; choosing one saves it as the last song, turns demo
		// mode off, hides the pointer and loads it.
		Fab_Load_Panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				customDialogView = getLayoutInflater().inflate(R.layout.dialog_select_chord_panel, null);

				ArrayList<User> presets = new ArrayList<User>();
				ListView presetListView = (ListView) customDialogView.findViewById(R.id.preset);
				TextView cancel = (TextView) customDialogView.findViewById(R.id.cancel);

				alertDialog = new CFAlertDialog.Builder(Activity_Guitar_Simulator.this)
						.setDialogStyle(CFAlertStyle.ALERT)

						.setHeaderView(customDialogView)

						.setCancelable(true)
						.create();

				alertDialog.show();


				database = new DBController(Activity_Guitar_Simulator.this).getWritableDatabase();
				Cursor itemcursor = database.rawQuery("SELECT  * FROM custom_preset union SELECT * FROM preset", null);
				if (itemcursor.moveToFirst()) {
					do {
						// Column 1 is the title later passed to silent_load_song; columns 2 and 3
						// are passed along to User.
						presets.add(new User(itemcursor.getString(1), itemcursor.getString(2),itemcursor.getString(3)));
					} while (itemcursor.moveToNext());
				}

				itemcursor.close();
				database.close();
				UserCustomAdapter userCustomAdapter = new UserCustomAdapter(customDialogView.getContext(), R.layout.listview_row, presets);
				presetListView.setItemsCanFocus(false);
				presetListView.setAdapter(userCustomAdapter);


				presetListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						common_functions cf = new common_functions();

						String chord_song = presets.get(position).getName();

						cf.write_setting(Activity_Guitar_Simulator.this,"simulator_currentload", chord_song);

						alertDialog.dismiss();
						demoenabled=false;
						pointer.setVisibility(View.INVISIBLE);
						chord_song = presets.get(position).getName();

						silent_load_song(chord_song );

					}
				});


				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
						fab_simulator_menu.collapseImmediately();

					}
				});

			}
		});

			Fab_Create_Panel = (FloatingActionButton) findViewById(R.id.fab_create_panel);



			// Asks for a song name and hands it to Activity_Create_Chord_Panel, finishing this
			// activity; a blank or whitespace-only name only shows a warning.
			Fab_Create_Panel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				    fab_simulator_menu.collapseImmediately();
				    customDialogView = getLayoutInflater().inflate(R.layout.dialog_create_chord_panel, null);

	                alertDialog = new CFAlertDialog.Builder(Activity_Guitar_Simulator.this)
	                .setDialogStyle(CFAlertStyle.ALERT)
	                .setTitle("让我们创作新的音乐")
	                .setMessage("音乐是和弦面板中排列的和弦集合，我们将创建一个基本的和弦面板。")
	                .setFooterView(customDialogView)
	                .setCancelable(true)
	                .create();

				    alertDialog.show();


				    MaterialButton submit = (MaterialButton) customDialogView.findViewById(R.id.submit);
				    MaterialButton cancel = (MaterialButton)customDialogView.findViewById(R.id.cancel);

				    submit.setOnClickListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View view) {

				            EditText songNameField = (EditText) customDialogView.findViewById(R.id.ed_getit);
							if(songNameField.getText().toString().trim().length()<1){
								new SweetAlertDialog(Activity_Guitar_Simulator.this, SweetAlertDialog.WARNING_TYPE)
								.setTitleText("提示")
								.setContentText("音乐名称不能为空")
								.show();
								return;
							}
				            alertDialog.dismiss();

				            Intent in = new Intent(Activity_Guitar_Simulator.this, Activity_Create_Chord_Panel.class);

							in.putExtra("songname", ((EditText) customDialogView.findViewById(R.id.ed_getit)).getText().toString().trim());

							Bundle bndlanimation =
									ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right,R.anim.left_to_right2).toBundle();

							startActivity(in, bndlanimation);

							finish();

				            
				        }



				    });

					cancel.setOnClickListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View view) {
				            alertDialog.dismiss();
				        }



				    });


				}
			});

			fab_simulator_menu = (FloatingActionsMenu) findViewById(R.id.fab_simulator_menu);

			Fab_Demo = (FloatingActionButton) findViewById(R.id.fab_demo);



			// Lists the demo songs from demoplay_data; choosing one turns demoenabled on before
			// silent_load_song, so demo_sequence is loaded and the demo starts once sounds are
			// ready.
			Fab_Demo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {


                	pointer.setVisibility(View.INVISIBLE);
					customDialogView = getLayoutInflater().inflate(R.layout.dialog_select_chord_panel, null);


					ArrayList<User> demo_users = new ArrayList<User>();
					ListView demo_listView = (ListView) customDialogView.findViewById(R.id.preset);
					TextView cancel_demo = (TextView) customDialogView.findViewById(R.id.cancel);

					alertDialog = new CFAlertDialog.Builder(Activity_Guitar_Simulator.this)
							.setDialogStyle(CFAlertStyle.ALERT)

							.setHeaderView(customDialogView)

							.setCancelable(true)
							.create();

					alertDialog.show();


					demoplay_data demoData = new demoplay_data();

					Set set = demoData.demo_song_list().entrySet();
					for (Object o : set) {
						Map.Entry me = (Map.Entry) o;
						demo_users.add(new User((String) me.getKey(),"","Default"));
					}
					UserCustomAdapter userCustomAdapter2 = new UserCustomAdapter(customDialogView.getContext(), R.layout.listview_row, demo_users);
					demo_listView.setItemsCanFocus(false);
					demo_listView.setAdapter(userCustomAdapter2);


					demo_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							common_functions cf = new common_functions();

							String chord_song = demo_users.get(position).getName();

							cf.write_setting(Activity_Guitar_Simulator.this,"simulator_currentload", chord_song);

							alertDialog.dismiss();
							demoenabled=true;
							chord_song = demo_users.get(position).getName();



							silent_load_song(chord_song );

							if (position == 1) {
								boolean isPremium = cf.premium(Activity_Guitar_Simulator.this);

							}


						}
					});

					cancel_demo.setOnClickListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View view) {
				            alertDialog.dismiss();
				            fab_simulator_menu.collapseImmediately();

				        }



				    });


				}
			});

			pointer = (TextView) findViewById(R.id.pointer);
			swipe_right = (TextView) findViewById(R.id.swipe_right);

			// Returning false leaves touches unconsumed by this listener.
			pointer.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return false;
				}
			});

			// A tenth of the screen width serves as side padding of the board and as the size of
			// the swap and record buttons.
			int mwidth = (int) (screenWidth / 10);
			RelativeLayout myouterfretboard = (RelativeLayout) findViewById(R.id.outerfretboard);
			myouterfretboard.setPadding(mwidth,0,mwidth,0);
			fretboard = (LinearLayout) findViewById(R.id.linearLayout1);
			panellayout=(TableLayout) findViewById(R.id.panellayout);

			ofb = (RelativeLayout) findViewById(R.id.outerfretboard);

			//To play default song if no panel was loaded before
			String lastSong = cf.read_setting(Activity_Guitar_Simulator.this,"simulator_currentload");

			// An empty saved setting means no earlier panel, so the default title is loaded; both
			// paths begin with demo mode off.
			if(lastSong.length()<1){
				demoenabled = false;
				String chord_song = "Hotel California(加州旅馆) - Eagles";
				silent_load_song(chord_song);
			}
			else{
				demoenabled = false;
				silent_load_song(lastSong);
			}


			swaplayout = (TextView) findViewById(R.id.swaplayout);
			swaplayout.setWidth(mwidth);
			swaplayout.setHeight(mwidth);


			// Toggles a 180 degree mirror of the board around its vertical axis; onTouchEvent and
			// setpointer check this rotation to flip their boxes.
			swaplayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(ofb.getRotationY()==180){
						ofb.setRotationY(0);
					}
					else{
						ofb.setRotationY(180);
					}
				}
			});

			record = (TextView) findViewById(R.id.record);
			record.setWidth(mwidth);
			record.setHeight(mwidth);
			record.setText("..");

			record.setBackgroundResource(R.drawable.record);


			// The button's text doubles as the recording flag: ".." idle, "." recording; onKeyDown
			// reads the same text.
			record.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if(String.valueOf(record.getText()).equals("..")){

						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
							// When both permissions are missing both are requested and nothing
							// starts; otherwise the one still missing is requested, and only with
							// both granted does recording begin. After a request the user must tap
							// again.
							if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ){
								Toast.makeText(getApplicationContext(),"我们需要录音权限来记录和存储权限来保存记录",Toast.LENGTH_LONG).show();
							requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
										REQUEST_CODE_ASK_PERMISSIONS);
								return;
							}
							if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ){
								Toast.makeText(getApplicationContext(),"我们需要录音权限来继续",Toast.LENGTH_LONG).show();
								requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
							}
							else if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
								Toast.makeText(getApplicationContext(),"我们需要存储权限来保存您的录音",Toast.LENGTH_LONG).show();
								requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
							}
							else if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
								record.setText(".");
								startRecording();
								record.setText(".");
								record.setBackgroundResource(R.drawable.recording);
							}
							else {
								Toast.makeText(getApplicationContext(),"未知错误",Toast.LENGTH_SHORT).show();
							}


						}
						else {
							// Below API level M permissions are granted at install, so recording
							// starts at once.
							record.setText(".");
							startRecording();
							record.setText(".");
							record.setBackgroundResource(R.drawable.recording);
						}

					}
					else{
						record.setText("..");
						record.setBackgroundResource(R.drawable.record);
						stopRecording();
					}
				}
			});

            cf.fcm_notify(this);
	}
	
	

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	
	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is refused while the record text shows "."; otherwise the activity finishes, and
	    // the key is consumed either way.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(record.getText().toString().equals(".")){
				Log.e("TAG", "onKeyDown: 1");
				Toast.makeText(getApplicationContext(),"先停止录音..",Toast.LENGTH_LONG).show();
				return true;
			}
			else {
				Log.e("TAG", "onKeyDown: 2");
				finish();
				return true;
			}
	    }

	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_container) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}




	/**
	 * Lays out one chord button per loadstring entry, five to a table row, each with id 5000 plus
	 * the entry index; toggleButtonSound relies on that id to find the entry and its six slots.
	 * Text size is a 26th of the screen width converted to dp: 1080 px at 480 dpi gives about
	 * 13.8.
	 */
	public void loadpanel(){
		
		float screenWidth = getResources().getDisplayMetrics().widthPixels;

		float pixels = convertPixelsToDp((screenWidth/26), getApplicationContext());

		int cellCount = 5;

		for(int i=0; i<loadstring.size(); i++) { 

			if (i%cellCount == 0)
			{
				tr = new TableRow(this);
				panellayout.addView(tr);
			}

			TextView b7 = new TextView(this);
			b7.setText(loadstring.get(i).toString());
			b7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixels);
			// The last five entries get no weight, all earlier ones weight 1.
			if(loadstring.size()-i < 6)
            {
                TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                b7.setLayoutParams(params);
            }
            else{
                b7.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT,(float)1.0));
            }


			

			int mwidth = (int) (screenWidth / 5);
			b7.setWidth(mwidth);
			b7.setHeight(mwidth);
			
			b7.setPadding(10, 2, 10, 0);
			
			b7.setBackgroundResource(R.drawable.fretcirclebutton);
			
			b7.setGravity(Gravity.CENTER);
			b7.setId(5000+i);
			b7.setTypeface(Typeface.DEFAULT_BOLD);
			buttons.add(b7);
			tr.addView(b7);
			
			
		}		

	}
	/**
	 * Name of the fret entry whose fretboard is showing; fret-cell touches locate its 24-slot
	 * block by it.
	 */
	String activefret="";

	/**
	 * Pressed state computed for the current event, one per buttons index.
	 */
	boolean[] newButtonStates = null;

	/**
	 * Example: one finger holds a string while another taps a chord button; the string's state
	 * stays true, so only the chord button's change reaches toggleButtonSound and the string is
	 * not replayed.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		newButtonStates = new boolean[buttons.size()];
	    int action = event.getActionMasked();
	    // First, check if moved (or initial touch). On pointer-up the fingers still down keep
	    // their buttons.
	    boolean isPress = (action & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN || // for pointer support (multitouch)
	        action == MotionEvent.ACTION_DOWN ||
	        action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_UP;

	    // Pointer-down and pointer-up events of extra fingers change state at once.
	    if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN  || action == MotionEvent.ACTION_UP
	            || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {

	        // Each finger marks only the first button whose box holds its point.
	        for (int i = 0; i < event.getPointerCount(); i++) {
	            // The finger being lifted presses no button.
	            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) continue;
	            int x = (int) event.getX(i);
	            int y = (int) event.getY(i);
	            for (int j = 0; j < buttons.size(); j++) {
	                View button = buttons.get(j);
	                int[] location = new int[2];
	                button.getLocationOnScreen(location);
	                int buttonX = location[0];
	                int buttonY = location[1];
	                Rect buttonBounds;
	                // On the mirrored board strings and fret cells are treated as reporting their
	                // right edge, so their box runs leftwards; ids from 1000 to 6000, which
	                // include the chord buttons, keep the normal box.
	                if(ofb.getRotationY()==180&&(button.getId()>6000||button.getId()<1000)){
	                	buttonBounds = new Rect(buttonX-button.getWidth(),              buttonY,
		                buttonX,      buttonY + button.getHeight());
	                }
	                else{
	                	buttonBounds = new Rect(buttonX,              buttonY,
		                buttonX + button.getWidth(), buttonY + button.getHeight());
	                }

	                if (buttonBounds.contains(x, y)) {
	                    newButtonStates[j] = isPress;
	                    break;
	                }
	            }
			}


	        // Now update changed states.
	        for (int i = 0; i < buttons.size(); i++) {
	            if (buttonStates[i] != newButtonStates[i]) {
	                buttonStates[i] = newButtonStates[i];
	                try{
	                    toggleButtonSound(buttons.get(i), newButtonStates[i]);
	                }
	                catch(Exception e){
	                    Bundle params = new Bundle();
                        params.putString( "toggleButtonSound", e.getMessage());
	                }

	            }
	        }
			// When the last finger lifts in demo mode the pointer or swipe hint is redrawn at the
			// current target, which covers chord presses after which toggleButtonSound leaves the
			// pointer unmoved.
			if(action == MotionEvent.ACTION_UP){
					if(demoenabled){
						if(demoplay_button_id==R.id.linearLayout1){
							setswipe(demoplay_button_id);
						}
						else{
							TextView target=(TextView)findViewById(demoplay_button_id);
							setpointer(target);
						}

					}
			}
	        
	    }
	    
	return true;
	}
	
	

	/**
	 * On press, a string strip plays its slot offset by stringOffset, a chord button selects that
	 * chord's six slots and switches layout as its entry needs, and a fret cell plays from the
	 * active fret panel's block. Each played note is logged to recordscript, and in demo mode a
	 * matching press advances demo_sequence. On release only the pressed look is cleared.
	 */
	private void toggleButtonSound(final View b, boolean status) {
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.shake2);

		if(status){

			String c = ((TextView) b).getText().toString();

			int buttonId = b.getId();
		    // Strip k plays slot 5-k of the current chord, matching the mute flag shown in
		    // createsoundhole; e.g. with stringOffset 12, id111111 plays slot 17.
		    if(buttonId==R.id.id111111){
				SoundManager.play(sound_id_array[5+stringOffset]);
				findViewById(b.getId()).startAnimation(animAlpha);
				recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[5+stringOffset]));

			} else if(buttonId==R.id.id222222){
				SoundManager.play(sound_id_array[4+stringOffset]);
				findViewById(b.getId()).startAnimation(animAlpha);
				recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[4+stringOffset]));
			} else if(buttonId==R.id.id333333){
				SoundManager.play(sound_id_array[3+stringOffset]);
				findViewById(b.getId()).startAnimation(animAlpha);
				recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[3+stringOffset]));
			} else if(buttonId==R.id.id444444){
				SoundManager.play(sound_id_array[2+stringOffset]);
				findViewById(b.getId()).startAnimation(animAlpha);
				recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[2+stringOffset]));
			} else if(buttonId==R.id.id555555){
				SoundManager.play(sound_id_array[1+stringOffset]);
				findViewById(b.getId()).startAnimation(animAlpha);
				recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[1+stringOffset]));
			} else if(buttonId==R.id.id666666){
				SoundManager.play(sound_id_array[0+stringOffset]);
				findViewById(b.getId()).startAnimation(animAlpha);
				recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[0+stringOffset]));
			}
			else{

		        // Chord button id 5000+i selects slots i*6 to i*6+5; set before the branches so
		        // later string touches play this chord.
		        stringOffset = (b.getId()-5000)*6;

		        // Fret entries show the fretboard, built only when not already showing, and become
		        // activefret.
		        if(c.contains("Fret")){

		        	String entry = loadstring.get(b.getId()-5000).toString();
		        	String playcode = (String) map.get(entry);

		        	if(fretboardactive) {
						//fretboard already visible
					}
					else{
						createfretboard(playcode);
						fretboardactive=true;
					}
					activefret=c;
		        }
		        else if(c.length()>0){

		        	// Leaving the fretboard rebuilds the strips, then the mute drawables follow
		        	// this chord's playcode the same way as in createsoundhole.
		        	if(fretboardactive) {
						createsoundhole();
						fretboardactive=false;
					}

		        	String entry = loadstring.get(b.getId()-5000).toString();
		        	String playcode = map.get(entry).toString();

		        	if(String.valueOf(playcode.charAt(10)).equals("x")){
						buttons.get(0).setBackgroundResource(R.drawable.e1c);
					}
					else{
						buttons.get(0).setBackgroundResource(R.drawable.e1);
					}

					if(String.valueOf(playcode.charAt(8)).equals("x")){
						buttons.get(1).setBackgroundResource(R.drawable.ac);
					}
					else{
						buttons.get(1).setBackgroundResource(R.drawable.a);
					}

					if(String.valueOf(playcode.charAt(6)).equals("x")){
						buttons.get(2).setBackgroundResource(R.drawable.dc);
					}
					else{
						buttons.get(2).setBackgroundResource(R.drawable.d);
					}

					if(String.valueOf(playcode.charAt(4)).equals("x")){
						buttons.get(3).setBackgroundResource(R.drawable.gc);
					}
					else{
						buttons.get(3).setBackgroundResource(R.drawable.g);
					}

					if(String.valueOf(playcode.charAt(2)).equals("x")){
						buttons.get(4).setBackgroundResource(R.drawable.bc);
					}
					else{
						buttons.get(4).setBackgroundResource(R.drawable.b);
					}

					if(String.valueOf(playcode.charAt(0)).equals("x")){
						buttons.get(5).setBackgroundResource(R.drawable.ec);
					}
					else{
						buttons.get(5).setBackgroundResource(R.drawable.e);
					}


		        }
		        else{
		        	// a fret cell of the fretboard was touched
		        	if(buttons.size()>24){

						String activePlaycode = (String) map.get(activefret);
						int fretPanelRank = 0;


						// Counts fret entries up to and including the one whose name contains
						// activefret, giving its 1-based rank among fret panels.
						for (int q=0;q<loadstring.size();q++) {

							if(loadstring.get(q).toString().contains("Fret")){
								fretPanelRank++;
							}
							if(loadstring.get(q).toString().contains(activefret))
							{
								break;
							}

						}

						// Each fret panel owns a block of 24 slots in fret_array and
						// sound_id_arrayfret, in the order fret panels appear in loadstring.
						// fretPanelRank is the 1-based rank of the active panel, and the cell id (0 to
						// 23) picks a slot within its block. Example: the active panel is the
						// second fret entry and cell id 7 is touched, so the index is 2*24-24+7 =
						// 31.
						SoundManager.play(sound_id_arrayfret[(fretPanelRank*24)-24+(b.getId())]);
						recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(fret_array[(fretPanelRank*24)-24+(b.getId())]));

		        	}
		        }
		    }


			if(demoenabled){
				// A press counts as the awaited step when it hits the target button, or any press
				// of strip id666666 when the target is the string area.
				if((b.getId()==demoplay_button_id) || (demoplay_button_id==R.id.linearLayout1 && b.getId()==R.id.id666666)){
					if(demoplay<demo_sequence.length){
        				demoplay_button_id = demo_sequence[demoplay];
        				if (demoplay_button_id == R.id.linearLayout1) {
        					setswipe(demoplay_button_id);
        				}
        				else{

        					TextView target=(TextView)findViewById(demoplay_button_id);

        					// The pointer moves here only after a string or fret cell (empty
        					// text); after a chord press it moves on ACTION_UP in onTouchEvent.
        					if(c.length()==0) {
        						setpointer(target);
        					}
        				}
        			}
        			else{
        				// Past the last step the demo ends: a message, both hints hidden,
        				// demoenabled off.
        				new SweetAlertDialog(this)
						.setTitleText("示范")
						.setContentText("太棒了，你通过了 " + selected_song)
						.show();
						pointer.setVisibility(View.INVISIBLE);
                		swipe_right.setVisibility(View.INVISIBLE);
						demoenabled = false;

        			}

        			demoplay++;
				}
			}

			b.setPressed(true);

	    }
	    else{
	    	b.setPressed(false);

	    }
	}
}

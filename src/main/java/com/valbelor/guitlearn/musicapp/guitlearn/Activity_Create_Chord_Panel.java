/*
 * Builds a named chord panel, an ordered list of chord names kept in loadstring and capped at 12
 * by the add button, that is saved as one comma-joined row of custom_preset. onCreate reads the
 * song name from the intent or asks for one in a dialog, loads an existing panel in edit mode, and
 * fills the chord list from the string_playcode and custom_chords tables. Tapping a list entry
 * sets info and redraws the fretboard diagram from that chord's 12-character play code. The add
 * button appends info to the panel, and touching a panel cell asks whether to delete it.
 * Check_Instrument_Status shows a progress dialog until the shared SoundManager has loaded every
 * sound.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.button.MaterialButton;
import com.leaf.library.StatusBarUtil;
import com.valbelor.guitlearn.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Activity_Create_Chord_Panel extends AppCompatActivity {
    LinearLayout fretboard, fretrow;
    VerticalLabelView initialfret;
    ListView chordList;
    TextView s1, s2, s3, s4, s5, s6, currentchord, add_to_panel, play, cancel, save, paneltitle;
    TableLayout panelTable;
    TableRow tr;
    /**
     * Set false when the sound-loading task starts, and true when it finishes or after a chord has
     * been played.
     */
    Boolean loaded = false;
    private SoundManager soundManager;
    /**
     * Name of the chord currently selected. It starts as "Am", the same chord onCreate first
     * draws, so the add and play buttons work before any list tap.
     */
    String info = "Am";
    /**
     * Every database access in this class opens a database from this helper and closes it again
     * right after use, so no connection is held between calls.
     */
    DBController controller = new DBController(this);
    SQLiteDatabase database;
    String selectQuery1;
    Cursor cursor1;
    /**
     * Chord names on the panel, in display order. A cell's view id is its index here, and
     * toggleButton removes entries by that id.
     */
    ArrayList loadstring = new ArrayList();
    /**
     * Name column (index 1) of every row in both chord tables; this backs the chord ListView.
     */
    ArrayList allchords = new ArrayList();
    /**
     * Panel cell views in the same order as loadstring. vbStates holds one pressed flag per cell,
     * and both are rebuilt together in load_available_chord_pannel.
     */
    private ArrayList<View> vb = null;
    private boolean[] vbStates = null;
    View d_customDialogView; //progressdialog
    private CFAlertDialog dep_progress; //progressdialog
    private static final String TAG = "Activity_Create_Chord_Panel";
    String songname = "";
    /**
     * When true, saving updates the existing custom_preset row for songname; when false, it
     * inserts a new row.
     */
    Boolean editmode = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through MyContextWrapper.wrap with the argument "zh" before
        // the activity uses it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh"));
    }

    /**
     * Rebuilds the panel grid from loadstring: rows of five square cells, each one screen-width
     * fifth wide, with a fresh vb list and reset pressed flags. Every change to loadstring is
     * followed by a call here so that views, ids and flags stay in line with the list.
     */
    public void load_available_chord_pannel() {

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.delete_shake);
        panelTable.removeAllViews();
        vb = new ArrayList<>();
        // The table's minimum height is two cell heights. For example, a 1080-pixel-wide screen
        // gives width 1076, cells of 215 pixels and a minimum height of 2152 / 5 = 430.
        float width = getResources().getDisplayMetrics().widthPixels - 4;
        int pixels = (int) width;
        int pixelsheight = ((int) width * 2) / 5;
        panelTable.setMinimumHeight(pixelsheight);
        // With an empty panel, a single hint text is shown instead of cells. vb stays empty, so
        // touch handling finds nothing to toggle.
        if (loadstring.size() == 0) {
            TextView row_textView = new TextView(this);
            row_textView.setText("请在面板上添加一些和弦");
            row_textView.setGravity(Gravity.CENTER);
            row_textView.setTextColor(Color.WHITE);
            panelTable.addView(row_textView);
        } else {
            for (int i = 0; i < loadstring.size(); i++) {
                if (i % 5 == 0) {    //if "i" is a multiple of 5 create a new empty row
                    tr = new TableRow(this);
                    panelTable.addView(tr);
                }
                TextView row_textView = new TextView(this);
                row_textView.setText((String) loadstring.get(i));
                // Only the last five cells (i >= size - 5) get no layout weight. For example, with
                // 7 chords, cells 0 and 1 get weight 1 and cells 2 to 6 wrap their content.
                if (loadstring.size() - i < 6) {
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    row_textView.setLayoutParams(params1);
                } else {
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT, 1f);
                    row_textView.setLayoutParams(params1);
                }
                // Width and height are both pixels / 5, so the cells are square and five of them
                // fill a row.
                row_textView.setWidth(pixels / 5);
                row_textView.setHeight(pixels / 5);
                row_textView.setPadding(10, 2, 10, 0);
                row_textView.setBackgroundResource(R.drawable.panel_button_delete);
                row_textView.setGravity(Gravity.CENTER);
                row_textView.startAnimation(shake);
                // The id equals the index in loadstring. Because the whole grid is rebuilt after
                // each removal, ids always match the current list.
                row_textView.setId(i);
                vb.add(row_textView);
                tr.addView(row_textView);
            }
        }
        // A new all-false array means no cell counts as pressed after a rebuild, whatever the
        // touch state was before.
        vbStates = new boolean[vb.size()];
    }

    /**
     * Looks up the chord's play code and shows it in two ways: as six two-character fret texts in
     * s1 to s6, and as a grid of four fret rows by six string cells in which the fretted cell of
     * each string is drawn circled.
     */
    public void load_fretboard(String input) {
        database = controller.getWritableDatabase();
        // Both tables are searched by name. The third column (index 2) of the first row found is
        // used as the play code: two characters per string, 'x' for a muted string.
        Cursor cursor = database.rawQuery("Select * from string_playcode where string_name = ? union select * from custom_chords where string_name = ?", new String[]{input, input});
        String string_playcode;
        if (cursor.moveToFirst()) {
            string_playcode = cursor.getString(2);
        } else {
            Log.d("Chord", "G not found");
            // An unknown chord falls back to all zeros. In the diagram this marks no cell, and in
            // play_chord it plays each string's index 0.
            string_playcode = "000000000000";
        }
        cursor.close();
        database.close();

        // Each pair of code characters goes to one string label: chars 0-1 to s1, up to chars
        // 10-11 to s6.
        s1.setText(String.valueOf(string_playcode.charAt(0)) + String.valueOf(string_playcode.charAt(1)));
        s2.setText(String.valueOf(string_playcode.charAt(2)) + String.valueOf(string_playcode.charAt(3)));
        s3.setText(String.valueOf(string_playcode.charAt(4)) + String.valueOf(string_playcode.charAt(5)));
        s4.setText(String.valueOf(string_playcode.charAt(6)) + String.valueOf(string_playcode.charAt(7)));
        s5.setText(String.valueOf(string_playcode.charAt(8)) + String.valueOf(string_playcode.charAt(9)));
        s6.setText(String.valueOf(string_playcode.charAt(10)) + String.valueOf(string_playcode.charAt(11)));


        // Only max_fret affects the drawing. Muted strings are skipped, so a chord made only of
        // 'x' leaves max_fret at 0.
        int max_fret = 0;
        int lowest_fret = 100;
        for (int x = 0; x < 6; x++) {
            int a = 2 * x;
            if (string_playcode.charAt(a) == 'x') {

            } else {
                max_fret = Math.max(Integer.parseInt(String.valueOf(string_playcode.charAt(a)) + String.valueOf(string_playcode.charAt(a + 1))), max_fret);
                lowest_fret = Math.min(Integer.parseInt(String.valueOf(string_playcode.charAt(a)) + String.valueOf(string_playcode.charAt(a + 1))), lowest_fret);
            }
        }

        fretboard.removeAllViews();
        fretboard.setBackgroundResource(R.drawable.rosewood);
        fretboard.setOrientation(LinearLayout.VERTICAL);


        int fret = 0;
        // Picks the first row so that the highest fret is on the last of the four rows. For
        // example, a max fret of 7 gives fret = 3 and the label "Fret 4", and the rows show codes
        // 4 to 7. Any max below 5 starts at fret 0 and shows codes 1 to 4.
        if (max_fret >= 5) {
            fret = max_fret - 5 + 1;
        }
        initialfret.setText("Fret " + (fret + 1));
        initialfret.setTextSize(22);

        // 24 cells make 4 rows of 6. column counts down from 5 to 0 within each row, so the cell
        // for chars 0-1 (column 0) is added last and sits at the right end of the row.
        int column = 5;
        for (int i = 0; i < 24; i++, column--) {

            // Each sixth cell starts a new row. fret advances for every row after the first, which
            // gives each row its own block of six ids.
            if (i % 6 == 0) {
                fretrow = new LinearLayout(getApplicationContext());

                fretrow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                fretboard.addView(fretrow);
                column = 5;
                if (i != 0) {
                    fret++;
                }
            }
            TextView fretnum = new TextView(getApplicationContext());
            fretnum.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            fretnum.setPadding(0, 0, 0, 0);
            fretnum.setGravity(Gravity.CENTER);
            // Each cell's id is fret * 6 + column, where column runs 5 down to 0 across a row, so id % 6
            // picks the string. For example, fret 2 with column = 4 gives id 16, which is in the
            // a-string list below.
            fretnum.setId((fret * 6) + column);

            // Markers are drawn only for codes shorter than 24 characters. Longer codes get the
            // plain string backgrounds in the else branch below.
            if (string_playcode.length() < 24) {
                // Each list holds the ids of one string (id % 6 equal to 0 to 5) for fret values 0
                // to 12. Ids above 77 match no list, and those cells keep no background.
                if (Arrays.asList(0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72).contains((fret * 6) + column)) {
                    // A string with code n is marked at id (n - 1) * 6 plus the string offset. For
                    // example, "03" on chars 0-1 marks id 12, which is in the row where fret is 2.
                    // Code "00" gives -6 and marks nothing. 'x' becomes 9, so "xx" reads as 99 and
                    // its target id lies beyond the rows drawn for lower frets.
                    if (((fret * 6) + column) == ((Integer.parseInt((String.valueOf(string_playcode.charAt(0))).replace("x", "9") + String.valueOf(string_playcode.charAt(1)).replace("x", "9")) - 1) * 6)) {
                        fretnum.setBackgroundResource(R.drawable.fb_e_circle);
                    } else {
                        fretnum.setBackgroundResource(R.drawable.e_fretboard);
                    }
                } else if (Arrays.asList(1, 7, 13, 19, 25, 31, 37, 43, 49, 55, 61, 67, 73).contains((fret * 6) + column)) {
                    if (((fret * 6) + column) == ((Integer.parseInt((String.valueOf(string_playcode.charAt(2))).replace("x", "9") + String.valueOf(string_playcode.charAt(3)).replace("x", "9")) - 1) * 6) + 1) {
                        fretnum.setBackgroundResource(R.drawable.fb_b_circle);
                    } else {
                        fretnum.setBackgroundResource(R.drawable.b_fretboard);
                    }
                } else if (Arrays.asList(2, 8, 14, 20, 26, 32, 38, 44, 50, 56, 62, 68, 74).contains((fret * 6) + column)) {
                    if (((fret * 6) + column) == ((Integer.parseInt((String.valueOf(string_playcode.charAt(4))).replace("x", "9") + String.valueOf(string_playcode.charAt(5)).replace("x", "9")) - 1) * 6) + 2) {
                        fretnum.setBackgroundResource(R.drawable.fb_g_circle);
                    } else {
                        fretnum.setBackgroundResource(R.drawable.g_fretboard);
                    }
                } else if (Arrays.asList(3, 9, 15, 21, 27, 33, 39, 45, 51, 57, 63, 69, 75).contains((fret * 6) + column)) {
                    if (((fret * 6) + column) == ((Integer.parseInt((String.valueOf(string_playcode.charAt(6))).replace("x", "9") + String.valueOf(string_playcode.charAt(7)).replace("x", "9")) - 1) * 6) + 3) {
                        fretnum.setBackgroundResource(R.drawable.fb_d_circle);
                    } else {
                        fretnum.setBackgroundResource(R.drawable.d_fretboard);
                    }
                } else if (Arrays.asList(4, 10, 16, 22, 28, 34, 40, 46, 52, 58, 64, 70, 76).contains((fret * 6) + column)) {
                    if (((fret * 6) + column) == ((Integer.parseInt((String.valueOf(string_playcode.charAt(8))).replace("x", "9") + String.valueOf(string_playcode.charAt(9)).replace("x", "9")) - 1) * 6) + 4) {
                        fretnum.setBackgroundResource(R.drawable.fb_a_circle);
                    } else {
                        fretnum.setBackgroundResource(R.drawable.a_fretboard);
                    }
                } else if (Arrays.asList(5, 11, 17, 23, 29, 35, 41, 47, 53, 59, 65, 71, 77).contains((fret * 6) + column)) {
                    if (((fret * 6) + column) == ((Integer.parseInt((String.valueOf(string_playcode.charAt(10))).replace("x", "9") + String.valueOf(string_playcode.charAt(11)).replace("x", "9")) - 1) * 6) + 5) {
                        fretnum.setBackgroundResource(R.drawable.fb_e1_circle);
                    } else {
                        fretnum.setBackgroundResource(R.drawable.e1_fretboard);
                    }
                }
            } else {
                // Same string-to-drawable mapping as above, without any circled markers.
                if (Arrays.asList(0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72).contains((fret * 6) + column)) {
                        fretnum.setBackgroundResource(R.drawable.e_fretboard);
                } else if (Arrays.asList(1, 7, 13, 19, 25, 31, 37, 43, 49, 55, 61, 67, 73).contains((fret * 6) + column)) {
                        fretnum.setBackgroundResource(R.drawable.b_fretboard);
                } else if (Arrays.asList(2, 8, 14, 20, 26, 32, 38, 44, 50, 56, 62, 68, 74).contains((fret * 6) + column)) {
                        fretnum.setBackgroundResource(R.drawable.g_fretboard);
                } else if (Arrays.asList(3, 9, 15, 21, 27, 33, 39, 45, 51, 57, 63, 69, 75).contains((fret * 6) + column)) {
                        fretnum.setBackgroundResource(R.drawable.d_fretboard);
                } else if (Arrays.asList(4, 10, 16, 22, 28, 34, 40, 46, 52, 58, 64, 70, 76).contains((fret * 6) + column)) {
                        fretnum.setBackgroundResource(R.drawable.a_fretboard);
                } else if (Arrays.asList(5, 11, 17, 23, 29, 35, 41, 47, 53, 59, 65, 71, 77).contains((fret * 6) + column)) {
                        fretnum.setBackgroundResource(R.drawable.e1_fretboard);
                }
            }
            fretrow.addView(fretnum);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chord_panel);
        StatusBarUtil.setColor(this, 0xffffd6a1);
        StatusBarUtil.setDarkMode(this);
        // The stored global context is what Check_Instrument_Status uses if it has to create the
        // SoundManager, so it is set before that task starts.
        if (App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(this.getApplicationContext());
        }
        Intent intent = getIntent();
        songname = intent.getStringExtra("songname");
        paneltitle = findViewById(R.id.paneltitle);
        // Without a song name the panel cannot be saved under a title. The dialog cannot be
        // cancelled: the user either submits a name or goes Home to MainActivity.
        if (!intent.hasExtra("songname")) {
            final View footerView = getLayoutInflater().inflate(
                    R.layout.dialog_create_chord_panel, null);
            final CFAlertDialog dialog = new CFAlertDialog.Builder(Activity_Create_Chord_Panel.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("让我们创作新的音乐")
                    .setMessage("音乐是和弦面板中排列的和弦集合，我们将创建一个基本的和弦面板。")
                    .setFooterView(footerView)
                    .setCancelable(false)
                    .create();
            dialog.show();
            MaterialButton submit = footerView.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditText ed_message = footerView.findViewById(R.id.ed_getit);
                    String msg = ed_message.getText().toString().trim();
                    // An empty or whitespace-only name shows a warning and leaves the dialog open.
                    // The warning's confirm button is restyled after show(), once its views exist.
                    if (msg.length() < 1) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Activity_Create_Chord_Panel.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示")
                                .setContentText("音乐名称不能为空");
                        sweetAlertDialog.show();
                        Button confirm_button = sweetAlertDialog.findViewById(R.id.confirm_button);
                        confirm_button.setPadding(0, 0, 0, 0);
                        confirm_button.setBackgroundColor(Color.BLACK);
                    } else {
                        dialog.dismiss();
                        // songname is read again from the same field. Until this runs, songname
                        // holds the intent value, which is null here, and the title set further
                        // down shows it as "null".
                        songname = ((EditText) footerView.findViewById(R.id.ed_getit)).getText().toString().trim();
                        paneltitle.setText("创建面板 [" + songname + "]");
                    }
                }
            });

            MaterialButton cancel = footerView.findViewById(R.id.cancel);
            cancel.setText("Home");
            // The cancel button is relabelled Home. It opens MainActivity with a custom animation
            // and finishes this activity, leaving no unnamed panel behind.
            cancel.setOnClickListener(view -> {
                dialog.dismiss();
                Intent intent1 =new Intent(getApplicationContext(), MainActivity.class);
                Bundle bundle1 = ActivityOptions.makeCustomAnimation(Activity_Create_Chord_Panel.this, R.anim.interpolator_deceleration_3, R.anim.interpolator_overshoot_1).toBundle();
                startActivity(intent1, bundle1);
                finish();
            });
        }
        // Edit mode needs both extras. Every custom_preset row with this title is read, and the
        // comma-separated chords in column 2 are appended in order.
        if (intent.hasExtra("editmode") && intent.hasExtra("songname")) {
            paneltitle.setText("编辑面板 [" + songname + "]");
            editmode = true;
            selectQuery1 = "SELECT * FROM custom_preset where  song_title = ?";
            database = controller.getWritableDatabase();
            cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(songname)});

            // If several rows share the title, all their chords are appended one after another, so
            // duplicates across rows are not filtered.
            if (cursor1.moveToFirst()) {
                do {
                    String chords = cursor1.getString(2);
                    int count = chords.split(",").length;
                    for (int i = 0; i < count; i++) {
                        loadstring.add(chords.split(",")[i]);
                    }
                } while (cursor1.moveToNext());
            } else {
                Log.d("Database", "ERROR: Not able to load strings for edit song");
            }
            cursor1.close();
            database.close();
        } else {
            paneltitle.setText("创建面板 [" + songname + "]");
        }

        // UNION drops rows that are identical in every column. A name present in both tables with
        // different row contents appears twice in the list.
        selectQuery1 = "SELECT  * FROM string_playcode union select * from custom_chords";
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
        cursor1.close();
        database.close();
        initialfret = findViewById(R.id.initialfret);
        fretboard = findViewById(R.id.chord_display_layout);
        chordList = findViewById(R.id.listView1);
        // List taps go to listPairedClickItem, which sets info and redraws the fretboard.
        chordList.setOnItemClickListener(listPairedClickItem);
        panelTable = findViewById(R.id.TableLayout1);
        s1 = findViewById(R.id.s1);
        s2 = findViewById(R.id.s2);
        s3 = findViewById(R.id.s3);
        s5 = findViewById(R.id.s5);
        s4 = findViewById(R.id.s4);
        s6 = findViewById(R.id.s6);
        currentchord = findViewById(R.id.currentchord);
        add_to_panel = findViewById(R.id.add_to_panel);
        add_to_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is refused once 12 chords are present or when info is already on the
                // panel. Otherwise info is appended and the grid is rebuilt.
                if (loadstring.size() > 11) {
                    new SweetAlertDialog(Activity_Create_Chord_Panel.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("和弦限制")
                            .setContentText("最多允许 12 个和弦，请删除几个以继续！")
                            .show();
                } else if (loadstring.contains(info)) {
                    new SweetAlertDialog(Activity_Create_Chord_Panel.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("已存在")
                            .setContentText(info + " 已经出现在和弦面板中！")
                            .show();
                } else {
                    loadstring.add(info);
                    load_available_chord_pannel();
                }
            }
        });
        play = findViewById(R.id.play);
        play.setOnClickListener(view -> {
            database = controller.getWritableDatabase();
            Cursor cursor = database.rawQuery("Select * from string_playcode where string_name = ? union select * from custom_chords where string_name = ?", new String[]{info, info});
            String string_playcode;
            if (cursor.moveToFirst()) {
                string_playcode = cursor.getString(2);
            } else {
                Log.d("Chord", "G not found");
                string_playcode = "000000000000";
            }
            cursor.close();
            database.close();

            if (!String.valueOf(string_playcode.charAt(10)).equals("x")) {
                if (String.valueOf(string_playcode.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[(Character.getNumericValue(string_playcode.charAt(11)))]);
                } else {
                    SoundManager.play(SoundManager.string_e1_id[(Character.getNumericValue(string_playcode.charAt(10) + string_playcode.charAt(11)))]);
                }
            }

            if (!String.valueOf(string_playcode.charAt(8)).equals("x")) {
                if (String.valueOf(string_playcode.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[(Character.getNumericValue(string_playcode.charAt(9)))]);
                } else {
                    SoundManager.play(SoundManager.string_a_id[(Character.getNumericValue(string_playcode.charAt(8) + string_playcode.charAt(9)))]);
                }
            }

            if (!String.valueOf(string_playcode.charAt(6)).equals("x")) {
                if (String.valueOf(string_playcode.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[(Character.getNumericValue(string_playcode.charAt(7)))]);
                } else {
                    SoundManager.play(SoundManager.string_d_id[(Character.getNumericValue(string_playcode.charAt(6) + string_playcode.charAt(7)))]);
                }
            }

            if (!String.valueOf(string_playcode.charAt(4)).equals("x")) {
                if (String.valueOf(string_playcode.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[(Character.getNumericValue(string_playcode.charAt(5)))]);
                } else {
                    SoundManager.play(SoundManager.string_g_id[(Character.getNumericValue(string_playcode.charAt(4) + string_playcode.charAt(5)))]);
                }
            }

            if (!String.valueOf(string_playcode.charAt(2)).equals("x")) {
                if (String.valueOf(string_playcode.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[(Character.getNumericValue(string_playcode.charAt(3)))]);
                } else {
                    SoundManager.play(SoundManager.string_b_id[(Character.getNumericValue(string_playcode.charAt(2) + string_playcode.charAt(3)))]);
                }
            }

            if (!String.valueOf(string_playcode.charAt(0)).equals("x")) {
                if (String.valueOf(string_playcode.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[(Character.getNumericValue(string_playcode.charAt(1)))]);
                } else {
                    SoundManager.play(SoundManager.string_e_id[(Character.getNumericValue(string_playcode.charAt(0) + string_playcode.charAt(1)))]);
                }
            }
            loaded = true;

        });
        cancel = findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for MainActivity without saving, using the left-to-right transition, and
                // finishes this activity.
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(Activity_Create_Chord_Panel.this, R.anim.left_to_right, R.anim.left_to_right2).toBundle();
                startActivity(intent, bndlanimation);
                finish();
            }
        });
        save = findViewById(R.id.button3);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty panel cannot be saved. The check is on loadstring, which is also what
                // gets stored.
                if (loadstring.size() == 0) {
                    new SweetAlertDialog(Activity_Create_Chord_Panel.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("空面板")
                            .setContentText("您无法保存空面板。请在保存前添加一些和弦")
                            .show();
                } else {
                    try {
                        // Joins the chords with commas and no spaces. For example, ["Am", "C",
                        // "G"] becomes "Am,C,G", the format the edit-mode loader splits on.
                        String chords = "";
                        for (int u = 0; u < loadstring.size(); u++) {
                            if (u == 0) {
                                chords = (String) loadstring.get(u);
                            } else {
                                chords = chords + "," + (String) loadstring.get(u);
                            }
                        }

                        // In edit mode the row is matched by song_title only, so every row with
                        // that title receives the new chord list.
                        if (editmode) {
                            database = controller.getWritableDatabase();
                            database.execSQL("update custom_preset set song_chords= ? where song_title = ?", new Object[]{chords, String.valueOf(songname)});
                        } else {
                            database = controller.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("song_title", songname);
                            contentValues.put("song_chords", chords);
                            contentValues.put("created_by", "User");
                            database.insert("custom_preset", null, contentValues);
                        }
                        database.close();
                        final common_functions common_functions = new common_functions();
                        // Records this song under the "simulator_currentload" setting before
                        // asking whether to open the simulator.
                        common_functions.write_setting(Activity_Create_Chord_Panel.this, "simulator_currentload", songname);
                        Log.e(TAG, "onClick: show()");
                        new SweetAlertDialog(Activity_Create_Chord_Panel.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("保存成功")
                                .setContentText("立即跳转到模拟器?")
                                .setCancelText("取消")
                                .setConfirmText("确认")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        Intent intent = new Intent(getApplicationContext(), Activity_Guitar_Simulator.class);
                                        Bundle bndlanimation =
                                                ActivityOptions.makeCustomAnimation(Activity_Create_Chord_Panel.this, R.anim.left_to_right, R.anim.left_to_right2).toBundle();
                                        startActivity(intent, bndlanimation);
                                        finish();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // After a first save from create mode, switching to edit
                                        // mode makes the next save update the row just inserted
                                        // instead of inserting a second one.
                                        editmode = true;
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();
                    } catch (Exception e) {
                        // Any failure while joining, writing or showing the dialog is only logged,
                        // and the user sees no message.
                        Log.e(TAG, "onClick: " + e.getMessage());
                    }
                }
            }
        });
        // Runs after all views are found, because the grid is added to panelTable. In edit mode it
        // shows the chords loaded above.
        load_available_chord_pannel();
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.create_chord_listview_item, android.R.id.text1, allchords);
        chordList.setAdapter(adapter);
        // The first diagram is "Am", matching the initial value of info.
        load_fretboard("Am");


        // Runs on the thread pool, so the polling loop in doInBackground does not wait behind
        // other AsyncTasks on the serial executor.
        new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        common_functions common = new common_functions();
        common.fcm_notify(this);
        // A View holds a single click listener, so this one replaces the listener set on play
        // earlier and every click goes through play_chord.
        play.setOnClickListener(view -> {
            play_chord(info);
        });
    }

    private AdapterView.OnItemClickListener listPairedClickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Casts the clicked row view to TextView, so the root of create_chord_listview_item
            // must be that TextView. Its text is the chord name used for the lookup.
            info = ((TextView) view).getText().toString();
            load_fretboard(info);
            currentchord.setText(info);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is swallowed. Back finishes the activity with no transition. Any other key returns
        // false without reaching the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;

            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides the support action bar after creation, in addition to the no-title window feature
        // requested in onCreate.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Makes sure the shared SoundManager exists and waits until it reports every sound loaded,
     * showing a progress dialog meanwhile. The pre and post steps run on the UI thread, and
     * doInBackground polls SoundManager's static counters.
     */
    class Check_Instrument_Status extends AsyncTask {
        TextView progress_txt;
        /**
         * Last value read from SoundManager.loadstatus_counter. The loop ends only when it equals
         * total_sounds exactly.
         */
        int sm_loadstatus_counter = 0;

        @Override
        protected String doInBackground(Object[] objects) {
            // Checks every 200 ms. An interrupt is only printed, and polling continues.
            while (sm_loadstatus_counter != SoundManager.total_sounds) {
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // Integer percent. For example, 30 of 120 sounds loaded gives 3000 / 120 = 25,
                // shown as "加载音乐: 25%".
                int percent = ((sm_loadstatus_counter * 100) / SoundManager.total_sounds);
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
            // The dialog is built on every run but shown only when loading is still in progress.
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            dep_progress = new CFAlertDialog.Builder(Activity_Create_Chord_Panel.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)
                    .create();
            loaded = false;
            // Reuses the SoundManager held by App_World. If there is none, one is created from the
            // global context and stored there for other screens.
            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                Log.d("soundmanager", "its null");
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }
            // progress_txt is set only on this branch. When loading is already complete, the
            // polling loop never runs and no progress update needs it.
            sm_loadstatus_counter = SoundManager.loadstatus_counter;
            if (sm_loadstatus_counter != SoundManager.total_sounds) {
                dep_progress.show();
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }
            Log.d("soundmanager", "not null");
            Log.d("soundmanager", "counter" + SoundManager.loadstatus_counter);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Runs on the UI thread with the message published by doInBackground.
            progress_txt.setText((String) values[0]);
        }

        @Override
        public void onPostExecute(Object o) {
            // Dismisses only if the dialog was shown, which happens only when loading was still
            // incomplete at the start.
            if (dep_progress.isShowing()) {
                dep_progress.dismiss();
            }
            soundManager = App_World.getSoundManager();
            loaded = true;
        }
    }

    /**
     * Looks up the chord's play code the same way as load_fretboard and plays one sound per
     * non-muted string, from chars 10-11 down to chars 0-1.
     */
    public void play_chord(String input) {
        database = controller.getWritableDatabase();
        // Both the name and the fallback code follow the same rules as in load_fretboard. An
        // unknown chord plays index 0 of every string.
        Cursor cursor = database.rawQuery("Select * from string_playcode where string_name = ? union select * from custom_chords where string_name = ?", new String[]{input, input});
        String string_playcode;
        if (cursor.moveToFirst()) {
            string_playcode = cursor.getString(2);
        } else {
            Log.d("Chord", "G not found");
            string_playcode = "000000000000";
        }
        cursor.close();
        database.close();

        // A leading '0' means a single-digit fret, and the second character's digit value is the
        // index.
        if (!String.valueOf(string_playcode.charAt(10)).equals("x")) {
            if (String.valueOf(string_playcode.charAt(10)).equals("0")) {
                SoundManager.play(SoundManager.string_e1_id[(Character.getNumericValue(string_playcode.charAt(11)))]);
            } else {
                // Adding two chars adds their character codes before getNumericValue. For example,
                // "12" gives 49 + 50 = 99, the letter 'c', whose numeric value is 12. Any code
                // from 10 to 19 maps to its own fret number this way.
                SoundManager.play(SoundManager.string_e1_id[(Character.getNumericValue(string_playcode.charAt(10) + string_playcode.charAt(11)))]);
            }
        }

        if (!String.valueOf(string_playcode.charAt(8)).equals("x")) {
            if (String.valueOf(string_playcode.charAt(8)).equals("0")) {
                SoundManager.play(SoundManager.string_a_id[(Character.getNumericValue(string_playcode.charAt(9)))]);
            } else {
                SoundManager.play(SoundManager.string_a_id[(Character.getNumericValue(string_playcode.charAt(8) + string_playcode.charAt(9)))]);
            }
        }

        if (!String.valueOf(string_playcode.charAt(6)).equals("x")) {
            if (String.valueOf(string_playcode.charAt(6)).equals("0")) {
                SoundManager.play(SoundManager.string_d_id[(Character.getNumericValue(string_playcode.charAt(7)))]);
            } else {
                SoundManager.play(SoundManager.string_d_id[(Character.getNumericValue(string_playcode.charAt(6) + string_playcode.charAt(7)))]);
            }
        }

        if (!String.valueOf(string_playcode.charAt(4)).equals("x")) {
            if (String.valueOf(string_playcode.charAt(4)).equals("0")) {
                SoundManager.play(SoundManager.string_g_id[(Character.getNumericValue(string_playcode.charAt(5)))]);
            } else {
                SoundManager.play(SoundManager.string_g_id[(Character.getNumericValue(string_playcode.charAt(4) + string_playcode.charAt(5)))]);
            }
        }

        if (!String.valueOf(string_playcode.charAt(2)).equals("x")) {
            if (String.valueOf(string_playcode.charAt(2)).equals("0")) {
                SoundManager.play(SoundManager.string_b_id[(Character.getNumericValue(string_playcode.charAt(3)))]);
            } else {
                SoundManager.play(SoundManager.string_b_id[(Character.getNumericValue(string_playcode.charAt(2) + string_playcode.charAt(3)))]);
            }
        }

        if (!String.valueOf(string_playcode.charAt(0)).equals("x")) {
            if (String.valueOf(string_playcode.charAt(0)).equals("0")) {
                SoundManager.play(SoundManager.string_e_id[(Character.getNumericValue(string_playcode.charAt(1)))]);
            } else {
                SoundManager.play(SoundManager.string_e_id[(Character.getNumericValue(string_playcode.charAt(0) + string_playcode.charAt(1)))]);
            }
        }
        // Marks playback as having happened, the same flag that the load task sets.
        loaded = true;
    }

    /**
     * Turns touches over panel cells into pressed states. A cell that changes from unpressed to
     * pressed opens the delete dialog through toggleButton. The event is always consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean[] newVbStates = null;
        boolean touchOn = false;
        // Sized from loadstring to match vb and vbStates, which were built from the same list.
        newVbStates = new boolean[loadstring.size()];

        int action = event.getAction();

        // Down, pointer-down and move count as touching. Any other action, such as up, leaves
        // touchOn false, so the cells under the pointer are cleared.
        if ((action & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchOn = true;
        }
        // Only move, down and up update states. On up every new state is false, so any pressed
        // cell is released.
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {

            for (int i = 0; i < event.getPointerCount(); i++) {
                int x = (int) event.getX(i);
                int y = (int) event.getY(i);

                // The first cell whose on-screen rectangle contains the point takes the new state
                // for that pointer.
                for (int k = 0; k < vb.size(); k++) {
                    View view = vb.get(k);
                    int[] location = new int[2];
                    // Get the x, y location and store it in the location[] array
                    // location[0] = x, location[1] = y.
                    view.getLocationOnScreen(location);
                    // Builds the cell rectangle from its screen position and current size, which
                    // are valid only after layout.
                    Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                    if (rect.contains(x, y)) {
                        newVbStates[k] = touchOn;
                        break;
                    }
                }
            }
            // Only cells whose state changed are toggled, so a finger held on one cell opens the
            // dialog once, not on every move event.
            for (int j = 0; j < vb.size(); j++) {
                if (vbStates[j] != newVbStates[j]) {
                    vbStates[j] = newVbStates[j];
                    toggleButton(vb.get(j), newVbStates[j]);
                }

            }
        }
        return true;
    }

    /**
     * Pressed state true shows the cell pressed and asks for confirmation to delete it. False only
     * clears the pressed look.
     */
    private void toggleButton(View v, boolean stat) {

        // Read before the dialog opens. It is the cell's index in loadstring at the time the grid
        // was built.
        final int id = v.getId();
        if (stat) {
            v.setPressed(true);
            new AlertDialog.Builder(this)
                    .setTitle("删除条目")
                    .setMessage("您确定要删除此条目吗?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // continue with delete
                            try {
                                // Removes by index, not by value. An out-of-range index is
                                // silently ignored, and the grid is rebuilt in either case.
                                loadstring.remove(id);
                            } catch (Exception e) {
                            }
                            load_available_chord_pannel();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            // Releasing does not close an open delete dialog; it only resets the pressed look.
            v.setPressed(false);
        }
    }
}

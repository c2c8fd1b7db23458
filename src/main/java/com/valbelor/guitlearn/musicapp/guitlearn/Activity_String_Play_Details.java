/*
 * Shows one guitar string as thirteen touchable slots over a fretboard image and plays a note for
 * each slot a finger presses. The "st" extra picks the string, selecting the drawable, the slot
 * labels and the sound ids. onPostCreate builds the slots and starts a task that ensures the
 * shared SoundManager exists and shows a progress dialog while its load counter is below the
 * total. onTouchEvent maps each pointer to a slot and diffs against buttonStates to press or
 * release slots; onDestroy cancels the task and closes the dialog.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.valbelor.guitlearn.R;

import java.util.ArrayList;

public class Activity_String_Play_Details extends AppCompatActivity {

    private CFAlertDialog dep_progress;
    private Check_Instrument_Status status_task;
    ImageView fretboard_view;
    private ArrayList buttons = null;
    boolean loaded = false;
    /**
     * Pressed state of each slot after the last handled touch event; null until populatebuttons
     * sizes it to the slot count.
     */
    private boolean[] buttonStates = null;
    View d_customDialogView;
    private SoundManager soundManager;

    /**
     * Indexed by the parsed "st" value, so valid values are 0 to 5.
     */
    private int[] fretboard_images = {
            R.drawable.fretboard_labelled_e,
            R.drawable.fretboard_labelled_b,
            R.drawable.fretboard_labelled_g,
            R.drawable.fretboard_labelled_d,
            R.drawable.fretboard_labelled_a,
            R.drawable.fretboard_labelled_e1};
    String st = "";
    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the layout and strings below resolve through the context
        // MyContextWrapper.wrap returns for "zh".
        super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_string_play_details);
        if(App_World.getGlobalAppContext() == null)
            App_World.setGlobalAppContext(getApplicationContext());

        // Kept as text and parsed where used; a missing or non-numeric extra makes
        // Integer.parseInt throw NumberFormatException when the slots are built.
        st = getIntent().getStringExtra("st");
        fretboard_view = (ImageView) findViewById(R.id.fretboard_view);
        buttons = new ArrayList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate, so fretboard_view and the empty list exist; building
        // slots first gives touch handling its views and buttonStates.
        populatebuttons();
        status_task = new Check_Instrument_Status();
        status_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
        new common_functions().fcm_notify(this);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog and the polling task go with this screen; a new one starts both.
        if (status_task != null)
            status_task.cancel(false);
        if (dep_progress != null && dep_progress.isShowing())
            dep_progress.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Rebuilt per event with one entry per slot, so any slot no remaining finger touches ends
        // up false and is released below.
        boolean[] tmp_current_slots = new boolean[13];

        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        boolean b_add_slot;
        // True for down, pointer-down, pointer-up and move, so the fingers still down keep their
        // slots. On ACTION_UP every slot stays false, so all pressed slots are released.
        b_add_slot = ((action &
                MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN) ||
                (action == MotionEvent.ACTION_DOWN) ||
                (action == MotionEvent.ACTION_MOVE) ||
                (action == MotionEvent.ACTION_POINTER_UP);
        if ((action == MotionEvent.ACTION_MOVE) ||
                (action == MotionEvent.ACTION_DOWN) ||
                (action == MotionEvent.ACTION_UP) ||
                (action == MotionEvent.ACTION_POINTER_DOWN) ||
                (action == MotionEvent.ACTION_POINTER_UP)) {
            for (int i = 0; i < pointerCount; ++i) {
                // The finger being lifted presses no slot.
                if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) continue;
                int x = (int) event.getX(i);
                int y = (int) event.getY(i);
                // Hit-tests the pointer against each slot's on-screen rectangle; the first match
                // wins, so one finger marks at most one slot.
                for (int k = 0; k < buttons.size(); ++k) {
                    View button = (View) buttons.get(k);

                    int[] location = new int[2];
                    button.getLocationOnScreen(location);

                    int buttonLeft = location[0];
                    int buttonTop = location[1];
                    Rect rect = new Rect(buttonLeft, buttonTop, buttonLeft + button.getWidth(), buttonTop + button.getHeight());
                    if(rect.contains(x, y)){
                        tmp_current_slots[k] = b_add_slot;
                        break;
                    }



                }
            }

            //now process the current slot
            for (int i = 0; i < 13; ++i) {
                // Acts only on changed slots, so a finger moving within one slot does not replay
                // it, while sliding to another slot releases the old and plays the new.
                if (buttonStates[i] != tmp_current_slots[i]) {
                    buttonStates[i] = tmp_current_slots[i];
                    toggleButtonSound((View) buttons.get(i), tmp_current_slots[i]);
                }
            }
        }

        return true;
    }

    private void populatebuttons() {


        TableLayout table=(TableLayout)findViewById(R.id.table1);



        // The drawable and the labels come from the same index, e.g. "4" gives
        // fretboard_labelled_a and row 4 of SoundManager.stringnames.
        fretboard_view.setBackgroundResource(fretboard_images[Integer.parseInt(st)]);

        for (int i=0; i<13;i++)   //For Loop for Rows
        {
            TableRow row= new TableRow(this);


            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT, 1);
            row.setLayoutParams(lp);
            table.addView(row);
            if(i>=13) break;

            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT, 1));
            tv.setPadding(10, 2, 10, 2);
            tv.setText((SoundManager.stringnames[Integer.parseInt(st)])[i]);
            // The id doubles as the slot's column into SoundManager.string_guitar_id in
            // toggleButtonSound, so it must equal the loop index.
            tv.setId(i);
            tv.setAlpha(0.6f);
            tv.setBackgroundResource(R.drawable.pianolike);
            tv.setGravity(Gravity.CENTER);


            this.buttons.add(tv);
            row.addView(tv);
        }

        this.buttonStates = new boolean[this.buttons.size()];
    }

    private void toggleButtonSound(View v, boolean play) {

        if (play) {
            v.setPressed(true);
            // Looks up the sound by string and slot, e.g. st "0" with slot 3 plays
            // string_guitar_id[0][3]; releasing only clears the pressed look.
            SoundManager.play(SoundManager.string_guitar_id[Integer.parseInt(st)][v.getId()]);
        } else
            v.setPressed(false);
    }


    /**
     * Polls the shared SoundManager's static load counter off the UI thread while a dialog shows
     * the percentage, then records the manager and closes the dialog.
     */
    class Check_Instrument_Status extends AsyncTask {
        TextView progress_txt;
        /**
         * Seeded in onPreExecute; if loading was already complete there, the loop never runs and
         * progress_txt, left null, is never touched.
         */
        int sm_loadstatus_counter = 0;
        @Override
        protected String doInBackground(Object... params) {

            Log.d("depbugtrack", "in background");

            // Exits when the counter equals total_sounds or the screen is destroyed. Example: 26 of
            // 78 loaded shows "33%".
            while ( sm_loadstatus_counter != SoundManager.total_sounds && !isCancelled() ){
                sm_loadstatus_counter = SoundManager.loadstatus_counter ;
                // Multiplying before the integer division keeps the percentage; dividing first
                // would give 0 until loading ends.
                publishProgress("加载音乐: "+ ((sm_loadstatus_counter * 100) / SoundManager.total_sounds) + "%");
                try {
                    // onDestroy cancels with false, which does not interrupt this sleep, so the
                    // loop sees isCancelled on its next pass, within about 200 ms.
                    Thread.sleep(200);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return "";
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            progress_txt.setText((String) values[0]);
        }

        @Override
        public void onPostExecute(Object results) {

            Log.d("depbugtrack", "post execute 1");
            // Runs on the UI thread and is skipped after cancellation, so a destroyed screen is
            // not updated.
            soundManager = App_World.getSoundManager();
            Log.d("depbugtrack", "post execute 2");
            loaded = true;
            if (dep_progress.isShowing())
                dep_progress.dismiss();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Inflated without a parent because the dialog becomes its container; its loading_msg
            // view receives the progress text.
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

            dep_progress = new CFAlertDialog.Builder( Activity_String_Play_Details.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)

                    .setCancelable(false)
                    .create();

            loaded = false;
            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                Log.d("depbugtrack", "its null");
                // onCreate stored the application context before this task started, so the manager
                // gets a non-null context that later screens reuse via App_World.
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);


            }

            sm_loadstatus_counter = SoundManager.loadstatus_counter ;
            if (sm_loadstatus_counter != SoundManager.total_sounds) {
                // The dialog appears only when loading is unfinished, and only then is
                // progress_txt set for onProgressUpdate.
                dep_progress.show();
                progress_txt = (TextView) d_customDialogView.findViewById(R.id.loading_msg);
            }
            Log.d("depbugtrack", "not null");
            Log.d("depbugtrack", "counter" + SoundManager.loadstatus_counter);

        }
    }
}

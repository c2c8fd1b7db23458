/*
 * Opens the chord database on a background thread. Once that finishes, it swaps the main pager
 * fragment into the activity's container, or shows an error toast if the swap fails.
 */
package com.synetix.chord.async;

import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.synetix.chord.App;
import com.synetix.chord.R;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.fragment.PagerFragment;
import com.synetix.chord.util.ChordsDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;

public class OpenDbAsyncTask extends AsyncTask {
    private final MainActivity activity;


    public OpenDbAsyncTask(MainActivity activity){
        this.activity = activity;
    }

    /**
     * Only the side effect of opening the writable database matters here, and it runs off the main
     * thread.
     */
    @Override
    protected String doInBackground(Object[] params) {
        //open database
        FlowManager.getWritableDatabase(ChordsDatabase.class);
        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        //finish execution of DB opening task
        //get main viewPager Controller fragment
        try {
            // Replaces whatever sits in R.id.container with a new PagerFragment tagged
            // "pagerFragment". Any exception thrown while building or committing this transaction
            // ends in the toast below instead.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new PagerFragment(), "pagerFragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } catch (Exception e){
            Toast.makeText(App.getInstance(), R.string.error_db_init_failed, Toast.LENGTH_LONG).show();
        }
    }
}

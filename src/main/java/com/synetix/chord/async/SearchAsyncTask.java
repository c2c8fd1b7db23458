/*
 * Runs a chord search off the main thread for the search fragment. It chooses between a name
 * search and a code lookup, then adds the results to the fragment's list adapter.
 */
package com.synetix.chord.async;

import android.os.AsyncTask;

import com.synetix.chord.adapter.SearchResultAdapter;
import com.synetix.chord.dao.ChordDao;
import com.synetix.chord.enums.SearchType;
import com.synetix.chord.fragment.SearchFragment;

import java.util.List;

public class SearchAsyncTask extends AsyncTask {

    SearchFragment fragment;
    SearchResultAdapter resultAdapter;
    ChordDao chordDao;

    public SearchAsyncTask(SearchFragment searchFragment) {
        this.fragment = searchFragment;
        // The adapter and DAO are fetched once, on the thread that builds the task, before execute
        // is called.
        resultAdapter = (SearchResultAdapter) fragment.getResultsListView().getAdapter();
        chordDao = fragment.getMainActivity().getChordDao();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The search type is read when the background work starts, and params[0] must be the query
        // string.
        SearchType type = fragment.getActiveSearchType();
        if (SearchType.NAME.equals(type)) {
            return chordDao.searchByName((String) params[0]);
        }
        return chordDao.findAllByCode((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Clears the fragment's reference to this task before the list is updated.
        fragment.setAsyncTask(null);
        // The list the ListView shows changes here, on the main thread, as it is told.
        resultAdapter.addAllChords((List) result);
        resultAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPreExecute() {
        // Scrolls the result list back to the top before the background search begins.
        fragment.getResultsListView().smoothScrollToPosition(0);
    }
}

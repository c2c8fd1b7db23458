/*
 * Search page for looking up chords either by typed name or by shape, with two checkable tabs that
 * switch between a name panel and a shape panel. Each edit of the name field reaches updateResults
 * through afterTextChanged. updateResults cancels any running SearchAsyncTask and starts a new
 * one, or only clears the list when the text is empty. selectSearchType is the one routine that
 * swaps panels, restyles the tabs, clears the results and records activeSearchType. SettingsUpdate
 * events arrive over EventBus only between onStart and onStop and are passed on to the shape
 * helper.
 */
package com.synetix.chord.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.synetix.chord.R;
import com.synetix.chord.adapter.SearchResultAdapter;
import com.synetix.chord.async.SearchAsyncTask;
import com.synetix.chord.dialog.TipTextDialog;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.enums.SearchType;
import com.synetix.chord.model.events.SettingsUpdate;
import com.synetix.chord.util.DisplayUtils;
import com.synetix.chord.util.InputUtils;
import com.synetix.chord.util.SearchByShapeHelper;
import com.synetix.chord.util.StorageUtils;
import com.synetix.chord.view.CustomCheckedTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends AbstractPageFragment {
    /**
     * Latest task started by updateResults, kept so that the next edit can cancel it; null until
     * the first non-empty input.
     */
    private SearchAsyncTask asyncTask = null;
    /**
     * Tab currently shown, which selectSearchType compares against to ignore a click on the tab
     * that is already active.
     */
    private SearchType activeSearchType;
    private CustomCheckedTextView chckByName;
    private CustomCheckedTextView chckByShape;
    private View clearButton;
    private EditText searchInput;
    private SearchResultAdapter resultAdapter;
    private ListView resultsListView;
    private SearchByShapeHelper searchByShapeHelper;
    private View viewByName;
    private View viewByShape;

    public SearchType getActiveSearchType(){
        return activeSearchType;
    }

    public ListView getResultsListView() {
        return resultsListView;
    }

    public void initFragment(){
        InputUtils.hideSoftKeyboard(searchInput);
        // Without this reset, selectSearchType(NAME) would return early when NAME is already
        // active, and the input and results would stay as they were.
        activeSearchType = null;
        selectSearchType(SearchType.NAME);
    }

    /**
     * Wires the tabs, the clear button and the text watcher. onCreateView runs this after
     * initFragment, so the setText("") done there happens before the watcher exists and does not
     * start a search.
     */
    private void initListeners(View view) {
        chckByName.setOnClickListener(v -> {
            if (SearchType.NAME.equals(activeSearchType)) return;
            if (SearchType.NAME.equals(SearchType.NAME)) {
                chckByShape.setChecked(false);
                chckByShape.setTextColor(activity.getResources().getColor(R.color.white));
                viewByShape.setVisibility(View.GONE);
                chckByName.setChecked(true);
                chckByName.setTextColor(activity.getResources().getColor(R.color.color_bb1313));
                viewByName.setVisibility(View.VISIBLE);
                searchInput.setText("");
                searchInput.clearFocus();
            } else {
                chckByName.setChecked(false);
                chckByName.setTextColor(activity.getResources().getColor(R.color.white));
                viewByName.setVisibility(View.GONE);
                chckByShape.setChecked(true);
                chckByShape.setTextColor(activity.getResources().getColor(R.color.color_bb1313));
                viewByShape.setVisibility(View.VISIBLE);
                searchByShapeHelper.resetView();
            }
            InputUtils.hideSoftKeyboard(searchInput);
            resultAdapter.clearAndNotify();
            activeSearchType = SearchType.NAME;
        });
        chckByShape.setOnClickListener(v -> {
            if (SearchType.SHAPE.equals(activeSearchType)) return;
            if (SearchType.SHAPE.equals(SearchType.NAME)) {
                chckByShape.setChecked(false);
                chckByShape.setTextColor(activity.getResources().getColor(R.color.white));
                viewByShape.setVisibility(View.GONE);
                chckByName.setChecked(true);
                chckByName.setTextColor(activity.getResources().getColor(R.color.color_bb1313));
                viewByName.setVisibility(View.VISIBLE);
                searchInput.setText("");
                searchInput.clearFocus();
            } else {
                chckByName.setChecked(false);
                chckByName.setTextColor(activity.getResources().getColor(R.color.white));
                viewByName.setVisibility(View.GONE);
                chckByShape.setChecked(true);
                chckByShape.setTextColor(activity.getResources().getColor(R.color.color_bb1313));
                viewByShape.setVisibility(View.VISIBLE);
                searchByShapeHelper.resetView();
            }
            InputUtils.hideSoftKeyboard(searchInput);
            resultAdapter.clearAndNotify();
            activeSearchType = SearchType.SHAPE;
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires the watcher, which cancels any running search and clears
                // the list; focus then returns to the field for new typing.
                searchInput.setText("");
                searchInput.requestFocus();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each keystroke cancels the previous search and starts a
                // new one.
                updateResults(editable.toString());
            }
        });
        InputUtils.setHideKeyboardListener(view);
        InputUtils.setHideKeyboardListener(resultsListView);
        // Tab clicks go through selectSearchType, so a click on the tab already active changes
        // nothing.
        chckByName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSearchType(SearchType.NAME);
            }
        });
        chckByShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSearchType(SearchType.SHAPE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited page kind before any view is built.
        pageKind = PageKindEnum.SEARCH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view returned here is the one the fragment shows.
        final View view = inflater.inflate(R.layout.fragment_search, null);
        chckByName = view.findViewById(R.id.chck_by_name);
        chckByShape = view.findViewById(R.id.chck_by_shape);
        viewByName = view.findViewById(R.id.v_by_name);
        viewByShape = view.findViewById(R.id.v_by_shape);
        searchInput = view.findViewById(R.id.et_search_chord_name);
        clearButton = view.findViewById(R.id.btn_search_clear);
        resultsListView = view.findViewById(R.id.lv_search_results);
        // The adapter starts on an empty list and must exist before initFragment runs, because
        // selectSearchType clears it.
        resultAdapter = new SearchResultAdapter(activity, R.layout.search_result_adapter_item, new ArrayList<>());
        resultsListView.setAdapter(resultAdapter);
        searchByShapeHelper = new SearchByShapeHelper(viewByShape, this);
        initFragment();
        initListeners(view);
        return view;
    }

    /**
     * Only the shape helper reacts to settings, and only while the fragment is registered.
     */
    @Subscribe
    public void onSettingsSet(SettingsUpdate update) {
        searchByShapeHelper.onSettingsSet(update);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so a stopped fragment receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the left, top and right padding and sets the bottom padding to
        // DisplayUtils.getNavBarHeight().
        resultsListView.setPadding(resultsListView.getPaddingLeft(),
                                   resultsListView.getPaddingTop(),
                                   resultsListView.getPaddingRight(),
                                   DisplayUtils.getNavBarHeight());
    }

    /**
     * Switching to NAME empties the input, which cancels any running search once the watcher is
     * attached. Switching to SHAPE resets the shape panel instead. Both paths hide the keyboard
     * and clear the result list before recording the new type.
     */
    private void selectSearchType(SearchType searchType) {
        // Selecting the active type again leaves the current input and results as they are.
        if (searchType.equals(activeSearchType)) return;
        if (searchType.equals(SearchType.NAME)) {
            chckByShape.setChecked(false);
            chckByShape.setTextColor(activity.getResources().getColor(R.color.white));
            viewByShape.setVisibility(View.GONE);
            chckByName.setChecked(true);
            // The active tab is drawn in color_bb1313 and the inactive one in white.
            chckByName.setTextColor(activity.getResources().getColor(R.color.color_bb1313));
            viewByName.setVisibility(View.VISIBLE);
            searchInput.setText("");
            searchInput.clearFocus();
        } else {
            chckByName.setChecked(false);
            chckByName.setTextColor(activity.getResources().getColor(R.color.white));
            viewByName.setVisibility(View.GONE);
            chckByShape.setChecked(true);
            chckByShape.setTextColor(activity.getResources().getColor(R.color.color_bb1313));
            viewByShape.setVisibility(View.VISIBLE);
            searchByShapeHelper.resetView();
        }
        InputUtils.hideSoftKeyboard(searchInput);
        resultAdapter.clearAndNotify();
        activeSearchType = searchType;
    }

    /**
     * Replaces the held reference without cancelling the task it held before.
     */
    public void setAsyncTask(SearchAsyncTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the search tip dialog each time the page becomes visible while the tipSearchShown
        // preference is false, and passes that key to the dialog.
        if (isVisibleToUser && !StorageUtils.loadBoolPref("tipSearchShown")) new TipTextDialog(getActivity(), "tipSearchShown").show();
    }

    public void updateResults(String input) {
        // Empty input clears the list without starting a task, and cancels a running one so its
        // results do not fill the list afterwards.
        if (input.isEmpty()) {
            if (asyncTask != null) asyncTask.cancel(false);
            resultAdapter.clearAndNotify();
        } else {
            // cancel(false) does not interrupt a task already running in the background; it marks
            // the task cancelled, so AsyncTask calls onCancelled instead of onPostExecute.
            if (asyncTask != null) asyncTask.cancel(false);
            // Each non-empty edit gets a fresh task. For example, typing "Am" starts a task for
            // "A", then cancels it and starts another for "Am".
            asyncTask = new SearchAsyncTask(this);
            asyncTask.execute(input);
        }
    }
}

/*
 * Hosts the metronome screen: it applies default preferences, keeps the screen on according to
 * pref_screen, and listens for preference changes and purchase events. A change to the sound
 * preference is forwarded as a SOUND_CHANGE CommandEvent on the EventBus, and a
 * PurchasedSoundsEvent rebuilds the options menu. EventBus and preference-listener registration
 * made in onCreate is undone in onDestroy.
 */
package com.valbelor.metronome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.leaf.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MetronomeActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static String SOUNDS_NAME = "metronome_sounds";
    public static String TAG = "nmetronome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_metronome);

        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setDarkMode(this);
        managePrefs();
        EventBus.getDefault().register(this);
    }

    private void handleScreenPref() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the screen stays on when the setting is absent.
        boolean isOn = sp.getBoolean("pref_screen", true);
        if (isOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void handleSoundPref() {
      // Uses the one-argument constructor, so the event's value is 0.
      EventBus.getDefault().post(new CommandEvent(CommandEvent.SOUND_CHANGE));
    }

    private void managePrefs() {
        // With readAgain true, defaults from pref_general are applied to any keys that have no
        // value yet.
        PreferenceManager.setDefaultValues(this, R.xml.pref_general, true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The activity itself is the listener; onDestroy unregisters it.
        prefs.registerOnSharedPreferenceChangeListener(this);
        handleScreenPref();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_metronome, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
         prefs.unregisterOnSharedPreferenceChangeListener(this);
         EventBus.getDefault().unregister(this);
         super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, MetronomeSettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onPurchasedSoundsEvent(PurchasedSoundsEvent event) {
      // Invalidating makes the framework call onCreateOptionsMenu again.
      supportInvalidateOptionsMenu();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Keys other than these two are ignored.
        if (key.equals("pref_screen")) {
            handleScreenPref();
        } else if (key.equals("preferences_sound")) {
            handleSoundPref();
        }
    }
}

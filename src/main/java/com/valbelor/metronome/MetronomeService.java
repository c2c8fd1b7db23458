/*
 * Hosts the Metronome in a started service that takes CommandEvent posts from the default EventBus
 * and forwards each command to it. It restores tempo, beats per bar and subdivisions from shared
 * preferences on creation and writes them back on the save command. A partial wake lock is held
 * from creation until destroy. A broadcast receiver for the stop action clears SharedState.playing
 * and stops the service, and the foreground commands move the service in and out of the foreground
 * with a notification.
 */
package com.valbelor.metronome;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MetronomeService extends Service {
    private Metronome metronome;
    private CommandReceiver commandReceiver;
    private final static int notificationId = 699565;
    private PowerManager.WakeLock wakeLock;

    /**
     * Registered only for the stop action in registerCommandReceiver; the check against that
     * action is made again here before stopping.
     */
    class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.wfh.bmytempo.ACTION_STOP")) {
                SharedState.playing = false;
                stopSelf();
                stopForeground(true);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted by the system after being killed; all setup happens in onCreate and
        // commands arrive by event, so the start intent carries nothing.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only used as a started service; binding is not supported.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Without a thread mode the handler runs on the posting thread, here the fragment's
     * main-thread calls; commands not listed in the switch are ignored.
     */
    @Subscribe(sticky = false)
    public void onCommandEvent(CommandEvent event) {
        switch (event.command) {
            case CommandEvent.PLAY_TOGGLE_COMMAND:
                playToggle();
                break;
            case CommandEvent.BEATS_CHANGE_COMMAND:
                changeBeats(event.getValue());
                break;
            case CommandEvent.BPM_CHANGE_COMMAND:
                changeBpm(event.getValue());
                break;
            case CommandEvent.SUBDIVISION_CHANGE_COMMAND:
                changeSubdivision(event.getValue());
                break;
            case CommandEvent.SOUND_CHANGE:
                changeSound();
                break;
            case CommandEvent.SAVE_STATE_COMMAND:
                saveMetronomeState();
                break;
            case CommandEvent.START_FOREGROUND_COMMAND:
                startInForeground();
                break;
            case CommandEvent.STOP_FOREGROUND_COMMAND:
                // Passing true also removes the notification shown by startInForeground.
                stopForeground(true);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Events are not sticky, so commands posted before this registration are never delivered.
        EventBus.getDefault().register(this);

        metronome = new Metronome(getApplicationContext());
        PowerManager mgr = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "bmytempo:MyWakelockTag");

        // A partial wake lock keeps the CPU running with the screen off, so beats continue in the
        // background.
        wakeLock.acquire();

        restoreMetronomeState();
        registerCommandReceiver();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        metronome.release();
        // Checked first because releasing a wake lock that is not held throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    public void playToggle() {
        metronome.playToggle();
    }

    /**
     * Values arrive as floats from CommandEvent but come from integer pickers, so the cast drops
     * nothing.
     */
    private void changeBeats(float beats) {
        metronome.setBeatsPerBar((int) beats);
    }

    private void changeBpm(float bpm) {
        metronome.setBpm(bpm);
    }

    private void changeSubdivision(float subdiv) {
        metronome.setSubdivisionPerBeat((int) subdiv);
    }

    private void changeSound() {
        metronome.decodeSounds(this);
    }

    private void registerCommandReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wfh.bmytempo.ACTION_STOP");
        commandReceiver = new CommandReceiver();
        registerReceiver(commandReceiver, filter);
    }

    /**
     * Keys and defaults match the fragment's readFromPrefs, so the screen and the sound start from
     * the same values.
     */
    private void restoreMetronomeState() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        float bpm = sp.getFloat("com.wfh.PREFS_BPM", 60.0f);
        int beatsPerBar = sp.getInt("com.wfh.PREFS_BEATS_BAR", 4);
        int subdivisions = sp.getInt("com.wfh.PREFS_SUBDIVISIONS", 1);

        metronome.setBpm(bpm);
        metronome.setBeatsPerBar(beatsPerBar);
        metronome.setSubdivisionPerBeat(subdivisions);
    }

    /**
     * apply writes asynchronously, so onPause does not block on disk.
     */
    private void saveMetronomeState() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor spe = sp.edit();
        spe.putFloat("com.wfh.PREFS_BPM", metronome.getBpm());
        spe.putInt("com.wfh.PREFS_BEATS_BAR",
                metronome.getBeatsPerBar());
        spe.putInt("com.wfh.PREFS_SUBDIVISIONS",
                metronome.getSubdivisionPerBeat());
        spe.apply();
    }

    private void startInForeground() {
        Notification notification = NotificationHelper
                .generateNotification(getApplicationContext());
        // Reuses a fixed notification id, so repeated foreground requests update one notification
        // rather than adding more.
        startForeground(notificationId, notification);
    }
}

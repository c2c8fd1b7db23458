/*
 * Generates a metronome click track as 16-bit mono PCM at 44100 Hz and streams it to an
 * AudioTrack. playToggle submits a background task that keeps filling one sample chunk via
 * fillBuffer and writing it to the track until playing is cleared. fillBuffer advances per-sample
 * beat and subdivision counters and copies the accent, normal or subdivision sound. At each beat
 * start it posts a BeatEvent through the handler, delayed until the playback head should reach
 * that sample. Setters write volatile fields that the loop thread reads, and trackLock keeps pause
 * and release from touching the track mid-write.
 */
package com.valbelor.metronome;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.musicg.wave.Wave;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class Metronome {

  /**
   * Samples per second for both the track and the beat arithmetic; 60 bpm gives 44100 samples per
   * beat.
   */
  private static final int SAMPLE_RATE = 44100;
  /**
   * Track buffer size in bytes, 24576 16-bit samples; the chunk buffer takes an eighth of this
   * count as shorts, 6144 samples, about 139 ms.
   */
  private static final int BUFFER_SIZE = 49152;
  /**
   * Latency in samples, set only by determineOutputLatency and left at 0 when that lookup fails.
   */
  private int outputLatency = 0;

  private volatile float bpm;
  private volatile int beatsPerBar;
  private volatile int subdivisionPerBeat;
  private volatile boolean playing;
  private volatile int currentBeat;
  private volatile int currentSubdivision;
  private short[] buffer;
  private AudioTrack track;
  private ScheduledExecutorService executorService;
  /**
   * Held by the write loop for a whole playing session, so pause and release wait until the loop
   * has finished its last write.
   */
  private Object trackLock;
  /**
   * Samples handed to the track since the last reset; compared with the playback head to time beat
   * events.
   */
  private volatile long writtenSamples;
  private short[] soundAccent;
  private short[] soundNormal;
  private short[] soundSubdivision;
  /**
   * Created on the constructing thread, so BeatEvents are posted from that thread's looper.
   */
  private Handler handler;
  /**
   * Subdivision count latched at each beat start, so setSubdivisionPerBeat takes effect from the
   * next beat.
   */
  private volatile int oldSubdivisions;
  /**
   * Sample offset inside the current beat; beatSampleWrittenCounter indexes the beat sound being
   * copied, and the subdivision pair does the same for subdivisions.
   */
  private volatile int beatCurrentSample;
  private volatile int beatSampleWrittenCounter;
  private volatile int subdivisionCurrentSample;
  private volatile int subdivisionSampleWrittenCounter;

  public Metronome(Context context) {
    SharedState.playing = false;

    bpm = 60;
    beatsPerBar = 4;
    subdivisionPerBeat = 4;
    playing = false;
    currentBeat = 0;
    currentSubdivision = 0;
    executorService = Executors.newScheduledThreadPool(2);
    trackLock = new Object();
    handler = new Handler();

    decodeSounds(context);

    initAudioTrack();
    buffer = new short[BUFFER_SIZE / 8];
  }

  /**
   * Reads byte pairs as little-endian 16-bit samples; an odd trailing byte is dropped, so 5 bytes
   * give 2 samples.
   */
  public static short[] bytesToShorts(byte[] bytes) {
    short[] shorts = new short[bytes.length / 2];
    ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    for (int i = 0; i < shorts.length; i++) {
      shorts[i] = byteBuffer.getShort();
    }
    return shorts;
  }

  public void decodeSounds(Context context) {

    int soundPref =  UtilityMethods.getSoundPref(context);
    int tackId, tickId, tockId;

    // Preferences 0 to 3 pick their matching sound set; any other value falls through to set 4.
    if (soundPref == 0) {
      tackId = R.raw.tack0;
      tickId = R.raw.tick0;
      tockId = R.raw.tock0;
    } else if (soundPref == 1) {
      tackId = R.raw.tack1;
      tickId = R.raw.tick1;
      tockId = R.raw.tock1;
    } else if (soundPref == 2) {
      tackId = R.raw.tack2;
      tickId = R.raw.tick2;
      tockId = R.raw.tock2;
    } else if (soundPref == 3) {
      tackId = R.raw.tack3;
      tickId = R.raw.tick3;
      tockId = R.raw.tock3;
    } else {
      tackId = R.raw.tack4;
      tickId = R.raw.tick4;
      tockId = R.raw.tock4;
    }

    byte[] tackBytes = new Wave(context.getResources().openRawResource(tackId)).getBytes();
    byte[] tickBytes = new Wave(context.getResources().openRawResource(tickId)).getBytes();
    byte[] tockBytes = new Wave(context.getResources().openRawResource((tockId))).getBytes();

    // Tack plays on beats after the first, tick accents beat 0, and tock plays on subdivisions
    // after the first.
    soundNormal = bytesToShorts(tackBytes);
    soundAccent = bytesToShorts(tickBytes);
    soundSubdivision = bytesToShorts(tockBytes);
  }

  private void determineOutputLatency(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    try {
      // Looked up by reflection; any exception leaves outputLatency at 0.
      Method method =
        audioManager.getClass().getMethod("getOutputLatency", new Class[] {int.class});
      int baseLatency = (int) method.invoke(audioManager, AudioManager.STREAM_MUSIC);
      outputLatency = msToSamples(baseLatency);
    } catch (Exception e) {
    }
  }

  private void fillBuffer() {
    // Samples per beat, e.g. 120 bpm gives round(0.5 * 44100) = 22050; read once per chunk, so a
    // tempo change applies from the next chunk.
    long beatSamples = Math.round(60.0 / bpm * SAMPLE_RATE);

    // Uses the count latched at the last beat start: 44100 / 4 gives 11025 samples per
    // subdivision, and a count of 0 gives 0.
    long subdivisionSamples = (oldSubdivisions == 0) ? 0 : Math.round(beatSamples / oldSubdivisions);

    for (int i = 0; i < buffer.length; ++i) {
      // new subdivision calc
      if (subdivisionCurrentSample >= subdivisionSamples) {
        ++currentSubdivision;
        if (currentSubdivision >= oldSubdivisions) {
          currentSubdivision = 0;
        }
        subdivisionCurrentSample = 0;
        subdivisionSampleWrittenCounter = 0;
      }

      // new beat calc
      if (beatCurrentSample >= beatSamples) {
        ++currentBeat;
        if (currentBeat >= beatsPerBar) {
          currentBeat = 0;
        }
        currentSubdivision = 0;
        beatCurrentSample = 0;
        beatSampleWrittenCounter = 0;

        subdivisionCurrentSample = 0;
        subdivisionSampleWrittenCounter = 0;
      }

      // new beat
      if (beatCurrentSample == 0) {
        // send beat event to bus when the beat reaches playback
        oldSubdivisions = subdivisionPerBeat;

        // Recomputed from the just-latched count so the rest of this chunk uses the new
        // subdivision length.
        subdivisionSamples = (subdivisionPerBeat == 0) ? 0 : Math.round(beatSamples / subdivisionPerBeat);

        // Samples queued ahead of this one minus the head position, e.g. 12288 + 100 - 6000 = 6388
        // samples, which sampleToMs truncates to 144 ms.
        int delayToCallbackMs =
          sampleToMs(
            (int) writtenSamples
              + i
              - track.getPlaybackHeadPosition()
          );

        // Copied into a final local so the delayed runnable reports the beat as it was when
        // queued.
        final int beat = currentBeat;
        handler.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(new BeatEvent(beat));
            }
          },
          delayToCallbackMs);
      }

      // TOCK
      if (currentSubdivision > 0) {
        // Once a sound's samples run out, the rest of its slot is silence until its counter is
        // reset.
        if (subdivisionSampleWrittenCounter < soundSubdivision.length) {
          buffer[i] = soundSubdivision[subdivisionSampleWrittenCounter++];
        } else {
          buffer[i] = 0;
        }
      }
      // TACK
      else if (currentBeat > 0) {
        if (beatSampleWrittenCounter < soundNormal.length) {
          buffer[i] = soundNormal[beatSampleWrittenCounter++];
        } else {
          buffer[i] = 0;
        }
      }
      // TICK
      else {
        // Beat 0 with no later subdivision active gets the accent sound.
        if (beatSampleWrittenCounter < soundAccent.length) {
          buffer[i] = soundAccent[beatSampleWrittenCounter++];
        } else {
          buffer[i] = 0;
        }
      }

      // Both positions advance every sample, whichever sound was written.
      ++subdivisionCurrentSample;
      ++beatCurrentSample;
    }
  }

  private int msToSamples(int milliseconds) {
    // Truncates, e.g. 50 ms gives 2205 samples.
    return (int) (((double) milliseconds / 1000) * SAMPLE_RATE);
  }

  private int sampleToMs(int samples) {
    return (int) (((double) samples / SAMPLE_RATE) * 1000);
  }

  public int getBeatsPerBar() {
    return beatsPerBar;
  }

  public float getBpm() {
    return bpm;
  }

  public int getSubdivisionPerBeat() {
    return subdivisionPerBeat;
  }

  private void initAudioTrack() {
    // Up to three construction attempts, sleeping 600 ms after each failed one, including the last
    // before the exception.
    int retries = 3;
    do {
      track =
        new AudioTrack(
            AudioManager.STREAM_MUSIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            BUFFER_SIZE,
            AudioTrack.MODE_STREAM);
      retries--;

      if (track.getState() == AudioTrack.STATE_UNINITIALIZED) { 
        try { Thread.sleep(600); } catch (InterruptedException e) { e.printStackTrace(); }
      }

    } while (track.getState() == AudioTrack.STATE_UNINITIALIZED && retries > 0);

    if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {
      throw new RuntimeException("Couldn't initialize AudioTrack");
    }
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * Stopping clears the flag so the loop exits, then pauses once the loop releases trackLock.
   * Starting sets the flag before submitting the loop so it does not exit at once.
   */
  public void playToggle() {
    if (playing) {
      playing = false;
      synchronized (trackLock) {
        track.pause();
      }
    } else {
      reset();
      playing = true;
      track.play();
      runLoop();
    }
  }

  /**
   * Writes one chunk of silence and counts it in writtenSamples so later beat delays include it.
   */
  private void prime() {
    Arrays.fill(buffer, (short) 0);

    writtenSamples += track.write(buffer, 0, buffer.length);
  }

  /**
   * Clearing the flag first lets the loop exit, so the track is released under trackLock only
   * after writing stops; then waits up to 10 seconds for executor tasks to end.
   */
  public void release() {
    playing = false;
    synchronized (trackLock) {
      track.release();
    }

    executorService.shutdown();

    try {
      executorService.awaitTermination(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Drops queued audio and zeroes the counters so playback starts on the accented beat 0 and beat
   * timing counts from zero.
   */
  private void reset() {
    track.flush();
    currentBeat = 0;
    currentSubdivision = 0;
    beatCurrentSample = 0;
    beatSampleWrittenCounter = 0;

    beatCurrentSample = 0;
    subdivisionCurrentSample = 0;
    writtenSamples = 0;

    oldSubdivisions = subdivisionPerBeat;
  }

  /**
   * In stream mode write blocks until the chunk is queued, so this loop is paced by playback
   * rather than spinning.
   */
  private void runLoop() {
    executorService.execute(
      new Runnable() {
        @Override
        public void run() {
          synchronized (trackLock) {
            while (playing) {
              fillBuffer();
              writtenSamples += track.write(buffer, 0, buffer.length);
            }
          }
        }
      });
  }

  public void setBeatsPerBar(int beatsPerBar) {
    this.beatsPerBar = beatsPerBar;
  }

  public void setBpm(float bpm) {
    this.bpm = bpm;
  }

  public void setSubdivisionPerBeat(int subdivisionPerBeat) {
    this.subdivisionPerBeat = subdivisionPerBeat;
  }
}

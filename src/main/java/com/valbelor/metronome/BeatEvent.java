/*
 * Message carrying one beat's index within the bar, posted when that beat sounds.
 */
package com.valbelor.metronome;

public class BeatEvent {

  final int beat;

  public BeatEvent(int beat) {
    super();
    this.beat = beat;
  }
}

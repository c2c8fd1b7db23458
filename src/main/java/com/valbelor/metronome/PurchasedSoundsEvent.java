package com.valbelor.metronome;

/**
 * Bus event telling the metronome screen that the sound sets changed after a purchase.
 */
public class PurchasedSoundsEvent {
}

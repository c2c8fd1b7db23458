package com.valbelor.metronome;

/**
 * Play state shared by the screen, the service and the engine.
 */
public class SharedState {

    public static boolean playing;
}

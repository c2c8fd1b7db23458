/*
 * Message naming a command by integer code, with an optional float value; boolean settings travel
 * as TRUE or FALSE in that value.
 */
package com.valbelor.metronome;

public class CommandEvent {

	public static final int PLAY_TOGGLE_COMMAND = 0;
	public static final int SAVE_STATE_COMMAND = 1;
	public static final int BPM_CHANGE_COMMAND = 4;
	public static final int BEATS_CHANGE_COMMAND = 5;
	public static final int SUBDIVISION_CHANGE_COMMAND = 6;
	public static final int START_FOREGROUND_COMMAND = 7;
	public static final int STOP_FOREGROUND_COMMAND = 8;
	public static final int SOUND_CHANGE = 9;

	public static final float TRUE = 1f;
	public static final float FALSE = 0f;

  public final int command;
  private float value;

  /**
   * Leaves value at 0f, which equals FALSE.
   */
  public CommandEvent(int command) {
    this.command = command;
  }

  public CommandEvent(int command, float value) {
    this.command = command;
    this.value = value;
  }

  public float getValue() {
    return value;
  }
}

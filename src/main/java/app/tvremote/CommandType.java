/*
 * Picks sendKey's route: SSAP command, pointer button, app launch, mute toggle.
 */
package app.tvremote;

public enum CommandType {
    NORMAL_COMMAND,
    INPUT_CONTROL,
    LAUNCH_APP,
    MUTE
}

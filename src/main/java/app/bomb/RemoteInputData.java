package app.bomb;

/**
 * A remote input of a notification action.
 */
public class RemoteInputData {
}

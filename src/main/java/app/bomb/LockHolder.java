/*
 * Holds one static object shared as a common synchronization monitor.
 */
package app.bomb;

public class LockHolder {
    public static final Object lock = new Object();
}

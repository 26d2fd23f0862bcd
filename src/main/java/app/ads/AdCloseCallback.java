/*
 * Single-method callback that is run once a full-screen ad flow ends.
 */
package app.ads;

public interface AdCloseCallback {
    void onAdClosed();
}

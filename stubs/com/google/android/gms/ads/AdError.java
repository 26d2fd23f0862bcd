/* Stand-in for Google Mobile Ads (not served by any registry): called members only, every load filled with a blank ad. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

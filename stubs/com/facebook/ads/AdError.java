// Stand-in for Facebook Audience Network's AdError: an ad service, not rebuilt.
package com.facebook.ads;

public class AdError {
    /**
     * What the stand-in always reports: it serves no ads.
     */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

// Stand-in for Facebook Audience Network's NativeAdsManager: an ad service, not rebuilt; serves no ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /**
     * Reports NO_FILL later on the main looper, to the listener set by then.
     */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdError(AdError.NO_FILL);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * No ad was loaded, so there is none to give.
     */
    public NativeAd nextNativeAd() {
        return null;
    }
}

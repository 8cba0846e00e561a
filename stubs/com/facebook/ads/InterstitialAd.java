// Stand-in for Facebook Audience Network's InterstitialAd: an ad service, not rebuilt; serves no ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public static class InterstitialLoadAdConfig {
        public InterstitialAdListener listener;
    }

    public static class InterstitialAdLoadConfigBuilder {
        public InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Reports NO_FILL to the config's listener later on the main looper.
     */
    public void loadAd(final InterstitialLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Nothing was loaded, so nothing is shown.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}

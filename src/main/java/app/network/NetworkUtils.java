/*
 * Holds two network helpers: a connectivity check and a one-shot interstitial ad. isConnected asks
 * ConnectivityManager for the active network and reports whether it is connected.
 * showInterstitialAd loads an ad and shows it as soon as it is ready. Whether the ad is closed or
 * fails, it is destroyed and control returns through AdCloseCallback, so a caller puts its next
 * step in onDismiss.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;

import app.ui.AdCloseCallback;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        // False when there is no active network at all (getActiveNetworkInfo gives null), and also
        // when a network exists but is not connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Loads an interstitial and shows it once loaded. callback.onDismiss() runs once the ad is
     * closed, or when none could be loaded.
     */
    public static void showInterstitialAd(Activity activity, final AdCloseCallback callback) {
        // Final so that the listener below can show and destroy the same instance it was built
        // for.
        final InterstitialAd ad = new InterstitialAd(activity, App.stringFromJNIFBN());
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad a) {
                ad.show();
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                // The ad is destroyed before calling back, so it is freed whatever the callback
                // does next.
                ad.destroy();
                callback.onDismiss();
            }

            @Override
            public void onError(Ad a, AdError error) {
                // A load error takes the same path as a dismissal, so the caller's next step still
                // runs when no ad appears.
                ad.destroy();
                callback.onDismiss();
            }

            // Left empty: only dismissal and error end the flow.
            @Override
            public void onInterstitialDisplayed(Ad a) {
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        }).build());
    }
}

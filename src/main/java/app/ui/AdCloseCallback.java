package app.ui;

/**
 * Told when the interstitial that NetworkUtils.showInterstitialAd shows is gone.
 */
public interface AdCloseCallback {
    void onDismiss();
}

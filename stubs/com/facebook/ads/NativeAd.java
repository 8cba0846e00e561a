// Stand-in for Facebook Audience Network's NativeAd: an ad service, not rebuilt; no ad is ever loaded.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * An ad that was never loaded: no texts, no call to action, and invalidated.
 */
public class NativeAd {
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}

// Stand-in for Facebook Audience Network's Ad: an ad service, not rebuilt.
package com.facebook.ads;

/**
 * What the ad listeners are told about.
 */
public interface Ad {
}

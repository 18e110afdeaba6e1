// Stand-in for Google Mobile Ads (play-services-ads, not served): the AdMob network, the key of its request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}

// Stand-in for Google Mobile Ads (play-services-ads, not served): the status of the ad adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

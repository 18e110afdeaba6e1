// Stand-in for Google Mobile Ads (play-services-ads, not served).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** No ad network is reached here, so the extras go nowhere. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

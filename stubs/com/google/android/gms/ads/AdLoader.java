// Stand-in for the Google Mobile Ads SDK's native AdLoader (an ad service, not served here): no
// native ad ever fills, so the loaded listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}

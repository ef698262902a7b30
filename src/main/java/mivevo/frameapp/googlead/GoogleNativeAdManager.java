/*
 * A single shared instance sends three separate native ad requests, one for each screen index from
 * 2 to 4, all with the same ad unit string resource. Each load callback stores its ad in the array
 * slot for that index, so each getter returns whatever has arrived so far. Slots 0 and 1 are never
 * written.
 */
package mivevo.frameapp.googlead;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import mivevo.frameapp.R;

/**
 * Loads one native ad for each of the screens that show one: 2 skin smoothing, 3 crop, 4 stickers.
 */
public class GoogleNativeAdManager {
    private static GoogleNativeAdManager instance;
    /**
     * Sized 5 so that the screen numbers 2 to 4 can be used directly as indices.
     */
    private final UnifiedNativeAd[] nativeAds = new UnifiedNativeAd[5];

    public static GoogleNativeAdManager getInstance() {
        if (instance == null) {
            instance = new GoogleNativeAdManager();
        }
        return instance;
    }

    public void loadAd(Context context) {
        for (int screen = 2; screen <= 4; screen++) {
            // The loop variable is copied into a final local so the anonymous listener can capture
            // it.
            final int index = screen;
            new AdLoader.Builder(context, context.getString(R.string.ad_native))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            // A later load for the same screen replaces the earlier ad in its
                            // slot.
                            nativeAds[index] = ad;
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Null while no ad has arrived, as for the two below.
     */
    public UnifiedNativeAd getNativeAd2() {
        return nativeAds[2];
    }

    public UnifiedNativeAd getNativeAd3() {
        return nativeAds[3];
    }

    public UnifiedNativeAd getNativeAd4() {
        return nativeAds[4];
    }
}

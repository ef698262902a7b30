// Stand-in for the Google Mobile Ads SDK's banner AdView (an ad service, not served here): an empty
// view whose every load reports no fill to the listener that is set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdRequest.AdListenerSource {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(this);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }
}

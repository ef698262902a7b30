/*
 * Holds a single TextView for the headline. setNativeAdLoader only stores the ad and the flag;
 * nothing changes on screen until show() reads them, so it must be called first.
 */
package mivevo.frameapp.googlead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a screen's native ad by its headline.
 */
public class GoogleNativeAdView extends FrameLayout {
    private final TextView headline;
    private UnifiedNativeAd nativeAd;
    private boolean hideWhenEmpty;

    public GoogleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
    }

    /**
     * The view must already have layout params, from inflation or from being added to a parent;
     * otherwise getLayoutParams returns null.
     */
    public void setHeight(int px) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = px;
        setLayoutParams(params);
    }

    public void setNativeAdLoader(UnifiedNativeAd ad, boolean hideWhenEmpty) {
        this.nativeAd = ad;
        this.hideWhenEmpty = hideWhenEmpty;
    }

    /**
     * Without an ad the view hides itself when hideWhenEmpty was set.
     */
    public void show() {
        if (nativeAd != null) {
            headline.setText(nativeAd.getHeadline());
            setVisibility(VISIBLE);
        } else if (hideWhenEmpty) {
            setVisibility(GONE);
        }
    }
}

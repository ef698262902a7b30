package mivevo.frameapp.Utils;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import mivevo.frameapp.googlead.GoogleNativeAdManager;

public class JewelleryApplication extends Application {
    private static JewelleryApplication app;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate so getContext already works for code that runs during
        // onCreate, such as the ad loading. getContext fails if called before this line has run.
        app = this;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        loadAd();
    }
    private void loadAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Starts right after initialize is requested, without waiting for the completion callback,
        // which is empty.
        GoogleNativeAdManager.getInstance().loadAd(this);
    }
    public static Context getContext(){
        return app.getApplicationContext();
    }
    // This method is called when the overall system is running low on memory,
    // and would like actively running processes to tighten their belts.
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(getContext()).clearMemory();
    }

    // This method is called when the OS has determined that it is a good time for a process to trim unneeded memory from its process.
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide receives the same level the system passed in, so it decides how much of its cache
        // to drop.
        Glide.get(getContext()).trimMemory(level);
    }
}

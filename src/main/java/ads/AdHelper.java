/*
 * Implements AdProvider on the Google Mobile Ads SDK: it fills a given container with a native ad
 * or an adaptive banner, and loads and shows one interstitial whose state lives in static fields
 * of AdSessionHelper. Each ad type is switched off while its static unit-id field is null.
 * initialize only starts MobileAds; the initialized flag turns true later, when AdMobInitListener
 * runs. loadInterstitial must succeed before showInterstitial has anything to show.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import adstate.AdSessionHelper;
import adproviders.AdProvider;

public class AdHelper implements AdProvider
{

    /**
     * These are static, so every instance shares them; a null id makes the matching method return
     * early without doing anything.
     */
    public static String interstitialUnitId = null;
    public static String bannerUnitId = null;
    public static String nativeUnitId = null;
    public static String appOpenUnitId = null;

    /**
     * Each load gets a fresh default request with no extra targeting.
     */
    public static AdRequest buildRequest()
    {
        return new AdRequest.Builder().build();
    }

    /**
     * Only AdMobInitListener sets this, after MobileAds finishes initializing.
     */
    public boolean initialized = false;



    @Override
    public void loadNativeAd(@NonNull Context context, @NonNull LayoutInflater inflater, int layoutResId, @NonNull ViewGroup parent)
    {
        if (nativeUnitId == null)
            return;

        Log.d("MYTAG (AdHelper)", "Loading NativeAd...");
        // The container changes only in the success callback, so parent keeps its current children
        // until an ad arrives; the layout's root must be a NativeAdView or the cast throws
        // ClassCastException.
        new AdLoader.Builder(context, nativeUnitId)
                .forNativeAd(nativeAd -> {
                    NativeAdView adView = (NativeAdView) inflater.inflate(layoutResId, parent, false);
                    adView.setNativeAd(nativeAd);
                    // Clearing first makes a repeated load replace the old ad rather than stack a
                    // second one.
                    parent.removeAllViews();
                    parent.addView(adView);
                })
                .build().loadAd(buildRequest());
    }

    @Override
    public void showBanner(@NonNull Activity activity, @NonNull ViewGroup container)
    {
        if (bannerUnitId == null)
            return;

        Log.d("MYTAG (AdHelper)", "Loading banner...");
        AdView adView = new AdView(activity);

        Display display = (activity).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive size call takes dp, so pixels are divided by density: 1080 px at density
        // 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

        adView.setAdSize(adSize);
        adView.setAdUnitId(bannerUnitId);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // Views are swapped only on success; after a failure the container keeps whatever
                // it showed before.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error)
            {
                Log.d("MYTAG (AdHelper)", "Banner failed to load: " + error);
            }
        });
        adView.loadAd(buildRequest());
    }

    @Override
    public void initialize(Application application, @Nullable AppAds.AppInitCallback listener)
    {
        // Initialization finishes asynchronously, so isInitialized can still return false right
        // after this returns.
        MobileAds.initialize(application, new AdMobInitListener(AdHelper.this, application, listener));
    }

    @Override
    public void showInterstitial(@NonNull Activity activity)
    {
        if (interstitialUnitId == null)
            return;

        // The checks run in this order: unit id set, an ad is ready, none is showing now, and the
        // activity was not opened with the billing push extras.
        if (AdSessionHelper.interstitialAd == null)
        {
            Log.d("MYTAG (AdHelper)", "No inter to show!");
            return;
        }

        if (AdSessionHelper.isShowing)
        {
            Log.d("MYTAG (AdHelper)", "Inter is shown right now!");
            return;
        }

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();

        // Skip the interstitial when the activity was opened from a billing push
        if (extras != null && (extras.containsKey("billing_push_text") || extras.containsKey("billing_push_offer")))
        {
            Log.d("MYTAG (AdHelper)", "Not showing when launched from push!");
            return;
        }

        // The callback is attached just before show so it is bound to the activity that shows the
        // ad.
        AdSessionHelper.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
        AdSessionHelper.interstitialAd.show(activity);
    }

    @Override
    public void loadInterstitial(@NonNull Context context)
    {
        if (interstitialUnitId == null)
            return;



        SharedPreferences prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first load always passes the time check.
        long lastTime = prefs.getLong("last_time", 0);

        // Load at most once per minute
        if (!(System.currentTimeMillis() - lastTime > 1000 * 60))
        {
            Log.d("MYTAG (AdHelper)", "Not time yet to load inter!");
            return;
        }

        if (AdSessionHelper.isLoading)
        {
            Log.d("MYTAG (AdHelper)", "Loading is already in progress!");
            return;
        }

        // Only one interstitial is kept at a time, so no new one is loaded while the old one is
        // still held.
        if (AdSessionHelper.interstitialAd != null)
        {
            Log.d("MYTAG (AdHelper)", "Cannot load new inter while old is still there!");
            return;
        }

        // The flag is set before the asynchronous load starts, so a second call made during the
        // load returns at the isLoading check.
        AdSessionHelper.isLoading = true;

        Log.d("MYTAG (AdHelper)", "Loading inter...");

        AdRequest adRequest = buildRequest();

        InterstitialAd.load(context, interstitialUnitId, adRequest, new InterstitialLoadCallback());

    }

    @Override
    public boolean isInitialized()
    {
        return initialized;
    }
}

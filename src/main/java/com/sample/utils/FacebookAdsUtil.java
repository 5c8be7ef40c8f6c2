/*
 * Loads three kinds of Audience Network ads from fixed placement ids. The first is a 50-dp banner
 * added to a given container before it loads. The second is an interstitial that shows itself from
 * its own load callback, and the third a native banner rendered into the activity's
 * native_banner_ad_container only after loading. Each call builds a fresh ad object and starts
 * loading without waiting; the ad library calls back later.
 */
package com.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.phanna.learnenglishconversation.R;

/**
 * Audience Network ads. An ad that fails to load leaves its container empty.
 */
public class FacebookAdsUtil {
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String NATIVE_BANNER_PLACEMENT_ID = "YOUR_NATIVE_BANNER_PLACEMENT_ID";

    public static void showFacebookBanner(Context context, LinearLayout bannerContainer, AdView adView) {
        adView = new AdView(context, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        // The view is added before loadAd, so the container holds an AdView even when nothing
        // loads, which PlayListActivityTest checks on banner_container2.
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * The interstitial is shown as soon as it has loaded.
     */
    public static void showFacebookInterstitial(Context context, InterstitialAd interstitialAd) {
        // Final so the listener can call show on this same instance once it has loaded.
        final InterstitialAd ad = new InterstitialAd(context, INTERSTITIAL_PLACEMENT_ID);
        ad.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                ad.show();
            }
        });
        ad.loadAd();
    }

    /**
     * Renders the native banner into the activity's native_banner_ad_container once it has loaded.
     */
    public static void showFacebookNativeBannerAd(final Activity activity) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, NATIVE_BANNER_PLACEMENT_ID);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is looked up only when the ad arrives, so the activity's layout
                // must contain native_banner_ad_container by then. A load error leaves the screen
                // untouched because onError is empty.
                LinearLayout container = activity.findViewById(R.id.native_banner_ad_container);
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }
}

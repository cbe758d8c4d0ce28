/*
 * Shows one AppLovin MAX native ad in a FrameLayout overlaid on the activity at a caller-given
 * pixel position and size. A single cached ad and view can be reused until ten minutes after their
 * first display, and preload fills that cache without showing anything. Every state change runs on
 * the UI thread through runOnUiThread. isRequestActive records whether the caller still wants an
 * ad visible, so an ad that arrives after hide is cached instead of shown. Each new load replaces
 * the loader, and destroy releases the shown ad, the cached ad and the loader.
 */
package com.garreza.blast.makeover.story.puzzle.match.nativeAds;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.unity3d.player.R;

public class MaxNativeController {
    /**
     * 10 * 60 * 1000 = 600000 ms, counted from the cached ad's first display, not from its load.
     */
    private final long AD_EXPIRATION_TIME = 10 * 60 * 1000;
    private final Activity activity;
    private MaxNativeAdLoader loader;
    private FrameLayout container;


    /**
     * True while a request is in flight; preload skips when it is set, but loadAndShow does not
     * check it.
     */
    private boolean isLoading = false;
    /**
     * Set by loadAndShow and cleared by hide and destroy.
     */
    private boolean isRequestActive = false;
    private MaxAd currentShowingAd;
    private MaxAd cachedAd = null;
    private MaxNativeAdView cachedView = null;
    /**
     * Zero means the cached ad has not been displayed yet, which isCacheValid treats as never
     * expiring.
     */
    private long firstDisplayTime = 0;

    public MaxNativeController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null once the activity is finishing or destroyed, and callers then skip caching the
     * ad. A ratio of 0.5625 (9:16) or 1.0 picks the vertical layout, while 1.78 or 0, meaning
     * unknown, keeps the default card.
     */
    private MaxNativeAdView createConfiguredAdView(MaxAd ad) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return null;

        // 竖向或方形素材使用竖版布局
        int layoutId = R.layout.native_card;
        MaxNativeAd nativeData = ad.getNativeAd();
        if (nativeData != null) {
            float ratio = nativeData.getMediaContentAspectRatio();
            if (ratio != 0 && ratio <= 1) {
                layoutId = R.layout.native_card_v;
            }
        }

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
            .setIconImageViewId(R.id.icon_view)
            .setTitleTextViewId(R.id.title_view)
            .setBodyTextViewId(R.id.body_view)
            .setCallToActionButtonId(R.id.cta_button)
            .setMediaContentViewGroupId(R.id.media_view)
            .build();

        MaxNativeAdView adView = new MaxNativeAdView(binder, activity);
        // Blocking focus on the ad view and all its children keeps them from taking input focus.
        adView.setFocusable(false);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (loader != null) {
            loader.render(adView, ad);
        }

        return adView;
    }

    /**
     * Example: if the ad was first shown at time T, it is still valid at T+599999 ms and invalid
     * from T+600000 ms.
     */
    private boolean isCacheValid() {
        if (cachedAd == null || cachedView == null) return false;
        if (firstDisplayTime == 0) return true;
        return System.currentTimeMillis() - firstDisplayTime < AD_EXPIRATION_TIME;
    }

    /**
     * Detaches and forgets the container only; the shown and cached ads stay alive for reuse.
     */
    private void removeContainerOnly() {
        if (container == null) return;

        container.removeAllViews();
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
        container = null;
    }

    /**
     * A reused cached view can still be attached to an older container, and a View may have only
     * one parent, so it is detached first; otherwise addView would throw IllegalStateException.
     */
    private void showAdInContainer(MaxAd ad, MaxNativeAdView view) {
        if (container == null || !isRequestActive || view == null) return;

        container.removeAllViews();

        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        container.addView(view);
        container.setVisibility(View.VISIBLE);
        view.clearFocus();

        // An earlier shown ad that is no longer cached is destroyed as it is replaced.
        if (currentShowingAd != null && currentShowingAd != ad && loader != null) {
            loader.destroy(currentShowingAd);
        }
        currentShowingAd = ad;
        // The expiry clock starts on the first display only; showing the same cached ad again does
        // not restart it.
        if (firstDisplayTime == 0) {
            firstDisplayTime = System.currentTimeMillis();
        }
    }

    /**
     * On a new load, the previous cached ad is destroyed unless it is on screen; an on-screen ad
     * is destroyed later by showAdInContainer or destroy. Resetting firstDisplayTime gives the new
     * ad a full ten-minute window.
     */
    private void updateCache(MaxAd ad, MaxNativeAdView view, boolean isNewLoad) {
        if (view == null) return;

        if (isNewLoad) {
            if (cachedAd != null && loader != null && cachedAd != currentShowingAd) {
                loader.destroy(cachedAd);
            }
        }

        cachedAd = ad;
        cachedView = view;

        if (isNewLoad) {
            firstDisplayTime = 0;
        }
    }

    /**
     * Every call builds a fresh container and drops the previous one, then shows the cached ad
     * when it is still valid, or starts a new load. A call while a load is in flight destroys that
     * loader and starts another.
     */
    public void loadAndShow(String adUnitId, int x, int y, int w, int h) {
        Log.d("NativesAds", "Request to load and show native ad at (" + x + ", " + y + ") with size (" + w + "x" + h + ").");

        if (activity == null || activity.isFinishing()) return;

        Log.d("NativesAds", "Loading and showing native ad at (" + x + ", " + y + ") with size (" + w + "x" + h + ").");
        activity.runOnUiThread(() -> {
            isRequestActive = true;
            removeContainerOnly();

            container = new FrameLayout(activity);
            container.setFocusable(false);
            container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Width, height and margins are in pixels; addContentView places the container on top
            // of the existing content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            activity.addContentView(container, params);

            if (isCacheValid()) {
                Log.d("NativesAds", "Using valid cache.");
                showAdInContainer(cachedAd, cachedView);
                return;
            }

            Log.d("NativesAds", "Cache invalid, loading new ad.");
            isLoading = true;
            // A new loader replaces any earlier one, which is destroyed first.
            if (loader != null) loader.destroy();
            loader = new MaxNativeAdLoader(adUnitId, activity);
            loader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView v, MaxAd ad) {
                    isLoading = false;
                    MaxNativeAdView newView = createConfiguredAdView(ad);
                    if (newView == null) return;

                    updateCache(ad, newView, true);

                    // If hide ran during the load, the ad stays cached with firstDisplayTime 0, so
                    // the next loadAndShow shows it without a new request.
                    if (!isRequestActive) {
                        Log.d("NativesAds", "Panel closed during load, saved to cache.");
                        return;
                    }

                    showAdInContainer(ad, newView);
                }

                @Override
                public void onNativeAdLoadFailed(String s, MaxError e) {
                    Log.d("NativesAds", "Failed to load native ad: " + e.getMessage() + " (Code: " + e.getCode() + ")");
                    isLoading = false;
                    // On failure the empty container is removed; the cache is left untouched.
                    removeContainerOnly();
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                }
            });
            loader.loadAd();
        });
    }

    /**
     * Keeps the container attached but empty and GONE; the cache and currentShowingAd survive, and
     * the next loadAndShow replaces this container.
     */
    public void hide() {
        activity.runOnUiThread(() -> {
            isRequestActive = false;
            if (container != null) {
                container.setVisibility(View.GONE);
                container.removeAllViews();
            }
        });
    }

    /**
     * Each ad is destroyed once even when the shown and cached ads are the same object. Then the
     * loader is destroyed and all state is reset, so a later loadAndShow starts from scratch.
     */
    public void destroy() {
        activity.runOnUiThread(() -> {
            isRequestActive = false;
            removeContainerOnly();

            if (loader != null) {
                if (currentShowingAd != null) loader.destroy(currentShowingAd);
                if (cachedAd != null && cachedAd != currentShowingAd) loader.destroy(cachedAd);
                loader.destroy();
            }

            currentShowingAd = null;
            cachedAd = null;
            cachedView = null;
            firstDisplayTime = 0;
            isLoading = false;
            loader = null;
        });
    }

    /**
     * Does nothing while a valid cache exists or a load is running; a loaded ad is only cached,
     * and a failure just clears isLoading.
     */
    public void preload(String adUnitId) {
        Log.d("NativesAds", "Preloading native ad for ad unit: " + adUnitId);
        if (activity == null || activity.isFinishing()) return;

        activity.runOnUiThread(() -> {
            Log.d("NativesAds", "Preloading native ad.");

            if (isCacheValid() || isLoading) return;

            isLoading = true;
            if (loader != null) loader.destroy();
            this.loader = new MaxNativeAdLoader(adUnitId, activity);
            loader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView v, MaxAd ad) {
                    isLoading = false;
                    MaxNativeAdView newView = createConfiguredAdView(ad);
                    if (newView != null) {
                        updateCache(ad, newView, true);
                    }
                }

                @Override
                public void onNativeAdLoadFailed(String s, MaxError e) {
                    isLoading = false;
                    Log.d("NativesAds", "Failed to load native ad: " + e.getMessage() + " (Code: " + e.getCode() + ")");
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                }
            });
            loader.loadAd();
        });
    }

}

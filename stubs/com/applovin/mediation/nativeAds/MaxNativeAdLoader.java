// Stand-in for AppLovin MAX (an ad service, not rebuilt): a load answers on the main looper, failing
// for an empty ad unit id and otherwise serving one test ad, whose media aspect ratio is system
// property applovin.mediaAspectRatio (0, unknown, when unset). Rendering fills the bound views; a
// destroyed loader answers no more.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("MaxNativeAdLoader", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-5603, "Invalid ad unit id"));
                return;
            }
            float ratio = Float.parseFloat(System.getProperty("applovin.mediaAspectRatio", "0"));
            listener.onNativeAdLoaded(null, new MaxAd(new MaxNativeAd("Test ad", "A test native ad for " + adUnitId, "Install", ratio)));
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        Log.d("MaxNativeAdLoader", "render " + ad);
        MaxNativeAdViewBinder.Builder ids = view.binder.ids;
        MaxNativeAd nativeAd = ad.getNativeAd();
        ((TextView) view.findViewById(ids.titleTextViewId)).setText(nativeAd.title);
        ((TextView) view.findViewById(ids.bodyTextViewId)).setText(nativeAd.body);
        ((Button) view.findViewById(ids.callToActionButtonId)).setText(nativeAd.callToAction);
        ((ImageView) view.findViewById(ids.iconImageViewId)).setImageDrawable(new ColorDrawable(Color.rgb(0xF5, 0x7C, 0x00)));
        view.findViewById(ids.mediaContentViewGroupId).setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
        return true;
    }

    public void destroy(MaxAd ad) {
        // Only logs here, whereas the AppLovin SDK's destroy(ad) releases the ad's resources.
        Log.d("MaxNativeAdLoader", "destroy " + ad);
    }

    public void destroy() {
        Log.d("MaxNativeAdLoader", "loader destroy " + adUnitId);
        listener = null;
    }
}

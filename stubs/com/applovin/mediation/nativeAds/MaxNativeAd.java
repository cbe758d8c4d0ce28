// Stand-in for AppLovin MAX (an ad service, not rebuilt): a native ad's texts and media ratio.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    final String title;
    final String body;
    final String callToAction;
    private final float mediaContentAspectRatio;

    MaxNativeAd(String title, String body, String callToAction, float mediaContentAspectRatio) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }
}

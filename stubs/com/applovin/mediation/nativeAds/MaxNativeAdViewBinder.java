// Stand-in for AppLovin MAX (an ad service, not rebuilt): which layout a native ad view inflates and
// which of its views take the ad's parts.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final Builder ids;

    private MaxNativeAdViewBinder(Builder ids) {
        this.ids = ids;
    }

    public static class Builder {
        final int layoutId;
        int iconImageViewId;
        int titleTextViewId;
        int bodyTextViewId;
        int callToActionButtonId;
        int mediaContentViewGroupId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaContentViewGroupId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}

/*
 * Owns a single MaxNativeController for the given activity and forwards show, hide, destroy and
 * preload calls to it unchanged, so all native ad state lives in that one controller.
 */
package com.garreza.blast.makeover.story.puzzle.match.nativeAds;

import android.app.Activity;

public class NativeAdsBridge {
    private final MaxNativeController controller;

    public NativeAdsBridge(Activity activity) {
        this.controller = new MaxNativeController(activity);
    }

    public void showNative(String unitAdId, int x, int y, int w, int h) {
        controller.loadAndShow(unitAdId, x, y, w, h);
    }

    public void hideNative() {
        controller.hide();
    }

    public void destroyNative() {
        controller.destroy();
    }

    public void preloadNative(String unitAdId) {
        controller.preload(unitAdId);
    }
}

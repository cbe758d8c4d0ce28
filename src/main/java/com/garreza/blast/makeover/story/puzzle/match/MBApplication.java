/*
 * Runs SafeDK's DexBridge start hook, then the base Application.onCreate, which is reached through
 * a static helper and a private wrapper because a static method cannot call super itself.
 */
package com.garreza.blast.makeover.story.puzzle.match;

import android.app.Application;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MBApplication extends Application {

    public static void safedk_MBApplication_onCreate_d3f4f0735cd510df5fe3d3e21c4baccb(MBApplication application) {
        application.super$onCreate();
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/garreza/blast/makeover/story/puzzle/match/MBApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_MBApplication_onCreate_d3f4f0735cd510df5fe3d3e21c4baccb(this);
    }

    private void super$onCreate() {
        super.onCreate();
    }
}

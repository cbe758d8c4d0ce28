// Stand-in for the Facebook SDK, whose deferred links come from Facebook's ad servers: logs each call.
package com.facebook;

import android.util.Log;

public class FacebookSdk {
    public static void setAutoInitEnabled(boolean enabled) {
        Log.d("FacebookSdk", "setAutoInitEnabled " + enabled);
    }

    public static void fullyInitialize() {
        // Only logs, unlike the Facebook SDK, which initializes itself here.
        Log.d("FacebookSdk", "fullyInitialize");
    }
}

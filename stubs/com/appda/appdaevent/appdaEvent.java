// Stand-in for the appda events SDK, which no registry serves: logs the start it is told of.
// Its native library is appdalib.c beside these stubs.
package com.appda.appdaevent;

import android.app.Activity;
import android.util.Log;

public class appdaEvent {
    public static void Started(Activity activity) {
        Log.d("appdaEvent", "Started " + activity.getClass().getSimpleName());
    }
}

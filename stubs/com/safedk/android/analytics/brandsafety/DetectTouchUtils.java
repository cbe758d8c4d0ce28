// Stand-in for SafeDK's touch reporting (ad monitoring, not served): logs each touch it is handed.
package com.safedk.android.analytics.brandsafety;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(Activity activity, String sdkPackage, MotionEvent event) {
        Log.d("SafeDK", "activityOnTouch " + activity.getClass().getSimpleName() + " " + sdkPackage + " " + event);
    }
}

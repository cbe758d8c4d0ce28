/*
 * Extends a Unity player activity with platform hooks. On create it loads a native library,
 * reports a start event, hides the system bars, starts an asynchronous fetch of a deferred
 * Facebook app link whose campaign query parameters are logged, and sets the JVM default locale
 * from the system. Public methods open the Play Store page or the in-app review flow. Touches and
 * started intents first pass through SafeDK brand-safety checks.
 */
package com.garreza.blast.makeover.story.puzzle.match;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.appda.appdaevent.appdaEvent;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.MessagingUnityPlayerActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends MessagingUnityPlayerActivity {

    private void FullScreen() {
        // getWindow 可能返回 null，先进行检查
        final Window win = getWindow();
        if (win != null) {
            final View dcView = win.getDecorView();

            if (dcView != null) {
                // setSystemUiVisibility replaces the whole flag value, so any flags set earlier
                // are dropped, not merged.
                dcView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Reads the system-wide configuration rather than this activity's resources and takes the
     * first preferred locale. Locale.setDefault changes only the JVM default used by formatting
     * and similar calls; the activity's resource configuration is left as it is.
     */
    private void SetDefaultLanguage() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (config == null) return;

        LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(config);
        // An empty locale list leaves the default unchanged instead of calling get(0) on it.
        if (localeListCompat.size() == 0)  return;

        Locale.setDefault(localeListCompat.get(0));
    }


    /**
     * The SDK is fully initialized before the fetch, and the app id comes from the Unity player's
     * string resources.
     */
    private void FbDeepLink() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        String facebookAppId = getResources().getString(com.unity3d.player.R.string.facebook_app_id);

        AppLinkData.fetchDeferredAppLinkData(this,
                facebookAppId,
                appLinkData -> {
                    log("data="+appLinkData);
                    if (appLinkData != null) {
                        final Uri uri = appLinkData.getTargetUri();
                        log("uri="+uri);
                        if (uri != null) {
                            final String campName = uri.getQueryParameter("camp");
                            final String campId = uri.getQueryParameter("camp_id");
                            final String source = uri.getQueryParameter("source");
                            FbDeeplinkSource(source, campName, campId);
                        }
                    }
                }
        );
    }


    /**
     * Gathers the three campaign values and logs each one; null values are accepted, since HashMap
     * allows them.
     */
    private void FbDeeplinkSource(String source, String camp, String campId) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("camp", camp);
        params.put("camp_id", campId);

        log("source=" + source);
        log("camp=" + camp);
        log("campId=" + campId);

    }

    /**
     * Writes to the verbose log under the "facebook" tag only when UseTestConfig returns true.
     */
    private void log(String str) {
        if (!UseTestConfig()) {
            return;
        }

        Log.v("facebook", str);
    }

    /**
     * Returns without starting anything for a null intent. Otherwise the intent is handed to
     * BrandSafetyUtils.detectAdClick, tagged with the Firebase messaging package, before the
     * activity starts it.
     */
    public static void safedk_MainActivity_startActivity_671b46ade2391eea3e18f841fdb38d2e(MainActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/garreza/blast/makeover/story/puzzle/match/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.firebase.messaging");
        activity.startActivity(intent);
    }

    public void JumpToGPStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garreza.blast.makeover.story.puzzle.match"));
        // Restricting the intent to the Play Store package means startActivity throws
        // ActivityNotFoundException on a device without that app.
        intent.setPackage("com.android.vending");
        safedk_MainActivity_startActivity_671b46ade2391eea3e18f841fdb38d2e(this, intent);
    }

    /**
     * Two asynchronous steps: the request must succeed and yield a ReviewInfo before the flow can
     * launch. If the request fails, nothing is launched and no error is reported.
     */
    public void ScoreInApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });            }
        });
    }

    public void RecordInAppPurchase(final  String product, final  float price, final String curName) {
    }

    /**
     * Compares the literal "release" with itself, so it always returns false and log never writes
     * anything.
     */
    public boolean UseTestConfig() {
        return !TextUtils.equals("release", "release");
    }

    public void RecordSend() {
    }

    /**
     * System.loadLibrary throws UnsatisfiedLinkError when the library is missing, so true is
     * returned only after a successful load.
     */
    public boolean Start() {
        System.loadLibrary("appdalib");
        return true;
    }

    public void onExceptionLog(String type, String message) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The native library and the start event run before the base onCreate.
        this.Start();
        appdaEvent.Started(this);
        super.onCreate(savedInstanceState);

        // 对 Activity 配置系统栏样式
        FullScreen();
        // The fetch returns at once, so SetDefaultLanguage runs without waiting for the app link
        // result.
        FbDeepLink();

        // 修改默认语言
        SetDefaultLanguage();
    }

    private void recordNotificationStatus() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to DetectTouchUtils first; normal dispatch and its return value
        // are unchanged.
        DetectTouchUtils.activityOnTouch(this, "com.google.firebase.messaging", ev);
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Checks MainActivity's launch and entry points mostly through what they write to the log: the
 * application class and its SafeDK hook, the fullscreen flags, the locale, the deferred link
 * fetch, the store link, the review request and touch reporting. Every test starts from
 * GameStart.launch() and counts ShadowLog entries with logged(). A change to a log tag or message
 * text therefore breaks the matching assertion.
 */
package com.garreza.blast.makeover.story.puzzle.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.LocaleList;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearDeferredLink() {
        // System properties are shared by the whole JVM, so a link left set would be read by
        // launches in later tests.
        System.clearProperty("facebook.deferredAppLink");
    }

    private static long logged(String tag, String text) {
        // Counts entries under exactly this tag whose message contains the text anywhere; it is 0
        // when the tag was never used.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void launchRunsFullscreenInTheSystemLocale() throws Exception {
        // The default starts as US, so FRANCE afterwards can only have come from the fr-rFR
        // qualifier, which the launch must copy into the default.
        Locale.setDefault(Locale.US);
        MainActivity activity = GameStart.launch();

        assertTrue(activity.getApplication() instanceof MBApplication);
        assertEquals(1, logged("SafeDK", "appClassOnCreateBefore " + MBApplication.class.getName()));
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        // The mask keeps just the two bar bits, so the check needs both set and ignores any other
        // flags.
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertEquals(Locale.FRANCE, Locale.getDefault());
    }

    @Test
    public void emptySystemLocaleListKeepsTheDefault() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        // With no system locale to copy, the launch must leave the GERMANY default untouched.
        Resources.getSystem().getConfiguration().setLocales(LocaleList.getEmptyLocaleList());
        GameStart.launch();
        assertEquals(Locale.GERMANY, Locale.getDefault());
    }

    @Test
    public void deferredLinkIsFetchedWithTheAppIdAndNotLogged() throws Exception {
        String link = "https://fb.me/game?camp=spring&camp_id=42&source=fb";
        System.setProperty("facebook.deferredAppLink", link);
        MainActivity activity = GameStart.launch();
        String appId = activity.getString(com.unity3d.player.R.string.facebook_app_id);
        // Matching "appId: link" proves both that the fetch used the facebook_app_id string and
        // that it received the property's link.
        assertEquals(1, logged("AppLinkData", appId + ": " + link));

        System.clearProperty("facebook.deferredAppLink");
        GameStart.launch();
        // The second launch fetches with no property and gets null. Each message is logged once,
        // because the two launches write different text. The tag check is exact, so FacebookSdk
        // entries do not count as "facebook".
        assertEquals(1, logged("AppLinkData", appId + ": null"));
        assertTrue(ShadowLog.getLogsForTag("facebook").isEmpty());
    }

    @Test
    public void storePageOpensInPlayStoreAfterTheClickCheck() throws Exception {
        MainActivity activity = GameStart.launch();
        activity.JumpToGPStore();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.garreza.blast.makeover.story.puzzle.match", started.getData().getQueryParameter("id"));
        assertEquals("com.android.vending", started.getPackage());
        // The click check must receive the very intent that was started, since its string form has
        // to match.
        assertEquals(1, logged("SafeDK", "detectAdClick com.google.firebase.messaging " + started));

        // A null intent passed through the static start wrapper must start nothing. The earlier
        // intent was already taken off the queue above, so null here means no new start.
        MainActivity.safedk_MainActivity_startActivity_671b46ade2391eea3e18f841fdb38d2e(activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reviewRequestFailsWithoutPlayStoreAndLaunchesNothing() throws Exception {
        MainActivity activity = GameStart.launch();
        activity.ScoreInApp();
        // Robolectric has no Play Store, so the review request fails once the looper runs its
        // task, and the failure must not fall back to starting an activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, logged("PlayCore", "Play Store app is either not installed"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void touchesAreReportedThenDispatchedAsUsual() throws Exception {
        MainActivity activity = GameStart.launch();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Over the empty content view nothing consumes the down event, so dispatch returns false.
        // After a clickable view fills the content, the same event is consumed. The count of 2
        // shows that each dispatch is reported once, whether or not it is consumed.
        assertFalse(activity.dispatchTouchEvent(down));

        View button = new View(activity);
        button.setClickable(true);
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.dispatchTouchEvent(down));
        assertEquals(2, logged("SafeDK", "activityOnTouch MainActivity com.google.firebase.messaging"));
    }
}

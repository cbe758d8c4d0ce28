package com.garreza.blast.makeover.story.puzzle.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.LocaleList;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void launchRunsFullscreenInTheSystemLocale() throws Exception {
        Locale.setDefault(Locale.US);
        MainActivity activity = GameStart.launch();

        assertTrue(activity.getApplication() instanceof MBApplication);
        assertEquals(1, logged("SafeDK", "appClassOnCreateBefore " + MBApplication.class.getName()));
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertEquals(Locale.FRANCE, Locale.getDefault());
    }

    @Test
    public void emptySystemLocaleListKeepsTheDefault() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        Resources.getSystem().getConfiguration().setLocales(LocaleList.getEmptyLocaleList());
        GameStart.launch();
        assertEquals(Locale.GERMANY, Locale.getDefault());
    }
}

/*
 * Boots the app under Robolectric from the package's launcher intent and prints what it does. It
 * prints the log from the launch, then the containers the native ad bridge leaves in the content
 * view after each of its calls, then the activities started by the store and review calls.
 * launch() is also where the other test classes start, so a change to how the activity is found or
 * driven reaches all of them. Ad loads and the review request answer through the main looper,
 * which is why each check idles it first.
 */
package com.garreza.blast.makeover.story.puzzle.match;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garreza.blast.makeover.story.puzzle.match.nativeAds.NativeAdsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from the manifest's launcher intent, prints its log, then plays
 * the game scripts' part once. Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /** Launches the activity that the manifest's launcher intent names, up to resumed. */
    public static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity of the merged manifest; with none declared the intent is
        // null and the next line throws a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in that order, so the
        // activity comes back resumed with its window attached. The cast fails if the launcher
        // activity is not MainActivity.
        return (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        // Launch entries were only collected, so they are replayed once here. Setting the stream
        // afterwards echoes every later entry as it is written, without printing the launch ones
        // twice.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        System.out.println("== launched " + activity.getClass().getSimpleName() + " in "
                + activity.getApplication().getClass().getSimpleName());

        NativeAdsBridge ads = new NativeAdsBridge(activity);
        ads.preloadNative("game-native");
        show(activity, "preloadNative");
        // The arguments are x, y, width and height, so show() prints this container as "600x300 at
        // (40, 60)".
        ads.showNative("game-native", 40, 60, 600, 300);
        show(activity, "showNative");
        ads.hideNative();
        show(activity, "hideNative");
        ads.destroyNative();
        show(activity, "destroyNative");

        activity.JumpToGPStore();
        // getNextStartedActivity removes the intent it returns from the queue, so each print shows
        // only what the call just before it started, or null.
        System.out.println("== JumpToGPStore started " + shadowOf(activity).getNextStartedActivity());
        activity.ScoreInApp();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== ScoreInApp started " + shadowOf(activity).getNextStartedActivity());
    }

    private static void show(Activity activity, String call) {
        // Idling first lets load answers posted by the loader run, so the tree shows the finished
        // call rather than a pending one.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("== " + call + " left " + content.getChildCount() + " container(s)");
        for (int i = 0; i < content.getChildCount(); i++) {
            View container = content.getChildAt(i);
            // Children of the content frame carry FrameLayout.LayoutParams with the placement as
            // margins; a child with another params type would make this cast throw.
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) container.getLayoutParams();
            System.out.println("   " + p.width + "x" + p.height + " at (" + p.leftMargin + ", " + p.topMargin
                    + "), " + (container.getVisibility() == View.VISIBLE ? "visible" : "hidden") + texts(container));
        }
    }

    private static String texts(View view) {
        // Button extends TextView, so call-to-action labels print too. Other leaf views add an
        // empty string, and a group joins its children's texts depth first.
        if (view instanceof TextView) return " [" + ((TextView) view).getText() + "]";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

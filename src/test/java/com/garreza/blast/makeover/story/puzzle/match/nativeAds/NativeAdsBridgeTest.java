/*
 * Drives NativeAdsBridge against a launched MainActivity and a MaxNativeAdLoader whose answers are
 * posted to the main looper. Each test decides when a load completes by choosing when to idle.
 * Assertions read the bridge's container in the content view and count loader calls in the log.
 * They cover placement, layout by media ratio, failed loads, hide, destroy, preload and cache
 * expiry.
 */
package com.garreza.blast.makeover.story.puzzle.match.nativeAds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreza.blast.makeover.story.puzzle.match.GameStart;
import com.garreza.blast.makeover.story.puzzle.match.MainActivity;
import com.unity3d.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsBridgeTest {
    private MainActivity activity;
    private NativeAdsBridge ads;

    @Before
    public void launch() throws Exception {
        activity = GameStart.launch();
        // Each test gets a newly launched activity and a new bridge, so no container or cached ad
        // carries over between tests.
        ads = new NativeAdsBridge(activity);
    }

    @After
    public void clearRatio() {
        // The property is JVM-wide and is read at every load, so a ratio left set would change the
        // layout in later tests.
        System.clearProperty("applovin.mediaAspectRatio");
    }

    private static void idle(Duration time) {
        // Advances the looper clock by the given time and runs every task due by then.
        // Duration.ZERO runs only what is already due; minutes let delayed work such as expiry
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private ViewGroup content() {
        idle(Duration.ZERO);
        return activity.findViewById(android.R.id.content);
    }

    private void show() {
        ads.showNative("unit", 40, 60, 600, 300);
        idle(Duration.ZERO);
    }

    private static long loaderCalls(String call) {
        // This is a prefix match, so "destroy" counts destroy(ad) entries but not the loader's own
        // "loader destroy" entry.
        return ShadowLog.getLogsForTag("MaxNativeAdLoader").stream().filter(log -> log.msg.startsWith(call)).count();
    }

    private String shown(int textViewId) {
        return ((TextView) content().findViewById(textViewId)).getText().toString();
    }

    @Test
    public void showPutsTheServedAdInAPlacedContainer() {
        show();
        FrameLayout container = (FrameLayout) content().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The arguments 40, 60, 600, 300 are x, y, width and height. They come back as width 600,
        // height 300 and margins 40 and 60.
        assertEquals(List.of(600, 300, 40, 60), List.of(params.width, params.height, params.leftMargin, params.topMargin));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of("Test ad", "A test native ad for unit", "Install"),
                List.of(shown(R.id.title_view), shown(R.id.body_view), shown(R.id.cta_button)));
    }

    @Test
    public void layoutFollowsTheMediaRatio() {
        // Ratios above 1, and 0 for an unknown ratio, lay out horizontally. A ratio of 1 and
        // ratios below it lay out vertically, so 1 itself falls on the vertical side.
        Map<String, Integer> orientations = Map.of("1.78", LinearLayout.HORIZONTAL, "0", LinearLayout.HORIZONTAL,
                "1", LinearLayout.VERTICAL, "0.5625", LinearLayout.VERTICAL);
        orientations.forEach((ratio, orientation) -> {
            System.setProperty("applovin.mediaAspectRatio", ratio);
            // The ratio is read when the load answers, so each case needs its own load. Destroying
            // the bridge afterwards removes its container, which leaves child 0 free for the next
            // ratio.
            NativeAdsBridge bridge = new NativeAdsBridge(activity);
            bridge.showNative("unit", 0, 0, 300, 300);
            ViewGroup adView = (ViewGroup) ((ViewGroup) content().getChildAt(0)).getChildAt(0);
            // The ratio string is the assertion message, so a failure names the ratio that broke.
            assertEquals(ratio, (int) orientation, ((LinearLayout) adView.getChildAt(0)).getOrientation());
            bridge.destroyNative();
        });
    }

    @Test
    public void failedLoadRemovesTheContainer() {
        ads.showNative("", 40, 60, 600, 300);
        // An empty ad unit id makes the load fail, and the bridge then removes the container it
        // had already added.
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void hideKeepsAnEmptyHiddenContainerAndCachesALateAd() {
        ads.showNative("unit", 40, 60, 600, 300);
        // Hiding comes before any idle, so the ad arrives only after the hide. The container
        // stays, GONE and empty, and the late ad is kept rather than rendered.
        ads.hideNative();
        ViewGroup container = (ViewGroup) content().getChildAt(0);
        assertEquals(List.of(1, View.GONE, 0), List.of(content().getChildCount(), container.getVisibility(), container.getChildCount()));

        show();
        assertEquals("Test ad", shown(R.id.title_view));
        // The second show rendered the kept ad, so there was still only one load.
        assertEquals(1, loaderCalls("loadAd"));
    }

    @Test
    public void destroyRemovesTheContainerAndDestroysTheShownAdOnce() {
        show();
        ads.destroyNative();
        assertEquals(0, content().getChildCount());
        // Only the shown ad is destroyed, once. Nothing stays cached, so the next show loads again
        // and the count reaches 2.
        assertEquals(1, loaderCalls("destroy"));

        show();
        assertEquals(2, loaderCalls("loadAd"));
    }

    @Test
    public void preloadCachesWithoutShowingAndSkipsWhilePendingOrCached() {
        ads.preloadNative("unit");
        ads.preloadNative("unit");
        // The second preload arrives while the first is still pending and is skipped. This
        // content() call then lets the answer land, so the third preload finds the ad cached and
        // is skipped too.
        assertEquals(0, content().getChildCount());
        ads.preloadNative("unit");
        content();
        assertEquals(1, loaderCalls("loadAd"));

        show();
        assertEquals("Test ad", shown(R.id.title_view));
        assertEquals(1, loaderCalls("loadAd"));
    }

    @Test
    public void cachedAdExpiresTenMinutesAfterItsFirstDisplay() {
        show();
        // Timeline: the ad is shown at 0 minutes and again at 9 minutes from the cache. At 11
        // minutes it is past ten minutes from its first display, though only two from its last, so
        // a new load is made.
        idle(Duration.ofMinutes(9));
        show();
        assertEquals(1, loaderCalls("loadAd"));

        idle(Duration.ofMinutes(2));
        show();
        assertEquals(2, loaderCalls("loadAd"));
    }
}

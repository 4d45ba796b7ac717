package com.brivozo.ad.game;

import static com.brivozo.ad.game.UnityHostExample.adViews;
import static com.brivozo.ad.game.UnityHostExample.gsdkMessages;
import static com.brivozo.ad.game.UnityHostExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GGameTest {

    private Activity activity;
    private FrameLayout bannerContainer;
    private GGame game;

    @Before
    public void bindGame() {
        // GGame.getInstance returns the same object in every test, so it is rebound to a new
        // activity and container before each one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bannerContainer = new FrameLayout(activity);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the container spans the width and is as
        // tall as its content.
        activity.addContentView(bannerContainer, new FrameLayout.LayoutParams(-1, -2));
        game = GGame.getInstance();
        game.setActivity(activity);
        game.setBannerContainer(bannerContainer);
    }

    private ViewGroup decorView() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The last child of the decor view is the one added most recently, which is where the
     * interstitial and video views are expected to appear.
     */
    private View topView() {
        return decorView().getChildAt(decorView().getChildCount() - 1);
    }

    /**
     * The first call must report false. Only after the looper has run does the same site report
     * true, so these tests expect loading to finish on the main thread.
     */
    private void load(String site) {
        assertFalse(game.adAvailable(site, 0));
        idle();
        assertTrue(game.adAvailable(site, 0));
    }

    @Test
    public void bannerRendersInTheBoundContainer() {
        load("banner");
        assertEquals(1, adViews(bannerContainer).size());
    }

    @Test
    public void deprecatedSetContextKeepsTheHeldActivity() {
        // A second activity is passed through setContext. The interstitial must still appear in
        // the first activity's window and nothing may appear in the other one's.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        game.setContext(other);
        load("interstitial");
        game.displayAd("interstitial", 0);
        idle();
        assertEquals(1, adViews(decorView()).size());
        assertTrue(adViews(other.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void adAvailableLoadsTheSiteAndTellsTheGame() {
        load("video");
        // There must be exactly one message: the availability check sends onAdAvailable to GSdk
        // with the site as adSite in JSON.
        assertEquals(Arrays.asList("GSdk.onAdAvailable {\"adSite\":\"video\"}"), gsdkMessages());
    }

    @Test
    public void unknownSiteOrUnreadySdkLoadsNothing() {
        // An unknown site reports false before and after the looper runs, and displaying it adds
        // no view.
        assertFalse(game.adAvailable("no-such-site", 0));
        game.displayAd("no-such-site", 0);
        idle();
        assertFalse(game.adAvailable("no-such-site", 0));

        MimoSdk.init(activity, "", "", "");
        assertFalse(game.adAvailable("interstitial", 0));
        idle();
        assertFalse(game.adAvailable("interstitial", 0));

        assertTrue(adViews(decorView()).isEmpty());
        // Neither case may send any message to GSdk.
        assertTrue(gsdkMessages().isEmpty());
    }

    @Test
    public void interstitialHidesTheBannerWhileItIsUp() {
        load("banner");
        load("interstitial");
        // The banner and the interstitial are both loaded first, so showing the interstitial must
        // set the banner container to GONE.
        game.displayAd("interstitial", 0);
        idle();
        assertEquals(View.GONE, bannerContainer.getVisibility());

        topView().performClick();
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());
        assertEquals(1, adViews(decorView()).size());
    }

    @Test
    public void videoShownTwiceFillsTheWindowWithoutStacking() {
        load("video");
        game.displayAd("video", 0);
        idle();
        // A second display of the same video must not add another ad view. The top view holds one
        // ad view and spans the window in both directions.
        game.displayAd("video", 0);
        idle();
        ViewGroup videoContainer = (ViewGroup) topView();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoContainer.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoContainer.getLayoutParams().height);
        assertEquals(1, adViews(videoContainer).size());
    }

    @Test
    public void changeSiteVisibilityHidesAndShowsTheBanner() {
        // Here 1 hides the banner container and 0 shows it again. Each change is checked only
        // after the looper has run.
        game.changeSiteVisibility("banner", 1);
        idle();
        assertEquals(View.GONE, bannerContainer.getVisibility());
        game.changeSiteVisibility("banner", 0);
        idle();
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());
    }

    @Test
    public void adEventsReachTheGameButLoadErrorsAreOnlyLogged() {
        load("banner");
        adViews(bannerContainer).get(0).performClick();
        // A load error passed to GGame directly must add no GSdk message to the list.
        game.onAdLoadError("banner error:no fill");
        assertEquals(Arrays.asList(
                "GSdk.onAdAvailable {\"adSite\":\"banner\"}",
                "GSdk.onAdImpressed {\"adSite\":\"banner\"}",
                "GSdk.onAdClicked {\"adSite\":\"banner\"}",
                "GSdk.onAdPlayCompleted {\"adSite\":\"banner\"}"), gsdkMessages());
    }

    @Test
    public void videoImpressionAndClickAreLoggedAndItsContainerGoesOnClose() {
        load("video");
        game.displayAd("video", 0);
        idle();
        View videoContainer = topView();
        adViews(videoContainer).get(0).performClick();

        List<String> events = new ArrayList<>();
        // Only lines under the ILogEvent tag count, and in order: the impression from showing,
        // then the click.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ILogEvent")) {
            events.add(item.msg);
        }
        assertEquals(Arrays.asList(
                "ad_impression site=video slot=demo-video-slot",
                "ad_click site=video slot=demo-video-slot"), events);
        // After the close, the whole video container must be detached from the window, not just
        // the ad view inside it, and GSdk's last message must be onAdClosed.
        assertNull(videoContainer.getParent());
        List<String> messages = gsdkMessages();
        assertEquals("GSdk.onAdClosed {\"adSite\":\"video\"}", messages.get(messages.size() - 1));
    }
}

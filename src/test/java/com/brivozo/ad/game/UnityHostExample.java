package com.brivozo.ad.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnora.game.plugin.sdk.FUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part: the app starts from the manifest, the game binds GGame to its
 * activity and banner container, then asks for, shows and clicks the ad of each site in the
 * shipped config, and once asks for a site the config lacks. Run it with the README's command; its
 * log shows each message sent to GSdk.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bannerContainer = new FrameLayout(activity);
        activity.addContentView(bannerContainer, new FrameLayout.LayoutParams(-1, -2));

        GGame game = GGame.getInstance();
        game.setActivity(activity);
        game.setBannerContainer(bannerContainer);

        // The site list comes from the same asset config that the app reads, so every configured
        // site is exercised.
        JSONObject sites = new JSONObject(FUtils.getFromAssets(activity)).getJSONObject("sites");
        for (Iterator<String> it = sites.keys(); it.hasNext(); ) {
            String site = it.next();
            // There is no attempt limit: the loop ends only when the site reports available.
            while (!game.adAvailable(site, System.currentTimeMillis())) {
                idle();
            }
            game.displayAd(site, System.currentTimeMillis());
            idle();
            if (sites.getJSONObject(site).getInt("adType") == 2) {
                game.changeSiteVisibility(site, View.GONE);
                idle();
                game.changeSiteVisibility(site, View.VISIBLE);
                idle();
            }
            // adViews collects the whole list before any click, so views removed by a click do not
            // disturb the iteration.
            for (View adView : adViews(activity.getWindow().getDecorView())) {
                adView.performClick();
            }
        }
        // The unknown site's result is only logged, not asserted.
        Log.i("UnityHostExample", "unknown site available: " + game.adAvailable("no-such-site", 0));
        idle();
    }

    /** Runs what is posted to the main thread. */
    static void idle() {
        // Runs the main looper's pending tasks on the test thread, so work posted to the UI thread
        // happens before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views that the Mimo stand-in shows for its ads, under root. */
    static List<View> adViews(View root) {
        List<View> views = new ArrayList<>();
        if (root instanceof TextView && root.hasOnClickListeners()) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(adViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** The messages the game's GSdk object got, as the Unity stand-in logs them. */
    static List<String> gsdkMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }
}

/*
 * Singleton bridge between the game and the ad manager returned by FAdHelper: the constructor
 * registers this instance as the manager's listener, so every ad callback below arrives here.
 * Calls from the game (availability checks, show requests, banner visibility) are posted to a
 * main-looper handler, so the ad work runs on the UI thread whatever thread the game calls from.
 * Callbacks are logged and, when the manager reports the activity as a Unity app, forwarded to the
 * Unity object "GSdk" as a JSON string. The activity must be set through setActivity or setContext
 * before adAvailable, displayAd or any callback runs, because each one reads it from the weak
 * reference.
 */
package com.brivozo.ad.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnora.game.plugin.sdk.FAdHelper;
import com.dalnora.game.plugin.sdk.IAdListener;
import com.dalnora.game.plugin.sdk.IFAdManager;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final
class GGame implements IAdListener {

    private static final String LOG_TAG = "[MS" + GGame.class.getCanonicalName();

    /**
     * Created lazily; volatile so that an instance assigned inside the lock is seen fully by
     * threads that read it later.
     */
    private static volatile
    GGame gGame = null;

    /**
     * Bound to the main looper, so everything posted through it runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A weak reference keeps the singleton from holding the activity alive; get() returns null
     * once the activity has been collected.
     */
    private WeakReference<Activity> weakReference;

    private IFAdManager adManager;

    private FrameLayout bannerContainer;

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
        // The container is handed to the ad manager at once, so banners render into whichever
        // container was set most recently.
        adManager.registerBannerContainer(bannerContainer);
    }

    private
    GGame() {
        adManager = FAdHelper.getAdManager();
        FAdHelper.getAdManager().setAdListener(this);
    }

    public static
    GGame getInstance() {
        // The lock is taken on every call, and a failure while building the instance surfaces as
        // IllegalStateException with the original exception as its cause.
        try {
            synchronized (GGame.class) {
                if (gGame == null) {
                    gGame = new GGame();
                }
            }
        }
        catch (Exception e) {
            throw new IllegalStateException("GGame can't bind to the ad manager", e);
        }
        return gGame;
    }

    @Deprecated
    public
    void setContext(Context context) {
        // Replaces the reference only when none is set or its activity has been collected, so an
        // earlier activity that is still alive wins; the cast fails for a context that is not an
        // Activity.
        if (weakReference == null || weakReference.get() == null) {
            weakReference = new WeakReference<Activity>((Activity) context);
        }
    }

    public
    void setActivity(Activity activity) {
        // Unlike setContext, this always replaces the stored activity.
        this.weakReference = new WeakReference<Activity>(activity);
    }

    public
    void changeSiteVisibility(String site, final int visibility) {
        Log.d(LOG_TAG, "<changeSiteVisibility> [ " + site + " ]  [ " + visibility + " ] ");
        handler.post(new Runnable() {
            @Override
            public
            void run() {
                if (bannerContainer != null) {
                    // A visibility of 0 shows the banner and any other value hides it with GONE,
                    // which frees its layout space; the site is only logged.
                    bannerContainer.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public
    boolean adAvailable(final String site, long reqTime) {
        Log.e(LOG_TAG, "call adAvailable");
        // Returns true at once when the manager reports the site ready; otherwise it posts a load
        // and returns false, so the caller has to ask again after the load finishes.
        if (FAdHelper.getAdManager().adAvailable(weakReference.get(), site)) {
            return true;
        }
        handler.post(new Runnable() {
            @Override public
            void run() {
                // The activity is read when the runnable runs, not when it is posted.
                FAdHelper.getAdManager().loadAd(weakReference.get(), site);
            }
        });

        return false;
    }

    public
    void displayAd(final String site, long reqTime) {
        Log.e(LOG_TAG, "call displayAd");

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The show is posted, so displayAd returns before the ad appears.
                adManager.showAd(weakReference.get(), site);
            }
        });
    }

    @Override
    public
    void onAdLoaded(Object value) {
        printMessage("call onAdLoaded....");
        // Unity receives a load as "onAdAvailable"; load errors below are only logged and send
        // nothing to Unity.
        postMessage("onAdAvailable", value);
        showToast("onAdLoaded");
    }

    @Override
    public
    void onAdLoadError(Object value) {
        printMessage("call onAdLoadError...." + value);
        showToast("onAdLoadError");
    }

    @Override
    public
    void onAdCliked(Object value) {
        printMessage("call onAdCliked....");
        postMessage("onAdClicked", value);
        showToast("onAdClicked");
    }

    @Override
    public
    void onAdClosed(Object value) {
        printMessage("call onAdClosed....");
        postMessage("onAdClosed", value);
        showToast("onAdClosed");
    }

    @Override
    public
    void onAdImpressed(Object value) {
        printMessage("call onAdImpressed....");
        postMessage("onAdImpressed", value);
        showToast("onAdImpressed");
    }

    @Override
    public
    void onAdPlayCompleted(Object value) {
        printMessage("call onAdPlayCompleted....");
        postMessage("onAdPlayCompleted", value);
        showToast("onAdPlayCompleted");
    }

    private void showToast(String s) {

    }

    private void printMessage(String message) {
        Log.e(LOG_TAG, message);
    }

    /**
     * 生成一个json 字符串
     *
     * @param site
     * @param reqTime
     * @return
     */
    private
    String createParams(String site, long reqTime) {
        // For example, site "7" and reqTime 5 build {"adSite":"7","adReqTime":5}.
        JSONObject object = new JSONObject();
        try {
            object.put("adSite", site);
            object.put("adReqTime", reqTime);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 生成一个json 字符串
     *
     * @param site
     * @return
     */
    private
    String createParams(String site) {
        // For example, site "7" builds {"adSite":"7"}.
        JSONObject object = new JSONObject();
        try {
            object.put("adSite", site);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private
    void postMessage(String method, Object value) {
        // Messages reach Unity only for a Unity app; String.valueOf turns a null value into the
        // site text "null".
        if (FAdHelper.getAdManager().isUnityApp(weakReference.get())) {
            UnityPlayer.UnitySendMessage("GSdk", method, createParams(String.valueOf(value)));
        }
    }

}
